/*
 * Finds the refund record screen's views: a pull-to-refresh list with an empty view, plus a header
 * bar include wrapped in the nested HeaderBar class. HeaderBar looks up its fields inside the
 * include's root, which is itself found under the outer root first. The binding binds no
 * variables; everything shown is set by the screen's code.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_refund_record. */
class ActivityRefundRecordBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val emptyView: android.view.View = root.findViewById(R.id.empty_view)
    @JvmField val headerBar: HeaderBar = HeaderBar(root.findViewById(R.id.header_bar))

    /** The <include> header_bar (layout/base_title_bar, which the base activity's setTitle/setRightText fill). */
    class HeaderBar(@JvmField val root: View) {
        // These IDs (base_back, base_back_icon, base_title_text, base_right_text) differ from the
        // field names, so searching the layout for a field's name will not find its view.
        @JvmField val llBack: android.view.View = root.findViewById(R.id.base_back)
        @JvmField val ivBack: android.widget.ImageView = root.findViewById(R.id.base_back_icon)
        @JvmField val tvTitle: android.widget.TextView = root.findViewById(R.id.base_title_text)
        @JvmField val tvRight: android.widget.TextView = root.findViewById(R.id.base_right_text)
    }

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
