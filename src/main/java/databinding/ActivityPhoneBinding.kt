/*
 * Binds the phone layout's number and code inputs, the send-code text, a code bar and the confirm
 * button, each looked up once from the root at construction. No variables are bound, so input
 * handling is done on these fields by callers.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_phone. */
class ActivityPhoneBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val etPhone: android.widget.EditText = root.findViewById(R.id.et_phone)
    @JvmField val codeBar: android.view.View = root.findViewById(R.id.code_bar)
    @JvmField val etCode: android.widget.EditText = root.findViewById(R.id.et_code)
    /**
     * sendCode is typed as TextView, so its text can be changed without a cast.
     */
    @JvmField val sendCode: android.widget.TextView = root.findViewById(R.id.send_code)
    @JvmField val confirmButton: android.view.View = root.findViewById(R.id.confirm_button)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    /**
     * Accepts no variable id.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
