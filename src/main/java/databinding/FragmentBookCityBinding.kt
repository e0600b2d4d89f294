/*
 * Collects the views of layout fragment_book_city: a status-bar view, a RadioGroup of tabs, search
 * controls, a ViewPager2 and a banner with an image and a close button. All are looked up once
 * when the binding is constructed, and nothing links them to one another. Syncing rgTab with
 * viewPager and closing the banner happen in the code that uses the binding.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_book_city. */
class FragmentBookCityBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val statusBar: View = root.findViewById(R.id.status_bar)
    /**
     * rgTab and viewPager are independent fields; no listener here ties a checked tab to a page.
     */
    @JvmField val rgTab: RadioGroup = root.findViewById(R.id.rg_tab)
    @JvmField val searchIcon: ImageView = root.findViewById(R.id.search_icon)
    @JvmField val searchLayout: LinearLayout = root.findViewById(R.id.search_layout)
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)
    @JvmField val bannerLayout: FrameLayout = root.findViewById(R.id.banner_layout)
    @JvmField val bannerImage: ImageView = root.findViewById(R.id.banner_image)
    @JvmField val bannerClose: ImageView = root.findViewById(R.id.banner_close)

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
