/*
 * Gives typed handles to layout activity_zhuanzhang_detail: order texts, one image slot with a
 * delete icon, an add button with a counter, and an included title bar reached through the nested
 * TitleBar. Every view is looked up once during construction: outer fields first, then the title
 * bar's children from the include's root, and only then does the init block tag the root. No
 * variables or observed fields exist, so showing, counting and removing images is handled by the
 * caller.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_zhuanzhang_detail. */
class ActivityZhuanzhangDetailBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val detailLayout: android.view.View = root.findViewById(R.id.detail_layout)
    @JvmField val tvOrderNo: android.widget.TextView = root.findViewById(R.id.tv_order_no)
    @JvmField val tvGoodsName: android.widget.TextView = root.findViewById(R.id.tv_goods_name)
    @JvmField val tvCreateTime: android.widget.TextView = root.findViewById(R.id.tv_create_time)
    @JvmField val tvRemark: android.widget.TextView = root.findViewById(R.id.tv_remark)
    /**
     * Only the img3 slot is bound here; its FrameLayout container, image and delete icon are three
     * separate fields that each need their own updates.
     */
    @JvmField val layoutImg3: android.widget.FrameLayout = root.findViewById(R.id.layout_img3)
    @JvmField val ivFankuiImg3: android.widget.ImageView = root.findViewById(R.id.iv_fankui_img3)
    @JvmField val ivDeleteImg3: android.widget.ImageView = root.findViewById(R.id.iv_delete_img3)
    @JvmField val imgAdd: android.widget.ImageView = root.findViewById(R.id.img_add)
    @JvmField val tvImgCount: android.widget.TextView = root.findViewById(R.id.tv_img_count)
    @JvmField val titleBar: TitleBar = TitleBar(root.findViewById(R.id.title_bar))

    /** The <include> title_bar (layout/include_title_bar_ll_back). */
    class TitleBar(@JvmField val root: View) {
        // These three lookups are scoped to the included title bar, so tv_title here cannot match
        // a view outside it.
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
