/*
 * Feeds a ViewPager2 with pages from a list given at construction, one page per element.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * FragmentListAdapter
 *
 * 说明：ViewPager2 适配器，使用 FragmentStateAdapter 管理多个 Fragment。
 */
class FragmentListAdapter(activity: FragmentActivity, list: List<Any>) :
    FragmentStateAdapter(activity) {
    val fragments: List<Any> = list

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        // Each element must be a Fragment; any other type throws ClassCastException here.
        return fragments[position] as Fragment
    }
}
