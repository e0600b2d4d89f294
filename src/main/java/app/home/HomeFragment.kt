/*
 * Builds a home screen whose channel tabs (radio buttons in rgTab) and pages (fragments in a
 * ViewPager2) are both created from a channel list the repository fetches, then reselects the
 * channel saved for the current user. A tab click moves the pager through onTabChecked, and each
 * page change resizes the tab texts, restyles the search bar through selectTab and swaps which
 * search layout is shown. Separately, it loads a floating banner. When a sign-in is due today, it
 * chains these steps: fetch the sign list, show the sign-in dialog, log the action, show a coin
 * reward and refresh the stored user info.
 */
package app.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import app.api.request.MainRepository
import base.BaseFragment
import databinding.FragmentVideoBookCityBinding as HomeBinding
import app.dialog.CoinRewardDialog
import app.dialog.SignInDialog
import app.home2.VideoListFragment
import app.home2.VideoHomeFragment as VideoRecommendFragment
import storage.KvStore
import androidx.core.view.get
import com.android.baselib.network.protocol.BaseListInfo
import com.bumptech.glide.Glide
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.HomeChannelInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_ui.MReBoActivity
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import com.sollenor.juchang.m_ui.m_search.MSearchActivity
import com.sollenor.juchang.m_ui.m_search.MVideoSearchActivity
import kotlin.jvm.JvmStatic
import session.UserInfoManager

class HomeFragment : BaseFragment<MainRepository, HomeBinding>() {

    /**
     * instance is lateinit and is only assigned in setupLayoutManager, so reading it before that
     * throws. refreshSignal is only posted, by onSignEntryClick, for whatever observes it.
     */
    companion object {
        @JvmStatic
        lateinit var instance: HomeFragment
            private set
        var refreshSignal = MutableLiveData<Boolean>()
        var sidebarIcon: ImageView? = null
    }

    /**
     * An entry's index here matches its button's index in rgTab and its pager position, because
     * onChannelsLoaded fills both in the same loop.
     */
    var fragments = ArrayList<Fragment>()
    var currentPage = 0
    /**
     * Holds the last value passed to selectTab, and stays -1 until the first call.
     */
    var selectedType = -1
    var channels: List<HomeChannelInfo> = ArrayList()

    /**
     * Also fires for programmatic page changes, such as the setCurrentItem that follows the
     * initial performClick in onChannelsLoaded.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val radioGroup = binding.rgTab
            currentPage = position

            // 重置所有按钮文字大小
            for (i in 0 until radioGroup.childCount) {
                val tempButton: RadioButton = radioGroup.getChildAt(i) as RadioButton
                tempButton.textSize = 16f
            }

            // 选中当前按钮，特殊处理
            val selectedButton: RadioButton = binding.rgTab.get(position) as RadioButton
            selectedButton.textSize = 19f

            // Requires page 0 to be a VideoRecommendFragment, which onChannelsLoaded creates only
            // when the first channel has channel_type 0. Otherwise this cast throws.
            if (position == 0) {
                val fragment = fragments[0] as VideoRecommendFragment
                selectTab(fragment.tabIndex)
            } else {
                selectTab(0)
            }

            // Page 0 gets the video search bar and every other page gets the regular search bar,
            // matching the search activity each one opens.
            if (position == 0) {
                binding.layoutVideoSearch.visibility = View.VISIBLE
                binding.layoutSearch.visibility = View.GONE
            } else {
                binding.layoutVideoSearch.visibility = View.GONE
                binding.layoutSearch.visibility = View.VISIBLE
            }
        }
    }

    val checkedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        onTabChecked(group, checkedId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_book_city
    }

    /**
     * Banner and sign-in requests are started here, while tabs and pages are built later, when the
     * channel request in setupLayoutManager answers.
     */
    override fun initViews() {
        bindClickListeners()
        loadBanner()
        loadSignInfo()
    }

    override fun setupLayoutManager() {
        instance = this
        sidebarIcon = binding.ivSignEntry
        // Tabs, pages and the pager adapter are created only in this callback, so the pager has no
        // adapter until the response arrives.
        repository.getBroadcastMessages { activity, data ->
            onChannelsLoaded(activity, data)
        }
    }

    private fun onChannelsLoaded(activity: HomeFragment, data: BaseListInfo<HomeChannelInfo>) {
        channels = data.items as List<HomeChannelInfo>
        for (channelInfo in channels) {
            val button = RadioButton(requireActivity())
            styleTabButton(button, channelInfo.title)
            binding.rgTab.addView(button)
            if (channelInfo.channel_type == 0) {
                fragments.add(VideoRecommendFragment())
            } else {
                fragments.add(VideoListFragment.newInstance(channelInfo.channel_type))
            }
        }

        // The key is the user id followed by sel_frequency, with 0 as the default. The loop keeps
        // the last matching index. For channel types [0, 3, 5] and a saved value of 5,
        // selectedIndex is 2. If no channel matches, it stays 0.
        val savedType = KvStore.getMmkv().decodeInt(UserInfoManager.instance.getUserId()+"sel_frequency", 0)
        var selectedIndex = 0
        for (i in channels.indices) {
            if (channels[i].channel_type == savedType) {
                selectedIndex = i
            }
        }

        // The callback and listener are attached before the click below, so that click goes
        // through onTabChecked to setCurrentItem and then onPageSelected. offscreenPageLimit equal
        // to the page count keeps every page alive. Swiping is disabled, so only the tabs change
        // pages.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.rgTab.setOnCheckedChangeListener(checkedChangeListener)
        binding.viewPager.adapter = FragmentListAdapter(requireActivity(), fragments)
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.isUserInputEnabled = false
        binding.rgTab.getChildAt(selectedIndex).performClick()
        binding.viewPager.setCurrentItem(selectedIndex)

        // 检查是否有跳转配置的书籍
        val bookId = KvStore.getMmkv().decodeInt(UserInfoManager.instance.getUserId()+"first_must_read_bookid", 0)
        // The stored id is reset to 0 before the detail screen opens, so this jump happens only
        // once per stored id.
        if (bookId != 0) {
            KvStore.getMmkv().encode(UserInfoManager.instance.getUserId()+"first_must_read_bookid", 0)
            MNovelDetailActivity.start(this.activity, bookId)
        }
    }

    private fun onTabChecked(group: RadioGroup, checkedId: Int) {
        // The pager position is the checked button's child index. The button's tag, set in
        // styleTabButton as the title plus a suffix, is reported as the event name.
        val radioButton = group.findViewById<View>(checkedId)
        val index = group.indexOfChild(radioButton)
        binding.viewPager.setCurrentItem(index)
        radioButton.tag?.let { MyApplication.getTracker().reportEvent(it.toString()) }
    }

    private fun bindClickListeners() {
        binding.layoutVideoSearch.setOnClickListener { view -> onVideoSearchClick(view) }
        binding.layoutSearch.setOnClickListener { view -> onSearchClick(view) }
        binding.btnShelf.setOnClickListener { view -> onShelfTabClick(view) }
        binding.ivSignEntry.setOnClickListener { view -> onSignEntryClick(view) }
        binding.ivFloatClose.setOnClickListener { view -> onCloseFloatClick(view) }
        binding.hotView.setOnClickListener { startActivity(Intent(requireContext(), MReBoActivity::class.java)) }
    }

    private fun onVideoSearchClick(view: View?) {
        val activity = activity
        if (activity != null) {
            MyApplication.getTracker().reportClick("搜索点击量")
            startActivity(Intent(activity, MVideoSearchActivity::class.java))
        }
    }

    fun onSearchClick(view: View?) {
        val activity = activity
        activity?.let {
            MyApplication.getTracker().reportClick("搜索点击量")
            startActivity(Intent(activity, MSearchActivity::class.java))
        }
    }

    /**
     * Asks MainActivity to select tab 1, if an instance exists, and then finishes this fragment's
     * own activity in either case.
     */
    fun onShelfTabClick(view: View?) {
        val mainActivity = MainActivity.getInstance()
        if (mainActivity != null) {
            mainActivity.selectTab(1)
        }
        requireActivity().finish()
    }

    fun onSignEntryClick(view: View?) {
        refreshSignal.postValue(true)
    }

    fun onCloseFloatClick(view: View?) {
        binding.layoutFloat.setVisibility(View.GONE)
    }

    private fun styleTabButton(button: RadioButton, title: String) {
        // This tag becomes the tracking event name in onTabChecked. The 20f size only lasts until
        // onPageSelected sets every tab to 16f and the current one to 19f.
        button.tag = "$title 点击量"
        button.text = title
        button.buttonDrawable = ColorDrawable(Color.TRANSPARENT)
        button.gravity = Gravity.CENTER
        button.setPadding(30, 20, 30, 20)
        button.textSize = 20f
    }

    private fun loadBanner() {
        repository.getLocationBanners { activity, data ->
            onBannerLoaded(activity, data)
        }
    }

    fun onBannerLoaded(activity: HomeFragment, data: BaseListInfo<HomeBannerInfo>) {
        val bannerList = data.items
        // Only the first banner is used. A null or empty list hides the whole floating layout. The
        // context check keeps Glide from loading into a fragment that is no longer attached.
        if (bannerList != null && bannerList.size > 0) {
            binding.ivFloatClose.setVisibility(View.VISIBLE)
            val floatBanner = bannerList[0] as HomeBannerInfo
            if (this.context != null) {
                Glide.with(this).load(floatBanner.thumb).into(binding.ivFloatBanner)
            }
            binding.ivFloatBanner.setOnClickListener { view -> onBannerClick(floatBanner, view) }
        } else {
            binding.layoutFloat.setVisibility(View.GONE)
        }
    }

    fun onBannerClick(banner: HomeBannerInfo, view: View) {
        val activity = activity
        if (activity != null) {
            banner.jump(activity)
        }
    }

    fun selectChannelByType(type: Int) {
        // Takes the first matching channel, unlike onChannelsLoaded, which keeps the last match.
        // With no match it falls back to index 0. The click goes through the checked-change
        // listener to move the pager.
        var targetIndex = 0
        for (i in channels.indices) {
            if (channels[i].channel_type == type) {
                targetIndex = i
                break
            }
        }
        if (binding.rgTab.getChildAt(targetIndex) != null) {
            binding.rgTab.getChildAt(targetIndex).performClick()
        }
    }

    override fun onResume() {
        super.onResume()
        MyApplication.getTracker().reportEvent("书城总曝光量")
    }

    // 根据频道类型切换搜索栏样式，并刷新各标签的选中样式
    fun selectTab(type: Int = 0) {
        // Only type 0 gets the selected search style. Any other value, including a nonzero
        // tabIndex from the recommend page, gets the unselected style. Tab styling depends only on
        // which button is checked: bold for the checked one, normal for the rest.
        selectedType = type
        if (type == 0) {
            binding.layoutSearch.isSelected = true
            val ivSearch = binding.ivSearch
            ivSearch.setImageResource(2131755037)
            binding.tvSearch.setTextColor(resources.getColor(2131099671))
        } else {
            binding.layoutSearch.isSelected = false
            val ivSearch = binding.ivSearch
            ivSearch.setImageResource(2131755060)
            binding.tvSearch.setTextColor(resources.getColor(2131100687))
        }
        for (i in 0 until binding.rgTab.childCount) {
            val button = binding.rgTab.getChildAt(i) as RadioButton
            if (button.isChecked) {
                button.setTextColor(resources.getColor(2131099782))
                button.textSize.compareTo(16f)
                button.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                button.setTextColor(resources.getColor(2131099783))
                button.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    fun loadSignInfo() {
        // The sign list is fetched only when SignInDialog reports that a sign-in is needed today.
        // Otherwise no dialog appears.
        if (SignInDialog.needSignToday()) {
            repository.getActions { activity, data -> onSignListLoaded(activity, data) }
        }
    }

    fun onSignListLoaded(activity: HomeFragment, data: BaseListInfo<SignListInfo>) {
        val signList = data.items
        // A null or empty list shows no dialog, and the fragment must still be attached to an
        // activity.
        if (!(signList == null || signList.size <= 0)) {
            val context = this.activity
            if (context != null) {
                SignInDialog.createAndShow(context, data.sign_days, signList) { dialog ->
                    onSignDialogShown(data, signList, dialog)
                }
            }
        }
    }

    fun onSignDialogShown(data: BaseListInfo<SignListInfo>, signList: List<*>, dialog: SignInDialog) {
        // This runs when SignInDialog invokes the callback given to createAndShow. It logs the
        // action through getActionLog, and only that response leads on to onSignSuccess.
        repository.getActionLog { activity, logData ->
            onSignSuccess(data, signList, dialog, activity, logData)
        }
    }

    fun onSignSuccess(
        data: BaseListInfo<SignListInfo>,
        signList: List<*>,
        dialog: SignInDialog,
        activity: HomeFragment,
        logData: BaseListInfo<SimpleReturn>
    ) {
        val coinAmount: String
        // sign_days selects the reward entry: 0 uses the first entry, and n uses entry n - 1. With
        // sign_days 3, the coins come from signList[2]. This requires sign_days to be no larger
        // than the list size.
        if (data.sign_days == 0) {
            coinAmount = (signList[0] as SignListInfo).coins
        } else {
            coinAmount = (signList[data.sign_days - 1] as SignListInfo).coins
        }

        // The account refresh runs asynchronously. The reward dialog and the dismissal below
        // happen without waiting for it.
        repository.getAccountData { method, userData ->
            onUserInfoLoaded(userData)
        }

        CoinRewardDialog.show(this.activity, coinAmount)
        dialog.dismiss()
    }

    fun onUserInfoLoaded(userInfo: UserInfo?) {
        // The !! throws if the account response carried no user. postValue lets this update come
        // from a background thread, and observers receive it on the main thread.
        UserInfoManager.instance.saveUserInfo(userInfo!!)
        MyApplication.getInstance().getAppViewModel().getUserInfo().postValue(userInfo)
    }
}
