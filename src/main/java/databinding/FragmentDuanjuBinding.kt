/*
 * Gives typed access to the views of fragment_duanju: a status-bar view, a SmartRefreshLayout and
 * a RecyclerView, a FrameLayout with two ImageViews, and one more ImageView. All lookups happen
 * during construction. The class declares no layout variables and its rebind hooks do nothing, so
 * the holder does all showing, hiding and filling of these views.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_duanju. */
class FragmentDuanjuBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Property initializers run in text order before the init block. Each field is non-null, so
     * construction throws if its id is absent or names a view of another class.
     */
    @JvmField val statusBarView: View = root.findViewById(R.id.status_bar_view)
    @JvmField val refreshLayout: SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val floatLayout: FrameLayout = root.findViewById(R.id.float_layout)
    @JvmField val floatImage: ImageView = root.findViewById(R.id.float_image)
    @JvmField val closeFloatButton: ImageView = root.findViewById(R.id.close_float_button)
    @JvmField val scrollTopButton: ImageView = root.findViewById(R.id.scroll_top_button)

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
