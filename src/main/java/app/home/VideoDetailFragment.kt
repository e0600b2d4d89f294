/*
 * Shows one recommended item as a full-screen, tap-to-toggle video with a title, a two-state
 * description, a button that opens the linked content and a button that adds it to a collection.
 * initData reads the arguments from newInstance and builds the description texts. onViewCreated
 * prepares a paused ExoPlayer, and onResume starts it only if a ShowVideosEvent has marked the
 * page visible, then fills the texts according to jump_type. jump_type also picks where
 * onRecommendClick navigates and which repository call onCollectClick makes; the callbacks of
 * those calls update the collected flags, the icon and the shared progress dialog. releasePlayer
 * keeps the playback position so that the next playVideo resumes from it.
 */
package app.home

import base.BaseFragment

import app.api.request.ContentRepository
import app.ui.ScaleConstants
import app.ui.ShowVideosEvent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.KeChengDetailInfo
import com.sollenor.juchang.m_entity.NovelDetailInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.VideoDetailInfo
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.KeChengActivity
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import com.sollenor.juchang.m_ui.ShangChengActivity
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity

import databinding.FragmentTuijianVideoBinding as VideoDetailBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import androidx.media3.exoplayer.ExoPlayer

import storage.KvStore

import session.UserInfoManager

/**
 * The repository type argument supplies the `repository` used for every network call here, and the
 * binding type supplies the views reached through `binding`.
 */
internal class VideoDetailFragment : BaseFragment<ContentRepository, VideoDetailBinding>() {
    private var player:ExoPlayer? = null
    /**
     * Resume point that playVideo seeks to. releasePlayer writes it, and it stays 0 and 0 for a
     * player that has never been released.
     */
    private var resumeWindow: Int = 0
    private var resumePosition: Long = 0
    /**
     * Set only by onMessageEvent. It starts false, so the first onResume shows the play icon and
     * leaves the video paused.
     */
    private var visible = false
    var videoInfo: VideoInfo = VideoInfo()
    var position: Int? = 0
    /**
     * The two description texts are built once in initData and swapped into the views by
     * showShortDescription, showFullDescription and onResume.
     */
    private var collapsedDescription: SpannableString? = null
    private var expandedDescription: SpannableString? = null
    /**
     * Each collected flag decides whether onCollectClick adds or removes the item. videoCollected
     * is used for jump_type 1 and courseCollected for jump_type 0.
     */
    private var videoCollected = false
    private var courseCollected = false
    /**
     * Passed to addToInventory. It changes only in onNovelDetailLoaded, so otherwise it stays 0.
     */
    private var chapterId = 0
    /**
     * Filled asynchronously by loadCourseDetail. Until the response arrives it is null, and
     * onRecommendClick then sends only the id.
     */
    private var courseDetail: KeChengDetailInfo? = null
    private var title:String = ""
    private var shortTitle:String = ""
    override fun initView() {}

    override fun getLayoutId(): Int = R.layout.fragment_tuijian_video

    companion object {
        /**
         * Stores the item and index under "video_info" and "position", the keys initData reads
         * back.
         */
        fun newInstance(videoInfo: VideoInfo,i:Int): VideoDetailFragment {
            val fragment = VideoDetailFragment()
            val args = Bundle()
            args.putParcelable("video_info", videoInfo)
            args.putInt("position", i)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        videoInfo = arguments?.getParcelable("video_info") ?: VideoInfo()
        // If arguments is null this yields null. If the key is missing, getInt yields 0.
        position = arguments?.getInt("position")

        // The replace turns literal backslash-n pairs from the data into real line breaks before
        // the text goes into the format string.
        collapsedDescription =SpannableString(String.format(getString(R.string.video_description_short),videoInfo.description.replace("\\n", "\n"))
        )

        expandedDescription = SpannableString(String.format(getString(R.string.video_description_full),videoInfo.description.replace("\\n", "\n"))
        )

        // Colours the last two characters of each formatted text. For a 30-character result the
        // span covers indices 28 to 30. The formatted string must be at least two characters long,
        // or setSpan receives a negative start.
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.mm_color_red))
        collapsedDescription!!.setSpan(
            colorSpan, collapsedDescription!!.length - 2, collapsedDescription!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        expandedDescription!!.setSpan(
            colorSpan, expandedDescription!!.length - 2, expandedDescription!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        title = videoInfo.name
        shortTitle = videoInfo.name
    }

    override fun initListeners() {
        super.initListeners()
        // A first tap creates the player through playVideo. That player has playWhenReady false,
        // so isPlaying is false and the same tap goes on to play().
        binding.playerLayout.setOnClickListener { v: View ->
            if (player == null) {
                playVideo(videoInfo.jump_url)
            }

            // When playing, pauses and shows the play icon. Otherwise it hides the icon before
            // calling play().
            if (player!!.isPlaying) {
                binding.playIcon.visibility = View.VISIBLE
                player!!.pause()
            } else {
                binding.playIcon.visibility = View.GONE
                player!!.play()
            }
        }

        // The two description views call each other's counterpart, so tapping the visible pair
        // swaps it for the other pair.
        binding.descriptionText.setOnClickListener { showShortDescription(it!!) }

        binding.expandedDescriptionText.setOnClickListener { showFullDescription(it!!) }

        binding.recommendLayout.setOnClickListener { onRecommendClick(it!!) }
        binding.collectLayout.setOnClickListener { onCollectClick(it!!) }
    }

    override fun onStart() {
        super.onStart()
        // Events are delivered only between onStart and onStop. A visibility change sent while the
        // fragment is stopped is not seen here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        pause()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onResume() {
        super.onResume()

        // When visible, an existing player resumes; a missing one is created, which prepares it
        // but does not start it. When not visible, only the play icon is shown.
        if (visible) {
            if (player == null) {
                playVideo(videoInfo.jump_url)
            } else {
                player!!.play()
                binding.playIcon.visibility = View.GONE
            }
        } else {
            binding.playIcon.visibility = View.VISIBLE
        }

        // jump_type selects the texts and the collect state. Values other than 0 to 4 leave the
        // views as they are.
        when (videoInfo.jump_type) {
            0 -> {
                binding.titleText.text = videoInfo.name
                binding.descriptionText.text = expandedDescription
                if (videoInfo.is_ads == 1) {
                    binding.detailTitleText.text = videoInfo.detail_title
                } else {
                    binding.detailTitleText.text = "查看合集"
                }
                // For jump_type 0, courseCollected is read. It changes only in the course collect
                // callbacks, so it starts false for every new fragment.
                if (courseCollected) {
                    binding.collectIcon.setImageResource(R.drawable.sc)
                    binding.collectText.text = getString(R.string.yishoucang)
                } else {
                    binding.collectIcon.setImageResource(R.drawable.weishoucang)
                    binding.collectText.text = getString(R.string.weishoucang)
                }
            }
            1 -> {
                // Reloads the collected state from the server on every resume. Its callback,
                // onVideoDetailLoaded, overwrites the icon set a few lines below once it arrives.
                loadVideoDetail()
                title = videoInfo.name
                shortTitle = videoInfo.name
                binding.titleText.text = title
                binding.descriptionText.text = expandedDescription
                if (videoInfo.is_ads == 1) {
                    binding.detailTitleText.text = videoInfo.detail_title
                } else {
                    binding.detailTitleText.text = getString(R.string.episode_total, videoInfo.total)
                }
                if (videoCollected) {
                    binding.collectIcon.setImageResource(R.drawable.sc)
                    binding.collectText.text = getString(R.string.yishoucang)
                } else {
                    binding.collectIcon.setImageResource(R.drawable.weishoucang)
                    binding.collectText.text = getString(R.string.weishoucang)
                }
            }
            2 -> {
                binding.titleText.text = videoInfo.name
                binding.descriptionText.text = expandedDescription
                // Collecting is offered only for jump_types 0 and 1, matching the cases handled in
                // onCollectClick.
                binding.collectLayout.visibility = View.GONE
                binding.detailTitleText.text = videoInfo.detail_title
                // Fetches courseDetail so that a later onRecommendClick can pass the full course
                // extras.
                loadCourseDetail()
            }
            3, 4 -> {
                binding.collectLayout.visibility = View.GONE
                binding.titleText.text = videoInfo.name
                binding.descriptionText.text = expandedDescription
                binding.detailTitleText.text = videoInfo.detail_title
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saves the playback position before the view goes away. onViewCreated creates a new
        // player that seeks to it.
        releasePlayer()
    }

    /**
     * Hides the title/description pair and shows the expanded pair, filled with shortTitle and the
     * short-format text.
     */
    fun showShortDescription(view: View) {
        binding.descriptionText.visibility = View.GONE
        binding.expandedDescriptionText.visibility = View.VISIBLE
        binding.titleText.visibility = View.GONE
        binding.expandedTitleText.visibility = View.VISIBLE
        binding.expandedTitleText.text = shortTitle
        binding.expandedDescriptionText.text = collapsedDescription
    }


    /**
     * Reverses showShortDescription, restoring title and the full-format text in the original
     * pair.
     */
    fun showFullDescription(view: View) {
        binding.descriptionText.visibility = View.VISIBLE
        binding.expandedDescriptionText.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        binding.expandedTitleText.visibility = View.GONE
        binding.titleText.text = title
        binding.descriptionText.text = expandedDescription
    }

    /**
     * 处理内容点击
     */
    fun onRecommendClick(view: View) {
        // The click is reported first, and navigation below proceeds without waiting for the
        // report's callback.
        repository.recordRecommendClick(videoInfo.recommend_id) { summary: VideoDetailFragment?, sr: SimpleReturn? ->
            this.onRecommendReported(
                summary, sr
            )
        }
        when (videoInfo.jump_type) {
            0 -> {
                MNovelDetailActivity.start(requireContext(), videoInfo.recommend_id)
            }
            1 -> {
                MVideoPlayerActivity.start(view.context, videoInfo.recommend_id,videoInfo.thumb, null, videoInfo.name)
            }
            2 -> {
                // The full set of extras is sent only once loadCourseDetail has answered. coins,
                // cloud_code and mock_total_buy are sent as strings and the rest keep their own
                // types.
                if (courseDetail != null) {
                    val intent = Intent(context, KeChengActivity::class.java)
                    intent.putExtra("kechenginfo",true)
                    intent.putExtra("id", videoInfo.recommend_id)
                    intent.putExtra("coins",courseDetail!!.coins.toString())
                    intent.putExtra("thumb",courseDetail!!.goods_thumb)
                    intent.putExtra("atlas",courseDetail!!.atlas)
                    intent.putExtra("title",courseDetail!!.title)
                    intent.putExtra("sub_title",courseDetail!!.sub_title)
                    intent.putExtra("cloud_url",courseDetail!!.cloud_url)
                    intent.putExtra("cloud_code",courseDetail!!.cloud_code.toString())
                    intent.putExtra("mock_total_buy",courseDetail!!.mock_total_buy.toString())
                    intent.putExtra("pan_type",courseDetail!!.pan_type)
                    intent.putExtra("is_can_watch",courseDetail!!.isCanWatch)
                    intent.putExtra("is_vip",courseDetail!!.is_vip)

                    startActivity(intent)
                } else {
                    val intent = Intent(context, KeChengActivity::class.java)
                    intent.putExtra("id", videoInfo.recommend_id)
                    startActivity(intent)
                }
            }
            // jump_type 3 opens the store screen without an id, while 4 passes recommend_id as
            // shop_id.
            3 -> {
                val intent = Intent(context, ShangChengActivity::class.java)
                startActivity(intent)
            }
            4 -> {
                val intent = Intent(context, ShangChengActivity::class.java)
                intent.putExtra("shop_id", videoInfo.recommend_id)
                startActivity(intent)
            }
        }
    }

    private fun onRecommendReported(summary: VideoDetailFragment?, sr: SimpleReturn?) {
    }

    fun loadVideoDetail() {
        // The callback passes the result through `!!`, so a null detail throws instead of reaching
        // onVideoDetailLoaded.
        this.repository.getVideoDetails(videoInfo.recommend_id) { summary: VideoDetailFragment?, v: VideoDetailInfo? ->
            this.onVideoDetailLoaded(
                summary, v!!
            )
        }
    }

    private fun onVideoDetailLoaded(summary: VideoDetailFragment?, v: VideoDetailInfo) {
        // Recording the flag here lets the next onCollectClick choose removeFromLibrary or
        // addToLibrary to match the icon.
        videoCollected = v.isAddVideoShelf
        if (v.isAddVideoShelf) {
            binding.collectIcon.setImageResource(R.drawable.sc)
            binding.collectText.text = this.getString(R.string.yishoucang)
        } else {
            binding.collectIcon.setImageResource(R.drawable.weishoucang)
            binding.collectText.text = this.getString(R.string.weishoucang)
        }
    }


    fun loadCourseDetail() {
        this.repository.getRecommendAdsInfo(videoInfo.recommend_id) { summary: VideoDetailFragment?, v: KeChengDetailInfo? ->
            this.onCourseDetailLoaded(
                summary, v
            )
        }
    }

    private fun onCourseDetailLoaded(summary: VideoDetailFragment?, v: KeChengDetailInfo?) {
        courseDetail = v
    }

    fun loadNovelDetail() {
        this.repository.getWorkDetails(videoInfo.recommend_id) { summary: VideoDetailFragment?, v: NovelDetailInfo? ->
            this.onNovelDetailLoaded(
                summary, v!!
            )
        }
    }

    private fun onNovelDetailLoaded(summary: VideoDetailFragment?, v: NovelDetailInfo) {
        chapterId = v.chapter_id
        if (v.isAddBookshelf){
            binding.collectIcon.setImageResource(R.drawable.sc)
            binding.collectText.text = this.getString(R.string.yishoucang)
        }else{
            binding.collectIcon.setImageResource(R.drawable.weishoucang)
            binding.collectText.text = this.getString(R.string.weishoucang)
        }
    }

    /**
     * Only jump_types 0 and 1 send a request. Each branch shows the progress dialog first, and the
     * matching callback hides it again.
     */
    fun onCollectClick(view: View) {
        when (videoInfo.jump_type) {
            0 -> {
                MyApplication.getOurInstance()
                    .appViewModel.showProgressDialog.postValue(true)

                // Removal takes the id as a string while adding takes the numeric id. For
                // jump_type 0 the add call also carries chapterId.
                if (courseCollected) {
                    repository.removeFromInventory(videoInfo.recommend_id.toString()) { sr: SimpleReturn? ->
                        this.onCancelCollectCourse(
                            sr
                        )
                    }
                } else {
                    repository.addToInventory(videoInfo.recommend_id, chapterId) { summary: VideoDetailFragment?, sr: SimpleReturn? ->
                        this.onCollectCourseResult(summary, sr!!)
                    }
                }
            }

            1 -> {
                MyApplication.getOurInstance()
                    .appViewModel.showProgressDialog.postValue(true)

                if (videoCollected) {
                    repository.removeFromLibrary(videoInfo.recommend_id.toString()) { sr: SimpleReturn? ->
                        this.onCancelCollectVideo(
                            sr
                        )
                    }
                } else {
                    repository.addToLibrary(videoInfo.recommend_id) { summary: VideoDetailFragment?, sr: SimpleReturn? ->
                        this.onCollectVideoResult(summary, sr!!)
                    }
                }
            }
        }
    }

    /**
     * The icon and courseCollected are reset only when sr reports success.
     */
    fun onCancelCollectCourse(sr: SimpleReturn?) {
        // The dialog is hidden before the status is checked, so a failed removal leaves the icon,
        // the flag and the dialog state without any message.
        MyApplication.getOurInstance()
            .appViewModel.showProgressDialog.postValue(false)

        if (sr?.status == "success") {
            binding.collectIcon.setImageResource(R.drawable.weishoucang)
            binding.collectText.text = this.getString(R.string.weishoucang)
            Toast.makeText(requireContext(), "取消收藏", Toast.LENGTH_LONG).show()
            courseCollected = false
        }
    }

    /**
     * The sr argument is non-null; the caller unwraps it with `!!`. Any status other than
     * "success" shows a failure toast and leaves courseCollected unchanged.
     */
    fun onCollectCourseResult(summary: VideoDetailFragment?, sr: SimpleReturn) {
        if (sr.status == "success") {
            binding.collectIcon.setImageResource(R.drawable.sc)
            binding.collectText.text = this.getString(R.string.yishoucang)
            Toast.makeText(requireContext(), "已收藏", Toast.LENGTH_LONG).show()
            courseCollected = true
        }else{
            Toast.makeText(requireContext(), "收藏失敗", Toast.LENGTH_LONG).show()
        }

        MyApplication.getOurInstance()
            .appViewModel.showProgressDialog.postValue(false)
    }

    /**
     * Mirrors onCancelCollectCourse, but it also clears the local per-user flag written by
     * onCollectVideoResult.
     */
    fun onCancelCollectVideo(sr: SimpleReturn?) {
        MyApplication.getOurInstance()
            .appViewModel.showProgressDialog.postValue(false)

        if (sr?.status != "success") return

        binding.collectIcon.setImageResource(R.drawable.weishoucang)
        binding.collectText.text = this.getString(R.string.weishoucang)

        val kv = KvStore.mmkv()
        val userId = UserInfoManager.getUserInfo().id
        // The key joins the user id, the literal "zhuiju" and the item id. For example, user 42
        // and recommend_id 7 give "42zhuiju7", the same key onCollectVideoResult sets to true.
        val key = userId.toString() + "zhuiju" + videoInfo.recommend_id

        kv.encode(key,false)
        Toast.makeText(requireContext(), "取消收藏", Toast.LENGTH_LONG).show()
        videoCollected = false
    }

    /**
     * On success this stores true under the per-user key before updating the icon and flag. The
     * progress dialog is hidden on both outcomes, after the toast.
     */
    fun onCollectVideoResult(summary: VideoDetailFragment?, sr: SimpleReturn) {
        if (sr.status == "success") {
            val kv = KvStore.mmkv()
            val userId = UserInfoManager.getUserInfo().id
            val key = userId.toString() + "zhuiju" + videoInfo.recommend_id

            kv.encode(key,true)

            binding.collectIcon.setImageResource(R.drawable.sc)
            binding.collectText.text = this.getString(R.string.yishoucang)
            Toast.makeText(requireContext(), "已收藏", Toast.LENGTH_LONG).show()
            videoCollected = true
        }else{
            Toast.makeText(requireContext(), "收藏失敗", Toast.LENGTH_LONG).show()
        }

        MyApplication.getOurInstance()
            .appViewModel.showProgressDialog.postValue(false)
    }

    /**
     * Does nothing when no player exists, so lifecycle callbacks may call it before playVideo has
     * run.
     */
    fun pause(){
        if (player != null) {
            player!!.pause()
            binding.playIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Counterpart of pause, likewise a no-op without a player.
     */
    fun play(){
        if (player != null) {
            player!!.play()
            binding.playIcon.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after initData, so videoInfo already holds the argument. The player is prepared
        // here but stays paused until onResume or a tap starts it.
        playVideo(videoInfo.jump_url)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * MAIN thread mode lets the handler change views directly. "visible" only sets the flag, and
     * playback starts on the next onResume or tap. "inVisible" also pauses at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(showVideosEvent: ShowVideosEvent) {
        if (showVideosEvent.message == "visible") {
            visible = true
        } else if (showVideosEvent.message == "inVisible") {
            visible = false
            if (player != null && player!!.isPlaying) {
                player!!.pause()
                binding.playIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each call builds a new ExoPlayer and assigns it to player. The loading view stays shown
     * until the listener reaches STATE_READY.
     */
    private fun playVideo(videoUrl:String){
        binding.loadingView.visibility = View.VISIBLE
        binding.playIcon.visibility = View.GONE
         player = ExoPlayer.Builder(requireContext()).build()


        player!!.setMediaItem(MediaItem.fromUri(videoUrl))
        // Seeks to resumeWindow and resumePosition, which start at 0; releasePlayer overwrites
        // both.
        player!!.seekTo(resumeWindow, resumePosition)
        // With playWhenReady false, prepare only buffers. isPlaying stays false until play() is
        // called.
        player!!.setPlayWhenReady(false)
        player!!.prepare()
        player!!.setVideoTextureView(binding.textureView)
        // Both READY and BUFFERING recompute the fit matrix, because videoFormat can still be null
        // at the first state change. The matrix is applied as soon as width and height are known.
        player!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        // 视频加载完毕并准备播放
                        binding.loadingView.visibility = View.GONE
                        binding.coverView.visibility = View.GONE
                        val player = player
                        if (player != null) {
                            val videoFormat = player.videoFormat
                            if (videoFormat != null) {
                                val mode = ScaleConstants.mode
                                // Scales the video's pixel size to the screen's display size in
                                // the globally chosen ScaleConstants.mode, and uses the result as
                                // the TextureView transform.
                                val matrix =
                                    ScaleConstants.createFitMatrix(
                                            resources.displayMetrics.widthPixels,
                                            resources.displayMetrics.heightPixels,
                                            videoFormat.width,
                                            videoFormat.height,
                                            mode
                                        )
                                binding.textureView.setTransform(matrix)
                            }
                        }
                        binding.textureView.visibility = View.VISIBLE
                    }

                    Player.STATE_BUFFERING -> {
                        // 视频正在缓冲
                        val player = player
                        if (player != null) {
                            val videoFormat = player.videoFormat
                            if (videoFormat != null) {
                                val mode = ScaleConstants.mode
                                val matrix =
                                    ScaleConstants.createFitMatrix(
                                            resources.displayMetrics.widthPixels,
                                            resources.displayMetrics.heightPixels,
                                            videoFormat.width,
                                            videoFormat.height,
                                            mode
                                        )
                                binding.textureView.setTransform(matrix)
                            }
                        }
                        binding.textureView.visibility = View.VISIBLE
                    }
                    Player.STATE_ENDED -> {
                        // 视频播放结束
                        position
                    }
                }
            }
        })


    }

    /**
     * Does nothing if playVideo has never run. Otherwise it shows the play icon and pauses before
     * releasing the player.
     */
    fun releasePlayer() {
        if (player != null) {
            // resumeWindow and resumePosition are read before the remaining calls, so a later
            // playVideo seeks to them.
            resumeWindow = player!!.currentMediaItemIndex
            resumePosition = player!!.currentPosition
            player!!.setPlayWhenReady(player!!.playWhenReady)
            binding.playIcon.visibility = View.VISIBLE
            player!!.pause()
            player!!.release()
        }
    }

}
