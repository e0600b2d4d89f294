/*
 * Binds the fragment_video_consume_list views: a date button and text, a refresh layout over a
 * recycler view, an empty view, and an included title bar. The nested TitleBar wraps the include's
 * root and searches only inside it, so its back and title views resolve within that include. No
 * variables or observed fields are kept, so callers change the views directly.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_video_consume_list. */
class FragmentVideoConsumeListBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val dateButton: android.view.View = root.findViewById(R.id.date_button)
    @JvmField val dateText: android.widget.TextView = root.findViewById(R.id.date_text)
    @JvmField val refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout = root.findViewById(R.id.refresh_layout)
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val emptyView: android.view.View = root.findViewById(R.id.empty_view)
    /**
     * This is initialized after the other fields. The included layout's root must carry the
     * title_bar id, because the nested lookups start from it.
     */
    @JvmField val titleBar: TitleBar = TitleBar(root.findViewById(R.id.title_bar))

    /** The <include> title_bar (layout/include_title_bar_back_container). */
    class TitleBar(@JvmField val root: View) {
        // Searching from the include's root keeps a view with the same id elsewhere in the
        // fragment from being matched.
        @JvmField val backContainer: android.view.View = root.findViewById(R.id.back_container)
        @JvmField val backIcon: android.widget.ImageView = root.findViewById(R.id.back_icon)
        @JvmField val titleText: android.widget.TextView = root.findViewById(R.id.title_text)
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
