/*
 * Holds the views of layout activity_zhuanzhang: a goods name, a spinner, a set of bank-detail
 * texts and a detail button, each found once by id when the binding is built. The binding supplies
 * no data and reacts to no clicks, so the spinner's entries, the shown account details and the
 * button's action all come from the code that creates it.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_zhuanzhang. */
class ActivityZhuanzhangBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val goodsNameText: android.widget.TextView = root.findViewById(R.id.goods_name_text)
    /**
     * The spinner is only located here; no adapter or selection listener is set on it by this
     * class.
     */
    @JvmField val spinner: android.widget.Spinner = root.findViewById(R.id.spinner)
    @JvmField val bankNameText: android.widget.TextView = root.findViewById(R.id.bank_name_text)
    @JvmField val accountNameText: android.widget.TextView = root.findViewById(R.id.account_name_text)
    @JvmField val cardNumberText: android.widget.TextView = root.findViewById(R.id.card_number_text)
    @JvmField val bankAddressText: android.widget.TextView = root.findViewById(R.id.bank_address_text)
    @JvmField val swiftCodeText: android.widget.TextView = root.findViewById(R.id.swift_code_text)
    @JvmField val remarkText: android.widget.TextView = root.findViewById(R.id.remark_text)
    @JvmField val detailButton: android.view.View = root.findViewById(R.id.detail_button)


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
