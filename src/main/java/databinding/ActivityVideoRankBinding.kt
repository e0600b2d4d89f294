/*
 * Finds the video ranking screen's views: a back button, a tab bar of six TextViews, a sub-tab bar
 * of three TextViews, and a ViewPager2 for the pages. The screen's code styles the tabs and drives
 * the pager; the binding only holds references and binds nothing.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.sollenor.juchang.R

/** Hand-written stand-in for the class the data-binding compiler would generate for layout/activity_video_rank. */
class ActivityVideoRankBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val ivBack: android.widget.ImageView = root.findViewById(R.id.iv_back)
    @JvmField val tabBar: android.view.View = root.findViewById(R.id.tab_bar)
    /**
     * The tabs are six separate fields rather than a list. Code that selects a tab by index must
     * map 0 to tabFirst through 5 to tabSixth itself.
     */
    @JvmField val tabFirst: android.widget.TextView = root.findViewById(R.id.tab_first)
    @JvmField val tabSecond: android.widget.TextView = root.findViewById(R.id.tab_second)
    @JvmField val tabThird: android.widget.TextView = root.findViewById(R.id.tab_third)
    @JvmField val tabFourth: android.widget.TextView = root.findViewById(R.id.tab_fourth)
    @JvmField val tabFifth: android.widget.TextView = root.findViewById(R.id.tab_fifth)
    @JvmField val tabSixth: android.widget.TextView = root.findViewById(R.id.tab_sixth)
    @JvmField val subTabBar: android.view.View = root.findViewById(R.id.sub_tab_bar)
    /**
     * The sub-tabs follow the same pattern with three fields, so their indexes run from 0
     * (subTabFirst) to 2 (subTabThird).
     */
    @JvmField val subTabFirst: android.widget.TextView = root.findViewById(R.id.sub_tab_first)
    @JvmField val subTabSecond: android.widget.TextView = root.findViewById(R.id.sub_tab_second)
    @JvmField val subTabThird: android.widget.TextView = root.findViewById(R.id.sub_tab_third)
    /**
     * ViewPager2 needs an adapter before it shows any pages. Its current item is an index that
     * starts at 0.
     */
    @JvmField val viewPager: androidx.viewpager2.widget.ViewPager2 = root.findViewById(R.id.view_pager)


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
