/*
 * Holds typed references to the jifenshangpin detail screen: a ViewPager2 banner with an indicator
 * text, name, points and price texts, an image list, copy and exchange buttons and an included
 * title bar, each found by id once at construction. No variable is bound: setVariable returns
 * false for every id and executeBindings is empty, so the screen's code fills every view.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_jifenshangpin_detail. */
class ActivityJifenshangpinDetailBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * The banner pager and tvIndicator are separate views; keeping the indicator in step with the
     * current page is left to the code that owns them.
     */
    @JvmField val vpBanner: androidx.viewpager2.widget.ViewPager2 = root.findViewById(R.id.vp_banner)
    @JvmField val tvIndicator: android.widget.TextView = root.findViewById(R.id.tv_indicator)
    @JvmField val tvName: android.widget.TextView = root.findViewById(R.id.tv_name)
    @JvmField val tvPoints: android.widget.TextView = root.findViewById(R.id.tv_points)
    @JvmField val tvPrice: android.widget.TextView = root.findViewById(R.id.tv_price)
    @JvmField val rvImages: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.rv_images)
    @JvmField val btnCopy: android.view.View = root.findViewById(R.id.btn_copy)
    @JvmField val btnExchange: android.view.View = root.findViewById(R.id.btn_exchange)
    /**
     * TitleBar makes the same ll_back, iv_back and tv_title lookups as in
     * ActivityConfirmShangchengOrderBinding, scoped to this screen's included root.
     */
    @JvmField val titleBar: TitleBar = TitleBar(root.findViewById(R.id.title_bar))

    /** The <include> title_bar (layout/include_title_bar_ll_back). */
    class TitleBar(@JvmField val root: View) {
        @JvmField val llBack: android.view.View = root.findViewById(R.id.ll_back)
        @JvmField val ivBack: android.widget.ImageView = root.findViewById(R.id.iv_back)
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
