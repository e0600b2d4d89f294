/*
 * Holds typed references to the address edit form: four text inputs, two default-state images,
 * delete and save buttons and an included title bar, all found by id once at construction. No data
 * is bound, so setVariable returns false for every id and executeBindings is empty. The form's
 * code reads and writes the EditText contents directly.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_edit_address. */
class ActivityEditAddressBinding2(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val etName: android.widget.EditText = root.findViewById(R.id.et_name)
    @JvmField val etPhone: android.widget.EditText = root.findViewById(R.id.et_phone)
    @JvmField val etAddress: android.widget.EditText = root.findViewById(R.id.et_address)
    @JvmField val etRemark: android.widget.EditText = root.findViewById(R.id.et_remark)
    /**
     * Both default images are kept as separate views, and which one shows is left to the code that
     * uses this binding.
     */
    @JvmField val ivDefaultOff: android.widget.ImageView = root.findViewById(R.id.iv_default_off)
    @JvmField val ivDefaultOn: android.widget.ImageView = root.findViewById(R.id.iv_default_on)
    @JvmField val btnDelete: android.view.View = root.findViewById(R.id.btn_delete)
    @JvmField val btnSave: android.view.View = root.findViewById(R.id.btn_save)
    /**
     * TitleBar searches only under the included root found by title_bar, so its back_layout,
     * back_icon and title_text lookups stay within that include.
     */
    @JvmField val titleBar: TitleBar = TitleBar(root.findViewById(R.id.title_bar))

    /** The <include> title_bar (layout/include_title_bar_back_layout). */
    class TitleBar(@JvmField val root: View) {
        @JvmField val backLayout: android.view.View = root.findViewById(R.id.back_layout)
        @JvmField val backIcon: android.widget.ImageView = root.findViewById(R.id.back_icon)
        @JvmField val titleText: android.widget.TextView = root.findViewById(R.id.title_text)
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
