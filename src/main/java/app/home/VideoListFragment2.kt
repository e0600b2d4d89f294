/*
 * Shows a two-column grid of videos fetched through the RatingsPresenter, with the list kind taken
 * from the "listType" argument set by newInstance. initViews maps the kind to a page number, and
 * initData wires a VideoNumberAdapter over the videos list and appends the fetched items. The
 * request therefore carries the mapped page only if initViews ran first.
 */
package app.home

import base.BaseFragment
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.VideoNumberAdapter
import app.api.request.RatingsPresenter
import databinding.FragmentVideoHomeRankListBinding as FragmentVideos2Binding
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo

class VideoListFragment2(): BaseFragment<RatingsPresenter, FragmentVideos2Binding>() {


    /** Kept in the arguments, so a page the system recreates loads the same list. */
    var listType: Int
        get() = arguments?.getInt("listType") ?: 0
        set(value) { arguments = bundleOf("listType" to value) }
    var adapter: VideoNumberAdapter? = null
    var videos = arrayListOf<VideoInfo>()
    var page = 1

    companion object {
        fun newInstance(listType: Int): VideoListFragment2 {
            val fragment = VideoListFragment2()
            fragment.listType = listType
            return fragment
        }
    }

    override fun initData() {
        adapter = VideoNumberAdapter(videos)
        binding.recyclerView.adapter = adapter
        presenter.loadRatings(page, 0) { _, listInfo ->
            adapter?.addData(listInfo.items)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_video_home_rank_list

    override fun initViews() {
        val gridLayoutManager = GridLayoutManager(activity, 2)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = gridLayoutManager
        // Kinds 0 to 5 map to pages 1, 5, 6, 2, 3 and 4, so kind 3, for example, requests page 2.
        // Any other kind leaves page at 1 for a new fragment.
        when (listType) {
            0 -> {
                page = 1
            }
            1 -> {
                page = 5
            }
            2 -> {
                page = 6
            }
            3 -> {
                page = 2
            }
            4-> {
                page = 3
            }
            5-> {
                page = 4
            }
        }

    }
}
