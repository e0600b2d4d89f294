/*
 * Supplies six ViewPager2 pages, each one a RankListFragment. Page position n looks up a factory
 * in fragmentFactories that calls RankListFragment.create(n + 1), so position 0 yields create(1)
 * and position 5 yields create(6).
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.bookmark.RankListFragment

class MainTabPagerAdapter(activity: FragmentActivity): FragmentStateAdapter(activity) {

    var tabIdZero = 0
    val tabIdOne = 1
    val tabIdTwo = 2
    val tabIdThree = 3
    val tabIdFour = 4
    val tabIdFive = 5
    /**
     * Keys 0 to 5 are read from the tab id fields once, when the adapter is built, so later
     * changes to tabIdZero do not move its key.
     */
    val fragmentFactories: Map<Int, () -> Fragment> = mapOf(
        tabIdZero to ::createTab1,
        tabIdOne to ::createTab2,
        tabIdTwo to ::createTab3,
        tabIdThree to ::createTab4,
        tabIdFour to ::createTab5,
        tabIdFive to ::createTab6,
    )

    private fun createTab1(): Fragment = createTabFragment(1)

    private fun createTab2(): Fragment = createTabFragment(2)

    private fun createTab3(): Fragment = createTabFragment(3)

    private fun createTab4(): Fragment = createTabFragment(4)

    private fun createTab5(): Fragment = createTabFragment(5)

    private fun createTab6(): Fragment = createTabFragment(6)

    override fun createFragment(position: Int): Fragment {
        // Any position without a factory throws IndexOutOfBoundsException.
        return fragmentFactories[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    fun createTabFragment(position: Int): Fragment {
        return RankListFragment.create(position)
    }

    override fun getItemCount(): Int {
        return fragmentFactories.size
    }

}
