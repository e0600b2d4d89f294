/*
 * Holds typed references to the free-limit screen: a back icon, an activity time text, day, hour,
 * minute and second texts, an ended text and a list, each found by id once at construction. No
 * variable is bound, so setVariable returns false for every id and executeBindings is empty. The
 * countdown texts are set by the code that owns this binding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_free_limit. */
class ActivityFreeLimitBinding2(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val ivBack: android.widget.ImageView = root.findViewById(R.id.iv_back)
    @JvmField val specialView: android.view.View = root.findViewById(R.id.special_view)
    @JvmField val tvActivityTime: android.widget.TextView = root.findViewById(R.id.tv_activity_time)
    @JvmField val countdownLayout: android.view.View = root.findViewById(R.id.countdown_layout)
    @JvmField val tvDays: android.widget.TextView = root.findViewById(R.id.tv_days)
    @JvmField val tvHours: android.widget.TextView = root.findViewById(R.id.tv_hours)
    @JvmField val tvMinutes: android.widget.TextView = root.findViewById(R.id.tv_minutes)
    @JvmField val tvSeconds: android.widget.TextView = root.findViewById(R.id.tv_seconds)
    /**
     * Typed as TextView, so the view with id ended_layout must be a TextView or construction fails
     * with ClassCastException.
     */
    @JvmField val endedLayout: android.widget.TextView = root.findViewById(R.id.ended_layout)
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recycler_view)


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
