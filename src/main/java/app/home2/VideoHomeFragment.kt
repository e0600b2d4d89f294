/*
 * Builds a video home screen from a banner carousel, a list of section rows and paged
 * recommendations, all fed by four presenter loads. registerLoaders starts the loads. Each answer
 * lands in a companion apply function that fills a slot in placeholders, replaces recommendList or
 * refills bannerList, and three of them then call refreshVideoList to rebuild videoList, the list
 * the adapter shows. Pull-to-refresh clears the rows and repeats the loads with page 1, while
 * load-more raises page and appends results through the adapter. The rank tab pager is built when
 * the adapter reports its row ready, and tab changes are sent as analytics events once per new
 * position.
 */
package app.home2

import base.BaseFragment
import listener.OnTabSelectListener
import app.adapter.FragmentListAdapter2
import app.adapter.HomeSectionAdapter
import app.api.request.StreamMainPresenter
import app.home.HomeFragment
import app.home.VideoListFragment2
import app.ui.ImageLoader
import session.UserInfoManager
import databinding.FragmentVideoRecommendBinding as VideoHomeBinding
import app.scjq.R

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import android.view.View

import com.android.baselib.network.protocol.BaseListInfo
import com.android.baselib.ui.widget.tabLayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import com.sollenor.juchang.m_entity.VideoInfo
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

class VideoHomeFragment : BaseFragment<StreamMainPresenter, VideoHomeBinding>() {
    /**
     * Passed to HomeFragment.selectTab whenever the app bar moves while the home fragment is on
     * page 0.
     */
    var tabIndex = 1
    var bannerList: ArrayList<VideoHomeBannerInfo> = ArrayList()
    var videoList: ArrayList<VideoInfo> = ArrayList()
    var recommendList: ArrayList<VideoInfo> = ArrayList()
    var fragmentList: ArrayList<Fragment> = ArrayList()
    /**
     * Reset to 1 on refresh and raised by one before each load-more request, so the first
     * load-more asks for page 2.
     */
    var page = 1

    /**
     * Stays null until initData creates it, so calls made through ?. before then only change the
     * backing lists.
     */
    var adapter: HomeSectionAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_video_recommend
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // initData installs another vertical LinearLayoutManager on the same list, so whichever
        // runs later is the one in use.
        getBinding().recyclerView.layoutManager = layoutManager
        initBanner()
    }

    /**
     * Slots for the section rows, in list order: the category grid (3), the free-limited row (8)
     * and the rank tabs (2), filled as their loads answer. refreshVideoList copies only non-null
     * ones.
     */
    val placeholders = arrayListOf<VideoInfo?>(null, null, VideoInfo(2), null, null)

    /**
     * HomeSectionAdapter calls this once it has the rank tab row. The pager gets three
     * VideoListFragment2 pages, for indexes 0 to 2, through the child fragment manager, so the
     * pages belong to this fragment.
     */
    val tabListener: HomeSectionAdapter.TabListener = object : HomeSectionAdapter.TabListener {

        override fun onTabReady(segTab: SlidingTabLayout, vpView: ViewPager) {
            val tabTitles = arrayOf(activity?.getString(R.string.home_hot),
                activity?.getString(R.string.home_new),activity?.getString(R.string.home_finish)
            )
            // Clearing first keeps fragmentList at three pages if the row is reported ready more
            // than once.
            fragmentList.clear()
            for (i in 0..2) {
                val f = VideoListFragment2.newInstance(i)
                fragmentList.add(f)
            }
            vpView.setAdapter(FragmentListAdapter2(childFragmentManager, fragmentList))
            segTab.setViewPager(vpView, tabTitles)

            // Both listeners call onTabClick. A tap that moves the pager fires both, and
            // onTabClick's position check reports it only once.
            segTab.setOnTabSelectListener(TabSelectListener(vpView, this@VideoHomeFragment))
            vpView.addOnPageChangeListener(PageChangeListener(segTab, this@VideoHomeFragment))
        }
    }

    override fun initData() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        getBinding().recyclerView.layoutManager = layoutManager
        
        // The adapter gets videoList itself, so refreshVideoList edits that list in place and only
        // needs notifyDataSetChanged.
        adapter = HomeSectionAdapter(videoList, requireActivity())
        getBinding().recyclerView.adapter = adapter

        // 回调模式
        adapter?.tabListener = tabListener


        registerLoaders()

        getBinding().footer.setOnClickListener { view: View? ->

        }
        // Refresh clears the visible rows at once but keeps placeholders, so the last category and
        // free rows come back on the next refreshVideoList until new answers replace them.
        binding.refreshLayout.setOnRefreshListener {
            getBinding().footer.setVisibility(View.VISIBLE)
            videoList.clear()
            adapter?.notifyDataSetChanged()
            page = 1
            registerLoaders()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            page = page + 1
            loadNextPage()
        }
        observeLoginState()
        getBinding().recyclerView.addOnScrollListener(ScrollListener())
        // Runs on every offset change, including each step while the bar scrolls.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
            val homeFragment = HomeFragment.instance
            if (homeFragment.currentPage == 0) {
                HomeFragment.instance.selectTab(tabIndex)
            }
        })

    }


    //tabLayout和viewPager的切换监听
    internal class TabSelectListener(
        private val pager: ViewPager,
        private val fragment: VideoHomeFragment
    ) : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            pager.setCurrentItem(position)
            //上报点击量
            fragment.onTabClick(position)
        }

        override fun onTabReselect(position: Int) {}
    }


    //适用于tabLayout点击或者滑动时tab切换的上报效果
    internal class PageChangeListener(
        private val segTab: SlidingTabLayout,
        private val fragment: VideoHomeFragment
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // Keeps the tab strip in step when the user swipes the pager.
            segTab.setCurrentTab(position)
            //上报点击量
            fragment.onTabClick(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    private fun loadNextPage() {
        // Results go to applyItems, which appends to the adapter instead of rebuilding from
        // placeholders.
        getPresenter().loadCustomRecommendations(0, page) { c, result -> applyItems(this, c, result) }
    }

    fun resetAppBarScroll() {
        val params = (getBinding().appBar.layoutParams as CoordinatorLayout.LayoutParams)
        val behavior = params.behavior
        // Only the standard AppBarLayout behavior exposes the offset. With any other behavior the
        // bar is left as it is.
        if (behavior is AppBarLayout.Behavior) {
            val b = behavior as AppBarLayout.Behavior
            if (b.topAndBottomOffset != 0) {
                b.setTopAndBottomOffset(0) // 滚回展开状态
            }
        }
    }

    private fun observeLoginState() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. Each
        // signal scrolls the list to the top and expands the app bar.
        HomeFragment.refreshSignal.observe(viewLifecycleOwner, Observer {
            getBinding().recyclerView.scrollToPosition(0)
            resetAppBarScroll()
        })
    }

    /**
     * The four loads answer independently. Each callback updates only its own slot or list, so the
     * row order comes from placeholders and not from arrival order.
     */
    private fun registerLoaders() {
        getPresenter().loadEssentialData(0) { c, result -> applyCategoryList(c, result) }
        getPresenter().loadComplimentary(0) { c, result -> applyFilteredList(c, result) }
        getPresenter().loadAdPromotion { c, result -> applyBannerList(this, c, result) }
        getPresenter().loadCustomRecommendations(0, page) { c, result -> applyMoreVideos(this, c, result) }
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Example: with only the category answer in, the list is the category row, the fixed slot at
     * index 2, then the recommendations. Once the free row answers, it sits between the category
     * row and the fixed slot.
     */
    private fun refreshVideoList() {
        videoList.clear()
        // 加入非空的占位条目
        for (p in placeholders) {
            if (p != null) videoList.add(p)
        }
        // 加真实数据
        videoList.addAll(recommendList)
        // 通知适配器




        adapter?.notifyDataSetChanged()
        binding.refreshLayout.finishRefresh()
        getBinding().footer.setVisibility(View.GONE)
    }

    /**
     * -1 matches no tab, so the first selection is always reported.
     */
    var selectedPosition = -1
    private fun onTabClick(position: Int) {
        if (position == selectedPosition) {
            return
        }
        selectedPosition = position
        var event: String
        // Positions 0 to 2 each map to one event name. Any other position gives an empty name, and
        // nothing is sent.
        when (position) {
            0 -> event = "必读榜点击量"
            1 -> event = "新书榜点击量"
            2 -> event = "完结榜点击量"
            else -> event = ""
        }
        if (event.length > 0) {
            MyApplication.analytics().onEvent(event)
        }
    }

    fun initBanner() {
        val d = getBinding().banner.addBannerLifecycleObserver(requireActivity())
        // The adapter wraps bannerList itself. applyBannerList refills that same list and hands it
        // to setDatas.
        d.setAdapter(BannerAdapter2(bannerList)).setIndicator(CircleIndicator(requireContext())).setIndicatorNormalColorRes(R.color.gray_500).setIndicatorSelectedColorRes(R.color.colorPrimary).isAutoLoop(true)
        getBinding().banner.getAdapter().setOnBannerListener(object: OnBannerListener<VideoHomeBannerInfo> {
            // For a logged-in user, the current user info is posted to the app view model before
            // the item's jump runs. With a null item, only that post happens.
            override fun OnBannerClick(data: VideoHomeBannerInfo?, position: Int) {
                val userInfo: UserInfo = UserInfoManager.getUserInfo()
                if (userInfo.isLogin()) {
                    MyApplication.instance().appViewModel().getUserInfo().postValue(userInfo)
                }
                data?.jump(activity)
            }
        })
    }

    class BannerAdapter2(list: ArrayList<VideoHomeBannerInfo>) : BannerImageAdapter<VideoHomeBannerInfo>(list) {
        override fun onBindView(holder: BannerImageHolder?, t: VideoHomeBannerInfo?, position: Int, size: Int) {
            if (holder != null) {
                // The same placeholder drawable is passed for both image arguments. A null item
                // passes a null thumb.
                ImageLoader.loadImage(holder.imageView, t?.thumb, app.scjq.R.drawable.v2_placeholder_holder, app.scjq.R.drawable.v2_placeholder_holder)
            }
        }
    }

    internal class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(-1) is true once the list has moved down from the top, so the
            // sidebar icon shows only away from the top. HomeFragment.sidebarIcon must be set
            // before scrolling, or !! throws.
            if (recyclerView.canScrollVertically(-1)) {
                HomeFragment.sidebarIcon!!.setVisibility(View.VISIBLE)
            } else {
                HomeFragment.sidebarIcon!!.setVisibility(View.GONE)
            }
        }
    }



    companion object {
        /**
         * Slot 0 is always replaced, even for null or empty items, and the list is then rebuilt.
         */
        fun applyCategoryList(act: VideoHomeFragment, result: BaseListInfo<VideoInfo>) {
            val info: VideoInfo = VideoInfo()
            info.type = 3
            info.datatype = 3
            info.list = result.items
            act.placeholders[0] = info
            act.refreshVideoList()
        }

        fun applyFilteredList(act: VideoHomeFragment, result: BaseListInfo<VideoInfo>) {
            val info = VideoInfo()
            info.type = 8
            info.datatype = 8
            info.list = result.items
            // A null list leaves slot 1 and the visible rows unchanged. An empty list clears the
            // slot, so 0 items makes slot 1 null and the row disappears.
            if (info.list != null) {
                act.placeholders[1] = if (info.list!!.size > 0) info else null
                act.refreshVideoList()
            }
        }

        fun applyBannerList(act: VideoHomeFragment, context: VideoHomeFragment, result: BaseListInfo<VideoHomeBannerInfo>) {
            act.bannerList.clear()
            val newlist = result.items
            // Clearing before addAll replaces the old banners instead of adding to them.
            act.bannerList.addAll(newlist)
            act.binding.banner.setDatas(act.bannerList)
        }

        fun applyMoreVideos(act: VideoHomeFragment, c: VideoHomeFragment, data: BaseListInfo<VideoInfo>) {
            val items = data.items
            // A null page keeps the previous recommendations. Otherwise the page's items replace
            // recommendList rather than being appended.
            if (items != null) {
                act.recommendList.clear()
                act.recommendList.addAll(items)
                // 将占位和真实列表合并后刷新
                act.refreshVideoList()
            }
        }

        fun applyItems(act: VideoHomeFragment, c: VideoHomeFragment, result: BaseListInfo<VideoInfo>) {

            val items = result.items
             // items must be non-null here, and finishLoadMore runs only after the append.
             act.adapter?.appendItems(items!!)
            act.binding.refreshLayout.finishLoadMore()
        }
    }
}
