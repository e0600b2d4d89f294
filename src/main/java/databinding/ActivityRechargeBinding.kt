/*
 * Gathers the recharge screen's views: a coin balance, a first list and a second list for each of
 * the groups named google, paypal and zhuanzhang, each group's layout with a check icon, and the
 * amount and pay controls. These fields are plain references for the screen's code, which fills
 * the lists and sets the checks; the binding itself binds no values. The lookups happen once, in
 * declaration order, before the init block tags root.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_recharge. */
class ActivityRechargeBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val coinBalance: android.widget.TextView = root.findViewById(R.id.coin_balance)
    /**
     * The first lists and the later lists are separate RecyclerViews, so each needs its own
     * adapter and layout manager before it shows anything.
     */
    @JvmField val googleFirstList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.google_first_list)
    @JvmField val paypalFirstList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.paypal_first_list)
    @JvmField val zhuanzhangFirstList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.zhuanzhang_first_list)
    @JvmField val googleList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.google_list)
    @JvmField val paypalList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.paypal_list)
    @JvmField val zhuanzhangList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.zhuanzhang_list)
    @JvmField val givePoints: android.widget.TextView = root.findViewById(R.id.give_points)
    @JvmField val googlePayLayout: android.view.View = root.findViewById(R.id.google_pay_layout)
    /**
     * The check icons hold no state of their own. Which group looks selected depends only on what
     * the screen's code sets on these ImageViews.
     */
    @JvmField val googlePayCheck: android.widget.ImageView = root.findViewById(R.id.google_pay_check)
    @JvmField val paypalLayout: android.view.View = root.findViewById(R.id.paypal_layout)
    @JvmField val paypalCheck: android.widget.ImageView = root.findViewById(R.id.paypal_check)
    @JvmField val zhuanzhangLayout: android.view.View = root.findViewById(R.id.zhuanzhang_layout)
    @JvmField val zhuanzhangCheck: android.widget.ImageView = root.findViewById(R.id.zhuanzhang_check)
    @JvmField val paymentAmount: android.widget.TextView = root.findViewById(R.id.payment_amount)
    @JvmField val pay: android.widget.TextView = root.findViewById(R.id.pay)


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
