/*
 * Binds layout fragment_chapter: a count text, ascending and descending buttons, a refreshable
 * list and a ProgressBar, each found once from the root when the binding is built. Sort order, the
 * count shown and when loadingView is visible are not tracked here, because the binding holds no
 * variables and no observed fields.
 */
package databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_chapter. */
class FragmentChapterBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val countView: TextView = root.findViewById(R.id.count_view)
    /**
     * ascButton and descButton are separate TextViews with no shared state, so keeping only one
     * selected at a time is up to the caller.
     */
    @JvmField val ascButton: TextView = root.findViewById(R.id.asc_button)
    @JvmField val descButton: TextView = root.findViewById(R.id.desc_button)
    @JvmField val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val loadingView: ProgressBar = root.findViewById(R.id.loading_view)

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
