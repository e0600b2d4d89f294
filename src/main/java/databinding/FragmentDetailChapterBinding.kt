/*
 * Wraps an inflated chapter-detail root so callers reach its views through fields instead of
 * repeated lookups. Construction looks up a toolbar include and a content frame, then registers
 * the binding on the root. There are no layout variables: setVariable rejects every id and
 * executeBindings leaves the views as they are, so the caller sets all content.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_detail_chapter. */
class FragmentDetailChapterBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * The included layout's root is fetched first and passed to ToolbarBinding, whose own lookups
     * search only inside it, so back_button and title_view must sit in that include.
     */
    @JvmField val toolbar: ToolbarBinding = ToolbarBinding(root.findViewById(R.id.toolbar))
    @JvmField val contentLayout: FrameLayout = root.findViewById(R.id.content_layout)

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

    /** Views of the included layout include_chapter_toolbar. */
    class ToolbarBinding(private val rootView: View) : ViewBinding {
        @JvmField val backButton: ImageView = rootView.findViewById(R.id.back_button)
        @JvmField val titleView: TextView = rootView.findViewById(R.id.title_view)

        override fun getRoot(): View = rootView
    }
}
