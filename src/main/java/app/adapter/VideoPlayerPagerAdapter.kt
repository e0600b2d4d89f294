/*
 * Pages through a video's chapters in a ViewPager2, with one VideoPlayerFragment per chapter.
 * createFragment passes the chapter list, the three listeners and the pager to the fragment's
 * constructor. It also puts the video id, position, chapter source path, title and thumb into the
 * arguments. The page count follows chapters, so fill the list before the pager lays out pages.
 */
package app.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.home.VideoPlayerFragment

import com.sollenor.juchang.m_db.entity.VideoChapter

import java.util.ArrayList

class VideoPlayerPagerAdapter(
    fragment: Fragment,
    val videoId: Int,
    val title: String,
    val thumb: String,
    val onVideoPickedListener: VideoPickedListener,
    val onVideoPayedListener: VideoPayedListener,
    val onPlayerViewClickListener: PlayerViewClickListener,
    val viewPager2: ViewPager2
): FragmentStateAdapter(fragment) {

    var chapters: ArrayList<VideoChapter> = ArrayList()

    /** The same list, for callers that ask for it as getChapters(). */
    @JvmName("chapterList")
    fun getChapters(): ArrayList<VideoChapter> = chapters

    interface VideoPickedListener {
        fun onVideoPicked(videoId: Int?, position: Int?)
    }

    interface VideoPayedListener {
        fun onVideoPayed(videoId: Int, payed: Boolean)
    }
    interface PlayerViewClickListener {
        fun onClick()
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = VideoPlayerFragment(chapters, onVideoPickedListener, onVideoPayedListener, onPlayerViewClickListener, viewPager2)

        val args = Bundle().apply {
            putInt("videoId", videoId)
            putInt("position", position)
            // position must be a valid index into chapters; any other value throws.
            putString("video_url", chapters[position].source_path)
            putString("title", title)
            putString("thumb", thumb)
        }

        fragment.arguments = args
        return fragment
    }

    override fun getItemCount(): Int {
        return chapters.size
    }
}
