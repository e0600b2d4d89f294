/*
 * Holds the views of the refund form: an order number row, a RadioGroup, a description text, three
 * numbered image slots each with a clear button, an add-image control with a count label, and a
 * submit button. The binding only locates these views. Slot contents, the count and visibility are
 * all managed by the screen's code, and the binding binds no variables and tracks no fields.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_refund. */
class ActivityRefundBinding2(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val backButton: android.widget.ImageView = root.findViewById(R.id.back_button)
    @JvmField val orderNoLayout: android.view.View = root.findViewById(R.id.order_no_layout)
    @JvmField val orderNoText: android.widget.TextView = root.findViewById(R.id.order_no_text)
    /**
     * A RadioGroup keeps at most one of its radio children checked. Its checked ID, or -1 when
     * none is checked, is the value the form can read back.
     */
    @JvmField val refundTypeGroup: android.widget.RadioGroup = root.findViewById(R.id.refund_type_group)
    @JvmField val descText: android.widget.TextView = root.findViewById(R.id.desc_text)
    /**
     * The three slots repeat one pattern of frame, image and clear button, numbered 1 to 3. Code
     * that walks the slots must keep these three triples in step.
     */
    @JvmField val imageView1: android.widget.FrameLayout = root.findViewById(R.id.image_view1)
    @JvmField val ivFankuiImg1: android.widget.ImageView = root.findViewById(R.id.iv_fankui_img1)
    @JvmField val clearImageOneButton: android.widget.ImageView = root.findViewById(R.id.clear_image_one_button)
    @JvmField val imageView2: android.widget.FrameLayout = root.findViewById(R.id.image_view2)
    @JvmField val ivFankuiImg2: android.widget.ImageView = root.findViewById(R.id.iv_fankui_img2)
    @JvmField val clearImageTwoButton: android.widget.ImageView = root.findViewById(R.id.clear_image_two_button)
    @JvmField val imageView3: android.widget.FrameLayout = root.findViewById(R.id.image_view3)
    @JvmField val ivFankuiImg3: android.widget.ImageView = root.findViewById(R.id.iv_fankui_img3)
    @JvmField val clearImageThreeButton: android.widget.ImageView = root.findViewById(R.id.clear_image_three_button)
    /**
     * Despite its name, this field is an ImageView, not a layout.
     */
    @JvmField val addImageLayout: android.widget.ImageView = root.findViewById(R.id.add_image_layout)
    @JvmField val imageCountText: android.widget.TextView = root.findViewById(R.id.image_count_text)
    @JvmField val submitButton: android.view.View = root.findViewById(R.id.submit_button)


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
