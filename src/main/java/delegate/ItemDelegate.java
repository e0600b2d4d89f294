package delegate;

/**
 * One row type of a MultiTypeAdapter: which items it draws, with which data-bound layout, how wide
 * the row is in a grid, and how an item is bound. The adapters name these steps differently, so
 * each step has all its names here, each falling through to the next, and a row type overrides
 * one of them.
 */
public interface ItemDelegate<T> {

    /** Grid columns the row takes; 0 means one column. */
    default int getItemSpanSize() { return getItemSpan(); }
    default int getItemSpan() { return spanSizeForItem(); }
    default int spanSizeForItem() { return getSpanCount(); }
    default int getSpanCount() { return 0; }

    /**
     * The data-bound layout of this row type. (No getLayoutId() here: row types keep their layout
     * in a Kotlin property layoutId, whose getter has that name.)
     */
    default int getItemLayoutId() { return getItemLayout(); }
    default int getItemLayout() { return layoutIdForItem(); }
    default int layoutIdForItem() {
        throw new IllegalStateException(getClass().getSimpleName() + " names no layout");
    }

    /** True when the row takes the whole width of a grid. */
    default boolean isItemFullSpan() { return isItemEnabled(); }
    default boolean isItemEnabled() { return fullSpanForItem(); }
    default boolean fullSpanForItem() { return isFullSpanEnabled(); }
    default boolean isFullSpanEnabled() { return false; }

    /** True when this row type draws item at position. */
    default boolean isForViewType(T item, int position) { return isItemType(item, position); }
    default boolean isItemType(T item, int position) { return matchesItem(item, position); }
    default boolean matchesItem(T item, int position) { return false; }

    /** Binds item to the row. */
    default void bind(DelegateViewHolder holder, T item, int position) { convert(holder, item, position); }
    default void convert(DelegateViewHolder holder, T item, int position) {
        bindItem((app.multitype.item.BindingHolder<?>) holder, item, position);
    }
    default void bindItem(app.multitype.item.BindingHolder<?> holder, T item, int position) {}
}
