package base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over data-bound rows: each row inflates [layoutId], gets its item set as the
 * layout variable [variableId] (BR.item, BR.info, ...), then the row hook runs for what the layout
 * itself does not show. A tap on a row goes to the item click listener.
 *
 * The adapter works on the list passed in (not a copy), so callers that keep that list see the
 * same items. The list operations and the row hook are reachable under every name the adapters
 * and screens use.
 */
open class BaseBindingAdapter<T>(
    private val variableId: Int,
    private val layoutId: Int,
    list: List<T>? = ArrayList()
) : RecyclerView.Adapter<BaseBindingAdapter.BindingHolder>() {

    /** Tap on a row: the row's view, its item and its position. */
    interface OnItemClickListener<in T> {
        fun onItemClick(view: View, data: T, position: Int)
    }

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /** The rows, in order. */
    @Suppress("UNCHECKED_CAST")
    val data: MutableList<T> = (list as? MutableList<T>) ?: list?.toMutableList() ?: ArrayList()

    /** The rows, under their other name; setting replaces all rows. */
    var items: MutableList<T>
        get() = data
        set(value) = setData(value)

    /** The rows, under the name some adapters use for them. */
    val list: MutableList<T>
        get() = data

    /** The tap listener. */
    var itemClickListener: OnItemClickListener<T>? = null

    /** Night-mode rows: adapters with a dark look read this in their row hook. */
    var isNightMode = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    @JvmName("dataRows")
    fun getData(): MutableList<T> = data

    fun dataList(): MutableList<T> = data

    @JvmName("nightModeOn")
    fun isNightMode(): Boolean = isNightMode

    @JvmName("changeNightMode")
    fun setNightMode(night: Boolean) {
        isNightMode = night
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        itemClickListener = listener
    }

    @JvmName("changeItemClickListener")
    fun setItemClickListener(listener: OnItemClickListener<T>?) {
        itemClickListener = listener
    }

    fun getOnItemClickListener(): OnItemClickListener<T>? = itemClickListener

    /** Replaces all rows. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<T>?) {
        if (list !== data) {
            data.clear()
            if (list != null) data.addAll(list)
        }
        notifyDataSetChanged()
    }

    @JvmName("replaceAllItems")
    fun setItems(list: List<T>?) = setData(list)
    fun setNewData(list: List<T>?) = setData(list)
    fun setList(list: List<T>?) = setData(list)
    fun replaceItems(list: List<T>?) = setData(list)
    fun refreshData(list: List<T>?) = setData(list)

    /** Appends rows. */
    fun addData(list: Collection<T>?) {
        if (list.isNullOrEmpty()) return
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** Appends the first [count] rows of [list]. */
    fun addData(list: List<T>?, count: Int) {
        if (list.isNullOrEmpty() || count <= 0) return
        addData(list.subList(0, minOf(count, list.size)))
    }

    fun addAll(list: Collection<T>?) = addData(list)
    fun addItems(list: List<T>?) = addData(list)
    fun addItems(list: List<T>?, count: Int) = addData(list, count)
    fun appendItems(list: List<T>?, count: Int) = addData(list, count)
    fun set(list: List<T>?, count: Int) = addData(list, count)

    /** Removes all rows. */
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    fun clearItems() = clear()
    fun clearData() = clear()

    // The row hook under its three names; each does nothing unless an adapter overrides it.
    open fun bindItem(binding: ViewDataBinding, item: T, position: Int) {}
    open fun onBindItem(binding: ViewDataBinding, item: T, position: Int) {}
    open fun convert(binding: ViewDataBinding, item: T, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), layoutId, parent, false
        ) ?: throw IllegalStateException("layout $layoutId is not a data-binding layout")
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = data[position]
        holder.binding.root.setOnClickListener { view ->
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(view, data[at], at)
        }
        holder.binding.setVariable(variableId, item)
        bindItem(holder.binding, item, position)
        onBindItem(holder.binding, item, position)
        convert(holder.binding, item, position)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = data.size
}
