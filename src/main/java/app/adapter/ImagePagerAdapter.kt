/*
 * Supplies one VideoPlayerFragment per URL in urls to a ViewPager2 and hands each new fragment the
 * page click listener.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.fragments.VideoPlayerFragment

class ImagePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    var urls: List<String> = ArrayList()
    /**
     * Holds the most recently created fragment, which need not be the page on screen.
     */
    var currentFragment: VideoPlayerFragment? = null
    private var clickListener: OnPageClickListener? = null
    override fun getItemCount(): Int = urls.size

    fun setOnPageClickListener(onClickListener: OnPageClickListener) {
        clickListener = onClickListener
    }

    override fun createFragment(position: Int): Fragment {
        currentFragment = VideoPlayerFragment.newInstance(urls[position], position)
        // The callback is copied only when a fragment is created, so the listener must be set
        // before pages are built.
        currentFragment?.callback = clickListener
        return currentFragment!!
    }

    interface OnPageClickListener {
        fun onPageClick(position: Int?, currentPosition: Long?, isPlaying: Boolean)
    }
}
