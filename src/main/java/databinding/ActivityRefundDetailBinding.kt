/*
 * Finds the views of the refund detail screen: a pull-to-refresh wrapper, a detail block with
 * order, status, opinion and time texts, an image list, and reply labels with their values. The
 * included title bar is wrapped in the nested TitleBar class, whose lookups search only inside
 * that include's root. All lookups finish before the init block tags root, and the binding binds
 * nothing itself.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_refund_detail. */
class ActivityRefundDetailBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val detailLayout: android.view.View = root.findViewById(R.id.detail_layout)
    @JvmField val tvOrderNo: android.widget.TextView = root.findViewById(R.id.tv_order_no)
    @JvmField val tvStatus: android.widget.TextView = root.findViewById(R.id.tv_status)
    @JvmField val tvOpinion: android.widget.TextView = root.findViewById(R.id.tv_opinion)
    @JvmField val tvAddTime: android.widget.TextView = root.findViewById(R.id.tv_add_time)
    @JvmField val rvImages: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.rv_images)
    @JvmField val tvReplyLabel: android.widget.TextView = root.findViewById(R.id.tv_reply_label)
    @JvmField val tvReplyMessage: android.widget.TextView = root.findViewById(R.id.tv_reply_message)
    @JvmField val tvReplyTimeLabel: android.widget.TextView = root.findViewById(R.id.tv_reply_time_label)
    @JvmField val tvReplyTime: android.widget.TextView = root.findViewById(R.id.tv_reply_time)
    /**
     * The include's root is found under the outer root first. TitleBar then resolves its three IDs
     * inside that subtree only, so same-named IDs elsewhere on the screen are not picked up.
     */
    @JvmField val titleBar: TitleBar = TitleBar(root.findViewById(R.id.title_bar))

    /** The <include> title_bar (layout/include_title_bar_back_iv). */
    class TitleBar(@JvmField val root: View) {
        // The root passed in is kept as a public field so callers can show or hide the whole bar
        // as one view.
        @JvmField val backLayout: android.view.View = root.findViewById(R.id.back_layout)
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
