/*
 * Exposes the views of layout activity_watch_history as fields resolved once from the root: a top
 * bar with back and edit controls, a refreshable list with an empty view, and a bottom bar with
 * select-all and delete controls. None of them is wired here, so any change to their text, state
 * or visibility comes from code holding the binding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_watch_history. */
class ActivityWatchHistoryBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val topBar: android.view.View = root.findViewById(R.id.top_bar)
    @JvmField val btnBack: android.widget.ImageView = root.findViewById(R.id.btn_back)
    @JvmField val tvEdit: android.widget.TextView = root.findViewById(R.id.tv_edit)
    @JvmField val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val emptyView: android.view.View = root.findViewById(R.id.empty_view)
    @JvmField val bottomBar: android.view.View = root.findViewById(R.id.bottom_bar)
    /**
     * llSelectAll, ivSelectAll and tvSelectAll are three separate views, so a select-all state
     * shown on both the icon and the text has to be set on each.
     */
    @JvmField val llSelectAll: android.view.View = root.findViewById(R.id.ll_select_all)
    @JvmField val ivSelectAll: android.widget.ImageView = root.findViewById(R.id.iv_select_all)
    @JvmField val tvSelectAll: android.widget.TextView = root.findViewById(R.id.tv_select_all)
    @JvmField val btnDelete: android.view.View = root.findViewById(R.id.btn_delete)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    /**
     * Any variable id is refused with false, so a caller's setVariable call stores nothing.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
