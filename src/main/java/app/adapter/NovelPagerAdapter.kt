/*
 * Pages a list of URLs into one video player fragment per position, keeping the most recently
 * created fragment in currentFragment, which is not necessarily the page on screen.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.fragments.VideoPlayerFragment as EnlargeCallback

class NovelPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    var urls: List<String> = ArrayList()
    var currentFragment: EnlargeCallback? = null
    /**
     * The listener is passed to each fragment at creation, so set it before pages are created.
     */
    var clickListener: ImagePagerAdapter.OnPageClickListener?=null

    override fun createFragment(position: Int): Fragment {
        currentFragment  = EnlargeCallback.newInstance(urls[position], position)
        currentFragment?.setPageClickListener(clickListener)
        return currentFragment!!
    }

    override fun getItemCount(): Int {
        return urls.size
    }

}
