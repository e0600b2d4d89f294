/*
 * Serves a caller-built list of fragments to a ViewPager2 with one page per entry, returning the
 * stored instances and taking the page count from the list size.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    fragmentList: List<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val fragments = fragmentList

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }


}
