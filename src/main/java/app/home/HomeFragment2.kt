/*
 * Builds a home screen whose sections are filled by view-model callbacks: a banner carousel, a
 * three-item YouXuan grid, a paged XiHuang grid, a five-tab ranking pager, a floating promo image
 * and a daily sign-in dialog. initView creates the adapters and refresh listeners, and initData
 * then wires clicks and starts every load. Each load passes a lambda, and its handler copies the
 * result into a fragment-owned list and submits a copy to the adapter. Pull-to-refresh resets page
 * to 1 and reloads banners, tabs and both grids. Load-more only advances page and appends XiHuang
 * items.
 */
package app.home

import app.adapter.FragmentListAdapter as FragmentListPagerAdapter
import app.home.HomePagerAdapter
import adapter.SecondaryAdapter
import app.adapter.VideoGridAdapter as XiHuangAdapter
import app.adapter.VideoListAdapter4 as YouXuanAdapter
import base.BaseFragment
import session.UserInfoManager as UserManager
import databinding.FragmentVideoGuangChangBinding as FragmentHomeBinding
import app.dialog.CoinRewardDialog
import dialog.SIGNDialog1
import viewmodel.HomeViewModel
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.android.baselib.network.protocol.BaseListInfo
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.HomeChannelInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.MReBoActivity
import com.sollenor.juchang.m_ui.m_search.MVideoSearchActivity
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import android.content.Intent
import android.view.View

class HomeFragment2 : BaseFragment<HomeViewModel, FragmentHomeBinding>() {

    /**
     * Assigned in initView; every load callback dereferences these, so initView has to run before
     * any result arrives.
     */
    private lateinit var youXuanAdapter: YouXuanAdapter
    private lateinit var xiHuangAdapter: XiHuangAdapter
    private lateinit var secondaryAdapter: SecondaryAdapter
    private lateinit var tabPagerAdapter: HomePagerAdapter

    /**
     * Set to true by the load-more and refresh listeners in initView.
     */
    var loadingMore = false
    var isRefreshing = false

    var channels: MutableList<HomeChannelInfo> = mutableListOf()
    /**
     * The same list instance is handed to BannerAdapter2 in setupBanner, so onBannersLoaded edits
     * it in place rather than replacing it.
     */
    var banners = ArrayList<VideoHomeBannerInfo>()
    private var youXuanItems: MutableList<VideoInfo> = mutableListOf()
    private var xiHuangItems: MutableList<VideoInfo> = mutableListOf()

    /**
     * 1-based page number for the XiHuang list; refresh sets it to 1 and load-more increments it
     * before calling loadXiHuang.
     */
    var page = 1
    private var tabFragments = ArrayList<Fragment>()
    /**
     * Kept so setupTabs can detach the previous mediator before it builds a new one.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Each call replaces the list rather than appending to it.
     */
    private fun onYouXuanLoaded(activity: HomeFragment2, data: BaseListInfo<VideoInfo>) {
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
        youXuanItems.clear()
        // With more than two items, only indices 0 to 2 are kept: 10 items give items 0, 1 and 2.
        // With exactly 3 items the else branch adds all 3, so the grid shows at most three.
        if(data.items.size > 2){
            for (i in 0..2){
                youXuanItems.add(data.items.get(i))
            }
        }else{
            youXuanItems.addAll(data.items)
        }
        // A new copy is submitted, so the adapter never holds the list that the next load will
        // clear.
        youXuanAdapter.submitList(youXuanItems?.toMutableList())
    }

    private fun onXiHuangLoaded(activity: HomeFragment2, data: BaseListInfo<VideoInfo>) {
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
        // Page 1 starts over, and any later page appends. After a refresh, page 1 with 8 items
        // gives 8 items; load-more to page 2 with 8 more gives 16.
        if (page == 1){
            xiHuangItems.clear()
        }
        xiHuangItems.addAll(data.items)
        xiHuangAdapter.submitList(xiHuangItems?.toMutableList())
    }

    /**
     * Duplicate results are ignored, so the carousel is not reset on a refresh that returns the
     * same banners.
     */
    private fun onBannersLoaded(activity: HomeFragment2, data: BaseListInfo<VideoHomeBannerInfo>) {
        // Kotlin != compares the lists by element equality, not by reference. The isEmpty check
        // makes sure an empty carousel is still pushed to setDatas.
        if (banners != data.items || banners.isEmpty()) {
            banners.clear()
            banners.addAll(data.items)
            mViewBinding.banner.setDatas(banners)
        }
    }

    /**
     * Only the first entry is used. With no entries the whole float layout is hidden, and the
     * close button's click handler in bindClicks hides it the same way.
     */
    private fun onFloatInfoLoaded(activity: HomeFragment2, info: BaseListInfo<HomeBannerInfo>) {
        val homeFloatListInfo = info.items
        if (homeFloatListInfo != null && homeFloatListInfo.size > 0) {
            mViewBinding.floatCloseView.visibility = View.VISIBLE
            val homeFloatInfo = homeFloatListInfo[0] as HomeBannerInfo
            // Glide is started only while the fragment still has a context, since the callback can
            // arrive after the fragment has detached.
            if (context != null) {
                Glide.with(this@HomeFragment2)
                    .load(homeFloatInfo.thumb)
                    .into(mViewBinding.floatImage)
            }
            mViewBinding.floatImage.setOnClickListener { onFloatClick(activity, homeFloatInfo, it) }

        } else {
            mViewBinding.floatLayout.visibility = View.GONE
        }

    }

    /**
     * Opens the promo's target only while the fragment is attached to an activity.
     */
    private fun onFloatClick(
        activity: HomeFragment2,
        homeFloatInfo: HomeBannerInfo,
        it: View
    ) {
        val fragmentActivity = getActivity()
        if (fragmentActivity != null) {
            homeFloatInfo.jump(fragmentActivity)
        }
    }

    /**
     * Reached only when SIGNDialog1.canShow() allowed the request, and the dialog opens only for a
     * non-empty sign list and an attached activity.
     */
    private fun onSignInfoLoaded(activity: HomeFragment2, info: BaseListInfo<SignListInfo>) {
        val signList = info.items
        if (signList != null && signList.size > 0) {
            val fragmentActivity = getActivity()
            if (fragmentActivity != null) {
                SIGNDialog1.show(
                    fragmentActivity, info.sign_days, signList,
                ) { dialog ->
                    onSignDialogShown(activity, info, signList, dialog)
                }
            }
        }
    }

    /**
     * Called back from the sign dialog with the dialog itself. It sends the sign-in request and
     * does the rest in that request's callback.
     */
    private fun onSignDialogShown(
        activity: HomeFragment2,
        info: BaseListInfo<SignListInfo>,
        signList: List<*>,
        dialog: SIGNDialog1
    ) {
        // Picks the reward from the sign list by the days already signed. With sign_days 0 it
        // reads entry 0; with sign_days 3 it reads entry 2.
        mViewModel.signIn {
            _, _ ->
                val coins =
                    if (info.sign_days == 0) {
                        (signList[0] as SignListInfo).coins
                    } else {
                        (signList[info.sign_days - 1] as SignListInfo).coins
                    }
                // Reloads the user so the new coin balance reaches UserManager and the shared app
                // view model, then shows the reward and closes the sign dialog.
                mViewModel.loadUserInfo { fragment, user ->
                    onUserInfoLoaded(fragment, user)
                }
                CoinRewardDialog.show(getActivity(), coins)
                dialog.dismiss()
            }
    }

    /**
     * Stores the user locally and posts it to the app-wide userInfo so that other screens
     * observing it update.
     */
    private fun onUserInfoLoaded(activity: HomeFragment2, info: UserInfo?) {
        UserManager.saveUser(info!!)
        MyApplication.instance().appViewModel().userInfo.postValue(info)
    }

    fun loadBanners() {
        mViewModel.loadBanners { activity, info ->
            onBannersLoaded(this@HomeFragment2, info)
        }
    }

    fun loadYouXuan() {
        mViewModel.loadYouXuanList(0
        ) { activity, info ->
            onYouXuanLoaded(this@HomeFragment2, info)
        }
    }

    /**
     * Requests the page held in page; onXiHuangLoaded decides from the same field whether to clear
     * or append.
     */
    fun loadXiHuang(){
        mViewModel.loadXiHuangList(0,page) { activity, info ->
            onXiHuangLoaded(this@HomeFragment2, info)
        }
    }

    private fun loadFloatInfo() {
        mViewModel.loadFloatInfo { activity, info ->
            onFloatInfoLoaded(this@HomeFragment2, info)
        }
    }

    /**
     * The sign list is requested only when SIGNDialog1.canShow() returns true, so no dialog
     * follows otherwise.
     */
    fun loadSignInfo() {
        if (SIGNDialog1.canShow()) {
            mViewModel.loadSignList { activity, info ->
                onSignInfoLoaded(this@HomeFragment2, info)
            }
        }
    }

    /**
     * Runs on first load and on every pull-to-refresh. The float and sign-in loads are left out,
     * so a refresh does not show them again.
     */
    fun loadData() {
        setupTabs()
        loadBanners()
        loadYouXuan()
        loadXiHuang()
    }

    /**
     * Rebuilds the ranking pager from scratch each time it is called.
     */
    fun setupTabs() {
        val rankTitle = arrayOf(
            getString(2131952520),
            getString(2131951686),
            getString(2131952358),
            getString(2131952607),
            getString(2131952175)
        )
        // Five fragments are created with positions 0 to 4, one per title in rankTitle, and each
        // position picks that fragment's list request.
        tabFragments.clear()
        for (i in 0..4){
            tabFragments.add(VideoListFragment.newInstance(i))
        }

        mViewBinding.viewPager.adapter = FragmentListPagerAdapter(childFragmentManager, lifecycle, tabFragments)
        // The old mediator is detached before the new one is attached, so the tab layout is bound
        // to the pager only once after repeated refreshes.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(mViewBinding.tabLayout, mViewBinding.viewPager) { tab, position ->
            tab.text = rankTitle[position]
        }
        tabMediator?.attach()

        mViewBinding.tabLayout.setOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            // Changes the header background by tab index; an index outside 0 to 4 or a null tab
            // leaves the color unchanged.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position
                when(position){
                    0-> mViewBinding.tabBackground.setBackgroundColor(resources.getColor(2131100628))
                    1-> mViewBinding.tabBackground.setBackgroundColor(resources.getColor(2131100629))
                    2-> mViewBinding.tabBackground.setBackgroundColor(resources.getColor(2131100630))
                    3-> mViewBinding.tabBackground.setBackgroundColor(resources.getColor(2131100631))
                    4-> mViewBinding.tabBackground.setBackgroundColor(resources.getColor(2131100632))
                }
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

        })
    }

    private fun bindClicks() {
        mViewBinding.searchLayout.setOnClickListener {
            val activity = activity
            if (activity != null) {
                // Counts a search click with the tracker before opening the search screen, and
                // only when an activity is attached.
                MyApplication.tracker().reportClick("搜索点击量")
                startActivity(
                    Intent(
                        activity,
                        MVideoSearchActivity::class.java
                    )
                )
            }
        }
        
        mViewBinding.floatCloseView.setOnClickListener {
            mViewBinding.floatLayout.visibility = View.GONE
        }

        mViewBinding.hotView.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    MReBoActivity::class.java
                )
            )
        }

        // The back-to-top button is visible whenever the content is scrolled away from the top,
        // and scrollY 0 hides it.
        mViewBinding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY == 0){
                    mViewBinding.backTopView.visibility = View.GONE
                }else{
                    mViewBinding.backTopView.visibility = View.VISIBLE
                }
            })

        // Returns the scroll view to its origin.
        mViewBinding.backTopView.setOnClickListener {
            binding.scrollView.scrollTo(0,0)
        }
    }

    /**
     * An exposure event is reported on every resume, not only on the first display.
     */
    override fun onResume() {
        super.onResume()
        //页面曝光
        MyApplication.tracker().reportExposure("广场总曝光量")
    }

    override fun getLayoutId(): Int = 2131558610

    /**
     * Clicks are wired before any data request, then the float, sign-in, tab, banner and grid
     * loads start in that order.
     */
    override fun initData() {
        bindClicks()
        loadFloatInfo()
        loadSignInfo()
        loadData()
    }

    override fun initView() {
        setupBanner()
        // Sizes the spacer view to the system status bar height; getIdentifier returns 0 when the
        // dimension is not found, and then the layout height is left as it is.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val statusBarHeight = resources.getDimensionPixelSize(resourceId)
            mViewBinding.statusBarView.layoutParams.height = statusBarHeight
        }

        // Both grid adapters are created before any load starts, since the lateinit fields would
        // otherwise throw on first use.
        youXuanAdapter = YouXuanAdapter()
        xiHuangAdapter = XiHuangAdapter()

        tabPagerAdapter = HomePagerAdapter(this)

        mViewBinding.youXuanRecycler.setLayoutManager(GridLayoutManager(context, 3))
        mViewBinding.youXuanRecycler.setAdapter(youXuanAdapter)
        mViewBinding.xiHuangRecycler.setLayoutManager(GridLayoutManager(context, 2))
        mViewBinding.xiHuangRecycler.setAdapter(xiHuangAdapter)



        // finishRefresh(2000) closes the refresh header after two seconds even if no callback has
        // arrived. Resetting page to 1 makes the next XiHuang result replace the list.
        mViewBinding.refreshLayout.setOnRefreshListener { layout ->
            //下拉刷新
            layout.finishRefresh(2000)
            isRefreshing = true
            page = 1
            loadData()
        }
        // The page is incremented before the request, so the first load-more asks for page 2 and
        // its items are appended.
        mViewBinding.refreshLayout.setOnLoadMoreListener { layout ->
            //上拉加载
            layout.finishLoadMore(2000)
            loadingMore = true
            page++
            loadXiHuang()
        }
    }

    /**
     * The adapter wraps the shared banners list, so later setDatas calls from onBannersLoaded feed
     * the same carousel, which loops by itself.
     */
    fun setupBanner() {
        mViewBinding.banner
            .addBannerLifecycleObserver(requireActivity())
            .setAdapter(BannerAdapter2(banners))
            .setIndicator(CircleIndicator(requireContext()))
            .setIndicatorNormalColorRes(2131099674)
            .setIndicatorSelectedColorRes(2131099687)
            .isAutoLoop(true)

        mViewBinding.banner.adapter.setOnBannerListener(object : OnBannerListener<VideoHomeBannerInfo> {
            override fun OnBannerClick(data: VideoHomeBannerInfo?, position: Int) {
                val user = UserManager.currentUser()
                // A logged-in user is posted to the app-wide userInfo again before the banner's
                // own jump runs; null banner data does nothing further.
                if (user.isLogin) {
                    MyApplication.instance().appViewModel().userInfo.postValue(user)
                }
                if (data != null) {
                    data.jump(activity)
                }
            }

        })
    }
}
