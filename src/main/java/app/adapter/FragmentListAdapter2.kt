/*
 * Supplies a pager with a fixed list of fragments: the page count is the list size and each page
 * is the fragment at that index.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

// PagerAdapter 主要用于实现多界面切换
class FragmentListAdapter2(fm: FragmentManager, mFragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
    var fragments = ArrayList<Fragment>()

    init {
        this.fragments = mFragments
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments.get(position)
}
