/*
 * Hosts video playback. start() packs the video id, thumbnail, chapter, title and origin flags
 * into an Intent, and initData reads them back and places VideoChaptersFragment with those values.
 * A chapter id saved for the user and video replaces the passed one unless the screen was opened
 * from a deeplink. initViews records the start time and builds a dim wake lock, which onResume
 * acquires and onPause releases. App-wide progress and network-error LiveData drive the loading
 * dialog, and onDestroy reports whole minutes watched for logged-in users.
 */
package com.sollenor.juchang.m_ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import com.tencent.mmkv.MMKV
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_db.entity.VideoChapter
import com.sollenor.juchang.m_entity.SimpleReturn
import app.api.request.VideoPlayerRequest
import app.home.VideoChaptersFragment
import session.UserInfoManager
import databinding.ActivityVideoPlayerBinding
import storage.KvStore
import base.BaseActivity

class MVideoPlayerActivity : BaseActivity<VideoPlayerRequest, ActivityVideoPlayerBinding>(R.layout.activity_video_player) {
    companion object {
        fun start(
            context: Context?,
            videoId: Int,
            thumb: String?,
            chapterId: Int?,
            title: String?,
            isGoFromDeeplink: Boolean = false,
            isGoFromVideoshelf: Boolean = false,
        ) {
            context ?: return
            // A zero id launches nothing, which matches the 0 that initData reads back when the
            // extra is absent.
            if (videoId == 0) return
            val intent = Intent(
                context, MVideoPlayerActivity::class.java
            ).apply {
                putExtra("video_id", videoId)
                putExtra("thumb", thumb)
                putExtra("chapter_id", chapterId)
                putExtra("title", title)
                putExtra("is_go_from_deeplink", isGoFromDeeplink)
                putExtra("is_go_from_videoshelf", isGoFromVideoshelf)
            }
            context.startActivity(intent)
        }
    }

    private var videoId = 0
    private var chapterId: Int = 0
    private var isGoFromVideoshelf: Boolean = false
    private var isGoFromDeeplink: Boolean = false
    var startTime = 0L
    var endTime = 0L

    var wakeLock: PowerManager.WakeLock? = null
    private val mmkv get() = MMKV.defaultMMKV()
    private var userInfo: UserInfo? = null

    private val chapters = ArrayList<VideoChapter>()

    private var thumb: String = ""
    private var title =""

    // The episode fragments and sheets reach the request class and the loading indicator under
    // these names.
    val requestLogic: VideoPlayerRequest get() = request
    val videoRequest: VideoPlayerRequest get() = request
    fun getViewModel(): VideoPlayerRequest = request
    fun showPayProgress() = showProgressDialog()

    override fun initSavedState(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        userInfo = UserInfoManager.getUser()
        videoId = intent.getIntExtra("video_id", 0)
        thumb = intent.getStringExtra("thumb") ?: ""
        isGoFromVideoshelf = intent.getBooleanExtra("is_go_from_videoshelf", false)
        isGoFromDeeplink = intent.getBooleanExtra("is_go_from_deeplink", false)
        chapterId = intent.getIntExtra("chapter_id", 0)
        if (!isGoFromDeeplink){
            // A stored 0 counts as no saved position, so the chapter from the intent stays. The
            // key joins the user id, the video id and " chapterId".
            mmkv?.getInt(UserInfoManager.getUserId() + videoId + " chapterId", 0)?.let {
                if (it != 0) {
                    chapterId = it
                }
            }
        }
        KvStore.store().markOnce(UserInfoManager.getUserId() + "open_all_auto_pay")

        title = intent.getStringExtra("title") ?: ""
        // The fragment gets the chapter id after the saved-position override. Passing true allows
        // the commit even after state has been saved.
        supportFragmentManager.commit(true) {
            setReorderingAllowed(true)
            replace<VideoChaptersFragment>(
                R.id.videoChaptersContainer, args = bundleOf(
                    "thumb" to thumb,
                    "title" to title,
                    "videoId" to videoId,
                    "chapterId" to chapterId
                )
            )
        }
    }


    //全面屏全屏
    private fun hideSystemUi() {
        // Immersive sticky hides the navigation bar again after the user swipes it in. Because
        // onResume calls this, the flags are set again on each return to the foreground.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun initViews() {
        // onDestroy measures watch time from this moment, so it covers the whole life of the
        // screen rather than playback alone.
        startTime = System.currentTimeMillis()
        //在代码中添加FLAG_KEEP_SCREEN_ON 标志使屏幕常亮：
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Only created here. onResume acquires it with no timeout, and onPause releases it, so
        // each acquire is paired with a release.
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK, "exoplayer:keep bright"
        )

        binding.ivClose.setOnClickListener { closeOnClick(it) }
    }

    //关闭
    private fun closeOnClick(view: View) {
        finish()
    }

    private fun ignoreResult(activity: MVideoPlayerActivity, sr: SimpleReturn) {

    }

    override fun observeData() {
        // These LiveData belong to the application-wide view model. This screen only reacts to
        // them, hiding the dialog on a network error and otherwise mirroring the shared progress
        // flag.
        MyApplication.instance.globalViewModel().networkError.observe(this) {
            onNetworkErrorChanged(it)
        }

        MyApplication.instance.globalViewModel().showProgressDialog.observe(this) {
            onProgressDialogChanged(it)
        }
    }

    private fun onNetworkErrorChanged(hasError: Boolean) {
        if (hasError) {
            hideProgressDialog()
        }
    }

    private fun onProgressDialogChanged(isShowing: Boolean) {
        if (isShowing) {
            showProgressDialog()
        } else {
            hideProgressDialog()
        }
    }


    //上报用户观看时长
    override fun onDestroy() {
        super.onDestroy()
        if (UserInfoManager.isLoggedIn()) {
            endTime = System.currentTimeMillis()
            // Integer division floors to whole minutes. For example, 150000 ms gives 150 s and
            // then 2 minutes, while 59999 ms gives 0, so nothing is reported.
            val watchDuration = (endTime - startTime) / 1000 / 60
            if (watchDuration >= 1) {
                // Start and end times are sent as epoch seconds alongside the minute count. The
                // result callback goes to ignoreResult, which does nothing with it.
                request.reportWatchDuration(chapterId,videoId, watchDuration,startTime / 1000,endTime / 1000){
                    activity,sr -> ignoreResult(activity, sr)
                }
            }
        }
    }
    override fun onPause() {
        super.onPause()
        //播放时屏幕长亮
        wakeLock?.release()
    }

    override fun onResume() {
        super.onResume()
        wakeLock?.acquire()
        hideSystemUi()
    }


}
