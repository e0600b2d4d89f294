/*
 * Finds the user info screen's views: avatar, name and signature row layouts, each with the view
 * that shows its value, plus a user ID text. The screen's code fills in the values and handles
 * taps; the binding binds nothing itself.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_user_info. */
class ActivityUserInfoBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val avatarLayout: android.view.View = root.findViewById(R.id.avatar_layout)
    /**
     * userImage is a bare ImageView, so loading a picture into it is left to the caller.
     * ActivityScoreBinding, by contrast, loads its cover in executeBindings.
     */
    @JvmField val userImage: android.widget.ImageView = root.findViewById(R.id.user_image)
    @JvmField val nameLayout: android.view.View = root.findViewById(R.id.name_layout)
    @JvmField val userName: android.widget.TextView = root.findViewById(R.id.user_name)
    @JvmField val signLayout: android.view.View = root.findViewById(R.id.sign_layout)
    @JvmField val userSign: android.widget.TextView = root.findViewById(R.id.user_sign)
    @JvmField val userId: android.widget.TextView = root.findViewById(R.id.user_id)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    /**
     * requestRebind only schedules a pass. With hasPendingBindings false, nothing is waiting to be
     * bound.
     */
    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
