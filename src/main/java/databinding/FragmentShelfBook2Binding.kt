/*
 * Holds the views of fragment_shelf_book2. These are a normal title bar with history and edit
 * buttons, an edit title bar with cancel and finish buttons, a SmartRefreshLayout, and two
 * RecyclerViews. There are also an extra text, an empty view with a go-store button, and an edit
 * bottom bar with select-all and delete controls. The binding sets no visibility, text or listener
 * on any of them. The holder therefore does all switching between the normal and edit bars, and
 * between the lists and the empty view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_shelf_book2. */
class FragmentShelfBook2Binding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val normalTitleBar: LinearLayout = root.findViewById(R.id.normal_title_bar)
    @JvmField val readHistoryButton: TextView = root.findViewById(R.id.read_history_button)
    @JvmField val editButton: TextView = root.findViewById(R.id.edit_button)
    @JvmField val editTitleBar: LinearLayout = root.findViewById(R.id.edit_title_bar)
    @JvmField val cancelEditButton: TextView = root.findViewById(R.id.cancel_edit_button)
    @JvmField val finishEditButton: TextView = root.findViewById(R.id.finish_edit_button)
    @JvmField val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    /**
     * Two separate RecyclerViews with distinct ids; each one needs its own adapter and layout
     * manager from the caller before it shows anything.
     */
    @JvmField val historyRecyclerView: RecyclerView = root.findViewById(R.id.history_recycler_view)
    @JvmField val shelfRecyclerView: RecyclerView = root.findViewById(R.id.shelf_recycler_view)
    @JvmField val extraView: TextView = root.findViewById(R.id.extra_view)
    @JvmField val emptyView: LinearLayout = root.findViewById(R.id.empty_view)
    @JvmField val goStoreButton: TextView = root.findViewById(R.id.go_store_button)
    @JvmField val editBottomBar: LinearLayout = root.findViewById(R.id.edit_bottom_bar)
    /**
     * The select-all control is three fields: a LinearLayout container, its icon and its label. A
     * checked state is shown by updating the icon and the text separately.
     */
    @JvmField val selectAllButton: LinearLayout = root.findViewById(R.id.select_all_button)
    @JvmField val selectAllIcon: ImageView = root.findViewById(R.id.select_all_icon)
    @JvmField val selectAllText: TextView = root.findViewById(R.id.select_all_text)
    @JvmField val deleteButton: TextView = root.findViewById(R.id.delete_button)

    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
