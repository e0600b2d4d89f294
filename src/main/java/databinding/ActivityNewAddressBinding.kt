/*
 * Binds the new-address form: four EditText inputs, two ImageViews under default_unchecked and
 * default_checked, a save button, and a TitleBar holder. The include it wraps uses ll_back,
 * iv_back and tv_title rather than the back_layout ids. No text or image state is bound, so
 * reading the inputs and switching the images is left to callers.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_new_address. */
class ActivityNewAddressBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Each EditText field fails construction if the view under its id is not an EditText or a
     * subclass.
     */
    @JvmField val etName: android.widget.EditText = root.findViewById(R.id.et_name)
    @JvmField val etPhone: android.widget.EditText = root.findViewById(R.id.et_phone)
    @JvmField val etAddress: android.widget.EditText = root.findViewById(R.id.et_address)
    @JvmField val etRemark: android.widget.EditText = root.findViewById(R.id.et_remark)
    /**
     * The unchecked and checked images are two views, and nothing in this class ties their
     * visibility together.
     */
    @JvmField val defaultUnchecked: android.widget.ImageView = root.findViewById(R.id.default_unchecked)
    @JvmField val defaultChecked: android.widget.ImageView = root.findViewById(R.id.default_checked)
    @JvmField val btnSave: android.view.View = root.findViewById(R.id.btn_save)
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
