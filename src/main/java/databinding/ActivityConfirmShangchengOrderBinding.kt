/*
 * Holds typed references to the order confirmation screen: the address area, product details,
 * total price, submit button and an included title bar, each found by id once when the binding is
 * built. No layout variable is bound, so setVariable returns false for every id and
 * executeBindings writes nothing. Callers set the texts and images on these views directly.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_confirm_shangcheng_order. */
class ActivityConfirmShangchengOrderBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Lookups run in declaration order during construction, before the init block. An id missing
     * from root makes construction fail, because these fields are non-null.
     */
    @JvmField val addAddressLayout: android.view.View = root.findViewById(R.id.add_address_layout)
    @JvmField val addressLayout: android.view.View = root.findViewById(R.id.address_layout)
    @JvmField val tvName: android.widget.TextView = root.findViewById(R.id.tv_name)
    @JvmField val tvPhone: android.widget.TextView = root.findViewById(R.id.tv_phone)
    @JvmField val tvAddress: android.widget.TextView = root.findViewById(R.id.tv_address)
    @JvmField val ivProduct: android.widget.ImageView = root.findViewById(R.id.iv_product)
    @JvmField val tvProductName: android.widget.TextView = root.findViewById(R.id.tv_product_name)
    @JvmField val tvProductPoints: android.widget.TextView = root.findViewById(R.id.tv_product_points)
    @JvmField val tvTag: android.widget.TextView = root.findViewById(R.id.tv_tag)
    @JvmField val tvTotalPrice: android.widget.TextView = root.findViewById(R.id.tv_total_price)
    @JvmField val btnSubmit: android.view.View = root.findViewById(R.id.btn_submit)
    /**
     * The included bar's root is found by the include's id, and TitleBar searches only under it,
     * so its ll_back, iv_back and tv_title come from this include.
     */
    @JvmField val titleBar: TitleBar = TitleBar(root.findViewById(R.id.title_bar))

    /** The <include> title_bar (layout/include_title_bar_ll_back). */
    class TitleBar(@JvmField val root: View) {
        @JvmField val llBack: android.view.View = root.findViewById(R.id.ll_back)
        @JvmField val ivBack: android.widget.ImageView = root.findViewById(R.id.iv_back)
        @JvmField val tvTitle: android.widget.TextView = root.findViewById(R.id.tv_title)
    }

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
