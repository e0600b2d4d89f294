/*
 * Shows one page of up to 30 chapters from a shared chapter list as a three-column grid. The page
 * index comes from the "position" argument set by ChapterPagerAdapter. It is turned into a 1-based
 * chapter range, and the matching slice goes to ChapterAdapter together with the full list and the
 * listeners the fragment was built with. The hosting activity must be an MVideoPlayerActivity,
 * because the view setup casts to it.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VideoPlayerPagerAdapter
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.VideoChapter
import com.sollenor.juchang.m_ui.MVideoPlayerActivity

class ChapterPageFragment(
    private val page: Int,
    private val title: String?,
    private val videoList: ArrayList<VideoChapter>,
    private val supportFragmentManager: FragmentManager,
    private val bottomSheet: ChapterSelectSheet,
    private val chapterId: Int?,
    private val payCallback: VideoPlayerPagerAdapter.VideoPickedListener?,
    private val videoPayedListener: VideoPlayerPagerAdapter.VideoPayedListener
) : Fragment() {

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page index is read from the arguments, not from the constructor value of the same
        // name. With no arguments, start and end stay null and the grid gets an empty slice.
        val page = arguments?.getInt("position")
        val start = page?.times(30)?.plus(1)
        val end = page?.times(30)?.plus(30)

        var sorts = arrayListOf<VideoChapter>()

        // Collect the chapters of this page (1-based numbers, 30 per page)
        if (start != null && end != null) {
            // Example: position 1 gives chapters 31..60, read from indices 30..59; with 45
            // chapters only indices 30..44 exist, so this page holds 15 items.
            for (i in start..end) {

                if (i <= videoList.size)
                    sorts.add(videoList.get(i-1))
            }
        }

        var recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.rv)
        val vpa = requireActivity() as MVideoPlayerActivity
        val adapter = ChapterAdapter(
            vpa,
            title,
            videoList,
            sorts,
            page,
            supportFragmentManager,
            bottomSheet,
            chapterId,
            payCallback,
            videoPayedListener
        )
        val gridLayoutManager = GridLayoutManager(view.getContext(), 3)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chapter_page, container, false)
    }

}
