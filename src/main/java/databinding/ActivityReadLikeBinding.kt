/*
 * Looks up the views of the reading-preference screen and exposes them as public fields: three row
 * layouts, each paired with a CompoundButton, and a confirm button. Nothing is bound through data
 * binding. The overrides report no variables, no field changes and no pending work.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_read_like. */
class ActivityReadLikeBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val layoutMale: android.view.View = root.findViewById(R.id.layout_male)
    /**
     * Only the CompoundButton type is fixed here, so callers can read and set its checked state
     * whatever concrete button class the layout uses.
     */
    @JvmField val cbMale: android.widget.CompoundButton = root.findViewById(R.id.cb_male)
    @JvmField val layoutFemale: android.view.View = root.findViewById(R.id.layout_female)
    @JvmField val cbFemale: android.widget.CompoundButton = root.findViewById(R.id.cb_female)
    @JvmField val layoutBook: android.view.View = root.findViewById(R.id.layout_book)
    @JvmField val cbBook: android.widget.CompoundButton = root.findViewById(R.id.cb_book)
    @JvmField val btnConfirm: android.view.View = root.findViewById(R.id.btn_confirm)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    /**
     * requestRebind only schedules a pass. Because hasPendingBindings reports false, that pass has
     * nothing to run.
     */
    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
