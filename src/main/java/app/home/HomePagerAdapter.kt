/*
 * Feeds a ViewPager2 two fixed pages: AutoPayFragment at position 0 and AutoPayListFragment at any
 * other position, which with a count of 2 means position 1.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePagerAdapter(fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        if (position == 0) {
            return AutoPayFragment()

        } else {

            return AutoPayListFragment()
        }
    }

}
