/*
 * Hosts the app's main screen: a five-page ViewPager2 whose pages are switched only through a
 * TabLayout, with a per-tab icon swap and a click event logged on each selection. At startup it
 * also reads a stored referral string and a deferred app link, records a sysId in the key-value
 * store, and opens a book, video or course screen. Presenter calls return their replies through
 * callbacks into the private helpers below, which save data or start activities. The stored
 * "sysId" is shared state: every path writes it only while it is still 0, so the first source
 * recorded wins. tabInfos, fragments and the tab views are all indexed by the same position 0..4,
 * so they must stay in the same order.
 */
package com.sollenor.juchang

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import base.BaseMvpActivity
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.google.android.material.tabs.TabLayout
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.KeChengDetailInfo
import com.sollenor.juchang.m_entity.TabInfo
import com.sollenor.juchang.m_entity.UtmContent
import com.sollenor.juchang.m_entity.UtmSource
import com.sollenor.juchang.m_entity.VideoDetailInfo
import com.sollenor.juchang.m_ui.KeChengActivity
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import com.sollenor.juchang.m_ui.m_read.MReadActivity
import databinding.ActivityMainBinding
import databinding.ItemLayoutTabBinding
import dialog.HomePopupDialog
import app.home.GiftFragment as CollectionFragment
import app.home.FragmentListAdapter as MainPagerAdapter
import app.home.HomeFragment3 as NovelFragment
import app.home.RecommendFragment
import app.home.HomeFragment as ShortDramaFragment
import app.home.MineFragment
import app.ui.AddressCodec as JsonHelper
import main.MainPresenter
import main.MainViewModel
import session.ServiceConfigManager as ConfigManager
import session.UserInfoManager as UserManager
import storage.KvStore as MmkvHelper

class MainActivity : BaseMvpActivity<MainPresenter<MainActivity>, ActivityMainBinding>(
    R.layout.activity_main,
) {

    /**
     * Registered as a property initializer so registration happens while the activity is
     * constructed, which the Activity Result API requires. requestNotificationPermission launches
     * it, and the result goes to onPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        this.onPermissionResult(isGranted)
    }

    /**
     * Built once, on first access in initViews when the pager adapter is created. The list order
     * fixes each page's position and must match tabInfos.
     */
    val fragments: List<Fragment> by lazy {
        createFragments()
    }

    /**
     * Filled once by initViews in page order, before the tab listener is attached. Both listeners
     * index it by tab position, so it must hold one entry per tab.
     */
    val tabInfos: ArrayList<TabInfo> = ArrayList()

    // TabLayout选择监听器
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        @RequiresApi(Build.VERSION_CODES.P)
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Position 4 is the last page, MineFragment. It gets one background and navigation-bar
            // color pair and drops the light status-bar flag. Every other tab uses the other color
            // pair with a light status bar.
            if (tab.position == 4) {
                binding().tabLayout.background = getDrawable(2131099766)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.navigationBarColor = resources.getColor(2131099766)
            } else {
                binding().tabLayout.background = getDrawable(2131100687)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.navigationBarColor = resources.getColor(2131100687)
            }
            // Passing false jumps straight to the page without scrolling through the pages in
            // between.
            binding().viewPager.setCurrentItem(tab.position, false)
            // Only the new tab's icon is set here; the previous tab's icon is reset in
            // onTabUnselected.
            updateTabIcon(tab, true, tabInfos[tab.position])
            // Maps each of the five positions to an event name. Any other position gives an empty
            // string, which the check below skips, so nothing is logged.
            var maimondclick = when (tab.position) {
                0 -> "收藏点击量"
                1 -> "推荐点击量"
                2 -> "短剧点击量"
                3 -> "小说点击量"
                4 -> "我的点击量"
                else -> ""
            }
            if (maimondclick.isNotEmpty()) {
                MyApplication.getEventTracker().logEvent(maimondclick)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabIcon(tab, false, tabInfos[tab.position])
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    // ViewPager2页面变化监听器
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Keeps the tab strip in step with the pager. A tab click calls setCurrentItem, which
        // lands here. Selecting the already-selected tab then fires only the empty
        // onTabReselected, so the two listeners do not loop.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding().tabLayout.getTabAt(position)?.select()
        }
    }

    /**
     * The order here defines positions 0 to 4, matching the tabInfos entries and the event names
     * in onTabSelected.
     */
    private fun createFragments(): List<Fragment> {
        return listOf(
            CollectionFragment(),
            RecommendFragment(),
            ShortDramaFragment(),
            NovelFragment(),
            MineFragment()
        )
    }


    // 创建自定义Tab视图
    fun createTabView(tabInfo: TabInfo): View {
        // Inflated with no parent; the tab supplies the layout when this view is set as its custom
        // view.
        val view = LayoutInflater.from(applicationContext).inflate(R.layout.item_layout_tab, null)
        // bind can return null, so every use of the binding below is a safe call.
        val binding = DataBindingUtil.bind<ItemLayoutTabBinding>(view)
        binding?.setTabInfo(tabInfo)
        // An empty title hides the icon but keeps its space, because INVISIBLE is used rather than
        // GONE. Otherwise the unselected icon is shown first, and selection swaps it later.
        if (tabInfo.title.equals("")) {
            binding?.imTab?.visibility = View.INVISIBLE
        } else {
            binding?.imTab?.visibility = View.VISIBLE
            binding?.imTab?.setImageResource(tabInfo.nolimage_src)
        }

        return view
    }

    @SuppressLint("MissingInflatedId")
    override fun onSetup(savedInstanceState: Bundle?): Unit {
        // The views are built synchronously, then the service config is fetched. Its callback
        // stores the config, may show the update dialog, and loads the home popup at the
        // configured frequency. serviceConfig!! throws if the callback delivers null.
        initViews(savedInstanceState)
        getPresenter().getServiceConfig { serviceConfig ->
            ConfigManager.saveConfig(serviceConfig!!, this)
            //检测是否更新
            serviceConfig.showUpdateDialog(this)
            //展示首页弹窗
            loadHomePopup(serviceConfig.home_popup_frequency)
        }
    }

    override fun initInstance() {
        // Stores this activity in the companion's static field so other code can reach it through
        // getInstance or getCurrent. setInstance can replace or clear it.
        instance = this
        MyApplication.getAppManager().setMainActivity(this)
    }

    /**
     * 初始化ViewPager2和TabLayout
     *
     * @param savedInstanceState
     */
    fun initViews(savedInstanceState: Bundle?) {
        // Only the array's length is used here, as the number of pages kept alive on each side of
        // the current one.
        val adapters = resources.getStringArray(R.array.list_adpater)
        // 配置ViewPager2和TabLayout
        binding().viewPager.apply {
            // 初始化tabInfos的列表
            tabInfos.addAll(
                mutableListOf(
                    TabInfo(
                        getString(2131952610),
                        2131755032,
                        2131755033
                    ),
                    TabInfo(
                        getString(2131951905),
                        2131755178,
                        2131755179
                    ),
                    TabInfo(
                        getString(2131951716),
                        2131755030,
                        2131755031
                    ),
                    TabInfo(
                        getString(2131952262),
                        2131755042,
                        2131755043
                    ),
                    TabInfo(
                        getString(R.string.tab_mine),
                        R.mipmap.tab_mine_off,
                        R.mipmap.tab_mine_on
                    )
                )
            )
            // First access to fragments, so the five pages are created here.
            adapter = MainPagerAdapter(this@MainActivity, fragments)
            // 设置预加载的页面个数，根据需要调整
            offscreenPageLimit = adapters.size
            // Registered before any tab exists. Until then getTabAt returns null, and the safe
            // call in the callback does nothing.
            registerOnPageChangeCallback(pageChangeCallback)
            isUserInputEnabled = false // 禁用用户滑动输入，由TabLayout控制切换
        }
        // 配置TabLayout
        binding().tabLayout.apply {
            // Tabs are added before the listener is attached. TabLayout auto-selects the first tab
            // it receives, and doing this first keeps that selection from logging an event or
            // changing the window colors.
            tabInfos.forEachIndexed { index, tabInfo ->
                this.addTab(this.newTab())
                this.getTabAt(index)?.setCustomView(createTabView(tabInfo))
            }
            addOnTabSelectedListener(tabSelectedListener)
        }

        // 记录过书架布局点击时选中第0个tab并清除标记，否则选中第1个
        if (MmkvHelper.getMmkv().containsKey(UserManager.getUserId() + "isclick_book_shelf_layout")) {
            selectTab(0)
            MmkvHelper.getMmkv().removeValueForKey(UserManager.getUserId() + "isclick_book_shelf_layout")
        } else {
            selectTab(1)
        }
    }

    override fun initViewModel() {
        // The ViewModel is scoped to this activity and handed, together with the presenter, to the
        // app-wide main controller.
        var viewModelProvider = ViewModelProvider(this).get(MainViewModel::class.java)
        MyApplication.getMainController().attachToView(getPresenter())
        MyApplication.getMainController().setViewModel(viewModelProvider)
    }

    override fun initObservers() {
        // Observed with this activity as lifecycle owner, so the loading state toggles the
        // progress UI only while the activity is started.
        MyApplication.getAppManager().getSharedViewModel().showProgressDialog.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * 选中指定位置的tab并显示选中图标
     *
     * @param position
     */
    fun selectTab(
        position: Int
    ) {
        // Calling select on an already-selected tab fires only onTabReselected, which does
        // nothing. The icon is therefore set directly as well. At startup this matters for tab 0,
        // which addTab already auto-selected. A position outside tabInfos throws.
        binding().tabLayout.getTabAt(position)?.select()
        binding().tabLayout.getTabAt(position)?.customView?.findViewById<ImageView>(
            R.id.im_tab
        )?.setImageResource(
            tabInfos[position].selimage_src
        )
    }

    /**
     * 根据选中状态更新tab图标
     */
    fun updateTabIcon(
        tab: TabLayout.Tab,
        isSelect: Boolean,
        tabInfo: TabInfo
    ) {
        // Both branches look up im_tab in the tab's custom view. A tab without a custom view, or
        // without that ID, is skipped silently.
        if (isSelect) {
            tab.customView?.findViewById<ImageView>(
                R.id.im_tab
            )?.setImageResource(
                tabInfo.selimage_src
            )
        } else {
            tab.customView?.findViewById<ImageView>(
                R.id.im_tab
            )?.setImageResource(
                tabInfo.nolimage_src
            )
        }
    }


    override fun onResume() {
        super.onResume()
        // The main controller resumes first, then the account refresh runs.
        MyApplication.getMainController().resume()

        // 登录成功后根据网络请求
        if (UserManager.isLogin()) {
            // Account data is fetched again on every resume while logged in. reply!! throws if the
            // callback delivers null.
            getPresenter().getAccountData { reply ->
                saveUserInfo(reply!!)
            }
        }
    }

    /**
     * 获取到用户信息
     */
    private fun saveUserInfo(
        userInfo: UserInfo
    ) {
        UserManager.saveUserInfo(userInfo)
    }

    /**
     * 保存sysId
     */
    private fun saveSysId(
        userInfo: UserInfo
    ) {
        // Writes the server's sys_id under the same "sysId" key that onCreate reads and handleUri
        // writes.
        MmkvHelper.getMmkv().encode("sysId", userInfo.sys_id)
    }


    /**
     * 首页弹框广告
     */
    private fun loadHomePopup(
        home_popup_frequency: Int
    ) {
        // The first callback argument is ignored; only the reply's items reach onBannerLoaded.
        getPresenter().getHomePopupList { _, reply ->
            onBannerLoaded(home_popup_frequency, reply.items)
        }
    }

    fun showBanners(
        item: List<HomeBannerInfo>
    ) {
        // An empty list shows no dialog.
        if (item.size > 0) {
            HomePopupDialog.show(this, item)
        }
    }

    private fun onBannerLoaded(
        type: Int,
        list: List<HomeBannerInfo>?
    ) {
        // A frequency of 0 shows the popup on every load. Any other value leaves the decision to
        // HomePopupDialog.canShow. In both cases list!! throws if the reply had no items.
        if (type == 0) {
            showBanners(list!!)
        } else if (HomePopupDialog.canShow()) {
            showBanners(list!!)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A one-element array, so the lambdas below can update it. The stored default of 0 means
        // no source has been recorded, and every later write checks for that 0.
        val sysid = intArrayOf(MmkvHelper.getMmkv().decodeInt("sysId", 0))
        //设备id
        val androidId = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        // The SDK is fully initialized here, before fetchDeferredAppLinkData uses it below.
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()

        // substringAfter returns the whole input when the marker is missing. That makes the
        // "sysId" check at 360 the real filter for parsable content.
        val deepParams = MmkvHelper.getMmkv().decodeString("google_deep", "")
        // 推广广告sysid
        val sysId = deepParams?.substringAfter("utm_content=")
        if (sysId != null) {
            if (sysId.contains("sysId")) {
                try {
                    val gson = JsonHelper
                    // Parses the text after the marker as JSON. Any exception from parsing or from
                    // the navigation below is caught and printed, and the rest of onCreate keeps
                    // running.
                    val utmContent = gson.fromJson(sysId, UtmContent::class.java)
                    val source = utmContent.source
                    // Only the first attribution is kept. A nonzero stored sysId skips this whole
                    // block, including the navigation.
                    if (sysid[0] == 0) {
                        sysid[0] = source.sysId
                        MmkvHelper.getMmkv().encode("sysId", sysid[0])
                        // 上传sysId
                        if (UserManager.isLogin()) {
                            uploadSource(sysid[0].toString())
                        }
                        // The video and book branches run independently, and a zero ID skips each
                        // one. Example: bookId 12 with chapterId 0 opens the detail page; with
                        // chapterId 5 it opens the reader at chapter 5.
                        if (source.videoId != 0) {
                            getPresenter().getVideoDetail(source.videoId) { _, reply ->
                                openVideoFromUtm(source, reply)
                            }
                        }
                        if (source.bookId != 0) {
                            if (source.chapterId == 0) {
                                MNovelDetailActivity.start(this, source.bookId)
                            } else {
                                MReadActivity.launch(
                                    this,
                                    source.bookId,
                                    source.chapterId
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Log.d("test", "nono")
            }
        }

        // Applink启动参数处理
        AppLinkData.fetchDeferredAppLinkData(this) { appLinkData ->
            Log.e(
                getLogTag(),
                "onCreate: AppLinkData, targetUri=${appLinkData?.targetUri}, data=${intent?.data}, action=${intent?.action}"
            )

            // The deferred link's target URI is preferred, falling back to the launching intent's
            // data. The sysId passed in is the value after the UTM step, so an attribution made
            // there blocks the URI's source parameter. androidId!! throws if the ID is null.
            handleUri(appLinkData?.targetUri ?: intent?.data, androidId!!, sysid[0])
            // Read again because handleUri may have just stored a value. Visitor registration then
            // sends the latest sysId, or "0" if none was recorded.
            sysid[0] = MmkvHelper.getMmkv().decodeInt("sysId", 0)
            getPresenter().registerVisitor(
                sysid[0].toString()
            )
        }

        // Set the notification channel for push notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The first constructor argument is the channel ID and the second is the name shown to
            // users. Creating a channel that already exists only updates its name and description.
            val name = getString(R.string.default_notification_channel_id)
            val descriptionText = getString(R.string.default_notification_channel_name)
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(name, descriptionText, importance)
            val notificationManager = getSystemService(
                NotificationManager::class.java
            )
            notificationManager?.createNotificationChannel(mChannel)
        }

        // The token is fetched asynchronously. A failed task is ignored; a successful one only
        // logs the formatted token.
        Firebase.messaging.token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@addOnCompleteListener
                }
                val token = getString(
                    R.string.fmt_firetoken,
                    task.result
                )
                Log.d(getLogTag(), token)
            }

        requestNotificationPermission()
    }


    /**
     * 上传sysid
     */
    private fun uploadSource(source: String?) {
        // The first callback argument is ignored, and the reply is stored through saveSysId.
        getPresenter().updateIdentityField("sysId", source) { _, reply ->
            saveSysId(reply)
        }
    }


    private fun handleUri(uri: Uri?, androidId: String, sysId: Int) {
        // Even with no URI the deep-link report is still sent, with an empty URI string.
        if (uri != null) {
            getPresenter().reportGoogleDeepLink(
                androidId,
                uri.toString()
            )
            val sysIdParam = uri.getQueryParameter("source")
            // The source parameter is stored only if it is an integer and no sysId exists yet.
            // Example: "?source=37" with a stored 0 saves 37. "source=abc", or an existing sysId
            // of 5, changes nothing.
            if (!sysIdParam.isNullOrEmpty() && sysIdParam.toIntOrNull() != null && sysId == 0) {
                MmkvHelper.getMmkv().encode("sysId", sysIdParam.toInt())
                if (UserManager.isLogin()) {
                    uploadSource(sysIdParam)
                }
            }

            // Runs whether or not a source was stored.
            handleDeepLinkParams(uri)
        } else {
            getPresenter().reportGoogleDeepLink(
                androidId,
                ""
            )
        }
    }

    /**
     * 处理 Deep Link 参数
     */
    private fun handleDeepLinkParams(uri: Uri) {
        // The three parameters are handled independently, so a URI carrying several of them opens
        // several screens in turn.
        val bookId = uri.getQueryParameter("bookId")
        val videoId = uri.getQueryParameter("videoId")
        val kechengId = uri.getQueryParameter("kechengId")
        if (!bookId.isNullOrEmpty()) {
            openBookPage(uri, bookId)
        }

        if (!videoId.isNullOrEmpty()) {
            // Non-numeric video or course IDs are dropped silently. bookId is passed on as a
            // string and parsed in openBookPage.
            videoId.toIntOrNull()?.let { loadVideoDetail(uri, it) }
        }

        if (!kechengId.isNullOrEmpty()) {
            kechengId.toIntOrNull()?.let { loadCourseDetail(uri, it) }
        }
    }

    /**
     * 加载视频详情并处理页面跳转
     * @param uri Uri 对象
     * @param videoId 视频ID
     */
    private fun loadVideoDetail(
        uri: Uri,
        videoId: Int
    ) {
        getPresenter().getVideoDetail(videoId) { _, reply ->
            openVideoPlayer(uri, videoId, reply)
        }
    }

    /**
     * 加载课程详情并跳转到 KeChengActivity
     * @param uri Uri 对象
     * @param kechengId 课程ID
     */
    private fun loadCourseDetail(
        uri: Uri,
        kechengId: Int
    ) {
        // The reply for this course ID goes straight to startKeChengActivity.
        getPresenter().getRecommendedAds(kechengId) { _, data ->
            startKeChengActivity(this, data)
        }
    }

    /**
     * 打开书籍页面，有chapterId时进入阅读页面，否则进入小说详情页面。
     *
     * @param uri Uri 对象
     * @param bookId 书籍ID
     */
    private fun openBookPage(
        uri: Uri,
        bookId: String
    ) {
        // A non-numeric bookId or chapterId throws NumberFormatException, which is caught, and no
        // screen opens.
        try {
            val chapterId = uri.getQueryParameter("chapterId")
            if (!chapterId.isNullOrEmpty()) {
                // 如果有 chapterId，打开阅读页面
                MReadActivity.launch(
                    this,
                    bookId.toInt(),
                    chapterId.toInt()
                )
            } else {
                // 否则打开小说详情页面
                MNovelDetailActivity.start(this, bookId.toInt())
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    /**
     * 从 UTM 参数中打开视频页面
     * @param utmSource UTM 数据
     * @param reply 视频详情响应对象
     */
    private fun openVideoFromUtm(
        utmSource: UtmSource,
        reply: VideoDetailInfo
    ) {
        try {
            // A chapterId of 0 means no chapter, so null is passed and the player opens without
            // one.
            if (utmSource.chapterId == 0) {
                MVideoPlayerActivity.Companion.start(
                    this@MainActivity,
                    utmSource.videoId,
                    reply.thumb,
                    null,
                    reply.name,
                    true
                )
            } else {
                MVideoPlayerActivity.Companion.start(
                    this@MainActivity,
                    utmSource.videoId,
                    reply.thumb,
                    utmSource.chapterId,
                    reply.name,
                    true
                )
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    /**
     * 打开视频页面，根据传入的videoId决定进入视频播放页面
     * @param uri Uri 对象
     * @param reply 视频详情响应对象
     * @param videoId 视频ID
     */
    private fun openVideoPlayer(
        uri: Uri,
        videoId: Int,
        reply: VideoDetailInfo
    ) {
        try {
            // Example: chapterId "5" opens chapter 5. "x" throws on toInt, is caught, and nothing
            // opens.
            val chapterId = uri.getQueryParameter("chapterId")
            if (!chapterId.isNullOrEmpty() ) {
                // 如果有 chapterId，打开视频播放页面
                MVideoPlayerActivity.Companion.start(
                    this@MainActivity,
                    videoId,
                    reply.thumb,
                    chapterId.toInt(),
                    reply.name,
                    true
                )
            } else {
                // 如果没有 chapterId，打开视频播放页面（没有章节ID）
                MVideoPlayerActivity.Companion.start(
                    this@MainActivity,
                    videoId,
                    reply.thumb,
                    null,
                    reply.name,
                    true
                )
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }


    // 权限请求结果回调
    private fun onPermissionResult(
        isGranted: Boolean
    ) {
    }

    private fun requestNotificationPermission() {
        // Only for Android 13 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 no runtime request is made. On 33 and above the request is launched
            // only while the permission is not granted.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // 直接请求权限，系统会弹窗,无需引导用户到设置页面
                permissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }
        }
    }

    /**
     * 跳转到KeChengActivity
     * @param info KeChengDetailInfo对象
     */
    private fun startKeChengActivity(
        packageContext: Context,
        info: KeChengDetailInfo
    ) {
        // Every course field becomes an extra. coins, cloud_code and mock_total_buy are converted
        // to strings, so they are stored as String extras. "kechenginfo" is always true.
        val intent = Intent(
            packageContext,
            KeChengActivity::class.java
        )
        // 将课程信息通过Intent传递
        intent.putExtra(
            "kechenginfo",
            true
        )
        intent.putExtra(
            "id",
            info.id
        )
        intent.putExtra(
            "coins",
            info.coins.toString()
        )
        intent.putExtra(
            "thumb",
            info.goods_thumb
        )
        intent.putExtra(
            "title",
            info.title
        )
        intent.putExtra(
            "sub_title",
            info.sub_title
        )
        intent.putExtra(
            "cloud_url",
            info.cloud_url
        )
        intent.putExtra(
            "cloud_code",
            info.cloud_code.toString()
        )
        intent.putExtra(
            "mock_total_buy",
            info.mock_total_buy.toString()
        )
        intent.putExtra(
            "pan_type",
            info.pan_type
        )
        intent.putExtra(
            "is_can_watch",
            info.isCanWatch
        )
        intent.putExtra(
            "is_vip",
            info.isVip
        )
        // At the only call site, packageContext is this activity.
        packageContext.startActivity(intent)
    }

    companion object {
        /**
         * Holds a static reference to an activity, which is why the lint warning is suppressed.
         * initInstance sets it.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: MainActivity? = null

        fun currentInstance(): MainActivity? {
            return instance
        }

        /** The running MainActivity, or null: the name the tab-switching callers use. */
        @JvmStatic
        fun getInstance(): MainActivity? {
            return instance
        }

        @JvmStatic
        fun getCurrent(): MainActivity? {
            return currentInstance()
        }

        /**
         * Writes the field directly; null is accepted.
         */
        fun setInstance(activity: MainActivity?) {
            instance = activity
        }
    }
}
