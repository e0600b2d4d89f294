/*
 * Gives a screen typed handles to the views of layout activity_vip. Each field is resolved once by
 * id from the root view when the binding is built, and the binding then registers itself on that
 * root. It declares no variables and observes no fields, so every text, image, visibility and list
 * adapter is set by whoever holds it. Because property initializers run before the init block, all
 * lookups have finished before the root is tagged.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_vip. */
class ActivityVipBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Kotlin checks each lookup against its declared non-null type, so a layout missing one of
     * these ids, or holding a view of another class under it, makes construction fail here instead
     * of at first use.
     */
    @JvmField val userImage: android.widget.ImageView = root.findViewById(R.id.user_image)
    @JvmField val userName: android.widget.TextView = root.findViewById(R.id.user_name)
    @JvmField val vipIcon: android.widget.ImageView = root.findViewById(R.id.vip_icon)
    @JvmField val vipTime: android.widget.TextView = root.findViewById(R.id.vip_time)
    @JvmField val svipTime: android.widget.TextView = root.findViewById(R.id.svip_time)
    @JvmField val openRecord: android.view.View = root.findViewById(R.id.open_record)
    /**
     * Each goods list comes with a separate container view next to its RecyclerView, one google*
     * and one paypal* pair per tier; the binding itself sets no adapter or visibility on either.
     */
    @JvmField val googleGoodsLayout: android.view.View = root.findViewById(R.id.google_goods_layout)
    @JvmField val googleGoodsList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.google_goods_list)
    @JvmField val paypalGoodsLayout: android.view.View = root.findViewById(R.id.paypal_goods_layout)
    @JvmField val paypalGoodsList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.paypal_goods_list)
    @JvmField val vipGoogleGoodsLayout: android.view.View = root.findViewById(R.id.vip_google_goods_layout)
    @JvmField val vipGoogleGoodsList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.vip_google_goods_list)
    @JvmField val vipPaypalGoodsLayout: android.view.View = root.findViewById(R.id.vip_paypal_goods_layout)
    @JvmField val vipPaypalGoodsList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.vip_paypal_goods_list)
    @JvmField val svipGoogleGoodsLayout: android.view.View = root.findViewById(R.id.svip_google_goods_layout)
    @JvmField val svipGoogleGoodsList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.svip_google_goods_list)
    @JvmField val svipPaypalGoodsLayout: android.view.View = root.findViewById(R.id.svip_paypal_goods_layout)
    @JvmField val svipPaypalGoodsList: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.svip_paypal_goods_list)
    /**
     * Option views and their check icons are separate fields, and nothing here reacts to clicks,
     * so marking the chosen option is left to the caller.
     */
    @JvmField val googlePayOption: android.view.View = root.findViewById(R.id.google_pay_option)
    @JvmField val googlePayCheck: android.widget.ImageView = root.findViewById(R.id.google_pay_check)
    @JvmField val paypalOption: android.view.View = root.findViewById(R.id.paypal_option)
    @JvmField val paypalCheck: android.widget.ImageView = root.findViewById(R.id.paypal_check)
    @JvmField val svipOption: android.view.View = root.findViewById(R.id.svip_option)
    @JvmField val svipCheck: android.widget.ImageView = root.findViewById(R.id.svip_check)
    @JvmField val payTxt: android.widget.TextView = root.findViewById(R.id.pay_txt)
    @JvmField val paymentAmount: android.widget.TextView = root.findViewById(R.id.payment_amount)
    @JvmField val pay: android.widget.TextView = root.findViewById(R.id.pay)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    /**
     * Because hasPendingBindings always returns false and executeBindings is empty, the rebind
     * requested here leaves every view unchanged.
     */
    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
