/*
 * Binds the views of the ke_cheng activity layout to typed fields, looking each id up once in the
 * root view while the object is built, so callers read properties instead of searching the tree.
 * No binding variables or observable fields are declared, so the inherited rebind cycle has
 * nothing to apply, and every view change must be made by callers on these fields. All lookups run
 * before the init block, so the fields are filled by the time the binding registers itself on the
 * root and asks for a rebind.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_ke_cheng. */
class ActivityKeChengBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Each lookup assigns a platform-typed result to a non-null property, so an id absent from the
     * inflated tree fails construction. A view of another class under the id throws
     * ClassCastException.
     */
    @JvmField val topLayout: android.view.View = root.findViewById(R.id.top_layout)
    @JvmField val headerLayout: android.view.View = root.findViewById(R.id.header_layout)
    @JvmField val backButton: android.widget.ImageView = root.findViewById(R.id.back_button)
    @JvmField val titleText: android.widget.TextView = root.findViewById(R.id.title_text)
    @JvmField val scrollView: androidx.core.widget.NestedScrollView = root.findViewById(R.id.scroll_view)
    @JvmField val contentLayout: android.view.ViewGroup = root.findViewById(R.id.content_layout)
    @JvmField val bannerLayout: android.view.View = root.findViewById(R.id.banner_layout)
    /**
     * imagePager and enlargePager are two separate ViewPager2 references under different ids, so
     * adapters and page positions set on one do not carry over to the other.
     */
    @JvmField val imagePager: androidx.viewpager2.widget.ViewPager2 = root.findViewById(R.id.image_pager)
    @JvmField val pageIndexText: android.widget.TextView = root.findViewById(R.id.page_index_text)
    @JvmField val pageCountText: android.widget.TextView = root.findViewById(R.id.page_count_text)
    @JvmField val thumbImage: android.widget.ImageView = root.findViewById(R.id.thumb_image)
    @JvmField val volumeButton: android.widget.ImageView = root.findViewById(R.id.volume_button)
    @JvmField val subTitleText: android.widget.TextView = root.findViewById(R.id.sub_title_text)
    @JvmField val buyCountText: android.widget.TextView = root.findViewById(R.id.buy_count_text)
    @JvmField val panTypeText: android.widget.TextView = root.findViewById(R.id.pan_type_text)
    @JvmField val cloudUrlHintText: android.widget.TextView = root.findViewById(R.id.cloud_url_hint_text)
    @JvmField val cloudUrlText: android.widget.TextView = root.findViewById(R.id.cloud_url_text)
    @JvmField val copyUrlButton: android.view.View = root.findViewById(R.id.copy_url_button)
    @JvmField val cloudCodeLabel: android.widget.TextView = root.findViewById(R.id.cloud_code_label)
    @JvmField val cloudCodeHintText: android.widget.TextView = root.findViewById(R.id.cloud_code_hint_text)
    @JvmField val cloudCodeText: android.widget.TextView = root.findViewById(R.id.cloud_code_text)
    @JvmField val copyCodeButton: android.view.View = root.findViewById(R.id.copy_code_button)
    @JvmField val atlasList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.atlas_list)
    @JvmField val lockedLayout: android.view.View = root.findViewById(R.id.locked_layout)
    @JvmField val buyButton: android.view.View = root.findViewById(R.id.buy_button)
    @JvmField val buyText: android.widget.TextView = root.findViewById(R.id.buy_text)
    @JvmField val vipButton: android.view.View = root.findViewById(R.id.vip_button)
    @JvmField val vipFreeText: android.widget.TextView = root.findViewById(R.id.vip_free_text)
    @JvmField val unlockedLayout: android.view.View = root.findViewById(R.id.unlocked_layout)
    @JvmField val overlayLayout: android.widget.FrameLayout = root.findViewById(R.id.overlay_layout)
    @JvmField val overlayMask: android.view.View = root.findViewById(R.id.overlay_mask)
    @JvmField val enlargePager: androidx.viewpager2.widget.ViewPager2 = root.findViewById(R.id.enlarge_pager)
    @JvmField val closeButton: android.widget.ImageView = root.findViewById(R.id.close_button)
    @JvmField val blockClickView: android.view.View = root.findViewById(R.id.block_click_view)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        // Runs after every field initializer above, so any rebind it schedules sees fully built
        // fields.
        invalidateAll()
    }

    /**
     * The synchronized block is empty because there are no dirty flags to set, so the only effect
     * of the call is to schedule a rebind through requestRebind.
     */
    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    /**
     * Reporting no pending work makes executePendingBindings return before it reaches
     * executeBindings.
     */
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
