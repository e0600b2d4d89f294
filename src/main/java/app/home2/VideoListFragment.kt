/*
 * Shows one category's videos in a vertical list fed by repository calls, with pull-to-refresh and
 * load-more on the surrounding refresh layout. The style-works and recommendation callbacks each
 * fill their own backing list and then call refreshList, which rebuilds displayList in a fixed
 * order: firstVideo, the category sections, lastVideo, then the recommendations. The adapter is
 * built over displayList, so the list is changed in place and the adapter is notified. Load-more
 * passes the next page straight to the adapter, and a shared refresh event scrolls the list back
 * to its top.
 */
package app.home2

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VideoSectionAdapter
import app.api.request.StreamMainRepository
import app.home.HomeFragment3
import base.BaseFragment
import com.sollenor.juchang.m_entity.VideoInfo
import databinding.FragmentVideoCategoryBinding as VideoListBinding

class VideoListFragment : BaseFragment<StreamMainRepository, VideoListBinding>() {

    /**
     * Category sections of video type 6, cleared and rebuilt on each style-works response.
     */
    val videos = mutableListOf<VideoInfo>()
    var firstVideo: VideoInfo? = null
    var adapter: VideoSectionAdapter? = null
    var lastVideo: VideoInfo? = null
    var displayList = ArrayList<VideoInfo>()
    var recommendList = ArrayList<VideoInfo>()

    /**
     * Recommendation page number: pull-to-refresh resets it to 1, and each load-more increments it
     * before sending the request.
     */
    var page = 1
    var categoryId = 1 // 分类ID
    override fun getLayoutId(): Int = 2131558608

    companion object {
        fun newInstance(categoryId: Int): VideoListFragment {
            val fragment = VideoListFragment()
            fragment.categoryId = categoryId
            return fragment
        }
    }
    private fun subscribeData() {
        repository.getFeaturedData(categoryId) { _, featured ->
            if (featured.getItems() == null||featured.getItems().size<=0) return@getFeaturedData
            // 精选数据未加入显示列表
           val videoInfo = VideoInfo(videoType = 5)
            videoInfo.setList(featured.getItems())
        }
        repository.getStyleWorks(categoryId) { _, cases ->
            videos.clear()
            // cases 中每个 item 是 VideoCategoryInfo，每个分类下有 items（VideoInfo）
            // 每个分类作为一个分区加入显示列表
            for (i in 0 until cases.getItems().size) {
                // A category with null or empty items gets no section, so three categories with
                // one empty give two sections.
                val category = cases.getItems()[i].items ?: continue
                if(category.size<=0) continue
                val videoInfo = VideoInfo(videoType = 6)
                videoInfo.setList(category)
                videoInfo.category_title = cases.getItems()[i].category_title
                videos.add(videoInfo)
            }
            refreshList()
        }
        // On null items this only stops the refresh indicator and keeps the previous
        // recommendations.
        repository.getCustomRecommendations(categoryId, page) { _, recommendations ->
            if (recommendations.getItems()==null) {
                dataBinding.refreshLayout.finishRefresh()
                return@getCustomRecommendations
            }
            recommendList.clear()
            recommendList.addAll(recommendations.getItems())
            refreshList()
        }
    }
    /**
     * 合并数据源 显示数据
     */
    private fun refreshList() {
        // Cleared rather than reassigned because the adapter holds this same list object.
        displayList.clear()
        firstVideo?.let { displayList.add(it) }
        for (video in videos) {
            video?.let { displayList.add(it) }
        }
        lastVideo?.let { displayList.add(it) }
        if (recommendList.isNotEmpty()) {
            displayList.addAll(recommendList)
        }
        adapter?.notifyDataSetChanged()
        // Both callbacks that rebuild the list call this, so the refresh indicator is stopped
        // after either response.
        dataBinding.refreshLayout.finishRefresh()
    }

    override fun initViews() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        dataBinding.recyclerView.layoutManager = layoutManager
        adapter = VideoSectionAdapter(displayList, requireActivity())
        dataBinding.recyclerView.adapter = adapter

        // Each response rebuilds the whole list, so the order in which responses arrive does not
        // change the order of the sections.
        subscribeData()

        // 设置下拉刷新
        dataBinding.refreshLayout.setOnRefreshListener { refreshLayout ->
            page = 1
            // The page is reset before the requests are sent, so a refresh fetches recommendations
            // from page 1 again.
            subscribeData()
        }

        // 设置上拉加载
        dataBinding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            page++
            loadNextPage()
        }
        observeScrollReset()
        // Toggles HomeFragment3's search button as the list scrolls.
        dataBinding.recyclerView.addOnScrollListener(ScrollToTopListener())
    }
    private fun observeScrollReset() {
        HomeFragment3.refreshEvent.observe(viewLifecycleOwner, Observer<Boolean> {
            privateProperty(it)
        })
    }

    private fun privateProperty(it: Boolean) {
        dataBinding.recyclerView.scrollToPosition(0)
    }

    private fun loadNextPage() {
        repository.getCustomRecommendations(categoryId, page) { _, recommendations ->
            recommendations.getItems()?.let { adapter?.addItems(it) }
            dataBinding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * Sets the same vertical layout manager that initViews sets.
     */
    override fun setupLayoutManager() {
        // 设置布局管理器为垂直布局
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        dataBinding.recyclerView.layoutManager = layoutManager
    }
}
