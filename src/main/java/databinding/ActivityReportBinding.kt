/*
 * Holds the report screen's views: a back button, three RecyclerViews named reason, sub-reason and
 * detail-reason, and a submit button. All of them are found once under root when the binding is
 * built. The screen's code fills the lists and handles taps; the binding itself binds no data and
 * observes no fields.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_report. */
class ActivityReportBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val btnBack: android.widget.ImageView = root.findViewById(R.id.btn_back)
    /**
     * The three lists are independent RecyclerViews. Nothing here links a choice in one list to
     * the contents of the next.
     */
    @JvmField val reasonList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.reason_list)
    @JvmField val subReasonList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.sub_reason_list)
    @JvmField val detailReasonList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.detail_reason_list)
    @JvmField val btnSubmit: android.view.View = root.findViewById(R.id.btn_submit)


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
