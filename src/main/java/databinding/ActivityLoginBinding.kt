/*
 * Exposes nine views of the login layout as fields resolved once from the root at construction.
 * Only close is typed as ImageView and the other eight are plain View, so anything beyond View
 * methods on them needs a cast. There are no binding variables, so listeners and visibility are
 * set by callers.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_login. */
class ActivityLoginBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val close: android.widget.ImageView = root.findViewById(R.id.close)
    @JvmField val quickRegister: android.view.View = root.findViewById(R.id.quick_register)
    @JvmField val googleLogin: android.view.View = root.findViewById(R.id.google_login)
    /**
     * facebookLoginContainer and facebookLogin are separate references, each taken from its own
     * id.
     */
    @JvmField val facebookLoginContainer: android.view.View = root.findViewById(R.id.facebook_login_container)
    @JvmField val facebookLogin: android.view.View = root.findViewById(R.id.facebook_login)
    @JvmField val phoneLoginContainer: android.view.View = root.findViewById(R.id.phone_login_container)
    @JvmField val phoneLogin: android.view.View = root.findViewById(R.id.phone_login)
    @JvmField val userAgreement: android.view.View = root.findViewById(R.id.user_agreement)
    @JvmField val privacyPolicy: android.view.View = root.findViewById(R.id.privacy_policy)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    /**
     * Only schedules a rebind. With no variables or flags behind it, the pass that follows has
     * nothing to apply.
     */
    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
