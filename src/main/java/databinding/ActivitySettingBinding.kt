/*
 * Finds the settings screen's row layouts, three dividers named after rows, and a text view for
 * the cache size, and exposes them all as public fields. The screen's code attaches listeners and
 * shows or hides the rows; the binding binds no values itself. The lookups run once, before the
 * init block tags root.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_setting. */
class ActivitySettingBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val layoutUserInfo: android.view.View = root.findViewById(R.id.layout_user_info)
    /**
     * Only three rows have divider fields. layoutClearCache, layoutWebsite, layoutProtocol and
     * layoutExit have none here.
     */
    @JvmField val dividerUserInfo: android.view.View = root.findViewById(R.id.divider_user_info)
    @JvmField val layoutAccount: android.view.View = root.findViewById(R.id.layout_account)
    @JvmField val dividerAccount: android.view.View = root.findViewById(R.id.divider_account)
    @JvmField val layoutClearCache: android.view.View = root.findViewById(R.id.layout_clear_cache)
    /**
     * This is the only TextView among the fields, so it is the one place here where text such as
     * the cache size can be set.
     */
    @JvmField val tvCacheSize: android.widget.TextView = root.findViewById(R.id.tv_cache_size)
    @JvmField val layoutWebsite: android.view.View = root.findViewById(R.id.layout_website)
    @JvmField val layoutProtocol: android.view.View = root.findViewById(R.id.layout_protocol)
    @JvmField val layoutSignOut: android.view.View = root.findViewById(R.id.layout_sign_out)
    @JvmField val dividerSignOut: android.view.View = root.findViewById(R.id.divider_sign_out)
    @JvmField val layoutExit: android.view.View = root.findViewById(R.id.layout_exit)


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
