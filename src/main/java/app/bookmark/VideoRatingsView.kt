package app.bookmark

import base.BaseFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VideoSortAdapter
import app.api.request.VideoRatingsPresenter
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.m_rank.VideoRankActivity
import databinding.FragmentVideoRankListBinding

/**
 * One page of the video rank screen: the videos ranked by rankType (1..6, the top tabs) within the
 * channel the screen's sub tab selects. It reloads whenever the sub-tab selection changes.
 */
class VideoRatingsView : BaseFragment<VideoRatingsPresenter, FragmentVideoRankListBinding>() {
    var videos: ArrayList<VideoInfo> = ArrayList()
    /** -1 until a channel arrives, so the first selection always loads. */
    var selectedChannel = -1
    var rankAdapter: VideoSortAdapter? = null
    var rankType = 1

    override fun getLayoutId(): Int = R.layout.fragment_video_rank_list

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    override fun initData() {
        rankAdapter = VideoSortAdapter(videos)
        rankAdapter?.sortType = rankType
        binding.recyclerView.adapter = rankAdapter
        VideoRankActivity.selectedTabLive.observe(viewLifecycleOwner, ::onChannelSelected)
    }

    private fun onChannelSelected(channel: Int) {
        // A repeated channel keeps the list it already shows.
        if (selectedChannel == channel) return
        selectedChannel = channel
        presenter.loadRatings(rankType, channel) { _, data -> onRatingsLoaded(data) }
    }

    private fun onRatingsLoaded(data: BaseListInfo<VideoInfo>) {
        rankAdapter?.setData(data.items)
    }

    companion object {
        fun newInstance(type: Int): VideoRatingsView {
            val fragment = VideoRatingsView()
            fragment.rankType = type
            return fragment
        }
    }
}
