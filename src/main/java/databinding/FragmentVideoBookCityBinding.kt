/*
 * Holds the views of the fragment_video_book_city layout, each found by id once in the
 * constructor. They include a tab radio group, hot and search entries, sign-in and shelf icons, a
 * view pager, and a floating banner with its close icon. There is no companion inflate, so a
 * binding comes only from the public constructor, whose DataBindingComponent may be null. No
 * variables or observed fields exist, so after construction only callers change these views.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/fragment_video_book_city. */
class FragmentVideoBookCityBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val rgTab: RadioGroup = root.findViewById(R.id.rg_tab)
    @JvmField val hotView: TextView = root.findViewById(R.id.hot_view)
    @JvmField val ivSignEntry: ImageView = root.findViewById(R.id.iv_sign_entry)
    @JvmField val btnShelf: ImageView = root.findViewById(R.id.btn_shelf)
    @JvmField val layoutSearch: LinearLayout = root.findViewById(R.id.layout_search)
    @JvmField val ivSearch: ImageView = root.findViewById(R.id.iv_search)
    @JvmField val tvSearch: TextView = root.findViewById(R.id.tv_search)
    @JvmField val layoutVideoSearch: LinearLayout = root.findViewById(R.id.layout_video_search)
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)
    @JvmField val layoutFloat: FrameLayout = root.findViewById(R.id.layout_float)
    @JvmField val ivFloatBanner: ImageView = root.findViewById(R.id.iv_float_banner)
    @JvmField val ivFloatClose: ImageView = root.findViewById(R.id.iv_float_close)

    /**
     * The property initializers above run before this block, so every view field is set by the
     * time invalidateAll is called.
     */
    init {
        root.tag = null          // generated code clears the "layout/..._0" tag
        setRootTag(root)         // lets DataBindingUtil.getBinding(root) find this binding
        invalidateAll()
    }

    override fun invalidateAll() { synchronized(this) {}; requestRebind() }
    override fun hasPendingBindings(): Boolean = false
    /**
     * Refuses every variable id by returning false and stores nothing.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun executeBindings() {}
}
