/*
 * Gives typed access to the views of layout activity_wuliu_detail, including those of an included
 * title bar wrapped in the nested TitleBar holder. All lookups run once while the binding is
 * constructed, with the nested holder searching only inside the include's own root. The binding
 * then tags the outer root and holds no variables, so every text is set by the caller.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_wuliu_detail. */
class ActivityWuliuDetailBinding2(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val detailLayout: android.view.View = root.findViewById(R.id.detail_layout)
    @JvmField val trackLayout: android.view.View = root.findViewById(R.id.track_layout)
    @JvmField val tvTrackName: android.widget.TextView = root.findViewById(R.id.tv_track_name)
    @JvmField val tvTrackNo: android.widget.TextView = root.findViewById(R.id.tv_track_no)
    @JvmField val orderLayout: android.view.View = root.findViewById(R.id.order_layout)
    @JvmField val tvOrderNo: android.widget.TextView = root.findViewById(R.id.tv_order_no)
    @JvmField val tvPayTime: android.widget.TextView = root.findViewById(R.id.tv_pay_time)
    @JvmField val tvAddress: android.widget.TextView = root.findViewById(R.id.tv_address)
    @JvmField val tvContact: android.widget.TextView = root.findViewById(R.id.tv_contact)
    /**
     * findViewById(R.id.title_bar) yields the root of the included layout, and TitleBar looks up
     * its children from there; it is built when this initializer runs, after the fields above and
     * before init.
     */
    @JvmField val titleBar: TitleBar = TitleBar(root.findViewById(R.id.title_bar))

    /** The <include> title_bar (layout/include_title_bar_back_view). */
    class TitleBar(@JvmField val root: View) {
        // Lookups start from the include's root, so an id such as tv_title resolves to the title
        // bar's copy even if the outer layout reuses it.
        @JvmField val backView: android.view.View = root.findViewById(R.id.back_view)
        @JvmField val ivBackIcon: android.widget.ImageView = root.findViewById(R.id.iv_back_icon)
        @JvmField val tvTitle: android.widget.TextView = root.findViewById(R.id.tv_title)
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
