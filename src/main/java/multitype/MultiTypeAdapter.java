/*
 * Draws a RecyclerView list whose rows can differ by type. Callers register an ItemDelegate per
 * view type, and getItemViewType asks the delegates in registration order which one claims each
 * item. onCreateViewHolder inflates that delegate's data-bound layout, and onBindViewHolder lets
 * it fill the row. In a grid or staggered grid the same delegate also sets how many columns the
 * row spans. Register every delegate before the list is first drawn, since an item no delegate
 * claims throws.
 */
package multitype;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.multitype.item.BindingHolder;
import delegate.DelegateViewHolder;
import delegate.ItemDelegate;

/**
 * A list adapter whose rows come in several types: each type is an ItemDelegate registered with
 * addItemType (or addDelegate), and an item is drawn by the first registered type that claims it.
 * The adapter works on the list passed in, so callers that keep that list see the same items
 * (items, or dataList).
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter<DelegateViewHolder> {

    protected final Activity context;
    /**
     * The caller's list is used by cast, not copied, so changes made through getItems show in the
     * caller's list too; a null list becomes a new empty one.
     */
    private final List<T> items;
    private final SparseArray<ItemDelegate<? super T>> delegates = new SparseArray<>();
    /**
     * Keeps the types in registration order, because SparseArray iterates by key and the first
     * claiming delegate must win.
     */
    private final List<Integer> typeOrder = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public MultiTypeAdapter(Activity context, List<? extends T> data) {
        this.context = context;
        this.items = data != null ? (List<T>) data : new ArrayList<>();
    }

    public List<T> getItems() { return items; }
    public List<T> getDataList() { return items; }

    public void addItemType(int viewType, ItemDelegate<? super T> delegate) {
        // Registering a type again replaces its delegate but keeps its first place in the order.
        if (delegates.indexOfKey(viewType) < 0) typeOrder.add(viewType);
        delegates.put(viewType, delegate);
    }

    public void addDelegate(int viewType, ItemDelegate<? super T> delegate) {
        addItemType(viewType, delegate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        for (int viewType : typeOrder) {
            // If types 2 then 1 were registered and both claim an item, it gets type 2.
            if (delegates.get(viewType).isForViewType(item, position)) return viewType;
        }
        throw new IllegalStateException("no item type draws the item at " + position);
    }

    @NonNull
    @Override
    public DelegateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDelegate<? super T> delegate = delegates.get(viewType);
        if (delegate == null) throw new IllegalStateException("unknown item type " + viewType);
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), delegate.getItemLayoutId(), parent, false);
        // DataBindingUtil.inflate gives null when the layout has no data-binding root.
        if (binding == null) {
            throw new IllegalStateException("layout of item type " + viewType + " is not data-bound");
        }
        return new BindingHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DelegateViewHolder holder, int position) {
        ItemDelegate<? super T> delegate = delegates.get(holder.getItemViewType());
        if (delegate != null) delegate.bind(holder, items.get(position), position);
        // Applies the new values now, so the row is measured with its bound content.
        holder.getViewDataBinding().executePendingBindings();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets the span lookup, and it replaces any lookup already set on
        // it.
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) return;
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ItemDelegate<? super T> delegate = delegates.get(getItemViewType(position));
                if (delegate == null) return 1;
                if (delegate.isItemFullSpan()) return manager.getSpanCount();
                // The span is clamped to 1..spanCount: a span of 5 in a 3-column grid gives 3, and
                // a span of 0 gives 1.
                return Math.max(1, Math.min(delegate.getItemSpanSize(), manager.getSpanCount()));
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull DelegateViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid only full-span rows exist, so a row spans all columns when its
        // delegate says so.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ItemDelegate<? super T> delegate = delegates.get(holder.getItemViewType());
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams())
                    .setFullSpan(delegate != null && delegate.isItemFullSpan());
        }
    }
}
