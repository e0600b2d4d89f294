/*
 * Collects the views of fragment_mine into typed fields, each found once from the inflated root
 * when the binding is built. The nested ServiceEmailBinding covers an included row whose single
 * title view is searched only inside that row. No layout variables are declared, so setVariable
 * answers false for every id and nothing is rebound. The holder sets the screen's text, images and
 * click handling through these fields.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_mine. */
class FragmentMineBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Kept as a plain View, so no widget cast is made and any view type carrying this id is
     * accepted.
     */
    @JvmField val statusBar: View = root.findViewById(R.id.status_bar)
    @JvmField val userImage: ImageView = root.findViewById(R.id.user_image)
    @JvmField val userName: TextView = root.findViewById(R.id.user_name)
    @JvmField val accountInfo: LinearLayout = root.findViewById(R.id.account_info)
    @JvmField val userId: TextView = root.findViewById(R.id.user_id)
    @JvmField val vipIcon: ImageView = root.findViewById(R.id.vip_icon)
    @JvmField val vipStatus: TextView = root.findViewById(R.id.vip_status)
    @JvmField val userInfoEntry: TextView = root.findViewById(R.id.user_info_entry)
    /**
     * message is a FrameLayout and message_badge a separate View that the binding does not link to
     * it, so the caller sets any badge visibility.
     */
    @JvmField val message: FrameLayout = root.findViewById(R.id.message)
    @JvmField val messageBadge: View = root.findViewById(R.id.message_badge)
    @JvmField val setting: ImageView = root.findViewById(R.id.setting)
    @JvmField val goldRecord: LinearLayout = root.findViewById(R.id.gold_record)
    /**
     * coinCount and pointCount are plain TextViews, and the binding formats no numbers, so the
     * caller writes the displayed text itself.
     */
    @JvmField val coinCount: TextView = root.findViewById(R.id.coin_count)
    @JvmField val pointCount: TextView = root.findViewById(R.id.point_count)
    @JvmField val recharge: TextView = root.findViewById(R.id.recharge)
    @JvmField val vipEntry: LinearLayout = root.findViewById(R.id.vip_entry)
    @JvmField val mineBanner: ImageView = root.findViewById(R.id.mine_banner)
    @JvmField val vipRecord: TextView = root.findViewById(R.id.vip_record)
    @JvmField val shopEntry: TextView = root.findViewById(R.id.shop_entry)
    @JvmField val refundRecord: TextView = root.findViewById(R.id.refund_record)
    @JvmField val transferRecord: TextView = root.findViewById(R.id.transfer_record)
    @JvmField val courseRecord: TextView = root.findViewById(R.id.course_record)
    @JvmField val welfare: TextView = root.findViewById(R.id.welfare)
    @JvmField val autoPay: TextView = root.findViewById(R.id.auto_pay)
    /** The offline library (DownloadBookActivity). */
    @JvmField val downloadManage: TextView = root.findViewById(R.id.download_manage)
    @JvmField val myComment: TextView = root.findViewById(R.id.my_comment)
    @JvmField val helpFeedback: TextView = root.findViewById(R.id.help_feedback)
    @JvmField val readLike: TextView = root.findViewById(R.id.read_like)
    @JvmField val manuscript: TextView = root.findViewById(R.id.manuscript)
    @JvmField val contactEmail: LinearLayout = root.findViewById(R.id.contact_email)
    /**
     * The view with id service_email is taken as the root of the included row and wrapped, so its
     * title is reached as serviceEmail.title.
     */
    @JvmField val serviceEmail: ServiceEmailBinding = ServiceEmailBinding(root.findViewById(R.id.service_email))
    @JvmField val versionText: TextView = root.findViewById(R.id.version_text)

    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        // Runs after every field above has been assigned, because Kotlin executes property
        // initializers and init blocks in the order they are written.
        invalidateAll()
    }

    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}

    /** Views of the included layout include_mine_row. */
    class ServiceEmailBinding(private val rootView: View) : ViewBinding {
        /**
         * Searched from the row's root downward, so a view with the same id elsewhere in
         * fragment_mine is never the one returned here.
         */
        @JvmField val title: TextView = rootView.findViewById(R.id.title)

        override fun getRoot(): View = rootView
    }
}
