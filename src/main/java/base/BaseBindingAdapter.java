package base;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over data-bound rows: each row inflates the layout given to the constructor, gets
 * its item set as the layout variable (BR.item, BR.info, ...), then the row hook runs for what the
 * layout itself does not show. A tap on a row goes to the item click listener.
 *
 * The adapter works on the list passed in (not a copy), so callers that keep that list see the
 * same items. The list operations and the row hook are reachable under every name the adapters
 * and screens use.
 */
public class BaseBindingAdapter<T> extends RecyclerView.Adapter<BaseBindingAdapter.BindingHolder> {

    /** Tap on a row: the row's view, its item and its position. */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    /** The same tap listener under its other name. */
    public interface ItemClickListener<T> extends OnItemClickListener<T> {
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final int variableId;
    private final int layoutId;
    private final List<T> data;
    private OnItemClickListener<? super T> itemClickListener;
    private boolean nightMode;

    public BaseBindingAdapter(int variableId, int layoutId, List<T> list) {
        this.variableId = variableId;
        this.layoutId = layoutId;
        this.data = list != null ? list : new ArrayList<>();
    }

    public BaseBindingAdapter(int variableId, int layoutId) {
        this(variableId, layoutId, new ArrayList<>());
    }

    // ---- the rows ----

    public List<T> getData() { return data; }
    public List<T> getItems() { return data; }
    public List<T> dataList() { return data; }

    /** Replaces all rows. */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<T> list) {
        if (list != data) {
            data.clear();
            if (list != null) data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) { setData(list); }
    public void setNewData(List<T> list) { setData(list); }
    public void setList(List<T> list) { setData(list); }
    public void replaceItems(List<T> list) { setData(list); }

    /** Appends rows. */
    public void addData(Collection<? extends T> list) {
        if (list == null || list.isEmpty()) return;
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Appends the first count rows of list. */
    public void addData(List<? extends T> list, int count) {
        if (list == null || count <= 0) return;
        addData(list.subList(0, Math.min(count, list.size())));
    }

    public void addAll(Collection<? extends T> list) { addData(list); }
    public void addItems(List<? extends T> list) { addData(list); }
    public void addItems(List<? extends T> list, int count) { addData(list, count); }
    public void set(List<? extends T> list, int count) { addData(list, count); }

    /** Removes all rows. */
    @SuppressLint("NotifyDataSetChanged")
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void clearItems() { clear(); }

    // ---- taps and night mode ----

    public OnItemClickListener<? super T> getItemClickListener() { return itemClickListener; }
    public void setItemClickListener(OnItemClickListener<? super T> listener) { itemClickListener = listener; }
    public OnItemClickListener<? super T> getOnItemClickListener() { return itemClickListener; }
    public void setOnItemClickListener(OnItemClickListener<? super T> listener) { itemClickListener = listener; }

    /** Night-mode rows: adapters with a dark look read this in their row hook. */
    public boolean isNightMode() { return nightMode; }

    @SuppressLint("NotifyDataSetChanged")
    public void setNightMode(boolean night) {
        if (nightMode == night) return;
        nightMode = night;
        notifyDataSetChanged();
    }

    // ---- the row hook, under its three names; each does nothing unless an adapter overrides it ----

    public void bindItem(ViewDataBinding binding, T item, int position) {}
    public void onBindItem(ViewDataBinding binding, T item, int position) {}
    public void convert(ViewDataBinding binding, T item, int position) {}

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        if (binding == null) {
            throw new IllegalStateException("layout " + layoutId + " is not a data-binding layout");
        }
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        T item = data.get(position);
        holder.binding.getRoot().setOnClickListener(view -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION && itemClickListener != null) {
                itemClickListener.onItemClick(view, data.get(at), at);
            }
        });
        holder.binding.setVariable(variableId, item);
        bindItem(holder.binding, item, position);
        onBindItem(holder.binding, item, position);
        convert(holder.binding, item, position);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
