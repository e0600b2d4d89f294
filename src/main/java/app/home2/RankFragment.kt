/*
 * Builds a home list from several independent requests and keeps it refreshed and paged.
 * loadRankData starts four requests at once. Each callback fills one fixed slot of topNovels or
 * replaces rankNovels, then refreshNovelList rebuilds novelList, the list handed to
 * HomeListAdapter. This keeps the header rows in the same order whichever response arrives first.
 * Pull-to-refresh resets page and reissues all four requests, while load-more raises page and
 * appends the next page through the adapter. The adapter calls tabListener and bannerListener back
 * when it binds the tab row and the banner row.
 */
package app.home2

import base.BaseFragment

import com.scwang.smart.refresh.layout.api.RefreshLayout

import app.api.request.HomeRequest

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.android.baselib.network.protocol.BaseListInfo
import com.android.baselib.ui.widget.tabLayout.SlidingTabLayout
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.NovelInfo
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

import databinding.FragmentTuijianBinding as RankBinding

import app.adapter.FragmentListAdapter2
import app.adapter.HomeListAdapter
import app.adapter.HomeBannerAdapter2

import listener.OnTabSelectListener

import app.home.HomeFragment3
import app.home.NovelListFragment

/**
 * 排行榜 Fragment。
 */
class RankFragment : BaseFragment<HomeRequest, RankBinding>() {
    /**
     * Created in initView; until then every use goes through ?. so callbacks do nothing to it.
     */
    var novelAdapter: HomeListAdapter? = null
    /**
     * Once created, it receives the shared banners list in onBannerLoaded.
     */
    var bannerAdapter: HomeBannerAdapter2? = null
    /**
     * One list instance, refilled in place by onBannerLoaded and given to the banner image adapter
     * when the banner row binds.
     */
    var banners: ArrayList<HomeBannerInfo> = ArrayList()
    /**
     * Five fixed slots keep the header rows in order however the responses arrive. Null slots are
     * skipped when the list is built: 0 holds type 3, 1 type 8, 2 type 2, 3 type 4 and 4 the
     * banner row (type 1).
     */
    val topNovels: MutableList<NovelInfo?> = mutableListOf(null, null, null, null, null)
    /**
     * Flattened rows shown by the adapter, rebuilt in place by refreshNovelList and cleared on
     * pull-to-refresh.
     */
    var novelList: ArrayList<NovelInfo> = ArrayList()
    /**
     * The latest first page of personalized recommendations, always placed after the header rows.
     */
    var rankNovels: ArrayList<NovelInfo> = ArrayList()
    var fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Starts at 1, is reset to 1 on refresh and is raised by one before each load-more request.
     */
    var page: Int = 1
    var rankType: Int = 1
    /**
     * Runs when the adapter binds the tab row: builds three NovelListFragment pages (0, 1, 2) and
     * ties them to the tab strip.
     */
    val tabListener: HomeListAdapter.TabListener = object : HomeListAdapter.TabListener {
        override fun onTabsBound(seg_tab: SlidingTabLayout, vp_view: ViewPager) {
            val titles = arrayOf(
                context?.getString(R.string.recommendation),
                context?.getString(R.string.ranked_list),
                context?.getString(R.string.classified)
            )

            // Cleared first so rebinding the row does not pile up more than three pages.
            fragments.clear()
            for (i in 0..2) {
                fragments.add(NovelListFragment.newInstance(i))
            }
            // childFragmentManager keeps the pages nested inside this fragment.
            val fragListAdapter = FragmentListAdapter2(childFragmentManager, fragments)
            vp_view.setAdapter(fragListAdapter)

            seg_tab.setViewPager(vp_view, titles)

            // A tap moves the pager and logs the tap; the pager's own onPageSelected then repeats
            // the call, and trackRankClick drops the repeat.
            seg_tab.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    vp_view.setCurrentItem(position)
                    trackRankClick(position)
                }
                override fun onTabReselect(position: Int) {}
            })


            // A swipe moves the tab strip to match, so tabs and pages stay in step in both
            // directions.
            vp_view.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    seg_tab.setCurrentTab(position)
                    trackRankClick(position)
                }
            })
        }

    }
    /** The banner row shows the loaded banners; a tap follows the banner's jump. */
    val bannerListener: HomeListAdapter.BannerListener = object : HomeListAdapter.BannerListener {
        // Binds the banner to the activity's lifecycle and shows the shared banners list with a
        // circle indicator.
        override fun onBannerBound(banner: Banner<Any?, BannerAdapter<Any?, *>>) {
            banner.addBannerLifecycleObserver(requireActivity())
                .setAdapter(HomeBannerAdapter2.HomeBannerImageAdapter(banners) as BannerAdapter<Any?, *>)
                .setIndicator(CircleIndicator(requireActivity()))
                .setOnBannerListener(HomeBannerAdapter2.BannerClickListener(requireActivity()) as OnBannerListener<Any?>)
        }
    }
    /**
     * -1 matches no tab, so the first selection, including tab 0, is logged.
     */
    var selectedTab: Int = -1

    /**
     * 刷新小说列表数据
     */
    private fun refreshNovelList() {
        // Rebuilt from scratch each time. With slots 0, 2 and 3 filled and 10 rank novels, the
        // list is type 3, type 2, type 4, then the 10 novels: 13 rows.
        novelList.clear()
        for (topNovel in topNovels) {
            if (topNovel != null) {
                novelList.add(topNovel)
            }
        }
        novelList.addAll(rankNovels)
        novelAdapter?.notifyDataSetChanged()
        // Called after every callback, so the refresh spinner stops on the first response that
        // arrives.
        binding().refreshLayout.finishRefresh()
    }

    /**
     * 加载排行榜数据
     */
    private fun loadRankData() {
        // The four requests run independently, and each callback repaints the list, so the list
        // can be rebuilt up to four times per load.
        request().loadRecommendedWorks(0) { _, data -> this@RankFragment.onTopRankLoaded(data) }
        request().loadBanners { _, data -> this.onBannerLoaded(data) }
        // Uses the current page, which onRefresh has already set back to 1.
        request().loadPersonalizedRecommendations(0, page) { _, data -> this@RankFragment.onRankNovelsLoaded(data) }
        request().loadComplimentaryWorks(0) { _, data -> this@RankFragment.onFreeLimitLoaded(data) }
    }

    /**
     * 限免作品加载成功: the free-limited row (type 8, its "more" opens FreeLimitActivity) takes
     * slot 1, under the top rank; with no free works the slot stays empty.
     */
    private fun onFreeLimitLoaded(data: BaseListInfo<NovelInfo>) {
        val freeLimit = NovelInfo(datatype = 8)
        freeLimit.list = data.items
        // A null or empty result leaves slot 1 empty, so no free-limited row is shown.
        topNovels.set(1, if (data.items.isNullOrEmpty()) null else freeLimit)
        refreshNovelList()
    }

    /**
     * Top排行榜加载成功
     */
    private fun onTopRankLoaded(data: BaseListInfo<*>) {
        val topRank = NovelInfo(datatype = 3)
        topRank.list = data.items as MutableList<NovelInfo>?
        topNovels.set(0, topRank)

        // A type 2 row with no list is added alongside the top rank in slot 2.
        val topRank2 = NovelInfo(datatype = 2)
        topNovels.set(2, topRank2)

        refreshNovelList()
    }

    /**
     * 横幅广告加载成功
     */
    private fun onBannerLoaded(data: BaseListInfo<*>) {
        banners.clear()
        banners.addAll(data.items as List<HomeBannerInfo>)
        if (bannerAdapter != null) {
            bannerAdapter!!.banners = banners
        }
        // The banner row (slot 4) exists only while there is at least one banner.
        topNovels.set(4, if (banners.isEmpty()) null else NovelInfo(datatype = 1))
        refreshNovelList()
    }

    /**
     * 小说列表加载成功
     */
    private fun onRankNovelsLoaded(data: BaseListInfo<*>) {
        val items = data.items

        rankNovels.clear()
        // Replaces the list rather than adding to it; later pages arrive through onNextPageLoaded
        // instead.
        rankNovels.addAll(items as List<NovelInfo>)

        // The type 4 header takes slot 3 whenever this response arrives, even when it holds no
        // items.
        val topRank = NovelInfo(datatype = 4)
        topNovels.set(3, topRank)

        refreshNovelList()
    }

    /**
     * 订阅刷新事件，滚动到顶部
     */
    private fun observeScrollToTop() {
        // Any emission scrolls to the top; the value is ignored, and observing stops with the
        // view's lifecycle.
        HomeFragment3.refreshEvent.observe(viewLifecycleOwner, Observer<Boolean> { v ->
            binding().recyclerView.scrollToPosition(0)
        })
    }

    /**
     * 下拉刷新
     */
    private fun onRefresh(it: RefreshLayout) {
        // Ends the spinner after 5000 ms at the latest; refreshNovelList may end it sooner.
        it.finishRefresh(5000)
        // Only the flattened list is cleared. The topNovels slots survive, so header rows come
        // back on the first callback.
        novelList.clear()
        novelAdapter?.notifyDataSetChanged()
        page = 1
        loadRankData()
    }

    /**
     * 上拉加载更多
     */
    private fun onLoadMore(it: RefreshLayout) {
        // Ends load-more after 5000 ms at the latest; onNextPageLoaded may end it sooner.
        it.finishLoadMore(5000)
        page++
        loadNextPage()
    }

    /**
     * 加载下一页小说
     */
    private fun loadNextPage() {
        // Uses its own callback so the page is appended rather than replacing rankNovels.
        request().loadPersonalizedRecommendations(0, page) { _, data -> this@RankFragment.onNextPageLoaded(data) }
    }

    /**
     * 下一页小说加载成功
     */
    private fun onNextPageLoaded(data: BaseListInfo<*>) {
        val nextPageList = data.items
        // Items go straight to the adapter's appendData, not into rankNovels.
        novelAdapter?.appendData(nextPageList as MutableList<NovelInfo>)
        binding().refreshLayout.finishLoadMore()
    }

    override fun getLayoutId(): Int = R.layout.fragment_tuijian

    override fun initView() {
        // 初始化RecyclerView
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding().recyclerView.setLayoutManager(layoutManager)

        // The adapter and its listeners are set before loadRankData, so early callbacks can
        // already notify it.
        novelAdapter = HomeListAdapter(novelList, requireActivity())
        bannerAdapter = HomeBannerAdapter2(requireActivity())

        binding().recyclerView.setAdapter(novelAdapter)
        novelAdapter?.tabListener = tabListener
        novelAdapter?.bannerListener = bannerListener

        loadRankData()
        binding().refreshLayout.setOnRefreshListener { it -> this@RankFragment.onRefresh(it) }
        binding().refreshLayout.setOnLoadMoreListener { it -> this@RankFragment.onLoadMore(it) }

        observeScrollToTop()

        binding().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true when the list is away from its top: the shared
                // search button shows there and hides at the top.
                if (recyclerView.canScrollVertically(-1)) {
                    HomeFragment3.searchButton!!.setVisibility(View.VISIBLE)
                } else {
                    HomeFragment3.searchButton!!.setVisibility(View.GONE)
                }
            }

        })
    }

    /**
     * Gives the recyclerView a new vertical LinearLayoutManager in place of the one it had.
     */
    override fun initData() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding().recyclerView.setLayoutManager(layoutManager)
    }



    /**
     * Logs one event per change of selected tab: positions 0, 1 and 2 map to three event names.
     * Any other value updates selectedTab but logs nothing.
     */
    fun trackRankClick(rankType: Int) {
        if (rankType == selectedTab) return
        selectedTab = rankType

            var moduleText = ""
            when (rankType) {
                0 -> {
                    moduleText = "必读榜点击量"
                }

                1 -> {
                    moduleText = "新书榜点击量"
                }

                2 -> {
                    moduleText = "完结榜点击量"
                }
            }
            // 手动埋点
            if (moduleText.isNotEmpty()) {
                MyApplication.getTracker().logEvent(moduleText)
            }


    }


    /**
     * Only calls the superclass; listeners and adapters held in fields are not released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
