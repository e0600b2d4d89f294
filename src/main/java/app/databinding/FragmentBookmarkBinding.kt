/*
 * Exposes the bookmark screen's refresh layout, swipe list, empty text and progress bar as fields
 * read once from the root. It extends ViewDataBinding with no variables, so there is nothing for
 * executeBindings to do. The view lookups run when the object is built, before init registers the
 * binding on the root.
 */
package app.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollenor.juchang.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_bookmark. */
class FragmentBookmarkBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val recyclerView: SwipeRecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val emptyView: TextView = root.findViewById(R.id.empty_view)
    @JvmField val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)

    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    /**
     * Returns false for every id, so setting a layout variable on this binding has no effect.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
