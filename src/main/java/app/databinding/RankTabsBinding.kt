/*
 * Gives the rank screen's header, tab row and ViewPager2 as fields, looked up from the root when
 * the binding is constructed. Both inflate forms end in bind, which is the only way to build the
 * binding because the constructor is private.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.R

/** Hand-written stand-in for the view-binding class of layout rank_tabs. */
class RankTabsBinding private constructor(private val rootView: View) : ViewBinding {

    @JvmField val header: View = rootView.findViewById(R.id.header)
    @JvmField val tabLayout: TabLayout = rootView.findViewById(R.id.tab_layout)
    @JvmField val viewPager: ViewPager2 = rootView.findViewById(R.id.view_pager)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RankTabsBinding {
            val root = inflater.inflate(R.layout.rank_tabs, parent, false)
            // Because of the safe call, attachToParent with a null parent inflates without
            // attaching instead of throwing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): RankTabsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): RankTabsBinding = RankTabsBinding(rootView)
    }
}
