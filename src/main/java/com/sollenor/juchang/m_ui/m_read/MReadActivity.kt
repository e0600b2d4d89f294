/*
 * Hosts a paged reader for one book: it reads the book and chapter ids from the launch intent,
 * opens the chapter in the ReadController returned by the page view, and keeps the seek bar,
 * menus, theme, bookshelf button and saved reading position in step with the controller's
 * callbacks. Chapters that can't be read start a purchase flow: the chapter price is compared with
 * the user's coin balance, and the result is the buy panel, a charge dialog or a single-chapter
 * purchase through viewModel. After a purchase, refreshAfterPay clears the chapter cache and
 * reopens the same chapter. Methods share state through fields such as bookId, chapterId, isFree,
 * inBookshelf, autoPayMode and awaitingRecharge. initData relies on chapterId and readListener
 * having been set already by initView.
 */
package com.sollenor.juchang.m_ui.m_read

import app.adapter.ReadMenuAdapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ListPopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.view.get

import base.BaseActivity

import brightness.BrightnessUtils

import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_db.entity.Book
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_entity.AutoPayChapter
import com.sollenor.juchang.m_entity.BookIsFreeInfo
import com.sollenor.juchang.m_entity.BuyPercent
import com.sollenor.juchang.m_entity.NovelDetailInfo
import com.sollenor.juchang.m_entity.NumInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_ui.MReadEndActivity
import com.sollenor.juchang.m_ui.MRechargeActivity
import com.sollenor.juchang.m_ui.MVIPActivity
import com.sollenor.juchang.m_ui.m_comment.MCommentActivity
import com.sollenor.juchang.m_ui.m_comment.ReportActivity
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import com.sollenor.juchang.m_ui.m_view.read.PageView

import base.BaseBindingAdapter

import compat.CutoutUtils

import databinding.ActivityReadBinding

import app.dialog.BuyPercentDialog
import app.dialog.BuyPercentDialog2
import app.dialog.ChargeDialogCallback
import app.dialog.CoinShortageDialog
import app.dialog.YesNoDialog

import util.AppUtils

import app.bookmark.NovelDetailFragment

import java.util.ArrayList

import kotlin.math.max

import session.ServiceConfigManager
import session.UserInfoManager

import reader.ChapterReadController
import reader.ReadConfig
import reader.ReadController
import reader.ReadMenuDialog
import reader.ScreenUtils

import storage.KvStore

import toast.ToastUtils

import util.AppConfig
import app.ui.DimenUtils
import app.ui.SystemUiUtils

import app.api.request.ChapterPurchaseRequest

/**
 * Callbacks passed to viewModel receive an MReadActivity as their first argument, which is why
 * many handlers below take an extra MReadActivity parameter they never read.
 */
class MReadActivity : BaseActivity<ChapterPurchaseRequest<MReadActivity>, ActivityReadBinding>(R.layout.activity_read) {

    /**
     * Page controller returned by pageView.initPageLoader in initView; it is null before that and
     * again after onDestroy, so every use goes through a null-safe call.
     */
    var readListener: ReadController? = null

    /**
     * Stays 1 until initView reads "novel_id", whose own default is also 1.
     */
    var bookId = 1
    /**
     * Zero means no chapter was given, and initData then closes the screen; onChapterChanged keeps
     * it equal to the chapter the controller is showing.
     */
    var chapterId = 0
    /**
     * Set by checkAccessible; the value 1 marks chapters as free in onChapterChanged and
     * isFreeChapter.
     */
    var isFree = 0

    var fromBookshelf = false
    /**
     * Set just before leaving for the recharge or VIP screen; onUserInfoLoaded acts on it once,
     * when the refreshed user info arrives, and then clears it.
     */
    var awaitingRecharge = false
    /**
     * Chooses which bottom panel toggleMenuBar shows and hides: autoPagerMenu when true,
     * readLlBottomMenu otherwise.
     */
    var autoPagerMode = false
    var inBookshelf = false
    var bookmarked = false
    /**
     * Keeps showChapterEnd from opening the end screen more than once; onResume clears it so the
     * end screen can open again after the user comes back.
     */
    var finishShown = false

    /**
     * Both are filled by checkCanPurchase, and both staying 0 is taken as "not loaded yet", so
     * onUserInfoLoaded asks again.
     */
    var canBuyNum = 0
    var unitPrice = 0
    /**
     * Passed to the controller as the auto-page speed and shown in tvFontSize; the +/- handlers
     * keep it between 15 and 30, and reset sets it back to 20.
     */
    var fontSize = 20
    /**
     * 1 or 2 chooses the tvOpenVip label in initView and is forwarded to MVIPActivity; other
     * values keep the label from the layout.
     */
    var vipType = 1
    /**
     * 1 means auto purchase is on and 2 means off; the value is sent as is to setAutoPurchase.
     */
    var autoPayMode = 2
    /**
     * Price of the locked chapter now shown; set in updateChapterState and compared with the
     * balance in onBuyClick.
     */
    var chapterCoins = 0

    /**
     * Wall-clock milliseconds; reportReadTime measures the span from initView until it is called.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    var totalReadTime: Long = 0

    /**
     * Settings dialog; onSettingsClick replaces it with a new instance every time it opens.
     */
    var menuDialog: ReadMenuDialog? = null
    var popupWindow: ListPopupWindow? = null
    var menuAdapter: ReadMenuAdapter? = null

    /**
     * Loaded once by initAnimations on the first toggleMenuBar call and reused after that.
     */
    private var showTopAnim: Animation? = null
    private var hideTopAnim: Animation? = null
    private var showBottomAnim: Animation? = null
    private var hideBottomAnim: Animation? = null

    /**
     * The first access, which can come from applyReadTheme, fixes the chapterId passed to create;
     * showReadFragment later updates currentChapterId on the same instance.
     */
    val readFragmentLazy: NovelDetailFragment by lazy { createReadFragment() }
    /**
     * Popup entries, in the order the item-click handler in initPopupMenu expects for each
     * configuration.
     */
    var menuTitles = ArrayList<String>()
    /**
     * Menu text views that applyReadTheme recolours together; initIgnoredIds fills the list once.
     */
    val menuTextViews: MutableList<TextView> = ArrayList()
    /**
     * Ids that collectTextViews skips, so the purchase panel views keep the colours applyReadTheme
     * gives them one by one.
     */
    var ignoredViewIds: MutableList<Int> = ArrayList()

    /**
     * Created in initView; onResume acquires it and onPause releases it, so the screen stays on
     * only while the reader is in the foreground.
     */
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Last chapter reported by onChapterChanged; bookmark results are only applied when they match
     * this chapter's id.
     */
    var currentChapter: BookChapter? = null

    /**
     * Forwards battery level (0 if the extra is missing) and minute ticks to the controller.
     * Battery changes are a sticky broadcast, so registering also delivers the current level right
     * away.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                readListener?.updateBattery(level)
            } else if (Intent.ACTION_TIME_TICK == intent.action) {
                readListener?.updateTime()
            }
        }
    }

    companion object {
        /**
         * The isCollection argument is stored under "chapter_id", which initView reads into
         * chapterId. "is_go_from_bookshelf" is not put here, so launches through this helper leave
         * fromBookshelf false.
         */
        fun launch(context: Context, bookId: Int, isCollection: Int, bookName: String = "", isBookshelf: Boolean = false, vipType: Int = 1) {
            context.startActivity(Intent(context, MReadActivity::class.java).apply {
                putExtra("chapter_id", isCollection)
                putExtra("BOOK_NAME", bookName)
                putExtra("novel_id", bookId)
                putExtra("is_bookshelf", isBookshelf)
                putExtra("vip_type", vipType)
            })
        }

    }

    /**
     * Precondition: initView has already read chapterId and created readListener; a chapterId of 0
     * ends the activity before anything loads.
     */
    override fun initData() {
        if (chapterId == 0) {
            finish()
            ToastUtils.show(" error  bookId $bookId chapterId $chapterId")
            return
        }
        // Keys combine the user id, the book id and a suffix, so each user keeps a last chapter
        // and progress per book.
        val lastId = mmkv?.getInt(UserInfoManager.instance.userId + bookId + " chapterId", 0) ?: 0
        // Saved progress is only reused when the saved chapter is the one being opened; it is the
        // 0–100 percentage written by onProgressChanged.
        val lastProgress = if (chapterId == lastId) (mmkv?.getInt(UserInfoManager.instance.userId + bookId + " chapterReadProgress", 0)
                ?: 0) else 0

        loadChapter(chapterId, lastProgress)
        // Fills canBuyNum and unitPrice for later checks in onUserInfoLoaded.
        viewModel.checkCanPurchase(bookId) { info ->
            onNumInfoReceived(info)
        }
        viewModel.checkAccessible(bookId) { t: MReadActivity, info: BookIsFreeInfo -> onFreeInfoLoaded(this@MReadActivity, t, info) }
        // onBatchPayChanged sets the flag back to false after handling it, so one batch purchase
        // leads to one refresh.
        MyApplication.getInstance().getAppViewModel().isBatchPay().observe(this) { flag ->
            onBatchPayChanged(flag!!)
        }
    }

    override fun initView() {
        // Starting point for the reading time sent by reportReadTime.
        startTime = System.currentTimeMillis()

        inBookshelf = intent.getBooleanExtra("is_bookshelf", false)
        fromBookshelf = intent.getBooleanExtra("is_go_from_bookshelf", false)
        bookId = intent.getIntExtra("novel_id", 1)
        vipType = intent.getIntExtra("vip_type", 1)
        val bookName = intent.getStringExtra("BOOK_NAME")
        chapterId = intent.getIntExtra("chapter_id", 0)

        // Needs binding to be ready; it has to run before any applyReadTheme call so menuTextViews
        // is already filled.
        initIgnoredIds()

        //引导文字显示
        val store = mmkv
        if (store != null) {
            // The guide shows only on this user's first read; the flag is written false right
            // away, so later launches skip it.
            if (store.getBoolean(UserInfoManager.instance.userId + "is_first_read", true)) {
                binding.readGuide.visibility = View.VISIBLE
            }
            store.putBoolean(UserInfoManager.instance.userId + "is_first_read", false)
        }

        if (bookName != null) {
            binding.tvBookName.text = bookName
        }
        when (vipType) {
            1 -> binding.tvOpenVip.text = getString(R.string.subscribe_and_read)
            2 -> binding.tvOpenVip.text = getString(R.string.auto_buy_view_vip)
            else -> {}
        }

        // isVerticalReading picks the page orientation before the controller is built, and the
        // settings dialog gets that same controller.
        readListener = binding.pageView.initPageLoader(isVerticalReading())
        menuDialog = ReadMenuDialog(this@MReadActivity, readListener, menuClickListener)

        //注册广播
        val batteryFilter = IntentFilter()
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        batteryFilter.addAction(Intent.ACTION_TIME_TICK)
        // ACTION_TIME_TICK only reaches receivers registered in code, which is why this is
        // registered here and unregistered in onDestroy.
        registerReceiver(batteryReceiver, batteryFilter)

        // Either follows the system brightness or applies the brightness saved in ReadConfig to
        // this window.
        if (ReadConfig.getInstance().isSystemBrightness()) {
            BrightnessUtils.setDefaultBrightness(this)
        } else {
            BrightnessUtils.setBrightness(this, ReadConfig.getInstance().getBrightness())
        }

        //防息屏
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager)
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ireader:keep bright")

        // Sets the starting menu insets from the status and navigation bar heights; on API 28+ the
        // insets listener below later resets the bottom margins.
        applySystemPadding()

        initPopupMenu()
        // Posted so it runs after the first layout pass; it hides the status bar and closes the
        // top menu if the layout shows it.
        binding.pageView.post { hideMenuLater() }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 设置全面屏模式(刘海屏)
            val attributes = window.attributes
            // The window attributes are copied, changed and assigned back, because editing the
            // copy alone does not update the window.
            CutoutUtils.setCutoutMode(attributes, 1)
            window.attributes = attributes

            // Passes the cutout's safe top inset to the controller and redraws, then applies the
            // bottom system inset to the menus; consuming the insets keeps them from reaching
            // child views.
            binding.pageView.setOnApplyWindowInsetsListener { v, insets ->
                val displayCutout = insets.displayCutout
                if (displayCutout != null) {
                    val cutoutSafeInsetTop = displayCutout.safeInsetTop
                    readListener?.safeInsetTop = cutoutSafeInsetTop
                    binding.pageView.invalidate()
                }
                applyNavigationBar(insets.systemWindowInsetBottom)
                insets.consumeSystemWindowInsets()
            }
        }

    }

    override fun initListeners() {
        initClickListeners()
        binding.tvComment.setOnClickListener { view ->
            openComments(view)
        }

        MyApplication.getInstance().getAppViewModel().getUserInfo().observe(this) { userInfo ->
            onUserInfoLoaded(userInfo)
        }
        binding.readGuide.setOnClickListener { view ->
            hideView(view)
        }
        binding.ivBack.setOnClickListener { view ->
            onCloseClick(view)
        }
        binding.ivMore.setOnClickListener { view ->
            onMenuClick(view)
        }
        binding.tvAddBookshelf.setOnClickListener { view ->
            onAddBookshelfClick(view)
        }

        readListener?.setReadListener(object : ReadController.ReadListener {
            override fun onPageCountChanged(count: Int) {
                // The seek bar works on 0-based page indexes, so 10 pages give a max of 9, and 0
                // or 1 page gives 0.
                binding.sbChapterProgress.max = max(0, count - 1)
                binding.sbChapterProgress.progress = 0
                val read = readListener
                // The bar stays enabled when there is no controller or its page mode is anything
                // other than 1 or 3.
                if (read == null || read.getPageMode() != 1) {
                    if (read == null || read.getPageMode() != 3) {
                        binding.sbChapterProgress.isEnabled = true
                    } else {
                        binding.sbChapterProgress.isEnabled = false
                    }
                } else {
                    binding.sbChapterProgress.isEnabled = false
                }

                //保存章节id
                mmkv?.putInt(UserInfoManager.instance.userId + bookId + " chapterId", chapterId)
                mmkv?.putInt(UserInfoManager.instance.userId + bookId + " chapterReadProgress", 0)
            }

            override fun onProgressChanged(progress: Int) {
                //保存章节id
                mmkv?.putInt(UserInfoManager.instance.userId + bookId + " chapterId", chapterId)
                // Stores a percentage of the chapter using integer division: with max 9, page 3
                // saves 3*100/9 = 33.
                val rate = if (binding.sbChapterProgress.max > 0) progress * 100 / binding.sbChapterProgress.max else 0
                mmkv?.putInt(UserInfoManager.instance.userId + bookId + " chapterReadProgress", rate)

                // Posted so the seek bar updates from the UI queue instead of during the
                // controller's callback.
                binding.sbChapterProgress.post { setSeekProgress(progress) }
            }

            override fun onChapterChanged(chapter: BookChapter) {
                // The book-level free flag is copied onto every chapter the controller opens.
                chapter.setFree(isFree == 1)

                if (chapter.isCanRead) {
                    // Only readable chapters are logged, tagged with the "sysId" value from
                    // KvStore as a string.
                    val bookModel = KvStore.getInstance().getInt("sysId", 0)
                    viewModel.reportChapterLog("" + bookModel, chapter.id)
                }
                currentChapter = chapter
                chapterId = chapter.id
                Log.e(logTag, "onChapterChange: $chapterId " + chapter.isCanRead)
                updateChapterInfo(chapter)
            }

            // Clicking tvExitAutoPage runs onTextStyleClick, which stops auto paging and closes
            // any open menu before the end screen opens.
            override fun onReachEnd() {
                binding.tvExitAutoPage.performClick()
                showChapterEnd()
            }

            override fun isFreeChapter(): Boolean {
                return isFree == 1
            }

            override fun onThemeRefresh() {
                applyReadTheme()
            }
        })
        binding.sbChapterProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.readLlBottomMenu.visibility
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Jumps only when the chosen index differs from the page now shown; with no controller
            // the null-safe call does nothing.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = binding.sbChapterProgress.progress
                val controller = readListener
                if (controller == null || progress != controller.getCurrentPage()) {
                    readListener?.skipToPage(progress)
                }
            }
        })
        binding.pageView.setTouchListener(object : PageView.TouchListener() {
            override fun canTouch(): Boolean {
                // A tap that closes the top menu or settings dialog is used up and does not turn
                // the page; hideMenuLater also hides the status bar on every tap.
                return !hideMenuLater()
            }

            override fun onTouchStart() {}
            override fun onTouchEnd() {}
            override fun cancel() {}
            override fun onCenterTap() {
                toggleMenuBar(true)
            }
        })
        binding.tvCatalog.setOnClickListener { view ->
            onCatalogClick(view)
        }
        binding.tvPreChapter.setOnClickListener { view ->
            onPrevChapterClick(view)
        }
        binding.tvNextChapter.setOnClickListener { view ->
            onNextChapterClick(view)
        }
        binding.tvNightMode.setOnClickListener { view ->
            onNightModeClick(view)
        }
        binding.ivClose.setOnClickListener { view ->
            onBackClick(view)
        }
        binding.tvSetting.setOnClickListener { view ->
            onSettingsClick(view)
        }
        menuDialog?.setOnDismissListener {
            onMenuDismiss()
        }
        binding.tvBuyChapter.setOnClickListener { view ->
            onBuyClick(view)
        }
        binding.tvOpenVip.setOnClickListener { view ->
            onVipClick(view)
        }
        binding.tvBatchBuy.setOnClickListener { view ->
            onAutoBuyClick(this, view)
        }
        binding.ivAutoBuyUnchecked.setOnClickListener { view ->
            onAutoBuyCheck(this, view)
        }
        binding.ivAutoBuyChecked.setOnClickListener { view ->
            onAutoPayCancel(this, view)
        }
    }

    /**
     * Called from the posted runnable in onProgressChanged.
     */
    private fun setSeekProgress(progress: Int) {
        binding.sbChapterProgress.progress = progress
    }

    /**
     * Only bottomMargin changes; a view whose layout params aren't MarginLayoutParams is skipped
     * by the safe cast.
     */
    fun applyNavigationBar(systemWindowInsetBottom: Int) { // Set the bottom margin to accommodate the navigation bar
        val padding = ScreenUtils.pxToDp(systemWindowInsetBottom)
        (binding.autoPagerMenu.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = DimenUtils.dpToPx(padding)
        (binding.readLlBottomMenu.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = DimenUtils.dpToPx(padding)
    }

    /**
     * The balance is a string and is parsed before comparing. Example: price 30 with coins "25"
     * leads to recharge with awaitingRecharge set, so onUserInfoLoaded finishes the purchase on
     * return; price 20 with "25" buys the chapter at once.
     */
    private fun onBuyClick(view: View) {
        val userInfo = UserInfoManager.instance.userInfo
        if (chapterCoins > Integer.parseInt(userInfo.coins)) {
            awaitingRecharge = true
            MRechargeActivity.start(hostActivity, bookId, chapterId)
            MyApplication.getReporter().reportEvent("充值弹窗充值按钮点击量")
        } else {
            requestAutoPay()
            MyApplication.getReporter().reportEvent("确认订阅点击量")
        }

    }

    private fun onVipClick(view: View) {

        MyApplication.getReporter().reportEvent("vip弹窗-开通vip点击量")
        // awaitingRecharge makes onUserInfoLoaded recheck VIP status when refreshed user info
        // arrives.
        MVIPActivity.start(this, bookId, chapterId, vipType = vipType)
        awaitingRecharge = true
    }

    override fun onPageCreated(savedInstanceState: Bundle?) {
        // Restores the per-user auto-pay switch from KvStore, where true maps to mode 1 and false
        // or missing maps to mode 2, and shows the matching checkbox image.
        autoPayMode = if (KvStore.getInstance().getBoolean(UserInfoManager.instance.userId + "open_all_auto_pay")) 1 else 2
        binding.ivAutoBuyChecked.visibility = if (autoPayMode == 1) View.VISIBLE else View.GONE
        binding.ivAutoBuyUnchecked.visibility = if (autoPayMode == 1) View.GONE else View.VISIBLE
    }

    fun applySystemPadding() {
        // The top menu is padded below the status bar, and both bottom menus get a margin equal to
        // the navigation bar height.
        binding.topMenu.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0)
        val bottomInset = ScreenUtils.pxToDp(ScreenUtils.getNavigationBarHeight())
        val bottomBar = binding.autoPagerMenu
        (bottomBar.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.bottomMargin = DimenUtils.dpToPx(bottomInset)

        }

        binding.readLlBottomMenu.layoutParams?.let { params ->
            (params as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = DimenUtils.dpToPx(bottomInset)
            }
        }
    }

    /**
     * super.onBackPressed is reached only when the book is already in the bookshelf and nothing
     * else applies first: an open top menu is closed unless back exits directly, an open settings
     * dialog is dismissed, and books outside the bookshelf get the add-to-bookshelf prompt.
     */
    override fun onBackPressed() {
        if (binding.topMenu.visibility == View.VISIBLE) {
            if (!ReadConfig.getInstance().isBackDirectExit()) {
                toggleMenuBar(true)
                return
            }
            if (!inBookshelf) {
                // 提示弹窗加入书架
                exitOrConfirm()
                return
            }
        } else {
            if (menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
                return
            }
            if (!inBookshelf) {
                // 提示弹窗加入书架
                exitOrConfirm()
                return
            }
        }
        super.onBackPressed()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Matches the registerReceiver call in initView.
        unregisterReceiver(batteryReceiver)
        // After the controller is closed the field is cleared, so callbacks that arrive later fall
        // through their null-safe calls.
        readListener?.closeBook()
        readListener = null
        // Runs after the controller is closed and uses the chapterId last reported by
        // onChapterChanged.
        reportReadTime()
    }

    override fun onPause() {
        super.onPause()
        // Every onResume acquire is paired with this release; the controller saves its reading
        // record whenever the screen leaves the foreground.
        wakeLock?.release()
        readListener?.saveRecord()
    }

    override fun onResume() {
        super.onResume()
        wakeLock?.acquire()
        // Reloads book details so inBookshelf reflects changes made on other screens, then
        // reapplies the theme and bookshelf button.
        loadNovelDetail()
        refreshStatusUi()
        finishShown = false
    }

    private fun onSettingsClick(view: View) {
        // Passing false closes the menus without hiding the status bar here; hideSystemUi is
        // called right after, before the dialog opens.
        toggleMenuBar(false)
        // A new dialog is built each time so it uses the current controller.
        menuDialog = ReadMenuDialog(this@MReadActivity, readListener, menuClickListener)
        hideSystemUi()
        menuDialog?.show()
    }

    private fun onMenuDismiss() {
        hideSystemUi()
    }

    private fun onCatalogClick(view: View) {
        toggleMenuBar(true)
        showReadFragment()
    }

    private fun onNightModeClick(view: View) {
        val controller = readListener
        if (controller != null) {
            // Flips the controller's night flag, then applyReadTheme repaints the menus from that
            // flag.
            controller.setNightMode(!controller.isNightMode)
        }
        applyReadTheme()
    }

    private fun onNextChapterClick(view: View) {
        readListener?.skipNextChapter()
    }

    private fun onPrevChapterClick(view: View) {
        readListener?.skipPreChapter()
    }

    private fun onCloseClick(view: View) {
        // When the reader was opened from the bookshelf, the book's detail screen is opened before
        // this one finishes.
        if (fromBookshelf) {
            MNovelDetailActivity.start(this, bookId)
        }
        finish()
    }

    private fun onMenuClick(view: View) {
        popupWindow?.show()
    }

    private fun onAddBookshelfClick(view: View) {
        MyApplication.getReporter().reportClick("小说阅读页加入书架点击量")
        // Removing goes through the bookshelf manager; adding goes through viewModel using the
        // current chapter. Each callback updates inBookshelf and the button.
        if (inBookshelf) {
            MyApplication.getInstance().getBookshelfManager().removeFromBookshelf(this, bookId.toString()
            ) { onBookshelfRemoved() }
        } else {
            viewModel.addChapterToInventory(bookId, chapterId) { t: MReadActivity, simpleReturn: SimpleReturn? -> onAddBookshelfResult(this, t, simpleReturn) }
        }
    }

    private fun onAddBookshelfResult(t: MReadActivity, t2: MReadActivity, simpleReturn: SimpleReturn?) {

        // The callback marks the book as added without reading simpleReturn, and the posted flag
        // tells observers elsewhere to refresh the bookshelf.
        inBookshelf = true
        MyApplication.getInstance().getAppViewModel().isRefreashBookShelf().postValue(true)
        refreshBookshelfButton()
        ToastUtils.show(getString(R.string.add_in_book_shelf_success))

    }

    private fun onBookshelfRemoved() {
        inBookshelf = false
        MyApplication.getInstance().getAppViewModel().isRefreashBookShelf().postValue(true)
        refreshBookshelfButton()

    }

    private fun onBatchPayChanged(flag: Boolean) {
        // Reacts only to true; the false it posts back to the shared flag also reaches this
        // observer and is ignored.
        if (flag) {
            Log.e("xxxx", "pay batch")
            refreshAfterPay()
            MyApplication.getInstance().getAppViewModel().isBatchPay().postValue(false)
        }
    }

    fun reportReadTime() {
        // Only logged-in users report. Whole minutes come from integer division: 150 s gives 2
        // minutes, while 59 s gives 0 and nothing is sent. Start and end are sent in seconds.
        if (UserInfoManager.instance.isLoggedIn()) {
            endTime = System.currentTimeMillis()
            val readTime = (endTime - startTime) / 1000 / 60
            if (readTime >= 1) {
                val startReportTime = startTime / 1000
                val endReportTime = endTime / 1000
                viewModel.reportReadingTime(chapterId, bookId, readTime, startReportTime, endReportTime) { _, _ ->
                }
            }
        }
    }

    private fun loadNovelDetail() {
        viewModel.loadChapterWorkDetail(bookId) { t, novelDetailInfo -> onNovelDetailLoaded(this, t, novelDetailInfo)
        }
    }

    private fun onNovelDetailLoaded(t: MReadActivity, t2: MReadActivity, novelDetailInfo: NovelDetailInfo) {
        // The server's bookshelf flag overwrites any local value.
        inBookshelf = novelDetailInfo.isAddBookshelf

        refreshBookshelfButton()
    }

    private fun onBackClick(view1: View) {
        onBackPressed()
    }

    private fun onUserInfoLoaded(info: UserInfo?) {

        // Both zero means checkCanPurchase has not filled them yet, so every user-info update asks
        // again until it does.
        if (canBuyNum == 0 && unitPrice == 0) {
            viewModel.checkCanPurchase(bookId) { numInfo -> onNumInfoReceived(numInfo)
            }
        }
        // Runs only once per trip to the recharge or VIP screen: VIP users get the chapter
        // reloaded with a cleared cache; otherwise the book's stored auto-pay flag chooses between
        // buying now and showing the buy panel again.
        if (awaitingRecharge) {
            CoinShortageDialog.dismissInstance()
            val userInfo = UserInfoManager.instance.userInfo
            binding.tvBalance.text = getString(R.string.coin) + userInfo.coins + getString(R.string.coins)
            if (userInfo.isVip) {
                binding.llBuyChapter.visibility = View.GONE
                readListener?.clearChapterCache()
                loadChapter(chapterId)
            } else {
                val bookModel = MyApplication.getInstance().getAutoPayDao().findId(bookId)
                if (bookModel.isAuto == 1) {
                    binding.llBuyChapter.visibility = View.GONE
                    requestAutoPay()
                } else {
                    binding.llBuyChapter.visibility = View.VISIBLE
                }
            }
            awaitingRecharge = false
        }
    }

    private fun onNumInfoReceived(numInfo: NumInfo) {

        canBuyNum = numInfo.can_buy_num
        unitPrice = numInfo.unit_price
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    private fun onBookmarkAdded(chapter: Int, simpleReturn: SimpleReturn?) {
        Log.e(logTag, "setListener: $simpleReturn")
        ToastUtils.show(getString(R.string.tip_add_book_mark_success))
        val current = currentChapter
        // The user may have moved to another chapter while the request was running, so the chapter
        // is only marked when the ids still match.
        if (current != null && chapter == current.id) {
            current.set_is_bookmark(1)
            updateBookmark(current)
        }
    }

    fun initIgnoredIds() {
        // These are purchase panel views that applyReadTheme colours one by one, so they are kept
        // out of the shared menu text list.
        ignoredViewIds.add(binding.readGuide.id)
        ignoredViewIds.add(binding.tvBuyChapter.id)
        ignoredViewIds.add(binding.tvOpenVip.id)
        ignoredViewIds.add(binding.tvBatchBuy.id)
        ignoredViewIds.add(binding.tvBalance.id)
        ignoredViewIds.add(binding.tvBuyTip.id)
        ignoredViewIds.add(binding.tvBuyTitle.id)
        // Collects every other TextView under the root layout.
        collectTextViews(binding.layout)
    }

    fun collectTextViews(groupView: ViewGroup) {
        val count = groupView.childCount
        for (i in 0 until count) {
            val v = groupView[i]
            // An ignored id is checked before its type, so an ignored ViewGroup's children are
            // never visited. TextView subclasses such as Button are collected too.
            if (ignoredViewIds.contains(v.id)) continue
            if (v is TextView) {
                menuTextViews.add(v)
            } else if (v is ViewGroup) {
                collectTextViews(v)
            }
        }
    }

    // 从设置弹窗开启自动翻页
    val menuClickListener = View.OnClickListener { v ->
        autoPagerMode = true
        // Setting autoPagerMode above makes the next toggleMenuBar show autoPagerMenu; fontSize
        // becomes the starting speed.
        menuDialog?.dismiss()
        readListener?.startAutoPage(fontSize)
    }

    private fun onTextStyleClick(t: MReadActivity, view: View) {
        // Leaving auto paging closes any open menu first; the next toggle then uses
        // readLlBottomMenu again.
        hideMenuLater()
        autoPagerMode = false
        readListener?.stopAutoPage()
    }

    private fun onFontSizeUp(t: MReadActivity, view: View) {
        // Upper limit is 30; at the limit the click does nothing.
        if (fontSize < 30) {
            ++fontSize
            binding.tvFontSize.text = fontSize.toString()
            readListener?.setAutoPageSpeed(fontSize)
        }
    }

    private fun onFontSizeDown(t: MReadActivity, view: View) {
        // Lower limit is 15; at the limit the click does nothing.
        if (fontSize > 15) {
            --fontSize
            binding.tvFontSize.text = fontSize.toString()
            readListener?.setAutoPageSpeed(fontSize)
        }
    }

    private fun onFontSizeReset(u: MReadActivity, view: View) {
        fontSize = 20
        binding.tvFontSize.text = fontSize.toString()
        readListener?.setAutoPageSpeed(fontSize)
    }

    fun initClickListeners() {
        // All four auto-page controls are wired here; initListeners calls this first.
        binding.tvExitAutoPage.setOnClickListener { view: View -> onTextStyleClick(this, view) }
        binding.tvFontSizeUp.setOnClickListener { view: View -> onFontSizeUp(this, view) }
        binding.tvFontSizeDown.setOnClickListener { view: View -> onFontSizeDown(this, view) }
        binding.tvFontSizeReset.setOnClickListener { view: View -> onFontSizeReset(this, view) }

    }

    fun showReadFragment() {
        // The same instance is reused, so its ids are refreshed before each add. It goes on the
        // back stack so Back or popBackStack removes it.
        val tag = readFragmentLazy.javaClass.simpleName
        readFragmentLazy.bookId = bookId
        readFragmentLazy.currentChapterId = chapterId
        supportFragmentManager.beginTransaction()
                .add(binding.frameReader.id, readFragmentLazy, tag)
                .addToBackStack(tag)
                .commit()

    }

    private fun createReadFragment(): NovelDetailFragment {
        // The listener is cast to the nullable-item type that NovelDetailFragment.create expects.
        return NovelDetailFragment.create(chapterId, chapterAdapter as BaseBindingAdapter.OnItemClickListener<BookChapter?>)
    }

    private fun onFreeInfoLoaded(t: MReadActivity, t2: MReadActivity, info: BookIsFreeInfo) {
        isFree = info.is_free
    }

    val chapterAdapter: BaseBindingAdapter.OnItemClickListener<BookChapter> = object : BaseBindingAdapter.OnItemClickListener<BookChapter> {
        override fun onItemClick(view: View, data: BookChapter, i: Int) {

            // Index -1 signals a bookmark change from the catalog: the new flag is copied onto the
            // controller's matching chapter and the menu is updated only if it is the current
            // chapter.
            if (i == -1) {
                val controller = readListener
                if (controller is ChapterReadController) {
                    val chapter = controller.findChapter(data.id)
                    if (chapter != null && currentChapter == chapter) {
                        chapter._is_bookmark = data._is_bookmark
                        updateBookmark(chapter)
                    }
                }
                return
            }
            // A normal row opens that chapter at its saved progress and closes the catalog
            // fragment.
            loadChapter(data.id, data.progress)

            supportFragmentManager.popBackStack()
        }
    }

    fun showChargeDialog() {
        // Confirming sends the user to recharge with awaitingRecharge set; cancelling closes the
        // reader.
        CoinShortageDialog.show(this, object : ChargeDialogCallback {
            override fun onConfirm() {
                awaitingRecharge = true

                MyApplication.getReporter().reportEvent("书币不足弹窗-去充值点击量")
                MRechargeActivity.start(hostActivity, bookId, chapterId)
            }

            override fun onCancel() {
                finish()
            }
        })
    }

    /**
     * Runs when "1" is chosen at the exit prompt: it records the bookshelf add and then closes the
     * reader.
     */
    private fun onChargeSuccess(t: MReadActivity, t2: MReadActivity, object1: SimpleReturn?) {

        inBookshelf = true
        MyApplication.getInstance().getAppViewModel().isRefreashBookShelf().postValue(true)
        refreshBookshelfButton()
        ToastUtils.show(getString(R.string.add_in_book_shelf_success))

        finish()
    }

    private fun onReadExit(activity: MReadActivity, content: String?) {
        // The prompt returns a string: "0" leaves without adding, "1" adds the book and then
        // leaves, and any other value keeps reading.
        when (content) {
            "0" -> activity.finish()
            "1" -> viewModel.addChapterToInventory(bookId, chapterId) { t, simpleReturn -> onChargeSuccess(this, t, simpleReturn) }
            else -> {}
        }
    }

    fun exitOrConfirm() {
        YesNoDialog.show(hostActivity) { reason -> onReadExit(this, reason) }
    }

    fun loadChapter(chapterId: Int, progress: Int = 0) {
        // The progress value is the same 0–100 percentage that onProgressChanged stores; the
        // default 0 opens at the start.
        readListener?.openChapter(chapterId, progress)
    }

    fun requestAutoPay() {
        // Buys only the chapter in chapterId, which tracks the chapter the controller last
        // reported.
        viewModel.purchaseSingleChapter(chapterId) { _, simpleReturn -> onAutoPayResult(this, simpleReturn) }
    }

    private fun onAutoPayResult(t: MReadActivity, object1: SimpleReturn?) {
        // Only "success" reloads the chapter; the server's desc message is shown whatever the
        // status.
        if (object1!!.status == "success") {
            refreshAfterPay()
        }
        KvStore.showToast(object1.desc)
    }

    fun refreshAfterPay() {
        // Asks for fresh user info so the balance updates, then drops the cached locked chapter
        // and opens it again so the bought text loads.
        MyApplication.getUserViewModel().refreshUserInfo()

        readListener?.clearChapterCache()
        loadChapter(chapterId)
        // When auto pay is on, the setting is sent again and stored locally for this book.
        if (autoPayMode == 1) {
            viewModel.setAutoPurchase(bookId, autoPayMode) { simpleReturn -> onAutoPayEnabled(this, simpleReturn) }
        }
    }

    private fun onAutoPayEnabled(activity: MReadActivity, simpleReturn: SimpleReturn?) {
        MyApplication.getInstance().getAutoPayDao().insert(AutoPayChapter(bookId, 1))
    }

    fun toggleMenuBar(hideStatusBar: Boolean) {
        // Animations load on the first call only.
        initAnimations()

        // Visibility is changed along with each animation; the bottom panel used depends on
        // autoPagerMode. Showing always brings back the system bars, but hiding removes the status
        // bar only when hideStatusBar is true.
        if (binding.topMenu.visibility == View.VISIBLE) {
            binding.topMenu.startAnimation(hideTopAnim)
            binding.topMenu.visibility = View.GONE

            if (this.autoPagerMode) {
                binding.autoPagerMenu.visibility = View.GONE
                binding.autoPagerMenu.startAnimation(hideBottomAnim)
            } else {
                binding.readLlBottomMenu.visibility = View.GONE
                binding.readLlBottomMenu.startAnimation(hideBottomAnim)
            }

            if (hideStatusBar) {
                hideSystemUi()
            }

        } else {
            if (this.autoPagerMode) {
                binding.autoPagerMenu.visibility = View.VISIBLE
                binding.autoPagerMenu.startAnimation(showBottomAnim)
            } else {
                binding.readLlBottomMenu.visibility = View.VISIBLE
                binding.readLlBottomMenu.startAnimation(showBottomAnim)
            }

            binding.topMenu.visibility = View.VISIBLE
            binding.topMenu.startAnimation(showTopAnim)
            showSystemUi()
        }
    }

    private fun refreshStatusUi() {
        applyReadTheme()
    }

    fun showSystemUi() {
        SystemUiUtils.showStatusBar(this)
        SystemUiUtils.showNavigationBar(this)
    }

    fun updateChapterInfo(chapter: BookChapter) {
        // Called for every chapter change so the bookmark entry and the buy panel match the new
        // chapter.
        updateBookmark(chapter)
        updateChapterState(chapter)
    }

    fun updateBookmark(chapter: BookChapter) {
        // Keeps the popup adapter and the bookmarked guard used by addBookmark in step.
        when {
            chapter.isAddBookmark -> {
                menuAdapter?.setBookmarked(true)
                bookmarked = true
            }
            else -> {
                menuAdapter?.setBookmarked(false)
                bookmarked = false
            }
        }
    }

    fun updateChapterState(chapter: BookChapter) {
        // For a locked chapter, auto paging stops and the price is compared with the balance.
        // Example: price 30, balance 10 shows the charge dialog with auto pay on, or the buy panel
        // with it off. Price 20, balance 50 buys at once with auto pay on, or shows the panel with
        // it off. Readable chapters hide the panel.
        if (!chapter.isCanRead) {
            readListener?.stopAutoPage()
            // The balance is kept as a string and converted here; the auto flag comes from the
            // local auto-pay store for this book.
            val coins = UserInfoManager.instance.userInfo.coins.toInt()
            val autoStatus = MyApplication.getInstance().getAutoPayDao().findId(bookId).isAuto
            chapterCoins = chapter.coins

            binding.tvBalance.text = getString(R.string.coin) + coins + getString(R.string.coins)
            binding.tvBuyChapter.text = getString(R.string.crrency_) + chapterCoins + " " + getString(R.string.coins)
            if (chapterCoins > coins) {
                if (autoStatus == 1) {
                    showChargeDialog()
                } else {
                    MyApplication.getReporter().reportEvent("充值弹窗曝光")
                    binding.llBuyChapter.visibility = View.VISIBLE
                }
            } else {
                if (autoStatus == 1) {
                    if (chapterCoins > coins) {
                        showChargeDialog()
                    } else {
                        requestAutoPay()
                    }
                } else {
                    binding.llBuyChapter.visibility = View.VISIBLE
                }
            }
        } else {
            binding.llBuyChapter.visibility = View.GONE
        }
    }

    fun isVerticalReading(): Boolean {
        // A stored book with lang_type 2 reads vertically, and any other non-zero value reads
        // horizontally. A missing book or 0 falls back to the string resource, where "2" means
        // vertical.
        val book: Book? = MyApplication.getInstance().getAppViewModel().bookRepository.getBook(bookId)
        if (book != null && book.lang_type != 0) {
            return book.lang_type == 2
        }
        return getString(R.string.vertical_or_horizontal_reading) == "2"
    }

    private fun onAutoBuyClick(t: MReadActivity, view: View) {
        // Logged-out users go to login; otherwise the latest purchase numbers are fetched before
        // the dialog opens.
        if (UserInfoManager.instance.isLoggedIn()) {
            viewModel.checkCanPurchase(bookId) { numInfo -> showBatchBuyDialog(numInfo) }
        } else {
            toLogin()
        }
    }

    private fun showBatchBuyDialog(info: NumInfo) {
        // With nothing left to buy, a message is shown and no dialog opens.
        if (info.can_buy_num == 0) {
            KvStore.showToast(getString(2131952359))
            return
        }
        val list = ArrayList<BuyPercent>()
        // Each server option is paired with the shared unit price and buyable count.
        for (percent in info.buy_percent) {
            list.add(BuyPercent(percent.chapter_num, percent.percent, info.unit_price, info.can_buy_num))
        }
        BuyPercentDialog2.show(this, list, bookId, chapterId)
    }

    private fun showDownloadDialog(info: NumInfo) {
        if (info.can_buy_num == 0) {
            KvStore.showToast(getString(2131952359))
            return
        }
        val list = ArrayList<BuyPercent>()
        for (percent in info.buy_percent) {
            list.add(BuyPercent(percent.chapter_num, percent.percent, info.unit_price, info.can_buy_num))
        }
        // Unlike the batch dialog, the download list ends with one extra default-built entry.
        list.add(BuyPercent())
        BuyPercentDialog.show(this, list, bookId, chapterId)
    }

    private fun onAutoBuyCheck(t: MReadActivity, view: View) {

        MyApplication.getReporter().reportEvent("自动购买勾选量")
        autoPayMode = 1
        viewModel.setAutoPurchase(bookId, autoPayMode) { simpleReturn -> onAutoPaySet(this, simpleReturn) }

        binding.ivAutoBuyChecked.visibility = View.VISIBLE
        binding.ivAutoBuyUnchecked.visibility = View.GONE
    }

    private fun onAutoPaySet(t: MReadActivity, simpleReturn: SimpleReturn?) {
        MyApplication.getInstance().getAutoPayDao().insert(AutoPayChapter(bookId, 1))
    }

    private fun onAutoPayCancel(activity: MReadActivity, view1: View?) {
        // Mirrors onAutoBuyCheck: mode 2 is sent, the images switch at once, and the callback
        // records 0.
        autoPayMode = 2
        viewModel.setAutoPurchase(bookId, autoPayMode) { simpleReturn -> onAutoPayCancelDone(this, simpleReturn) }

        binding.ivAutoBuyChecked.visibility = View.GONE
        binding.ivAutoBuyUnchecked.visibility = View.VISIBLE
    }

    private fun onAutoPayCancelDone(t: MReadActivity, simpleReturn: SimpleReturn?) {
        MyApplication.getInstance().getAutoPayDao().insert(AutoPayChapter(bookId, 0))
    }

    // 菜单或设置弹窗显示时先将其关闭，返回是否关闭了
    fun hideMenuLater(): Boolean {
        // The status bar is hidden on every call, even when nothing was open. The top menu is
        // checked before the dialog, so one call closes at most one of them.
        hideSystemUi()
        if (binding.topMenu.visibility == View.VISIBLE) {
            toggleMenuBar(true)
            return true
        }
        val dialog = menuDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            return true
        }
        return false
    }

    /**
     * Only the status bar is hidden, while showSystemUi shows both status and navigation bars.
     */
    fun hideSystemUi() {
        // 隐藏状态栏
        SystemUiUtils.hideStatusBar(this)
    }

    fun showChapterEnd() {
        // finishShown keeps repeated end-of-book callbacks from stacking end screens until
        // onResume clears it.
        if (finishShown) {
            return
        }
        finishShown = true
        val intent = Intent(this, MReadEndActivity::class.java)
        intent.putExtra("novel_id", bookId)
        intent.putExtra("chapter_id", chapterId)
        startActivity(intent)
    }

    fun initAnimations() {

        // showTopAnim not being null means all four are already loaded.
        if (showTopAnim != null) return

        showTopAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_idealance)
        hideTopAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out_idealance)
        showBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_down)
        hideBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_down)

        // Only the hide animations get a 200 ms duration; the show animations keep their resource
        // values.
        hideTopAnim?.duration = 200
        hideBottomAnim?.duration = 200
    }

    fun initPopupMenu() {
        var isHideDownload = false
        // When downloads are disabled the list drops the first entry, so positions move down by
        // one: bookmark is 0 and report is 1, instead of download 0, bookmark 1 and report 2.
        if (ServiceConfigManager.instance.isDownloadDisabled) {
            menuTitles.add(resources.getString(R.string.add_book_mark))
            menuTitles.add(resources.getString(R.string.report))
            isHideDownload = true
        } else {
            menuTitles.add(resources.getString(R.string.download))
            menuTitles.add(resources.getString(R.string.add_book_mark))
            menuTitles.add(resources.getString(R.string.report))
        }
        val host = hostActivity
        // Without a host activity there is no popup, and every later popupWindow call does
        // nothing.
        popupWindow = if (host != null) ListPopupWindow(host) else null
        popupWindow?.setBackgroundDrawable(null)
        popupWindow?.width = AppUtils.dp2px(hostActivity, 154f)
        popupWindow?.horizontalOffset = AppUtils.dp2px(hostActivity, -95f)
        menuAdapter = ReadMenuAdapter(this, menuTitles, isHideDownload)
        popupWindow?.setAdapter(menuAdapter)
        popupWindow?.anchorView = binding.moreAnchor
        popupWindow?.isModal = true

        popupWindow?.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            if (isHideDownload) {
                when (position) {
                    0 -> {
                        addBookmark()
                    }
                    1 -> {
                        ReportActivity.start(this, chapterId, type = 3)
                    }
                    else -> {}
                }
            } else {
                when (position) {
                    0 -> {
                        MyApplication.getReporter().reportClick("下载点击量")
                        // Downloading needs login; logged-in users get fresh purchase numbers
                        // before the download dialog.
                        if (UserInfoManager.instance.isLoggedIn()) {
                            viewModel.checkCanPurchase(bookId) { numInfo -> showDownloadDialog(numInfo) }
                        } else {
                            toLogin()
                        }
                    }
                    1 -> {
                        addBookmark()
                    }
                    2 -> {
                        ReportActivity.start(this, chapterId, type = 3)
                    }
                    else -> {}
                }
            }
            // The popup closes after any item, including positions with no action.
            popupWindow?.dismiss()
        })
    }

    private fun openComments(view: View) {
        // Fetches fresh book details on each tap and hands them to the comment screen.
        viewModel.loadChapterWorkDetail(bookId) { t, novelDetailInfo -> openCommentsWithInfo(t, novelDetailInfo) }
    }

    private fun openCommentsWithInfo(t2: MReadActivity, novelDetailInfo: NovelDetailInfo?) {
        MCommentActivity.start(this, novelDetailInfo!!)
    }

    fun applyReadTheme() {
        val readCfg = readListener
        // The menu colours depend on the controller's night flag, so without a controller only the
        // bookshelf button is refreshed.
        if (readCfg != null) {
            // Touching readFragmentLazy here creates the catalog fragment if it doesn't exist yet.
            readFragmentLazy.setNightMode(readCfg.isNightMode)
            val color = if (readCfg.isNightMode) {
                resources.getColor(R.color.read_night_menu_text_color)
            } else {
                resources.getColor(R.color.qu_color_read_menu_text_color)
            }
            for (textView in menuTextViews) {
                textView.setTextColor(color)
            }
            menuAdapter?.setNightMode(readCfg.isNightMode)
            if (readCfg.isNightMode) {
                binding.sbChapterProgress.progressDrawable = resources.getDrawable(R.drawable.qu_read_seek_bar_theme_dark)
                binding.sbChapterProgress.thumb = resources.getDrawable(R.drawable.qu_read_seek_choice_dark)
                // Stores the global night flag as 1 or 0 to match the reader.
                AppConfig.setNightMode(1)
                binding.ivBack.setImageResource(R.mipmap.qu_drawable_read_bottom_back_top_dark)
                binding.ivBackBottom.setImageResource(R.mipmap.qu_drawable_read_bottom_back_bottom_dark)
                binding.tvBuyTitle.setTextColor(resources.getColor(R.color.qu_color_read_menu_text_color))
                binding.tvBalance.setTextColor(resources.getColor(R.color.qu_color_read_menu_text_color))
                binding.tvBuyTip.setTextColor(resources.getColor(R.color.qu_color_read_menu_text_color))
                binding.tvBuyChapter.setTextColor(resources.getColor(R.color.qu_color_read_content_text_color))
                binding.tvOpenVip.setTextColor(resources.getColor(2131099659))
                binding.tvBatchBuy.setTextColor(resources.getColor(2131099659))
                binding.tvBuyChapter.setBackgroundResource(R.drawable.qu_read_chapter_buy_corner_night_shape)
                binding.tvOpenVip.setBackgroundResource(R.drawable.qu_read_chapter_vip_corner_night_shape)
                binding.tvBatchBuy.setBackgroundResource(R.drawable.qu_read_chapter_vip_corner_night_shape)
                binding.ivAutoBuyUnchecked.setImageResource(R.mipmap.open_number_white_night)
                binding.ivAutoBuyChecked.setImageResource(R.mipmap.open_number_green_night)
                binding.tvFontSize.setTextColor(resources.getColor(R.color.qu_read_seek_line_color_dark))
                binding.tvFontSizeDown.setTextColor(resources.getColor(R.color.qu_read_seek_line_color_dark))
                binding.tvFontSizeUp.setTextColor(resources.getColor(R.color.qu_read_seek_line_color_dark))
                binding.tvFontSizeDown.setBackgroundResource(R.drawable.qu_read_seek_left_dark_shape)
                binding.tvFontSizeUp.setBackgroundResource(R.drawable.qu_read_seek_right_dark_shape)
                binding.tvFontSize.setBackgroundResource(R.color.qu_read_separator_line_color_dark)
                binding.ivClose.setImageResource(R.mipmap.qu_drawable_read_bottom_setting_top_dark)
                binding.autoPagerMenu.setBackgroundColor(resources.getColor(R.color.qu_color_read_menu_background_color_night))
                binding.topMenu.setBackgroundColor(resources.getColor(R.color.qu_color_read_menu_background_color_night))
                binding.readLlBottomMenu.setBackgroundColor(resources.getColor(R.color.qu_color_read_menu_background_color_night))
                binding.tvNightMode.text = getString(R.string.night_mode)
                binding.tvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.qu_drawable_read_bottom_night_back_icon), null, null)
                binding.tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.qu_drawable_read_bottom_night_mode_pre_chapter_icon), null, null)
                binding.tvSetting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.qu_drawable_read_bottom_night_mode_sub_icon), null, null)
            } else {
                binding.sbChapterProgress.progressDrawable = resources.getDrawable(R.drawable.qu_read_seek_bar_theme)
                binding.sbChapterProgress.thumb = resources.getDrawable(R.drawable.qu_read_seek_choice)
                AppConfig.setNightMode(0)
                binding.ivBack.setImageResource(R.mipmap.qu_drawable_read_bottom_back_top)
                binding.ivBackBottom.setImageResource(R.mipmap.qu_drawable_read_bottom_back_bottom)
                binding.tvBuyTitle.setTextColor(resources.getColor(2131099648))
                binding.tvBalance.setTextColor(resources.getColor(2131099648))
                binding.tvBuyTip.setTextColor(resources.getColor(R.color.qu_color_read_content_text_second_color))
                binding.tvBuyChapter.setTextColor(resources.getColor(R.color.qu_color_read_progress_text_color))
                binding.tvOpenVip.setTextColor(resources.getColor(R.color.qu_color_white))
                binding.tvBatchBuy.setTextColor(resources.getColor(R.color.qu_color_white))
                binding.tvBuyChapter.setBackgroundResource(R.drawable.qu_read_chapter_buy_corner_shape)
                binding.tvOpenVip.setBackgroundResource(R.drawable.qu_read_open_vip_corner_shape)
                binding.tvBatchBuy.setBackgroundResource(R.drawable.qu_read_open_vip_corner_shape)
                binding.ivAutoBuyUnchecked.setImageResource(R.mipmap.open_number_white_default)
                binding.ivAutoBuyChecked.setImageResource(R.mipmap.open_number_green_default)
                binding.tvFontSize.setTextColor(resources.getColor(R.color.qu_read_seek_line_color))
                binding.tvFontSizeDown.setTextColor(resources.getColor(R.color.qu_read_seek_line_color))
                binding.tvFontSizeUp.setTextColor(resources.getColor(R.color.qu_read_seek_line_color))
                binding.tvFontSizeDown.setBackgroundResource(R.drawable.qu_read_seek_left_shape)
                binding.tvFontSizeUp.setBackgroundResource(R.drawable.qu_read_seek_right_shape)
                binding.tvFontSize.setBackgroundResource(R.color.qu_read_separator_line_color)
                binding.ivClose.setImageResource(R.mipmap.qu_drawable_read_bottom_setting_top)
                binding.autoPagerMenu.setBackgroundColor(resources.getColor(R.color.qu_color_white))
                binding.topMenu.setBackgroundColor(resources.getColor(R.color.qu_color_white))
                binding.readLlBottomMenu.setBackgroundColor(resources.getColor(R.color.qu_color_white))
                binding.tvNightMode.text = getString(R.string.qu_sdk_read_bottom_night_text)
                binding.tvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.qu_drawable_read_bottom_mode_icon), null, null)
                binding.tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.qu_drawable_read_bottom_pre_chapter_icon), null, null)
                binding.tvSetting.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.mipmap.qu_drawable_read_bottom_add_icon), null, null)
            }
        }
        //更新加入书架
        refreshBookshelfButton()
    }

    private fun refreshBookshelfButton() {
        // The text depends only on inBookshelf; night mode swaps the icon only, keeping the add or
        // remove meaning.
        var str = getString(R.string.join_book_shelf)
        var drawable = resources.getDrawable(R.mipmap.add_book_shelf)
        if (inBookshelf) {
            str = getString(R.string.delete_book_shelf)
            drawable = resources.getDrawable(R.mipmap.already_in_book_shelf)
        }
        val readConfig = readListener
        if (readConfig != null && readConfig.isNightMode) {
            drawable = if (inBookshelf) {
                resources.getDrawable(R.mipmap.qu_drawable_read_bottom_dele_top_icon)
            } else {
                resources.getDrawable(R.mipmap.qu_drawable_read_bottom_add_top_icon)
            }
        }
        binding.tvAddBookshelf.text = str
        binding.tvAddBookshelf.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    fun addBookmark() {
        // An already bookmarked chapter returns before the click is reported.
        if (bookmarked) {
            return
        }
        MyApplication.getReporter().reportClick("添加书签点击量")
        if (currentChapter == null) {
            return
        }
        val readConfig = readListener
        if (readConfig != null) {
            // Uses the controller's chapter and page position, which onBookmarkAdded later
            // compares with currentChapter before marking it.
            val chapterId = readConfig.getCurChapterId()
            val chapterPosition = readConfig.getPagePosition()
            val content = readConfig.getTopText()
            viewModel.addBookmark(chapterId, chapterPosition, content) { _, simpleReturn -> onBookmarkAdded(chapterId, simpleReturn) }
        }
    }

}
