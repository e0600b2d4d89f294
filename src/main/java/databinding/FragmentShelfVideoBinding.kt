/*
 * Holds the views of fragment_shelf_video. These are a normal top bar with home, history and edit
 * buttons, an edit top bar with cancel and done, a SmartRefreshLayout and two RecyclerViews. There
 * are also a placeholder text, a plain hidden_view, and an edit bottom bar with select-all and
 * delete. The binding does nothing at construction beyond the lookups, so the caller sets every
 * visible state through these fields.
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

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_shelf_video. */
class FragmentShelfVideoBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val normalTopBar: LinearLayout = root.findViewById(R.id.normal_top_bar)
    @JvmField val btnHome: TextView = root.findViewById(R.id.btn_home)
    @JvmField val btnHistory: TextView = root.findViewById(R.id.btn_history)
    @JvmField val btnEdit: TextView = root.findViewById(R.id.btn_edit)
    @JvmField val editTopBar: LinearLayout = root.findViewById(R.id.edit_top_bar)
    @JvmField val btnCancel: TextView = root.findViewById(R.id.btn_cancel)
    @JvmField val btnDone: TextView = root.findViewById(R.id.btn_done)
    @JvmField val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val rvHistory: RecyclerView = root.findViewById(R.id.rv_history)
    @JvmField val rvShelf: RecyclerView = root.findViewById(R.id.rv_shelf)
    @JvmField val placeholderView: TextView = root.findViewById(R.id.placeholder_view)
    /**
     * Typed as a plain View, so whatever widget carries hidden_view is accepted without a cast;
     * the binding never changes its visibility.
     */
    @JvmField val hiddenView: View = root.findViewById(R.id.hidden_view)
    @JvmField val editBottomBar: LinearLayout = root.findViewById(R.id.edit_bottom_bar)
    /**
     * These three views are independent fields. ivSelectAll and tvSelectAll are found from the
     * root, not from inside layoutSelectAll, so the first view with each id in the whole layout is
     * used.
     */
    @JvmField val layoutSelectAll: LinearLayout = root.findViewById(R.id.layout_select_all)
    @JvmField val ivSelectAll: ImageView = root.findViewById(R.id.iv_select_all)
    @JvmField val tvSelectAll: TextView = root.findViewById(R.id.tv_select_all)
    @JvmField val btnDelete: TextView = root.findViewById(R.id.btn_delete)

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
