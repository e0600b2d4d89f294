/*
 * Supplies one ChapterPageFragment per block of 30 chapters to a ViewPager2. Every page gets the
 * same full list, sheet, chapter id and listeners, and pages differ only by their "position"
 * argument. The count rounds up: 61 chapters give 3 pages, 60 give 2, and an empty list gives
 * none.
 */
package app.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.adapter.VideoPlayerPagerAdapter
import com.sollenor.juchang.m_db.entity.VideoChapter

class ChapterPagerAdapter(
    fragment: Fragment,
    val type: Int,
    val title: String?,
    private val videoList: ArrayList<VideoChapter>,
    private val supportFragmentManager: FragmentManager,
    private val bottomSheet: ChapterSelectSheet,
    private val chapterId: Int?,
    private val payCallback: VideoPlayerPagerAdapter.VideoPickedListener?,
    private val videoPayedListener: VideoPlayerPagerAdapter.VideoPayedListener
) : FragmentStateAdapter(fragment) {

    // One page per 30 chapters
    override fun getItemCount(): Int = (if (videoList.size % 30 == 0) videoList.size / 30 else videoList.size / 30 + 1)

    override fun createFragment(position: Int): Fragment {
        val fragment =
            ChapterPageFragment(
                type,
                title,
                videoList,
                supportFragmentManager,
                bottomSheet,
                chapterId,
                payCallback,
                videoPayedListener
            )
        // The page reads this index in onViewCreated to pick its slice of chapters, so it must be
        // set before the fragment's view is created.
        fragment.arguments = Bundle().apply {
            // Our object is just an integer :-P
            putInt("position", position)
        }
        return fragment
    }

}
