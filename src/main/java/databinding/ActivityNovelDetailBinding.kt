/*
 * Binds eighteen views of the novel-detail layout, from the header and cover down to the bottom
 * bar, resolved once from the root during construction. No variables are bound, so every text,
 * image and visibility change is made by callers on these fields.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_novel_detail. */
class ActivityNovelDetailBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val headerLayout: android.view.View = root.findViewById(R.id.header_layout)
    @JvmField val novelCover: android.widget.ImageView = root.findViewById(R.id.novel_cover)
    @JvmField val novelName: android.widget.TextView = root.findViewById(R.id.novel_name)
    @JvmField val novelAuthor: android.widget.TextView = root.findViewById(R.id.novel_author)
    @JvmField val novelInfo: android.widget.TextView = root.findViewById(R.id.novel_info)
    @JvmField val novelPrice: android.widget.TextView = root.findViewById(R.id.novel_price)
    /**
     * rateBook is typed as plain View, unlike the TextViews around it, so it offers only View
     * methods without a cast.
     */
    @JvmField val rateBook: android.view.View = root.findViewById(R.id.rate_book)
    @JvmField val novelDescription: android.widget.TextView = root.findViewById(R.id.novel_description)
    @JvmField val latestChapter: android.widget.TextView = root.findViewById(R.id.latest_chapter)
    @JvmField val autoPayText: android.widget.TextView = root.findViewById(R.id.auto_pay_text)
    @JvmField val commentHeader: android.view.View = root.findViewById(R.id.comment_header)
    @JvmField val commentMore: android.view.View = root.findViewById(R.id.comment_more)
    /**
     * commentEmpty and recyclerView come from separate ids, and showing one while hiding the other
     * for an empty comment list is not handled here.
     */
    @JvmField val commentEmpty: android.widget.TextView = root.findViewById(R.id.comment_empty)
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val bottomBar: android.view.View = root.findViewById(R.id.bottom_bar)
    @JvmField val writeComment: android.view.View = root.findViewById(R.id.write_comment)
    /**
     * addShelf and readButton are TextViews, so callers can change their labels without a cast.
     */
    @JvmField val addShelf: android.widget.TextView = root.findViewById(R.id.add_shelf)
    @JvmField val readButton: android.widget.TextView = root.findViewById(R.id.read_button)


    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        // Called after all eighteen fields are assigned, so the binding registered on the root is
        // complete.
        invalidateAll()
    }

    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    /**
     * Always false, so executePendingBindings stops before calling the empty executeBindings.
     */
    override fun hasPendingBindings(): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
