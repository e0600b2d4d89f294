/*
 * Holds the refresh container, list and empty-state text of layout fragment_book_auto_pay, each
 * resolved once at construction, and adds static inflate helpers. Unlike the view-binding classes,
 * these helpers leave creating the binding object to DataBindingUtil, keyed by the layout id. No
 * variables or observed fields exist, so the list and emptyView are managed by the caller.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_book_auto_pay. */
class FragmentBookAutoPayBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val emptyView: TextView = root.findViewById(R.id.empty_view)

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

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBookAutoPayBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_book_auto_pay, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentBookAutoPayBinding = inflate(inflater, null, false)
    }
}
