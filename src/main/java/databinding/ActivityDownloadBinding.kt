/*
 * Holds typed references to the download screen's chapter header, list, empty view and edit bar,
 * each found by id once at construction. No variable is bound: setVariable rejects every id,
 * hasPendingBindings is always false and executeBindings does nothing. The screen's code sets
 * texts and visibility itself.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_download. */
class ActivityDownloadBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Each lookup runs only here. Later changes go through these fields rather than by finding the
     * views again.
     */
    @JvmField val chapterHeader: android.view.View = root.findViewById(R.id.chapter_header)
    @JvmField val tvChapterCount: android.widget.TextView = root.findViewById(R.id.tv_chapter_count)
    @JvmField val tvSort: android.widget.TextView = root.findViewById(R.id.tv_sort)
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val emptyView: android.view.View = root.findViewById(R.id.empty_view)
    @JvmField val editLayout: android.view.View = root.findViewById(R.id.edit_layout)
    @JvmField val tvSelectAll: android.widget.TextView = root.findViewById(R.id.tv_select_all)
    @JvmField val tvDelete: android.view.View = root.findViewById(R.id.tv_delete)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    /**
     * Called from init, this only requests a rebind. Because executeBindings is empty, that rebind
     * changes no view.
     */
    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
