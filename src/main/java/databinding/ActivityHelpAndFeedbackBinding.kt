/*
 * Holds typed references to the help and feedback form: a feedback type picker, content and
 * contact inputs, three image slots with delete icons, an add-image button with a count text, and
 * submit and email actions. Each is found by id once at construction. No variable is bound:
 * setVariable returns false for every id and executeBindings does nothing, so the form's code
 * reads the inputs and sets the images itself.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_help_and_feedback. */
class ActivityHelpAndFeedbackBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val ivBack: android.widget.ImageView = root.findViewById(R.id.iv_back)
    @JvmField val feedbackTypeLayout: android.view.View = root.findViewById(R.id.feedback_type_layout)
    @JvmField val tvFeedbackType: android.widget.TextView = root.findViewById(R.id.tv_feedback_type)
    /**
     * Callers read this EditText directly; nothing in this binding copies its text anywhere.
     */
    @JvmField val etFeedbackContent: android.widget.EditText = root.findViewById(R.id.et_feedback_content)
    /**
     * Three fixed slots are declared, each a FrameLayout with an image and its delete icon, so
     * these fields cover at most three images.
     */
    @JvmField val imageLayout1: android.widget.FrameLayout = root.findViewById(R.id.image_layout1)
    @JvmField val ivFankuiImg1: android.widget.ImageView = root.findViewById(R.id.iv_fankui_img1)
    @JvmField val ivDeleteImg1: android.widget.ImageView = root.findViewById(R.id.iv_delete_img1)
    @JvmField val imageLayout2: android.widget.FrameLayout = root.findViewById(R.id.image_layout2)
    @JvmField val ivFankuiImg2: android.widget.ImageView = root.findViewById(R.id.iv_fankui_img2)
    @JvmField val ivDeleteImg2: android.widget.ImageView = root.findViewById(R.id.iv_delete_img2)
    @JvmField val imageLayout3: android.widget.FrameLayout = root.findViewById(R.id.image_layout3)
    @JvmField val ivFankuiImg3: android.widget.ImageView = root.findViewById(R.id.iv_fankui_img3)
    @JvmField val ivDeleteImg3: android.widget.ImageView = root.findViewById(R.id.iv_delete_img3)
    @JvmField val ivAddImage: android.widget.ImageView = root.findViewById(R.id.iv_add_image)
    @JvmField val tvImageCount: android.widget.TextView = root.findViewById(R.id.tv_image_count)
    @JvmField val etContact: android.widget.EditText = root.findViewById(R.id.et_contact)
    @JvmField val btnSubmit: android.view.View = root.findViewById(R.id.btn_submit)
    @JvmField val tvEmailFeedback: android.view.View = root.findViewById(R.id.tv_email_feedback)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    /**
     * Called from init, this only requests a rebind, and that rebind runs the empty
     * executeBindings.
     */
    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
