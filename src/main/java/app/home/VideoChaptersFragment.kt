/*
 * Plays a video's episodes as pages of a ViewPager2 and keeps the page indicator, watch progress,
 * favorite state and an episode-picker sheet in step with the current page. onViewCreated reads
 * the arguments, builds the adapter and page callback, then starts the asynchronous detail and
 * episode loads through the host's presenter, so the host must be an MVideoPlayerActivity. The
 * chapters list is shared state: loads append to it, the adapter receives a copy of its contents,
 * and pager positions, the pay callbacks and the picker sheet all index into it. Progress,
 * last-read and favorite flags go to MMKV under keys built from the user id and videoId.
 */
package app.home

import org.greenrobot.eventbus.EventBus
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.adapter.VideoPlayerPagerAdapter
import app.ui.ShowVideosEvent
import com.tencent.mmkv.MMKV
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_db.entity.VideoChapter
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import databinding.VideoChaptersBinding
import org.greenrobot.eventbus.ThreadMode
import session.UserInfoManager
import storage.KvStore
import java.util.ArrayList

class VideoChaptersFragment : Fragment() {
    /**
     * Sent as the page argument of both loadAdventures requests.
     */
    var page = 1
    /**
     * Fragment-owned episode list; after each load the adapter's list is cleared and refilled from
     * it, so a pager position is also an index here.
     */
    var chapters = ArrayList<VideoChapter>()
    var videoId: Int = 0
    var chapterId: Int = 0

    var thumb = ""
    var title = ""
    /**
     * Time of the last picker sheet shown, shared by the button and the event path for the 2000 ms
     * throttle.
     */
    private var lastDialogShownTime = 0L
    private lateinit var userInfo: UserInfo
    /**
     * Chooses whether a favorite click removes or adds; reloaded from MMKV in onViewCreated and
     * onResume, set from the server in loadVideoDetail.
     */
    private var favorited = false
    /**
     * Rebuilt on every open request; the pay callbacks dismiss this instance.
     */
    var chapterDialog: ChapterSelectSheet? = null
    /**
     * One-based episode number: page position 4 gives 5, and a restored value of 5 moves the pager
     * to position 4.
     */
    var chapterNum: Int = 0
    private lateinit var adapter: VideoPlayerPagerAdapter
    private lateinit var viewPager2: ViewPager2

    private lateinit var viewBinding: VideoChaptersBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = VideoChaptersBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    // 隐藏系统UI的方法
    private fun hideSystemUi() {
        // Uses the immersive-sticky flags so the navigation bar stays hidden and only reappears
        // briefly on a swipe.
        requireActivity().window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no bundle was set; missing keys fall back to "" or 0, and
        // chapterId 0 means no target episode.
        thumb = requireArguments().getString("thumb", "")
        title = requireArguments().getString("title", "")
        videoId = requireArguments().getInt("videoId", 0)
        chapterId = requireArguments().getInt("chapterId", 0)
        viewPager2 = view.findViewById<ViewPager2>(R.id.viewPager2)
        // Keeps two pages on each side of the current one built.
        viewPager2.offscreenPageLimit = 2
        userInfo = UserInfoManager.instance.getUserInfo()
        // Favorite key, for example user 7 and video 42 give "7zhuiju42"; false when nothing is
        // stored.
        favorited = KvStore.mmkv().decodeBool(userInfo.id.toString() + "zhuiju" + videoId, false)

        val titleTextView = view.findViewById<TextView>(R.id.the_title)
        titleTextView.text = title
        adapter = VideoPlayerPagerAdapter(
            this,
            videoId,
            // 传递标题和缩略图等信息
            title,
            thumb,
            object : VideoPlayerPagerAdapter.VideoPickedListener {
                override fun onVideoPicked(position: Int?, extra: Int?) {
                    position?.let { index ->
                        // 切换到对应章节
                        viewPager2.setCurrentItem(index, false)
                    }
                }
            },
            object : VideoPlayerPagerAdapter.VideoPayedListener {
                // Marks the chapter bought and redraws so the paid page unlocks; position indexes
                // chapters because the adapter holds a copy of that list.
                override fun onVideoPayed(position: Int, isLastOne: Boolean) {
                    // 付费成功后更新购买状态
                    chapters[position].set_is_buy(1)
                    adapter.notifyDataSetChanged()
                }
            },
            object : VideoPlayerPagerAdapter.PlayerViewClickListener {
                override fun onClick() {

                }
            },
            viewPager2
        )
        viewPager2.adapter = adapter
        // The episode load has not returned yet at this point, so chapters is normally empty and
        // indexOfFirst gives -1; showChapter repeats this lookup after loading.
        if (chapterId != 0) {
            val targetIndex =
                chapters.indexOfFirst { it.id == chapterId }
            if (targetIndex > 0) {
                viewPager2.setCurrentItem(targetIndex, false)
                // 更新页码
                val pageUrl = view.findViewById<TextView>(R.id.page_url)
                // Indicator text is the prefix string, the one-based number and the unit string,
                // so index 2 shows 3.
                pageUrl.setText(getString(R.string.local_activity_player_page_indicator) + (targetIndex + 1) + getString(R.string.local_activity_player_page_unit))
            }
        }
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val pageUrl = view.findViewById<TextView>(R.id.page_url)
                pageUrl.setText(
                    getString(R.string.local_activity_player_page_indicator) + (position + 1) + getString(
                        R.string.local_activity_player_page_unit
                    )
                )
                // Every selection, whether by swipe or by setCurrentItem from the loaders or the
                // sheet, passes through here.
                chapterNum = position + 1
                // Progress is stored only for episodes the user may watch, so a locked page does
                // not become the resume point.
                if (chapters[position].isCanWatch) {
                    Log.d("test", "存入集数，chapterNum=$chapterNum,  videoId=$videoId")
                    // 将集数存入MMKV，键为用户ID+视频ID+"chapterNum"
                    KvStore.mmkv().encode(userInfo.id.toString() + videoId + "chapterNum", chapterNum)
                    MMKV.defaultMMKV()?.encode(userInfo.id.toString() + chapters[position].video_id.toString() +" chapterId", chapters[position].id)
                }
                // A view log is reported for every selected page, watchable or not, with the
                // stored sysId (0 when absent).
                val sysId = KvStore.mmkv().decodeInt("sysId", 0)
                (requireActivity() as MVideoPlayerActivity).presenter
                    .reportViewLog(
                        sysId.toString(), chapters[position].id
                    )
                // Last-read entries are kept only for logged-in users; last_read_book false marks
                // the last item as a video.
                if (userInfo.isLogin) {
                    KvStore.mmkv().encode(userInfo.id.toString() + "last_read_book", false)
                    KvStore.mmkv()
                        .encode(userInfo.id.toString() + "last_read_id", chapters[position].video_id)
                    KvStore.mmkv().encode(
                        userInfo.id.toString() + "last_read_chapter_id",
                        chapters[position].id
                    )
                }
                Log.d("test", "videoInfo=${chapters[position]}")
                // Swiping is blocked for one second after each selection; each selection posts
                // another delayed re-enable on the main looper.
                viewPager2.setUserInputEnabled(false) // 禁用滑动

                // 延迟1秒后重新启用滑动
                Handler(Looper.getMainLooper()).postDelayed({
                    enableUserInput(this@VideoChaptersFragment)
                }, 1000)
            }
        })

        view.findViewById<ConstraintLayout>(R.id.videotest_rl)
            .setOnClickListener { view -> onBackClicked(view) }
        view.findViewById<ConstraintLayout>(R.id.custom_btn)
            .setOnClickListener { view -> onChaptersButtonClicked(view) }
        // 视频收藏
        view.findViewById<ConstraintLayout>(R.id.favoriteBtn)
            .setOnClickListener { view -> onFavoriteClicked(view) }
        // Both loads start after the adapter and pager are set up because their callbacks use
        // them.
        loadVideoDetail()
        loadChapters()
    }

    private fun enableUserInput(fragment: VideoChaptersFragment) {
        fragment.viewPager2.setUserInputEnabled(true)
    }

    /**
     * Asks for 10 episodes first; when total is larger it asks again with total as the size, so 25
     * episodes lead to a second request of 25.
     */
    private fun loadChapters() {
        (requireActivity() as MVideoPlayerActivity).presenter.loadAdventures(
            videoId,
            page,
            1,
            10
        ) { activity, videoPlayList ->
            viewBinding.pb.visibility = View.GONE
            // 从MMKV中获取集数，键为用户ID+videoId+"chapterNum"，默认值为0

            chapterNum =
                KvStore.mmkv().decodeInt(UserInfoManager.instance.getUserId() + videoId + "chapterNum", 0)
            Log.d("test", "chapterNum=$chapterNum")
            if (videoPlayList.total > 10) {
                (requireActivity() as MVideoPlayerActivity).presenter.loadAdventures(videoId, page, 1, videoPlayList.total) { activity, videoPlayList ->
                    viewBinding.progressBar.visibility = View.GONE
                    // Appends to chapters, then copies the whole list into the adapter before
                    // notifying it.
                    chapters.addAll(videoPlayList.items as List<VideoChapter>)
                    adapter.getChapters().clear()
                    adapter.getChapters().addAll(chapters)
                    adapter.notifyDataSetChanged()

                    // 检查是否需要跳转到特定集
                    val targetChapterNum = chapterNum
                    if (targetChapterNum != 0) {
                        Log.d("test", "跳转， chapterNum=$targetChapterNum")
                        // Saved number 3 selects position 2 without animation, which fires
                        // onPageSelected and stores the progress again.
                        viewPager2.setCurrentItem(chapterNum - 1, false)
                    }
                    // Runs after the resume jump, so a chapterId found past index 0 wins over the
                    // saved episode.
                    showChapter()
                }
            } else {
                viewBinding.progressBar.visibility = View.GONE
                chapters.addAll(videoPlayList.items as List<VideoChapter>)
                adapter.getChapters().clear()
                adapter.getChapters().addAll(chapters)
                adapter.notifyDataSetChanged()

                // 检查是否需要跳转到特定集
                val targetChapterNum = chapterNum
                if (targetChapterNum != 0) {
                    Log.d("test", "跳转， chapterNum=$targetChapterNum")
                    viewPager2.setCurrentItem(chapterNum - 1, false)
                }
                showChapter()
            }
        }
    }

    /**
     * Once the episodes are in, shows the one chapterId names (the deep link's, else the saved or
     * passed one); the check in onViewCreated runs before any episode has loaded.
     */
    private fun showChapter() {
        // Gives -1 when no chapter matches, leaving the pager where the resume jump put it.
        val index = chapters.indexOfFirst { it.id == chapterId }
        if (index > 0) viewPager2.setCurrentItem(index, false)
    }

    // 加载视频详情
    private fun loadVideoDetail() {
        (requireActivity() as MVideoPlayerActivity).presenter.loadVideoDetail(videoId) { activity, result ->
            thumb = result.thumb
            title = result.name
            // Here the stored flag, favorited and the icon change, and only for logged-in users.
            // favorited is also refreshed from the store in onViewCreated and K1.
            if (result.is_videoshelf == 1) {
                if (userInfo.isLogin) {
                    KvStore.mmkv().encode(userInfo.id.toString() + "zhuiju" + videoId, true)
                    favorited = true
                    viewBinding.favoriteIcon.setImageResource(R.drawable.ic_favorite)
                }
            } else {
                if (userInfo.isLogin) {
                    // 将追剧状态存入MMKV，键为用户ID+"zhuiju"+视频ID，值为false
                    KvStore.mmkv().encode(userInfo.id.toString() + "zhuiju" + videoId, false)
                    favorited = false
                    viewBinding.favoriteIcon
                        .setImageResource(R.drawable.ic_favorite_nor)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading user info here lets a return from MLoginActivity pick up the new login; the
        // favorite icon and text are not redrawn.
        userInfo = UserInfoManager.instance.getUserInfo()
        favorited = KvStore.mmkv().decodeBool(userInfo.id.toString() + "zhuiju" + videoId, false)

    }

    fun onBackClicked(view: View) {
        // Closes the whole host activity, not just this fragment.
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun onChaptersButtonClicked(view: View) {
        // The sheet is built on every click, even when the throttle below does not show it; it
        // gets the live chapters list.
        chapterDialog = ChapterSelectSheet(
            parentFragmentManager,
            videoId,
            // 传递标题和缩略图等信息
            title,
            thumb,
            chapters,
            null,
            object : VideoPlayerPagerAdapter.VideoPickedListener {
                override fun onVideoPicked(position: Int?, extra: Int?) {
                    position?.let { index ->
                        // 切换到对应章节
                        viewPager2.setCurrentItem(index, false)
                    }
                }
            },
            object : VideoPlayerPagerAdapter.VideoPayedListener {
                override fun onVideoPayed(position: Int, isLastOne: Boolean) {
                    // 防止索引越界问题
                    if (chapters.size > position) {
                        // 付费成功后更新购买状态
                        chapters[position].set_is_buy(1)
                        adapter.notifyDataSetChanged()

                        // 付费成功后立即播放
                        if (isLastOne) {
                            chapterDialog?.dismiss()
                            viewPager2.setCurrentItem(position, false)
                        }
                    }
                }
            }
        )

        // 防止快速点击
        if (chapterDialog?.isAdded == false && System.currentTimeMillis() - lastDialogShownTime > 2000) {
            lastDialogShownTime = System.currentTimeMillis()
            chapterDialog?.show(parentFragmentManager, null)
        }
    }

    fun onFavoriteClicked(view: View) {
        // Logged-out users are sent to MLoginActivity and nothing else changes.
        if (UserInfoManager.instance.isLoggedIn()) {
            // The shared progress dialog opens here and is closed in the server callbacks.
            MyApplication.instance.appViewModel.showProgressDialog.postValue(true)
            // The removal callback does not check its result before clearing the icon, text and
            // stored flag.
            if (favorited) {
                // 取消收藏
                (requireActivity() as MVideoPlayerActivity).presenter
                    .removeFromLibrary(videoId.toString()) { result ->
                        MyApplication.instance.appViewModel.showProgressDialog.postValue(false)
                        // 更新UI显示为未收藏状态
                        viewBinding.tvAddFavorite.text = getString(R.string.add_to_fav_list_text)
                        viewBinding.favoriteIcon.setImageResource(R.drawable.ic_favorite_nor)
                        // 更新本地收藏状态
                        KvStore.mmkv().encode(userInfo.id.toString() + "zhuiju" + videoId, false)
                        favorited = false
                        Toast.makeText(requireContext(), "取消追劇", Toast.LENGTH_LONG).show()
                    }

            } else {
                // 调用追剧接口
                (requireActivity() as MVideoPlayerActivity).presenter
                    .addToLibrary(videoId) { activity, result ->
                        // The progress dialog is cleared on both branches.
                        MyApplication.instance.appViewModel.showProgressDialog.postValue(false)
                        // Only status "success" marks the video favorited; otherwise the icon and
                        // text are set back to not-added and the server's desc is shown.
                        if (result.status == "success") {
                            Toast.makeText(requireContext(), "追劇成功", Toast.LENGTH_LONG).show()
                            // 更新本地收藏状态
                            KvStore.mmkv().encode(userInfo.id.toString() + "zhuiju" + videoId, true)
                            favorited = true
                            viewBinding.favoriteIcon.setImageResource(R.drawable.ic_favorite)
                            viewBinding.tvAddFavorite.text = getString(R.string.added_to_fav_list_text)
                        } else {
                            viewBinding.favoriteIcon.setImageResource(R.drawable.ic_favorite_nor)
                            viewBinding.tvAddFavorite.text = getString(R.string.add_to_fav_list_text)
                            Toast.makeText(requireContext(), "追劇失敗${result.desc}", Toast.LENGTH_LONG).show()

                        }

                    }
            }

        } else {
            startActivity(Intent(requireActivity(), MLoginActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop; register and unregister must stay
        // paired because EventBus throws on a second registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShowVideosEvent) {
        // Only the "showVideos" message opens the picker; unlike the button path, picks and final
        // payments here also hide the system UI.
        if (event.message == "showVideos") {
            chapterDialog = ChapterSelectSheet(
                parentFragmentManager,
                videoId,
                // 传递标题和缩略图等信息
                title,
                thumb,
                chapters,
                null,
                object : VideoPlayerPagerAdapter.VideoPickedListener {
                    override fun onVideoPicked(position: Int?, extra: Int?) {
                        position?.let { index ->
                            // 切换到对应章节
                            viewPager2.setCurrentItem(index, false)
                            // 隐藏系统UI
                            hideSystemUi()
                        }
                    }
                },
                object : VideoPlayerPagerAdapter.VideoPayedListener {
                    override fun onVideoPayed(position: Int, isLastOne: Boolean) {
                        // 防止索引越界问题
                        if (chapters.size > position) {
                            // 付费成功后更新购买状态
                            chapters[position].set_is_buy(1)
                            adapter.notifyDataSetChanged()

                            // 付费成功后立即播放
                            if (isLastOne) {
                                chapterDialog?.dismiss()
                                viewPager2.setCurrentItem(position, false)
                                // Reapplies the immersive flags after the pager jumps to the paid
                                // episode.
                                hideSystemUi()
                            }
                        }
                    }
                }
            )

            // 防止快速点击
            if (chapterDialog?.isAdded == false && System.currentTimeMillis() - lastDialogShownTime > 2000) {
                // Same 2000 ms throttle and timestamp as the button path, so the two paths cannot
                // open sheets back to back.
                lastDialogShownTime = System.currentTimeMillis()
                chapterDialog?.show(parentFragmentManager, null)
            }
        }

    }
}
