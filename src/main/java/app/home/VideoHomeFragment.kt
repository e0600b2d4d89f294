/*
 * Builds a home screen as one two-column grid from five concatenated adapters, in order: banner,
 * hot row, rank tabs, title, recommendation grid. Four requests fill them: initData issues all
 * four, and pull-to-refresh issues all but the float request. Each callback writes into a field
 * list, then updates the matching adapter. The page counter is shared by load-more, refresh and
 * the recommendation callback, which uses it to decide whether to append or replace. The adapters
 * are lateinit and only assigned in initView, so every callback that touches them needs initView
 * to have run first.
 */
package app.home

import base.BaseFragment
import app.adapter.HomeBannerAdapter
import app.adapter.RankTabAdapter
import app.adapter.ReBoEntryAdapter
import app.adapter.SingleItemAdapter
import app.adapter.VideoGridAdapter
import app.adapter.VideoRowAdapter
import app.api.request.HomeRequest2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.network.protocol.BaseListInfo
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import com.sollenor.juchang.m_entity.VideoInfo
import databinding.FragmentDuanjuBinding as FragmentVideoHomeBinding
import android.view.View

/**
 * 首页
 */
class VideoHomeFragment : BaseFragment<HomeRequest2, FragmentVideoHomeBinding>() {
    lateinit var topAdapter: ReBoEntryAdapter
    lateinit var reBoAdapter: VideoRowAdapter
    lateinit var xiHuanTitleAdapter: SingleItemAdapter
    lateinit var xiHuangAdapter: VideoGridAdapter
    lateinit var duanJuBannerAdapter: HomeBannerAdapter
    lateinit var reJuBangAdapter: RankTabAdapter
    var banners = arrayListOf<VideoHomeBannerInfo>()
    var hotVideos = mutableListOf<VideoInfo>()
    var likeVideos = mutableListOf<VideoInfo>()
    var page = 1
    var fragments = arrayListOf<Fragment>()
    override fun getLayoutId(): Int = R.layout.fragment_duanju

    private fun loadBanners() {
        request.getAdPromotion { activity: VideoHomeFragment, data: BaseListInfo<VideoHomeBannerInfo> ->
            if (this@VideoHomeFragment.banners != data.items||this@VideoHomeFragment.banners.isEmpty()) {
                this@VideoHomeFragment.banners.clear()
                this@VideoHomeFragment.banners.addAll(data.items)
                duanJuBannerAdapter.banners = banners
                duanJuBannerAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun loadFloatInfo() {
        request.getLocationPreference { _: VideoHomeFragment, data: BaseListInfo<HomeBannerInfo> ->
            if (null != data.items && data.items!!.size > 0) {
                binding.closeFloatButton.visibility = View.VISIBLE
                val homeFloatInfo: HomeBannerInfo = data.items!![0]
                context?.run {
                    Glide.with(this@VideoHomeFragment).load(homeFloatInfo.thumb).into(binding.floatImage)
                }
                binding.floatImage.setOnClickListener {
                    // The jump runs only while the fragment is attached to an activity.
                    activity?.let { homeFloatInfo.jump(it) }
                }
            } else {
                binding.floatLayout.visibility = View.GONE
            }
        }
    }

    private fun loadHotVideos(){
        request.getTrending(0) { activity: VideoHomeFragment, data: BaseListInfo<VideoInfo> ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            hotVideos.clear()
            // at most the first three entries
            if(data.items.size>2){
                // A size above 2 means three or more items, so indices 0 to 2 are copied; for
                // example, 5 items keep the first 3, and 2 items are all added below.
                for (i in 0 until 3) {
                    hotVideos.add(data.items[i])
                }
            }else{
                hotVideos.addAll(data.items)
            }
            // Compares by list content, so the row is rebuilt only when the trimmed list actually
            // changed.
            if(hotVideos!=reBoAdapter.videos){
                reBoAdapter.videos.clear()
                reBoAdapter.videos.addAll(hotVideos)
                reBoAdapter.notifyDataSetChanged()
            }

        }
    }

    override fun initData() {
        loadFloatInfo()
        loadBanners()
        loadHotVideos()
        loadLikeVideos()
    }

    override fun initView() {


        // getIdentifier returns 0 when the system dimension is not found, and then the status bar
        // view keeps its layout height.
        val resourceId: Int =
            resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            binding.statusBarView.layoutParams.height = resources.getDimensionPixelSize(resourceId)
        }
        topAdapter = ReBoEntryAdapter()
        reBoAdapter = VideoRowAdapter()
        xiHuanTitleAdapter = SingleItemAdapter()
        xiHuangAdapter = VideoGridAdapter()
        duanJuBannerAdapter = HomeBannerAdapter(requireActivity())
        reJuBangAdapter = RankTabAdapter(parentFragmentManager, lifecycle)
        val layoutManager = GridLayoutManager(context, 2)
        // Span sizes are looked up by position in the concatenated adapter, not within any single
        // section.
        layoutManager.spanSizeLookup=SpanSizeLookup()
        binding.recyclerView.layoutManager=layoutManager
        binding.recyclerView.adapter = ConcatAdapter(
            duanJuBannerAdapter,
            reBoAdapter,
            reJuBangAdapter,
            xiHuanTitleAdapter,
            xiHuangAdapter
        )
        binding.refreshLayout.setOnRefreshListener {
            // The indicator is also closed by the request callbacks when a response arrives. Page
            // is reset before refreshAll so that loadLikeVideos requests page 1 and its callback
            // replaces the list.
            it.finishRefresh(2000)
            page = 1
            refreshAll()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            it.finishLoadMore(2000)
            // The page is incremented before loadLikeVideos, which reads it as the page to
            // request.
            page++
            loadLikeVideos()
        }
    }

    /**
     * Positions 0 to 3 span both columns and every later position takes one column; for example,
     * positions 4 and 5 share a row.
     */
    class SpanSizeLookup:GridLayoutManager.SpanSizeLookup(){
        override fun getSpanSize(position: Int): Int {
            return if(position>3){
                1
            }else{
                2
            }
        }
    }

    private fun refreshAll() {
        loadBanners()
        loadHotVideos()
        loadLikeVideos()
    }


    private fun loadLikeVideos() {
        // The page is captured at call time. For example, page 3 is requested, a refresh resets
        // page to 1, and the late page-3 response is then dropped because 3 > 1.
        val requestedPage = page
        request.getCustomRecommendations(0, requestedPage) { activity: VideoHomeFragment, data: BaseListInfo<VideoInfo> ->
            // A response for a page past the current one (a refresh came after it) is dropped.
            if (requestedPage > page) return@getCustomRecommendations
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // This checks the current page rather than requestedPage, so a page-1 response clears
            // the old items before appending.
            if (page == 1) {
                likeVideos.clear()
            }
            likeVideos.addAll(data.items)
            // toList hands the adapter a new list instance on every update instead of the mutable
            // field itself.
            xiHuangAdapter.submitList(likeVideos.toList())
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView also calls onScrolled with zero deltas after a layout pass, which
                // hides the button until the user scrolls again.
                if(dy==0){
                    binding.scrollTopButton.visibility=View.INVISIBLE
                }else{
                    binding.scrollTopButton.visibility=View.VISIBLE
                }
            }
        })
        binding.scrollTopButton.setOnClickListener {
            // Jumps straight to the top without a smooth scroll animation.
            binding.recyclerView.scrollToPosition(0)
        }
        binding.closeFloatButton.setOnClickListener {
            binding.floatLayout.visibility = View.GONE
        }
    }
}
