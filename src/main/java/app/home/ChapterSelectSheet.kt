/*
 * A bottom sheet that lists a video's chapters in tabs of 30 and lets the user add the video to
 * their library. onStart stretches the sheet to the full screen height and expands it.
 * onViewCreated asks the host MVideoPlayerActivity's view model for chapters, fills
 * loadedChapters, then binds a ViewPager2 adapter and a TabLayoutMediator to that list. A boolean
 * in KvStore, keyed by user and video, decides whether the library button starts hidden, and it is
 * set once the add call returns. The sheet must be shown from an MVideoPlayerActivity, because
 * each view-model call casts requireActivity() to it.
 */
package app.home

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import app.adapter.VideoPlayerPagerAdapter

import com.android.baselib.network.protocol.BaseListInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_db.entity.VideoChapter
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.MVideoPlayerActivity

import session.UserInfoManager

import storage.KvStore

/**
 * The constructor values go into the header text and into ChapterPagerAdapter; the selection and
 * payment listeners are passed to the adapter unchanged.
 */
class ChapterSelectSheet(
    val supportFragmentManager: FragmentManager,
    val videoId: Int?, val videoTitle : String?, val coverTitle : String?,
    val videos: ArrayList<VideoChapter>,
    val totalChapters : Int?,
    val selectListener: VideoPlayerPagerAdapter.VideoPickedListener?,
    val videoPayedListener : VideoPlayerPagerAdapter.VideoPayedListener) : BottomSheetDialogFragment() {

    /**
     * Assigned at the start of onViewCreated; the library-flag key built from it is read later in
     * that method and in the add callback, so it must be set before either runs.
     */
    lateinit var userInfo : UserInfo

    /**
     * Filled from the loader callback and handed by reference to ChapterPagerAdapter; the header
     * count and tab labels read its size at the time they run.
     */
    var loadedChapters : ArrayList<VideoChapter> = arrayListOf()

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Stretch the sheet to the full screen height and open it expanded
        val dialog = this.dialog
        // BottomSheetBehavior.from below needs this view, and the !! there throws if the dialog
        // window has no ll_basic_container.
        val view : ConstraintLayout? = dialog?.window?.findViewById(R.id.ll_basic_container)
        val layoutParams = view?.layoutParams
        layoutParams?.height = Resources.getSystem().displayMetrics.heightPixels
        view?.layoutParams = layoutParams
        val behavior = BottomSheetBehavior.from(view!!)
        // With fit-to-contents off and the peek height equal to the screen height, the sheet fills
        // the screen rather than its content height; a 2400 px screen gives a 2400 px sheet.
        behavior.isFitToContents = false
        behavior.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.findViewById<ProgressBar>(R.id.pb_loading)
        // The spinner stays visible until a chapter list arrives and is hidden only inside the
        // isAdded branches.
        progressBar.visibility = View.VISIBLE
        userInfo = UserInfoManager.getUserInfo()
        videoId?.let {
            (requireActivity() as MVideoPlayerActivity).getViewModel().loadAdventures(it,1, 1, 50) {
                        activity: MVideoPlayerActivity?,
                        info: BaseListInfo<VideoChapter> ->
                    if (isAdded) {
                        // The first page holds 50 chapters; load all of them when there are more
                        if (info.total > 50) {
                            (requireActivity() as MVideoPlayerActivity).getViewModel().loadAdventures(it,1, 1, info.total) {
                                    activity: MVideoPlayerActivity?,
                                    info: BaseListInfo<VideoChapter> ->
                                loadedChapters.let {
                                    val list = info.getItems()
                                    for (chapter in list) {
                                        loadedChapters.add(chapter)
                                    }

                                    // Checked again because this second response can also arrive
                                    // after the sheet is gone.
                                    if (isAdded) {
                                        progressBar.visibility = View.INVISIBLE
                                        view.findViewById<TextView>(R.id.tv_detail).text = "$videoTitle | ${getString(R.string.total_chapterss)}${loadedChapters!!.size}${getString(R.string.pin)}"

                                        val viewPager = view.findViewById<ViewPager2>(R.id.vp_chapter_select)
                                        val tabs = view.findViewById<TabLayout>(R.id.tl_chapter_select)
                                        viewPager.adapter = ChapterPagerAdapter(this@ChapterSelectSheet, videoId, coverTitle, loadedChapters!!, supportFragmentManager, this@ChapterSelectSheet, totalChapters,selectListener,videoPayedListener)

                                        // Each tab covers 30 chapters
                                        TabLayoutMediator(tabs,viewPager) { tab, position ->
                                            val start = position * 30 + 1
                                            // Labels step by 30: with 75 chapters, tab 0 reads
                                            // 1-30, tab 1 reads 31-60 and tab 2 reads 61-75. When
                                            // end equals the size, as with 60, the else branch
                                            // prints the same 31-60.
                                            val end = position * 30 + 30
                                            if (end < loadedChapters!!.size) {
                                                tab.setText("${start}-${end}")
                                            } else {
                                                tab.setText("${start}-${loadedChapters!!.size}")
                                            }
                                        }.attach()
                                    }
                                }
                            }
                        } else {
                            // With 50 or fewer chapters, the first response already holds them
                            // all, so it is shown directly with the same steps as the larger case.
                            loadedChapters.let {
                                val list = info.getItems()
                                for (chapter in list) {
                                    loadedChapters.add(chapter)
                                }

                                if (isAdded) {
                                    progressBar.visibility = View.INVISIBLE
                                    view.findViewById<TextView>(R.id.tv_detail).text = "$videoTitle | ${getString(R.string.total_chapterss)}${loadedChapters!!.size}${getString(R.string.pin)}"

                                    val viewPager = view.findViewById<ViewPager2>(R.id.vp_chapter_select)
                                    val tabs = view.findViewById<TabLayout>(R.id.tl_chapter_select)
                                    viewPager.adapter = ChapterPagerAdapter(this@ChapterSelectSheet, videoId, coverTitle, loadedChapters!!, supportFragmentManager, this@ChapterSelectSheet, totalChapters,selectListener,videoPayedListener)

                                    TabLayoutMediator(tabs,viewPager) { tab, position ->
                                        val start = position * 30 + 1
                                        val end = position * 30 + 30
                                        if (end < loadedChapters!!.size) {
                                            tab.setText("${start}-${end}")
                                        } else {
                                            tab.setText("${start}-${loadedChapters!!.size}")
                                        }
                                    }.attach()
                                }
                            }
                        }
                    }
                }
            }

            // This is the same key that is written after a successful add; a stored true hides the
            // add button when the sheet opens.
            if (KvStore.mmkv().decodeBool("${userInfo.getId()}zhuiju${videoId}",false)) {
                view.findViewById<ConstraintLayout>(R.id.clayout_zhuiju).visibility = View.INVISIBLE
            }

            view.findViewById<ConstraintLayout>(R.id.clayout_zhuiju).setOnClickListener { clickedView ->
                if (UserInfoManager.isLoggedIn()) {
                    // Shows the app-wide progress dialog, which is cleared only in the add
                    // callback, so it stays up until that callback fires.
                    MyApplication.getInstance().getAppViewModel().showProgressDialog.postValue(true)
                    videoId?.let {
                        (requireActivity() as MVideoPlayerActivity).getViewModel().addToLibrary(it) {
                                activity: MVideoPlayerActivity?,
                                sr: SimpleReturn? ->
                            MyApplication.getInstance().getAppViewModel().showProgressDialog.postValue(false)
                            // context?.let skips the toast when the sheet has already been
                            // detached.
                            context?.let { ctx -> Toast.makeText(ctx, "追剧成功",Toast.LENGTH_LONG).show() }
                            // Storing the flag makes the button start hidden the next time the
                            // sheet opens for this user and video.
                            KvStore.mmkv().encode("${userInfo.getId()}zhuiju$videoId",true)
                            clickedView.visibility = View.INVISIBLE
                        }

                }
            } else {
                // Users who are not logged in are sent to the login screen; no add is attempted
                // and the button stays visible.
                startActivity(Intent(requireActivity(), MLoginActivity::class.java))
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is customised.
        setStyle(0, R.style.MBottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.layout_chapter_select_sheet,container,false)
    }

    fun reset() {

    }

}
