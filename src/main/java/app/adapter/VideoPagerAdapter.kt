/*
 * Supplies one VideoDetailFragment per VideoInfo in videos to a ViewPager2, passing the item and
 * its position. The overridden attach, detach and bind callbacks only delegate to
 * FragmentStateAdapter.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.sollenor.juchang.m_entity.VideoInfo
import app.home.VideoDetailFragment

class VideoPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Editing this list does not notify the adapter, so callers have to signal changes before the
     * pager rebuilds its pages.
     */
    var videos = mutableListOf<VideoInfo>()

    override fun getItemCount(): Int = videos.size

    override fun createFragment(position: Int): Fragment {
        // Called only when the pager needs a fragment it does not already hold;
        // FragmentStateAdapter keeps the ones it has created and restores their state.
        return VideoDetailFragment.newInstance(videos[position], position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }
}
