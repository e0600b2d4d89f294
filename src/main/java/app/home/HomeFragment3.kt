/*
 * Builds the book-city home screen. It has a status-bar spacer, a search bar, a banner that can be
 * closed, and a RadioGroup of three tabs driving a ViewPager2 with a recommendation page and two
 * novel lists for channels 1 and 2. A tab click goes through checkedChangeListener to
 * setCurrentItem, and the resulting page change comes back through pageChangeCallback, which
 * resizes and recolors the tab labels. Both use the same position for a tab and its page. initView
 * stores the fragment, the search icon and refreshEvent in the companion so they can be reached
 * statically. The starting tab comes from a channel stored per user, and a book id stored per user
 * is used once to open that book's detail page.
 */
package app.home

import base.BaseFragment
import callback.ResultCallback
import androidx.core.view.get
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
import app.api.request.HomePresenter
import app.home2.NovelListFragment
import app.home2.RankFragment as RecommendFragment
import com.android.baselib.network.protocol.BaseListInfo
import com.bumptech.glide.Glide
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.HomeChannelInfo
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import com.sollenor.juchang.m_ui.m_search.MSearchActivity
import databinding.FragmentBookCityBinding as HomeFragmentBinding
import session.UserInfoManager
import storage.KvStore

class HomeFragment3 : BaseFragment<HomePresenter, HomeFragmentBinding>() {
    companion object {
        /**
         * This is set in initView. Calling requireInstance before the first initView throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: HomeFragment3

        @JvmStatic
        fun requireInstance(): HomeFragment3 = instance

        var searchButton: ImageView? = null

        /**
         * The search icon posts true here.
         */
        var refreshEvent = MutableLiveData<Boolean>()

        /** refreshEvent under the name the novel lists observe: any value scrolls them to the top. */
        val scrollToTop: MutableLiveData<Boolean>
            get() = refreshEvent

    }

    /**
     * Holds the type last passed to updateTabStyles: RecommendFragment's rankType on page 0,
     * otherwise 0.
     */
    var selectedType: Int = -1

    override fun onResume() {
        super.onResume()
        MyApplication.instance.reportEvent("书城总曝光量")
    }

    override fun initData() {
        loadBanner()
    }

    override fun initView() {
        // 获取状态栏高度
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimen is not found, and then the spacer keeps its
        // layout height.
        if (resourceId > 0) {
            // 设置状态栏高度
            viewBinding().statusBar.layoutParams.height = resources.getDimensionPixelSize(resourceId)
        }

        val self = this
        instance = self

        searchButton = viewBinding().searchIcon
        // 创建RadioButton
        val items = arrayListOf<String>("推薦", "男頻", "女頻")

        // Tab i and fragments[i] are added in the same pass, so a button's child index is also its
        // page index.
        for(i in 0..items.size -1) {
            val rbTitle = RadioButton(requireActivity())
            styleTabButton(rbTitle, items[i])
            viewBinding().rgTab.addView(rbTitle)
            when (i) {
                0 -> {
                    fragments.add(RecommendFragment())
                }
                1 -> {
                    fragments.add(NovelListFragment.newInstance(1))
                }
                2 -> {
                    fragments.add(NovelListFragment.newInstance(2))
                }
                else -> {}
            }
        }

        // The tabs' channels: 推薦 0, 男頻 1, 女頻 2, as ReadLikeActivity stores them.
        channels = items.indices.map { HomeChannelInfo(channel_type = it, title = items[it]) }
        // The key is the user id followed by sel_frequency, and an unset key reads as 0. Channel
        // types equal their indices, so a stored 2 selects index 2, and a value outside 0..2
        // leaves index 0.
        val channelType = KvStore.mmkv().decodeInt("${UserInfoManager.userId}sel_frequency", 0)
        // 记录选择的频道Fragment
        var selectedIndex = 0
        for ((index, channel) in channels.withIndex()) {
            if (channel.channel_type == channelType) {
                selectedIndex = index
            }
        }

        // 监听ViewPager2的页面切换事件
        viewBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // Both listeners are registered before the click below, so that click switches the page
        // and also reports the tab's tag.
        viewBinding().rgTab.setOnCheckedChangeListener(checkedChangeListener)


        // 设置ViewPager2的适配器
        viewBinding().viewPager.adapter = FragmentListAdapter(requireActivity(), fragments)

        // With three pages and a limit of 3, every page stays created once the pager has built it.
        viewBinding().viewPager.offscreenPageLimit = fragments.size

        viewBinding().viewPager.isUserInputEnabled = false // 禁止用户左右滑动切换

        // performClick checks the button, which fires checkedChangeListener and moves the pager.
        // The next line sets the same item directly.
        viewBinding().rgTab.getChildAt(selectedIndex).performClick()

        viewBinding().viewPager.currentItem = selectedIndex

        // A non-zero id is reset to 0 before the detail page opens, so each stored id opens the
        // page only once.
        val goBookId = KvStore.mmkv().decodeInt("${UserInfoManager.userId}first_must_read_bookid", 0)
        if (goBookId != 0) {
            KvStore.mmkv().encode("${UserInfoManager.userId}first_must_read_bookid", 0)
            MNovelDetailActivity.start(activity, goBookId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_book_city
    }

    var currentPage = 0 // 用来记录当前的Fragment

    val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val rgTab = viewBinding().rgTab

                // 当前的Fragment
                currentPage = position

                // Every label drops to 16sp and the selected one rises to 19sp. After the first
                // page selection this replaces the 20sp set by styleTabButton.
                for(i in 0 until rgTab.childCount) {
                    val radioButton = rgTab.getChildAt(i) as RadioButton
                    radioButton.textSize = 16f;
                }

                val radioButton = rgTab.get(position) as RadioButton
                radioButton.textSize = 19f;

                if (position == 0) {
                    // The cast relies on fragments[0] being the RecommendFragment added in
                    // initView.
                    updateTabStyles((fragments[0] as RecommendFragment).rankType)
                } else {
                    updateTabStyles()
                }

            }
        }

    fun loadBanner() {
        presenter().loadLocationBanners(notify = ResultCallback<HomeFragment3, BaseListInfo<HomeBannerInfo>> { fragment, data ->

            val items = data.items
            // Only the first banner item is shown. A null or empty list hides the whole banner
            // area.
            if(items != null && items.size > 0) {
                val bannerItem = items[0] as HomeBannerInfo
                viewBinding().bannerClose.visibility = View.VISIBLE

                // Glide starts only while context is non-null, and the click handler checks
                // activity before requireActivity, which would throw without an activity.
                if (context != null) {
                    Glide.with(this).load(bannerItem.thumb).into(viewBinding().bannerImage)
                }

                viewBinding().bannerImage.setOnClickListener {
                    if(activity != null) {
                        // 跳转
                        val activity = requireActivity()
                        bannerItem.jump(activity)
                    }
                }

            } else {
                viewBinding().bannerLayout.visibility = View.GONE
            }
        })
    }

    fun updateTabStyles(type: Int = 0) {
        val rgTab = viewBinding().rgTab

        selectedType = type
        for (i in 0 until rgTab.getChildCount()) {
            val rb = rgTab.getChildAt(i) as RadioButton
            // Color and weight follow isChecked, not the page position, so this gives the right
            // result only after the RadioGroup has moved its check. A tab click does this before
            // setCurrentItem.
            if (rb.isChecked) {
                rb.setTextColor(resources.getColor(R.color.colorTabTextSelected))
                // 比较结果未使用
                rb.getTextSize().compareTo(16)
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                rb.setTextColor(resources.getColor(R.color.colorTabTextNormal))
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }

    /**
     * If no channel has the type, position 0 is used. For example, type 2 matches index 2 and
     * clicks the third tab.
     */
    fun selectChannel(channelType: Int) {
        var selectPosition = 0
        for ((index, c) in channels.withIndex()) {
            if (c.channel_type == channelType) {
                selectPosition = index
                break
            }
        }

        // getChildAt returns null for an index with no child, so nothing is clicked before the
        // tabs exist.
        if(viewBinding().rgTab.getChildAt(selectPosition) != null) {
            viewBinding().rgTab.getChildAt(selectPosition).performClick()
        }
    }

    /**
     * initView fills this in tab order, and FragmentListAdapter and pageChangeCallback index it by
     * tab position.
     */
    var fragments = ArrayList<Fragment>()

    /**
     * This stays empty until initView assigns it, so an earlier selectChannel always falls back to
     * position 0.
     */
    var channels = listOf<HomeChannelInfo>()

    override fun initListeners() {
        val self = this
        viewBinding().searchLayout.setOnClickListener {
            // 跳转到搜索界面
            self.activity?.let { activity ->
                MyApplication.instance.reportClickEvent("搜索点击量")
                val intent = Intent(activity, MSearchActivity::class.java)
                self.startActivity(intent)
            }
        }

        viewBinding().searchIcon.setOnClickListener {
            // postValue hands the value to the main thread, and observers of scrollToTop receive
            // it because that getter returns this same LiveData.
            refreshEvent.postValue(true)
        }

        viewBinding().bannerClose.setOnClickListener {
            viewBinding().bannerLayout.visibility = View.GONE
        }
    }

    fun styleTabButton(rbButton: RadioButton, text: String) {
        // checkedChangeListener reports this tag, the label plus a suffix, as the event name each
        // time the tab is selected.
        rbButton.tag = text + " 点击量"

        rbButton.text = text

        // 设置RadioButton的按钮图标为透明
        rbButton.setButtonDrawable(ColorDrawable(Color.TRANSPARENT))

        rbButton.setGravity(Gravity.CENTER or Gravity.CENTER_HORIZONTAL)
        // These padding values are raw pixels, so they do not scale with screen density.
        rbButton.setPadding( 30, 20, 30, 20 )
        // 设置RadioButton的字体大小为20sp
        rbButton.textSize = 20F
    }

    val checkedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId -> // 根据点击的RadioButton的位置切换要展示的Fragment
        // 查找被点击的RadioButton
        val checkedRadioButton = group.findViewById<View>(checkedId)
        // The checked button's child index is used as the page index, so the second button shows
        // page 1.
        val clickedTabIndex = group.indexOfChild(checkedRadioButton)
        viewBinding().viewPager.setCurrentItem(clickedTabIndex)

        val viewTag = checkedRadioButton.tag
        if(viewTag != null) {
            MyApplication.instance.reportEvent(viewTag.toString())
        }
    }
}
