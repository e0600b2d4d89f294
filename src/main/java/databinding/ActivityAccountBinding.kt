/*
 * Holds typed references to the account screen's views, each found by id under root once when the
 * binding is built. Callers read the fields and write to the views themselves. No layout variable
 * is bound, so setVariable rejects every id, hasPendingBindings is always false and
 * executeBindings writes nothing.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_account. */
class ActivityAccountBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Property initializers run in declaration order before the init block, so every lookup
     * finishes before invalidateAll runs. If an id is missing from root, construction fails with a
     * NullPointerException, because a null result cannot be stored in these non-null fields.
     */
    @JvmField val giftNotice: android.widget.TextView = root.findViewById(R.id.gift_notice)
    @JvmField val phoneLayout: android.view.View = root.findViewById(R.id.phone_layout)
    @JvmField val phoneStatus: android.widget.TextView = root.findViewById(R.id.phone_status)
    @JvmField val googleLayout: android.view.View = root.findViewById(R.id.google_layout)
    @JvmField val googleStatus: android.widget.TextView = root.findViewById(R.id.google_status)
    @JvmField val facebookLayout: android.view.View = root.findViewById(R.id.facebook_layout)
    @JvmField val facebookStatus: android.widget.TextView = root.findViewById(R.id.facebook_status)
    @JvmField val uidText: android.widget.TextView = root.findViewById(R.id.uid_text)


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
