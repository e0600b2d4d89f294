/*
 * Binds the fragment_welfare layout: a coin count text, a signed-days text, a WelfareSignView, a
 * sign action text and a recycler view, each found by id at construction. The binding keeps no
 * variables, so the code that holds it sets the texts and adapters itself.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.R
import com.sollenor.juchang.m_util.view.WelfareSignView

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_welfare. */
class FragmentWelfareBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val tvCoins: TextView = root.findViewById(R.id.tv_coins)
    @JvmField val tvSignedDays: TextView = root.findViewById(R.id.tv_signed_days)
    @JvmField val welfareSignView: WelfareSignView = root.findViewById(R.id.welfare_sign_view)
    @JvmField val actionSign: TextView = root.findViewById(R.id.action_sign)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    /**
     * Runs after the five property initializers above, so all lookups are done before the rebind
     * is queued.
     */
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
