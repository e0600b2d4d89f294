package app.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.viewpager2.widget.ViewPager2
import app.adapter.VideoPlayerPagerAdapter
import app.dialog.ChoiceDialog
import app.ui.ScaleConstants
import app.ui.ShowVideosEvent
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_db.entity.VideoChapter
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import databinding.VideoPlayerBinding
import org.greenrobot.eventbus.EventBus
import androidx.media3.exoplayer.ExoPlayer
import session.UserInfoManager
import storage.KvStore
import toast.ToastUtils

/**
 * One ViewPager2 page that plays a single chapter from the shared videos list. onViewCreated reads
 * the arguments, builds the player and starts the title and episode-count requests. onResume then
 * runs loadCurrentChapter, which either lets the player start or blocks it behind a
 * VideoPayDialog. The picked and payed listeners are passed on to that dialog, and the
 * end-of-playback handler also calls videoPickedListener to move to the next index.
 */
class VideoPlayerFragment(private val videos: ArrayList<VideoChapter>, private val videoPickedListener: VideoPlayerPagerAdapter.VideoPickedListener, private val videoPayedListener: VideoPlayerPagerAdapter.VideoPayedListener, private val playerViewClickListener: VideoPlayerPagerAdapter.PlayerViewClickListener, private val viewPager2: ViewPager2) : Fragment() {
    /**
     * This is the index of this chapter in videos, read from the "position" argument. It stays
     * null when that argument is absent, and then chapter stays null too, so loadCurrentChapter
     * only shows the loading view.
     */
    private var position: Int? = null
    private var videoUrl: String? = null
    private var title: String? = null
    private var thumb: String? = null
    private var player: ExoPlayer? = null
    /**
     * initPlayer seeks to this index and to positionMs before prepare(), and savePlaybackState
     * fills both from the old player before releasing it. A rebuilt view therefore resumes where
     * the last one stopped, while a fresh page starts at item 0, 0 ms.
     */
    private var mediaItemIndex = 0
    private var positionMs: Long = 0L
    private var videoId: Int? = null
    private var chapter: VideoChapter? = null
    /**
     * The dialog is kept here so it is not stacked. Both payment branches create a new one only
     * when the current one is neither visible nor added.
     */
    private var chapterDialog: VideoPayDialog? = null

    /**
     * The player is only paused, not released, so the loadCurrentChapter call in onResume can
     * restart this same instance.
     */
    override fun onPause() {
        super.onPause()
        player?.let {
            it.pause()
            stopProgressUpdates()
        }
    }
    /**
     * Decides whether this page may play. When replayRequested is set, the watch right is fetched
     * again through loadChapterInfo. Otherwise the cached chapter.isCanWatch flag is used, and a
     * chapter that cannot be watched is either bought automatically or blocked by the payment
     * dialog. Each playback branch first checks isPaused, so a callback that arrives after
     * savePlaybackState starts nothing.
     */
    fun loadCurrentChapter() {
        isPaused = false     // Restore state.
        // It is shown before any check. The branches below hide it only when the player already
        // reports isPlaying; otherwise the STATE_READY handler in initPlayer hides it.
        viewBinding.loadingView.visibility = View.VISIBLE

        val userInfo = UserInfoManager.userInfo

        chapter?.let { chapter ->
            if(replayRequested){
                (requireActivity() as MVideoPlayerActivity).requestLogic.loadChapterInfo(chapter.id) { chapterResult ->
                    if(!isPaused){
                        if (chapterResult.isCanWatch) {
                            player?.let { player ->
                                if (!player.isPlaying) {
                                    player.setPlayWhenReady(true)
                                    if (player.isLoading) {
                                        viewBinding.loadingView.visibility = View.VISIBLE
                                    }
                                    // This is read right after setPlayWhenReady(true). ExoPlayer
                                    // reports isPlaying only once it is READY, so after a fresh
                                    // prepare the loading view usually stays until the listener
                                    // hides it.
                                    if (player.isPlaying) {
                                        viewBinding.loadingView.visibility = View.GONE
                                    }
                                    startProgressUpdates()
                                }
                            }
                        } else {
                            if (chapterDialog?.isVisible != true &&
                                chapterDialog?.isAdded != true) {

                                // ReplayCallback lets the dialog call loadCurrentChapter again
                                // with replayRequested set, so the next check comes from the
                                // server and not from the cached flag.
                                chapterDialog = VideoPayDialog(
                                    chapter,
                                    videoPickedListener,
                                    videoPayedListener,
                                    position?.minus(1),
                                    position,
                                    true,
                                    ReplayCallback(this),
                                    false
                                )
                                // With isCancelable false, back presses and outside touches do not
                                // dismiss the dialog; it can only be closed through its own
                                // controls.
                                chapterDialog?.isCancelable = false
                                // The player is paused before the dialog appears, so the video
                                // does not keep running behind it.
                                if (player?.isPlaying == true) {
                                    player?.pause()
                                }
                                chapterDialog?.show(parentFragmentManager, null)
                            }
                        }
                    }
                }
            }else{
                if(!isPaused){
                    // This uses the flag stored on the VideoChapter in videos, which may be older
                    // than a purchase made since the list was built.
                    if (chapter.isCanWatch) {
                        player?.let {
                            if (!it.isPlaying) {
                                it.setPlayWhenReady(true)
                                startProgressUpdates()
                                // isLoading is a non-null Boolean, so this let block always runs.
                                it.isLoading?.let { isVisible ->
                                    if (isVisible) viewBinding.loadingView.visibility = View.VISIBLE
                                }
                                it.isPlaying.let { isPlaying ->
                                    if (isPlaying) {
                                        viewBinding.loadingView.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    } else {
                        // If not watchable, check if the user has enough coins.
                        val video = MyApplication.getInstance().getVideoDao().findId(chapter.video_id)
                        //判断是否自动购买视频  1是自动购买
                        if (video.isAuto == 1 && Integer.parseInt(userInfo.coins) > chapter.coins ) {
                            // 显示loading
                            (requireActivity() as MVideoPlayerActivity).showProgressDialog()
                            (requireActivity() as MVideoPlayerActivity).requestLogic.purchaseSingleChapter(chapter.id) { _, simpleReturnPurchase ->
                                // 隐藏loading
                                MyApplication.getInstance().getAppViewModel().showProgressDialog.postValue(false)
                                // The purchase result is ignored. Setting replayRequested and
                                // calling this method again sends the second pass through
                                // loadChapterInfo, so the server decides whether playback starts
                                // or the dialog opens.
                                MyApplication.getUserViewModel().refreshUserInfo()
                                replayRequested = true
                                loadCurrentChapter()
                            }
                        }else{
                            // Otherwise, show the payment dialog.
                            if (chapterDialog?.isVisible != true &&
                                chapterDialog?.isAdded != true
                            ) {

                                // This dialog is built with the same arguments as the one in the
                                // server-checked branch above.
                                chapterDialog = VideoPayDialog(
                                    chapter,
                                    videoPickedListener,
                                    videoPayedListener,
                                    position?.minus(1),
                                    position,
                                    true,
                                    ReplayCallback(this),
                                    false
                                )
                                chapterDialog?.isCancelable = false
                                if (player?.isPlaying == true) {
                                    player?.pause()
                                }
                                chapterDialog?.show(parentFragmentManager, null)
                            }
                        }
                    }
                }

            }


        }
    }

    override fun onResume() {
        super.onResume()
        //播放暂停后恢复播放
        viewBinding.episodeText.text = String.format(getString(R.string.episodes2), position?.plus(1),totalCount)
        loadCurrentChapter()
    }
    override fun onStart() {
        super.onStart()
    }
    /**
     * This matches onPause. The player is released only in onDestroyView.
     */
    override fun onStop() {
        super.onStop()
        player?.let {
            it.pause()
            stopProgressUpdates()
        }
    }

    private lateinit var viewBinding: VideoPlayerBinding
    /**
     * playWhenReady is false, so the prepared player stays still until loadCurrentChapter allows
     * it. A null videoUrl becomes the text "null" through toString().
     */
    fun initPlayer() {
        player = ExoPlayer.Builder(requireContext()).build().apply {
            setMediaItem(MediaItem.fromUri(videoUrl.toString()))
            seekTo(mediaItemIndex, positionMs)
            setPlayWhenReady(false)
            prepare()
        }
        // A TextureView is used so setVideoMatrix can apply a transform matrix to the picture.
        player?.setVideoTextureView(viewBinding.playerView)
        player?.let { it.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when(state){
                    Player.STATE_BUFFERING -> {
                        //显示缓冲加载
                        viewBinding.loadingView.visibility = (View.VISIBLE)
                        // The matrix is worked out again on both BUFFERING and READY, because
                        // videoSize reads 0x0 until the first frames have been decoded.
                        setVideoMatrix()
                        viewBinding.playerView.visibility = View.VISIBLE
                    }
                    Player.STATE_READY -> {
                        playbackReady()
                        //关闭缓冲加载
                        viewBinding.loadingView.visibility = (View.GONE)
                        setVideoMatrix()
                        viewBinding.playerView.visibility = View.VISIBLE
                    }
                    Player.STATE_IDLE -> {
                        // Once the player is idle (for example after release or an error), the
                        // screen may turn off again.
                        viewBinding.playerView.keepScreenOn = (false)
                    }
                    // The player is rewound to 0, so coming back to this page starts the chapter
                    // over. Then the next index is offered to the listener along with the
                    // fragment's id.
                    Player.STATE_ENDED -> {
                        playbackEnded()
                        //播放结束-切换下一集
                        player?.seekTo(0L)
                        val currentIndex = position
                        currentIndex?.let { index ->
                            if (index < videos.size - 1) {
                                videoPickedListener.onVideoPicked(index + 1,id)
                            }
                        }
                    }
                }
            }
            // Playback errors only show a toast; the player is not reset or retried.
            override fun onPlayerError(error: PlaybackException) {
                Toast.makeText(context, "Playback error", Toast.LENGTH_LONG).show()
            }
            // The parameter holds the player's isPlaying value despite its name: the top overlay
            // is hidden while playing and shown otherwise.
            override fun onIsPlayingChanged(playWhenReady: Boolean) {
                if (playWhenReady) {
                    viewBinding.topOverlay.visibility = (View.GONE)
                } else {
                    viewBinding.topOverlay.visibility = (View.VISIBLE)
                }
            }
        }) }
    }
    /**
     * It runs on the main looper, so progressRunnable executes on the UI thread where the views
     * can be updated.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isPaused = false // Set once playback is released; stops chapter loading.
    /**
     * Set by ReplayCallback and by the auto-purchase path. Nothing in this class clears it, so
     * every later loadCurrentChapter asks the server.
     */
    private var replayRequested  = false
    /**
     * Both bars are scaled in Long arithmetic: with max 1000, a position of 30000 and a duration
     * of 120000, progress becomes 250, and the text shows "00:30" and "02:00".
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            player?.let {
                val duration = it.duration
                val position = it.currentPosition
                viewBinding.seekBar.progress = (viewBinding.seekBar.max * position / duration).toInt()
                viewBinding.progressBar.progress = (viewBinding.progressBar.max * position / duration).toInt()
                viewBinding.timeText.text = String.format(getString(R.string.video_url_format), formatTime(position), formatTime(duration))
            }
            // Because the runnable posts itself again, a single removeCallbacks in
            // stopProgressUpdates ends the whole chain.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Fits the decoded video size into the full screen size using the mode from ScaleConstants.
     * When there is no player, only the visibility is set.
     */
    private fun setVideoMatrix() {
        val videoSize = player?.videoSize
        videoSize?.let {
            val cropRatio = ScaleConstants.getMode()
            val matrix = ScaleConstants.createFitMatrix(
                resources.displayMetrics.widthPixels,
                resources.displayMetrics.heightPixels,
                it.width,
                it.height,
                cropRatio
            )
            viewBinding.playerView.setTransform(matrix)
        }

        viewBinding.playerView.visibility = (View.VISIBLE)
    }
    /**
     * Sets the title, the thumbnail and the follow state from the server. For logged-in users, it
     * also stores the state in KvStore under the user id, the fixed text and videoId, the same key
     * the follow button writes. videoId!! throws if the argument was missing.
     */
    private fun loadVideoDetail() {
        (requireActivity() as MVideoPlayerActivity).requestLogic.loadVideoDetail(videoId!!) { activity, data ->
            thumb = data.thumb
            title = data.name
            viewBinding.titleText.text = (title)
            // 判断是否为追剧集合，并根据结果调整视图
            if (data.is_videoshelf == 1) {
                if (userInfo.isLogin){
                    val mmkv = KvStore.getMmkv()
                    mmkv.encode(userInfo.id + "zhuiju"+videoId,true)
                }
                isFavorite = true
                viewBinding.favoriteIcon.setImageResource(R.drawable.ic_zhuijustate)
            } else {
                if (userInfo.isLogin){
                    val mmkv = KvStore.getMmkv()
                    mmkv.encode(userInfo.id + "zhuiju"+videoId,false)
                }
                isFavorite = (false)
                viewBinding.favoriteIcon.setImageResource(R.drawable.ic_zhuijuposition)
            }
        }
    }
    /**
     * Only data.total is used from this response; it fills the episode counter once it arrives.
     */
    private fun loadChapterList() {
        (requireActivity() as MVideoPlayerActivity).requestLogic.loadAdventures(videoId!!,1,1,10) { _, data ->
            totalCount = data.total.toString()
            // onResume showed the counter before the total arrived.
            viewBinding.episodeText.text = String.format(getString(R.string.episodes2), position?.plus(1), totalCount)
        }
    }
    private var defaultTime : String = "00:00"
    private var totalCount : String = ""
    /**
     * For example, 125000 ms is 125 s and shows as "02:05". Hours are not split out, so 3725000 ms
     * shows as "62:05".
     */
    private fun formatTime(ms: Long): String {
        val totalSeconds = ms / 1000
        val minutes = (totalSeconds / 60).toInt()
        val seconds = (totalSeconds % 60).toInt()
        return String.format("%02d:%02d", minutes, seconds)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // viewBinding is lateinit, so any use of it before this line throws.
        viewBinding = VideoPlayerBinding.inflate(inflater, container,false)
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    lateinit var userInfo : UserInfo
    /**
     * Order matters: the arguments must be read before initPlayer uses videoUrl and before the
     * requests use videoId!!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retrieve arguments.
        arguments?.let {
            // Fields are read only when "position" is present. getInt returns 0 for a missing
            // "videoId".
            if (it.containsKey("position")) {
                position = it.getInt("position")
                videoUrl = it.getString("video_url")
                title = it.getString("title")
                thumb = it.getString("thumb")
                videoId = it.getInt("videoId")
                // videos[it1] throws IndexOutOfBoundsException if the position lies outside the
                // list.
                position?.let { it1 -> chapter = videos[it1] }

            }
        }
        userInfo = UserInfoManager.userInfo
        // 根据视频数据加载UI（标题等）。
        viewBinding.titleText.text = (title)
        // A tap toggles playback. Pausing shows the overlays and controls; resuming hides them and
        // plays, unless a payment dialog is currently added.
        viewBinding.playerView.setOnClickListener {
            player?.let {
                if (it.isPlaying) {
                    viewBinding.topOverlay.visibility = View.VISIBLE
                    viewBinding.skipForward.visibility = View.VISIBLE
                    viewBinding.followButton.visibility = View.VISIBLE
                    viewBinding.bottomOverlay.visibility = View.VISIBLE
                    it.pause()
                    stopProgressUpdates()
                } else {
                    viewBinding.topOverlay.visibility = View.GONE
                    viewBinding.skipForward.visibility = View.INVISIBLE
                    viewBinding.followButton.visibility = View.INVISIBLE
                    viewBinding.bottomOverlay.visibility = View.INVISIBLE
                    if (chapterDialog?.isAdded!=true){
                        it.play()
                    }
                    // Progress ticks restart even when the dialog stopped play() from running.
                    startProgressUpdates()
                }
            }
        }
        initPlayer()
        viewBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    player?.let {
                        val duration = it.duration
                        viewBinding.timeText.visibility= View.VISIBLE
                        // For example, progress 500 of max 1000 with a duration of 120000 seeks to
                        // 60000 ms. The product is computed as a Long because duration is a Long.
                        player?.seekTo((progress * duration / seekBar.max))
                    }
                }
            }
            // The thumb is visible and the bar opaque only while being dragged;
            // onStopTrackingTouch hides the thumb and makes the bar fully transparent again.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                viewBinding.seekBar.thumb.setVisible(true,false)
                viewBinding.seekBar.alpha = 1f
                viewBinding.timeText.visibility= View.VISIBLE
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewBinding.seekBar.thumb.setVisible(false,false)
                viewBinding.seekBar.alpha = 0f
            }
        })
        viewBinding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) { }
            override fun onStartTrackingTouch(seekBar: SeekBar) { }
            override fun onStopTrackingTouch(seekBar: SeekBar) { }
        })
        loadVideoDetail()
        loadChapterList()
        // When the chapter is not followed, the picker dialog opens; when it is, the activity
        // simply closes.
        viewBinding.favoriteButton.setOnClickListener {
            if (!isFavorite) {
                showPickerDialog()
            } else {
                requireActivity().finish()
            }
        }

        // Toggles library membership and keeps isFavorite, the icon and the KvStore flag in step.
        // Users who are not logged in are sent to the login screen instead.
        viewBinding.followButton.setOnClickListener {
            if (UserInfoManager.isLoggedIn()){
                MyApplication.getInstance().getAppViewModel().showProgressDialog.postValue(true)
                // The remove path hides the progress dialog in every case, while the add path
                // hides it in both its success and failure branches.
                if (isFavorite) {
                    (requireActivity() as MVideoPlayerActivity).requestLogic.removeFromLibrary(videoId.toString()) { data ->
                        MyApplication.getInstance().getAppViewModel().showProgressDialog.postValue(false)
                        viewBinding.followText.text = getString(R.string.follow)
                        viewBinding.favoriteIcon.setImageResource(R.drawable.ic_zhuijuposition)
                        val mmkv = KvStore.getMmkv()
                        mmkv.encode(userInfo.id + "zhuiju"+videoId,false)
                        isFavorite = (false)
                    }
                } else {
                    (requireActivity() as MVideoPlayerActivity).requestLogic.addToLibrary(videoId!!){ activity, data ->
                        if (data.status == "success") {
                            MyApplication.getInstance().getAppViewModel().showProgressDialog.postValue(false)
                            val mmkv = KvStore.getMmkv()
                            mmkv.encode(userInfo.id + "zhuiju"+videoId,true)
                            isFavorite = (true)
                            viewBinding.favoriteIcon.setImageResource(R.drawable.ic_zhuijustate)
                            viewBinding.followText.text = getString(R.string.following)
                        } else {
                            MyApplication.getInstance().getAppViewModel().showProgressDialog.postValue(false)
                            viewBinding.favoriteIcon.setImageResource(R.drawable.ic_zhuijuposition)
                            viewBinding.followText.text = getString(R.string.follow)
                        }
                    }
                }

            }else{
                val intent = Intent(requireActivity(), MLoginActivity::class.java)
                startActivity(intent)
            }
        }
        viewBinding.showVideosButton.setOnClickListener {
            // Posts a ShowVideosEvent on the default EventBus; this fragment does not handle the
            // event itself.
            EventBus.getDefault().post(ShowVideosEvent("showVideos"))
        }
    }
    /**
     * "0" closes the activity. "1" adds the video to the library and closes the activity only when
     * the status is "success". Any other value does nothing, and a user who is not logged in is
     * sent to login while the activity stays open.
     */
    fun showPickerDialog() {
        ChoiceDialog.create(activity) { value ->
            if (value == "0") {
                requireActivity().finish()
            } else if (value == "1") {
                //判断是否登录
                if (UserInfoManager.isLoggedIn()){
                    (requireActivity() as MVideoPlayerActivity).requestLogic.addToLibrary(videoId!!,0){ activity, data ->
                        if (data.status == "success") {
                            val mmkv = KvStore.getMmkv()
                            mmkv.encode(userInfo.id + "zhuiju"+videoId,true)
                            ToastUtils.show(getString(R.string.zhuiju_success))
                            requireActivity().finish()
                        }
                    }
                }else{
                    val intent = Intent(requireActivity(), MLoginActivity::class.java)
                    requireActivity().startActivity(intent)
                }
            }
        }

    }

    /**
     * Sets isPaused and stores the position, then releases the player. onViewCreated later builds
     * a new player through initPlayer, which seeks back to the stored mediaItemIndex and
     * positionMs.
     */
    private fun savePlaybackState() {
        isPaused = true
        player?.let {
            // The item index is read before release() is called.
            mediaItemIndex = it.currentMediaItemIndex
            positionMs = it.currentPosition
            it.setPlayWhenReady(it.playWhenReady)
            it.pause()
            it.release()
            stopProgressUpdates()
        }
    }

    private fun playbackReady() {
        startProgressUpdates()
    }

    private fun playbackEnded() {
        stopProgressUpdates()
    }

    /**
     * The first tick comes one second after the call, not right away.
     */
    private fun startProgressUpdates() {
        handler.postDelayed(progressRunnable, 1000)
    }

    private fun stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable)
    }
    private var isFavorite  = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each time the view is torn down, the player is released and its position saved here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        savePlaybackState()
        stopProgressUpdates()
    }

    /**
     * VideoPayDialog receives one of these and calls retry() to run the watch check again.
     */
    interface RetryCallback {
        fun retry()
    }
    /**
     * Forces the server check on the next pass, so a chapter paid for through the dialog is
     * confirmed before it plays.
     */
    class ReplayCallback(private val fragment: VideoPlayerFragment) : RetryCallback {
        override fun retry() {
            fragment.replayRequested = true
            fragment.loadCurrentChapter()
        }
    }
}
