package delegate

/**
 * One row type of a MultiTypeAdapter: which items it draws, with which data-bound layout, how
 * wide the row is in a grid, and how an item is bound.
 */
interface ItemDelegate<in T> {

    /** The data-bound layout of this row type. */
    fun getItemLayoutId(): Int

    /** Grid columns the row takes; 0 means one column. */
    fun getItemSpanSize(): Int

    /** True when the row takes the whole width of a grid. */
    fun isItemFullSpan(): Boolean

    /** True when this row type draws [item] at [position]. */
    fun isForViewType(item: T?, position: Int): Boolean

    fun bind(holder: DelegateViewHolder?, item: T?, position: Int)
}
