/*
 * Shows a course detail screen with a square thumbnail pager, a full-screen pager, an atlas image
 * list, a title, cloud-drive link and code rows, and a locked or unlocked purchase area. initView
 * builds the adapters and sizes the layout. initData then fills the screen either from Intent
 * extras or from a detail request whose result goes to applyDetail. Both paths append into the
 * shared thumbUrls and atlasUrls lists that feed the adapters. Purchases run through onBuyClick
 * and onBuySuccess, and onResume re-applies the unlocked state from canWatch, vipType and the
 * user's VIP flags.
 */
package com.sollenor.juchang.m_ui

import app.adapter.ImageListAdapter2
import app.adapter.ImagePagerAdapter
import app.adapter.NovelPagerAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.api.request.StreamRecommendApi
import base.BaseActivity
import com.bumptech.glide.Glide
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.KeChengDetailInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import databinding.ActivityKeChengBinding
import androidx.media3.exoplayer.ExoPlayer
import session.UserInfoManager

class KeChengActivity : BaseActivity<StreamRecommendApi, ActivityKeChengBinding>(R.layout.activity_ke_cheng) {

    /**
     * Read from the Intent extra "id" and 0 when absent; it is the id sent to the buy and detail
     * requests and to the VIP and recharge screens.
     */
    private var courseId = 0

    // Intent 传入的课程信息
    private var coins: String?= null
    private var thumb: String?= null
    private var atlas: String?= null
    private var title: String?= null
    private var subTitle: String?= null
    private var cloudUrl: String?= null
    private var cloudCode: String?= null
    private var mockTotalBuy: String? = null
    /**
     * Price in coins, parsed from the "coins" extra or taken from the detail result; while null,
     * onBuyClick stops after the login check.
     */
    private var coinsValue: Int? = null
    private var panType: String? = null
    /**
     * Unlock flag, set either from the Intent or in applyDetail, and read again in onResume.
     */
    private var canWatch: Boolean = false
    /**
     * Tier from the "is_vip" extra: 1 and 2 show the VIP button, and onResume uses the tier to
     * unlock for members; applyDetail never sets it, so it stays 0 on the server path.
     */
    private var vipType = 0

    /**
     * Assigned in initView; initData and applyDetail use its width and density to cap the cloud
     * text widths.
     */
    private lateinit var displayMetrics: DisplayMetrics

    private lateinit var vpAdapter: ImagePagerAdapter
    private var playerReady = false
    private lateinit var ivAdapter: ImageListAdapter2
    private lateinit var enlargeAdapter: NovelPagerAdapter
    private var player: ExoPlayer? = null
    private var playingBeforePause = false
    private var pendingUrl: String = ""

    /**
     * Filled by splitting comma-separated thumbnail strings and handed to both pagers, so page
     * positions match between the small and enlarged views.
     */
    private val thumbUrls = mutableListOf<String>()
    /**
     * Given to ImageListAdapter2 once in initView, so later additions only need a notify call.
     */
    private val atlasUrls = mutableListOf<String>()

    /**
     * 点击复制 -- 云盘链接
     */
    fun copyCloudUrl(view: View) {
        // 获取剪贴板管理器
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 创建文本数据
        val clip = ClipData.newPlainText("label", binding.cloudUrlText.text)
        // 将数据放入剪贴板
        clipboard.setPrimaryClip(clip)

        // Same toast as copyCloudCode; only the copied text view differs.
        Toast.makeText(this, "文本已经被复制到剪贴板", Toast.LENGTH_SHORT).show()
    }
    /**
     * 点击复制 -- 提取码
     */
    fun copyCloudCode(view: View) {
        // 获取剪贴板管理器
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 创建文本数据
        val clip = ClipData.newPlainText("label", binding.cloudCodeText.text)
        // 将数据放入剪贴板
        clipboard.setPrimaryClip(clip)

        Toast.makeText(this, "文本已经被复制到剪贴板", Toast.LENGTH_SHORT).show()
    }
    /**
     * Releases the player before finishing so playback stops when the user leaves by this button.
     */
    fun onBackClick(view: View) {
        player?.release()
        finish()
    }

    private fun onEmptyClick(view: View) {
        // 空点击无功能
    }

    /**
     * Any non-zero volume counts as sound on: for example 0.5 becomes 0 with the muted icon, and 0
     * becomes 1 with the volume icon.
     */
    private fun toggleVolume(view: View) {
        val p = player ?: return
        val v = p.getVolume()
        if (v == 0f) {
            p.setVolume(1f)
            binding.volumeButton.setImageResource(R.drawable.icon_volume)
        } else {
            p.setVolume(0f)
            binding.volumeButton.setImageResource(R.drawable.icon_volumeclose)
        }
    }
    /**
     * Hides the overlay and its mask, and pauses the player only when playingBeforePause is set
     * and the player is playing.
     */
    private fun onOverlayClick(view: View) {
        binding.overlayLayout.visibility = View.GONE
        binding.overlayMask.visibility = View.GONE
        if (playingBeforePause) {
            player?.let {
                if (it.isPlaying()) {
                    it.pause()
                }
            }
        }

    }
    /**
     * Logged-in users go to the VIP screen for this course with content type 2; others are sent to
     * login first.
     */
    private fun onBuyVipClick(view: View){
        if (UserInfoManager.isLoggedIn()) {
            MVIPActivity.start(this, courseId, contentType = 2)
        } else {
            startActivity(Intent(this, MLoginActivity::class.java))
        }
    }
    /**
     * Checks run in order: login, known price, balance, request. With 30 coins and a price of 50
     * the recharge screen opens; with exactly 50 the request is sent, since only a strictly lower
     * balance is refused.
     */
    private fun onBuyClick(view: View) {
        val manager = UserInfoManager
        if (!manager.isLoggedIn()) {
            startActivity(Intent(this, MLoginActivity::class.java))
            return
        }
        if (coinsValue == null) return
        val userCoins: Int = manager.userInfo.coins.toInt()
        if (userCoins < coinsValue!!) {
            MRechargeActivity.start(this, courseId, contentType = 2)
            return
        }
        // The loading indicator shown here is hidden in onBuySuccess.
        showLoading()
        api.buyRecommend(
            courseId,
            { requestId, result -> onBuySuccess(result) }
        )
    }

    private fun onBuySuccess(result: SimpleReturn) {
        hideLoading()
        showUnlockedState()
    }

    /**
     * Used after a successful purchase; hides both purchase buttons as well as the locked area.
     */
    private fun showUnlockedState() {
        binding.lockedLayout.visibility = View.GONE
        binding.buyButton.visibility = View.GONE
        binding.vipButton.visibility = View.GONE
        binding.unlockedLayout.visibility = View.VISIBLE
    }

    /**
     * The result is passed to applyDetail, which does the same filling as the Intent branch of
     * initData.
     */
    private fun loadDetail() {
        api.getRecommendAdsInfo(
            courseId,
            { requestId, result -> applyDetail(result) }
        )
    }
    /**
     * Relies on displayMetrics and the adapters that initView assigns, so initView has to have run
     * first.
     */
    override fun initData() {
        courseId = intent.getIntExtra("id", 0)
        // true 使用 Intent 传入的数据，否则从服务器加载
        if (intent.getBooleanExtra("kechenginfo",false)) {
            binding.contentLayout.visibility = View.VISIBLE

            coins = intent.getStringExtra("coins")
            thumb = intent.getStringExtra("thumb")
            atlas = intent.getStringExtra("atlas")
            title = intent.getStringExtra("title")
            subTitle = intent.getStringExtra("sub_title")
            cloudUrl = intent.getStringExtra("cloud_url")
            cloudCode = intent.getStringExtra("cloud_code")
            mockTotalBuy = intent.getStringExtra("mock_total_buy")
            panType = intent.getStringExtra("pan_type")
            canWatch = intent.getBooleanExtra("is_can_watch",false)
            vipType = intent.getIntExtra("is_vip", 0)
            // 缩略图、详情图处理
            thumb?.split(",")?.forEach { item -> thumbUrls.add(item) }
            atlas?.split(",")?.forEach { item -> atlasUrls.add(item) }
            binding.pageCountText.text = thumbUrls.size.toString()
            binding.pageIndexText.text = "1"
            vpAdapter.urls = thumbUrls
            vpAdapter.notifyItemRangeChanged(0, thumbUrls.size)

            enlargeAdapter.urls = thumbUrls
            enlargeAdapter.notifyItemRangeChanged(0, thumbUrls.size)

            // ivAdapter already holds atlasUrls, so only a refresh is needed here.
            ivAdapter.notifyItemRangeChanged(0, atlasUrls.size)
            // 缩略图、详情图
            coinsValue = if (coins != null) coins!!.toInt() else null
            Glide.with(this)
                .load(thumb)
                .placeholder(R.drawable.image_placeholder)
                .into(binding.thumbImage)
            // 标题
            binding.titleText.text = title
            // Turns literal backslash-n sequences into real line breaks, for example "a\\nb" shows
            // on two lines, and sets a 1.2 line-spacing multiplier.
            binding.subTitleText.text = subTitle?.replace("\\n","\n")
            binding.subTitleText.setLineSpacing(0f, 1.2f)


            // 云盘网盘、云盘链接、云盘提取码
            binding.panTypeText.text = this.getString(
                R.string.mong_kecheng_course_resources,
                panType
            )
            binding.buyCountText.text = this.getString(
                R.string.mong_kecheng_course_buy_num,
                mockTotalBuy
            )
            binding.cloudUrlText.text = cloudUrl
            binding.cloudCodeText.text = cloudCode

            // Caps the link width at the screen width minus 56dp and the label and hint widths.
            // Example: 1080 px at density 3 leaves 912; minus a 200 px label and a 150 px hint
            // leaves 562, so a link measuring 700 px is narrowed to 562. A shorter link keeps its
            // layout width.
            val totalWidth = displayMetrics.widthPixels
            val leftWidth: Float = totalWidth - 56 * displayMetrics.density -
                    binding.panTypeText.paint.measureText(binding.panTypeText.text.toString()) -
                    binding.cloudUrlHintText.paint.measureText(binding.cloudUrlHintText.text.toString())
            if (leftWidth <= binding.cloudUrlText.paint.measureText(binding.cloudUrlText.text.toString())) {
                binding.cloudUrlText.layoutParams.width = leftWidth.toInt()
            }
            // Same capping for the extraction-code row, using its own label and hint widths.
            val leftWidth2: Float = totalWidth - 56 * displayMetrics.density -
                    binding.cloudCodeLabel.paint.measureText(binding.cloudCodeLabel.text.toString()) -
                    binding.cloudCodeHintText.paint.measureText(binding.cloudCodeHintText.text.toString())
            if (leftWidth2 <= binding.cloudCodeText.paint.measureText(binding.cloudCodeText.text.toString())) {
                binding.cloudCodeText.layoutParams.width = leftWidth2.toInt()
            }
            // When locked, tier 1 gets the VIP text and tier 2 the SVIP text; any other tier
            // leaves the VIP button as the layout sets it.
            if (canWatch) {
                binding.unlockedLayout.visibility = View.VISIBLE
            }else {
                binding.lockedLayout.visibility = View.VISIBLE
                binding.buyButton.visibility = View.VISIBLE
                binding.unlockedLayout.visibility = View.GONE
                if (vipType == 1) {
                    binding.vipButton.visibility = View.VISIBLE
                    binding.vipFreeText.text = "VIP會員免費獲取"
                }
                else if (vipType == 2) {
                    binding.vipButton.visibility = View.VISIBLE
                    binding.vipFreeText.text = "SVIP會員免費獲取"
                }
                binding.buyText.text = this.getString(
                    R.string.mong_kecheng_course_buy,
                    coins
                )
            }
            // Returns so that the server request below is skipped when the extras were used.
            return
        }
        loadDetail()
    }


    /**
     * Makes the thumbnail and banner containers square by giving them the screen width as height.
     */
    override fun initView() {
        displayMetrics = resources.displayMetrics

        // 设置容器的高度等于屏幕宽度，使其成为一个正方形
        val layoutParams = binding.thumbImage.layoutParams
        val height = displayMetrics.widthPixels
        layoutParams.height = height

        val layoutParams1 = binding.bannerLayout.layoutParams
        layoutParams1.height = displayMetrics.widthPixels

        // 获取手机状态栏高度
        val statusBarHeightResourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightResourceId > 0) {
            // 将顶部控件下移状态栏高度
            (binding.backButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(statusBarHeightResourceId)
            (binding.headerLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(statusBarHeightResourceId)
            (binding.closeButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(statusBarHeightResourceId)
            (binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(statusBarHeightResourceId)
        }

        // The adapters are assigned here and are lateinit, so bindListeners and initData need this
        // method to have run first.
        vpAdapter = ImagePagerAdapter(this)
        binding.imagePager.adapter = vpAdapter

        ivAdapter = ImageListAdapter2(atlasUrls)
        binding.atlasList.layoutManager = LinearLayoutManager(this)
        binding.atlasList.adapter = ivAdapter

        // 全屏播放器
        enlargeAdapter = NovelPagerAdapter(this)
        binding.enlargePager.adapter = enlargeAdapter
    }

    /**
     * Releases the player after the base class has finished its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }
    /**
     * Runs each time the screen returns to the front. Any one of three checks unlocks: canWatch;
     * an SVIP user for tier 1 or 2; or a VIP user for tier 1. For example, tier 2 with a plain VIP
     * user stays locked.
     */
    override fun onResume() {
        super.onResume()
        if (canWatch) {
            binding.unlockedLayout.visibility = View.VISIBLE
            binding.lockedLayout.visibility = View.GONE
            binding.buyButton.visibility = View.GONE
            binding.vipButton.visibility = View.GONE

        }
        if (vipType==1 || vipType==2) {
            val userInfo = UserInfoManager.userInfo
            if (userInfo.isSVip) {
                binding.unlockedLayout.visibility = View.VISIBLE
                binding.lockedLayout.visibility = View.GONE
                binding.buyButton.visibility = View.GONE
                binding.vipButton.visibility = View.GONE
            }
        }
        if (vipType == 1)  {
            val userInfo = UserInfoManager.userInfo
            if (userInfo.isVip) {
                binding.unlockedLayout.visibility = View.VISIBLE
                binding.lockedLayout.visibility = View.GONE
                binding.buyButton.visibility = View.GONE
                binding.vipButton.visibility = View.GONE
            }
        }
    }

    /**
     * Restores nothing from the bundle.
     */
    override fun onInstanceStateRestored(savedInstanceState: Bundle?) {

    }

    override fun bindListeners() {
        binding.vipButton.setOnClickListener { onBuyVipClick(it) }
        binding.buyButton.setOnClickListener { onBuyClick(it) }
        binding.copyUrlButton.setOnClickListener { copyCloudUrl(it) }
        binding.copyCodeButton.setOnClickListener { copyCloudCode(it) }
        binding.backButton.setOnClickListener { onBackClick(it) }
        // While the pager is dragging or settling, nested scrolling of the outer scroll view is
        // turned off; state 0 is ViewPager2's idle state, which turns it back on.
        binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == 0) {
                    binding.scrollView.isNestedScrollingEnabled = true
                } else {
                    binding.scrollView.isNestedScrollingEnabled = false
                }
            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Shows a 1-based index: position 0 shows "1".
                binding.pageIndexText.text = (position + 1).toString()
            }

        })
        // Tapping a small page shows the enlarged pager at the same page without animation and
        // passes the play state and video position to its current fragment; a null position only
        // shows the pager.
        vpAdapter.setOnPageClickListener(object : ImagePagerAdapter.OnPageClickListener {
            override fun onPageClick(position: Int?, videoCurrentPosition: Long?, isPlay: Boolean) {
                binding.enlargePager.visibility = View.VISIBLE
                position?.let {
                    binding.enlargePager.setCurrentItem(it,false)
                    // 获取当前显示的 Fragment 实例
                    val currentFragment = enlargeAdapter.currentFragment
                    currentFragment?.syncPlayback(position, isPlay, videoCurrentPosition)
                }
            }
        })
        // The reverse path: hides the enlarged pager and hands the playback state back to the
        // small pager's current fragment.
        enlargeAdapter.clickListener = (object : ImagePagerAdapter.OnPageClickListener {
            override fun onPageClick(position: Int?, videoCurrentPosition: Long?, isPlay: Boolean) {
                // 隐藏容器
                binding.enlargePager.visibility = View.GONE
                val currentFragment = vpAdapter.currentFragment
                currentFragment?.syncPlayback(position, isPlay, videoCurrentPosition)

            }
        })
        // Gives this view a click listener that does nothing.
        binding.blockClickView.setOnClickListener { onEmptyClick(it) }
        binding.volumeButton.setOnClickListener { toggleVolume(it) }

        binding.closeButton.setOnClickListener { onOverlayClick(it) }

    }


    /**
     * Mirrors the Intent branch of initData but reads from the server result; it also stores
     * canWatch and picks the VIP text from isVip before isSVip.
     */
    private fun applyDetail(result: KeChengDetailInfo) {
        binding.contentLayout.visibility = View.VISIBLE

        coinsValue = result.coins
        Glide.with(this)
            .load(result.goods_thumb)
            .placeholder(R.drawable.image_placeholder)
            .into(binding.thumbImage)
        // 缩略图、详情图处理
        result.goods_thumb?.split(",")?.forEach { item -> thumbUrls.add(item) }
        // Atlas entries are appended to the list already held by ivAdapter, and the notify call
        // below refreshes it.
        result.atlas?.split(",")?.forEach { item -> atlasUrls.add(item) }
        binding.pageCountText.text = thumbUrls.size.toString()
        binding.pageIndexText.text = "1"
        vpAdapter.urls = thumbUrls
        vpAdapter.notifyItemRangeChanged(0, thumbUrls.size)

        enlargeAdapter.urls = thumbUrls
        enlargeAdapter.notifyItemRangeChanged(0, thumbUrls.size)

        ivAdapter.notifyItemRangeChanged(0, atlasUrls.size)

        // 标题
        binding.titleText.text = result.title
        binding.subTitleText.text = result.sub_title?.replace("\\n","\n")
        binding.subTitleText.setLineSpacing(0f, 1.2f)
        // 云盘网盘、云盘链接、云盘提取码
        binding.panTypeText.text = this.getString(
            R.string.mong_kecheng_course_resources,
            result.pan_type
        )
        // The result's count is turned into text before formatting, unlike the Intent branch,
        // which already has it as a string.
        binding.buyCountText.text = this.getString(
            R.string.mong_kecheng_course_buy_num,
            result.mock_total_buy.toString()
        )
        binding.cloudUrlText.text = result.cloud_url
        binding.cloudCodeText.text = result.cloud_code

        val totalWidth = displayMetrics.widthPixels
        val leftWidth: Float = totalWidth - 56 * displayMetrics.density -
                binding.panTypeText.paint.measureText(binding.panTypeText.text.toString()) -
                binding.cloudUrlHintText.paint.measureText(binding.cloudUrlHintText.text.toString())
        if (leftWidth <= binding.cloudUrlText.paint.measureText(binding.cloudUrlText.text.toString())) {
            binding.cloudUrlText.layoutParams.width = leftWidth.toInt()
        }
        val leftWidth2: Float = totalWidth - 56 * displayMetrics.density -
                binding.cloudCodeLabel.paint.measureText(binding.cloudCodeLabel.text.toString()) -
                binding.cloudCodeHintText.paint.measureText(binding.cloudCodeHintText.text.toString())
        if (leftWidth2 <= binding.cloudCodeText.paint.measureText(binding.cloudCodeText.text.toString())) {
            binding.cloudCodeText.layoutParams.width = leftWidth2.toInt()
        }

        // Stored so that onResume keeps the unlocked layout when the screen returns.
        canWatch = result.isCanWatch
        if (result.isCanWatch) {
            binding.unlockedLayout.visibility = View.VISIBLE
        }else {
            binding.lockedLayout.visibility = View.VISIBLE
            binding.buyButton.visibility = View.VISIBLE
            binding.unlockedLayout.visibility = View.GONE
            if (result.isVip) {
                binding.vipButton.visibility = View.VISIBLE
                binding.vipFreeText.text = "VIP會員免費獲取"
            }
            else if (result.isSVip) {
                binding.vipButton.visibility = View.VISIBLE
                binding.vipFreeText.text = "SVIP會員免費獲取"
            }
            binding.buyText.text = this.getString(
                R.string.mong_kecheng_course_buy,
                result.coins.toString()
            )
        }
    }

}
