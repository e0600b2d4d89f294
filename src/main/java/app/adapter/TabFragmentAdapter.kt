/*
 * Creates six rating pages, one for each pager position, and builds each fragment on demand from a
 * lookup table. Position n creates a VideoRatingsView of type n + 1, so position 2 gives type 3.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bookmark.VideoRatingsView

class TabFragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    var tabZero: Int = 0
        private set
    val tabOne: Int = 1
    val tabTwo: Int = 2
    val tabThree: Int = 3
    val tabFour: Int = 4
    val tabFive: Int = 5

    /**
     * Built once at construction, so the keys stay 0 to 5 even if tabZero changes later; the map
     * size gives getItemCount.
     */
    private val fragmentFactories: Map<Int, () -> Fragment> = mapOf(
        tabZero to { newTabFragment(1) },
        tabOne to { newTabFragment(2) },
        tabTwo to { newTabFragment(3) },
        tabThree to { newTabFragment(4) },
        tabFour to { newTabFragment(5) },
        tabFive to { newTabFragment(6) }
    )

    private fun newTabFragment(type: Int): Fragment {
        return VideoRatingsView.newInstance(type)
    }

    override fun createFragment(position: Int): Fragment {
        val factory = fragmentFactories[position]
        // Any position without an entry, such as 6 or -1, throws IndexOutOfBoundsException.
        return factory?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int = fragmentFactories.size

}
