package multitype

import android.app.Activity
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import delegate.DelegateViewHolder
import delegate.ItemDelegate

/**
 * A list adapter whose rows come in several types: each type is an ItemDelegate registered with
 * addItemType, and an item is drawn by the first delegate (in registration order) that claims it.
 * The adapter works on the list passed in, so callers that keep that list see the same items.
 */
open class MultiTypeAdapter<T>(protected val context: Activity, data: List<T?>) :
    RecyclerView.Adapter<DelegateViewHolder>() {

    @Suppress("UNCHECKED_CAST")
    val items: MutableList<T?> = (data as? MutableList<T?>) ?: data.toMutableList()

    private val delegates = SparseArray<ItemDelegate<T>>()

    fun addItemType(viewType: Int, delegate: ItemDelegate<T>) {
        delegates.put(viewType, delegate)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        for (i in 0 until delegates.size()) {
            if (delegates.valueAt(i).isForViewType(item, position)) return delegates.keyAt(i)
        }
        throw IllegalStateException("no item type draws the item at $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder {
        val delegate = delegates[viewType] ?: throw IllegalStateException("unknown item type $viewType")
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), delegate.getItemLayoutId(), parent, false
        ) ?: throw IllegalStateException("layout of item type $viewType is not data-bound")
        return DelegateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DelegateViewHolder, position: Int) {
        delegates[holder.itemViewType]?.bind(holder, items[position], position)
        holder.getViewDataBinding().executePendingBindings()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val delegate = delegates[getItemViewType(position)] ?: return 1
                if (delegate.isItemFullSpan()) return manager.spanCount
                return delegate.getItemSpanSize().coerceIn(1, manager.spanCount)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: DelegateViewHolder) {
        super.onViewAttachedToWindow(holder)
        val params = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        params.isFullSpan = delegates[holder.itemViewType]?.isItemFullSpan() == true
    }
}
