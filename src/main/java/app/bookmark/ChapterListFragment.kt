/*
 * Shows a book's chapters in a one-column grid with pull-to-refresh, paged load-more and a switch
 * between two sort orders. initIntent starts two independent requests: one for the book's access
 * info and one for the first page of chapters. loadChapters is the only path for chapter requests.
 * It reads the shared bookId, currentPage and sort fields, which refresh, load-more and the sort
 * buttons set before calling it. Each page returned is tagged with download state, passed to the
 * app's data view model and handed to the adapter. Night mode is pushed in through applyNightMode
 * and reaches the views only after the first onResume.
 */
package app.bookmark

import base.BaseFragment
import storage.ChapterFiles
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.ChapterAdapter
import app.api.request.ChapterPresenter
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_entity.BookIsFreeInfo
import databinding.FragmentChapterBinding as ChapterListBinding
import base.BaseBindingAdapter.OnItemClickListener as ItemClickListener
import session.UserInfoManager

class ChapterListFragment : BaseFragment<ChapterPresenter<ChapterListFragment>, ChapterListBinding>() {

    private var chapterId: Int = 0
    private var bookId: Int = 0
    var chapterListener: ItemClickListener<BookChapter?>? = null
    var currentPage = 1
    val chapterAdapter = ChapterAdapter()
    var sort = 1
    /**
     * Stays -1 until onFreeInfoLoaded stores the server value. A value of 1 turns on the adapter's
     * locked display, and any value of 0 or more lets onChaptersLoaded reveal the list.
     */
    var isFree: Int = -1
    /**
     * Read once when the fragment is constructed, then used for every download lookup in
     * isChapterDownloaded.
     */
    var userCode: String = UserInfoManager.getUserId()
    var nightMode = false
    /**
     * Stays false until the first onResume, so earlier applyNightMode calls only store the flag
     * and onResume applies it.
     */
    var isViewCreated = false

    companion object Factory {
        fun create(
            bookId: Int,
            chapterId: Int,
            listener: ItemClickListener<BookChapter?>?
        ): ChapterListFragment {
            val fragment = ChapterListFragment()
            fragment.bookId = bookId
            fragment.chapterId = chapterId
            fragment.chapterListener = listener
            return fragment
        }
    }

    override fun initData() {}

    override fun initView() {
        binding.loadingView.visibility = View.GONE
        binding.recyclerView.layoutManager = GridLayoutManager(this.activity, 1)
        binding.recyclerView.adapter = chapterAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chapter
    }

    override fun onResume() {
        super.onResume()
        isViewCreated = true
        updateNightModeViews()
    }

    override fun initIntent(savedInstanceState: Bundle?) {
        super.initIntent(savedInstanceState)
        // The two requests may answer in either order. onChaptersLoaded and onFreeInfoLoaded each
        // check the other's result before making the list visible.
        presenter.loadBookAccessInfo(bookId) { _, info -> onFreeInfoLoaded(info) }
        loadChapters()
    }

    private fun loadChapters() {
        // Puts the stored chapterId back into the adapter's selectedPosition before every page
        // request, so a refresh or a sort change keeps the same chapter selected.
        chapterAdapter.selectedPosition = chapterId
        presenter.loadChapters(bookId, currentPage, sort) { _, listInfo -> onChaptersLoaded(listInfo) }
    }

    private fun onChaptersLoaded(listInfo: BaseListInfo<BookChapter>) {
        val chapters = listInfo.items
        // Download state is worked out per chapter here, from the repository flag and the file on
        // disk, before the items reach the view model or the adapter.
        chapters.forEach { chapter -> chapter!!.isDownload = isChapterDownloaded(chapter) }

        MyApplication.getAppContext().getDataViewModel().updateChapter(listInfo.items)
        chapterAdapter.setItems(chapters)

        // Shown only once the access info has arrived, since isFree starts at -1. If that info
        // comes later, onFreeInfoLoaded shows the list instead.
        if (binding.recyclerView.getVisibility() != View.VISIBLE && isFree >= 0) {
            binding.recyclerView.visibility = View.VISIBLE
        }

        val res = MyApplication.getInstance().getAppResources()
        // The flag picks the word order of the count label. With a total of 120, flag "2" gives
        // "120 " followed by the tomes string. Any other flag gives the tomes string, then 120,
        // then the number string.
        if (res.getString(R.string.translate_flag) == "2") {
            binding.countView.text = "${listInfo.total} " + res.getString(R.string.tomes).toString()
        } else {
            binding.countView.text = res.getString(R.string.tomes) + "${listInfo.total}" + res.getString(R.string.number)
        }

        binding.refreshLayout.finishRefresh()
        // Load-more is turned back on here because onRefresh switches it off until the fresh first
        // page comes back.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.finishLoadMore()

        // An empty page after page 1 marks the end, so the footer stops offering more. An empty
        // first page leaves load-more enabled.
        if (currentPage != 1 && chapters.isEmpty()) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private fun onFreeInfoLoaded(detailInfo: BookIsFreeInfo) {
        isFree = detailInfo.is_free
        chapterAdapter.showLocked = isFree == 1
        // Mirror of the check in onChaptersLoaded: the list appears here only if chapters are
        // already in the adapter.
        if (binding.recyclerView.getVisibility() != View.VISIBLE && chapterAdapter.data.size > 0) {
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun onNightModeChanged(isNightMode: Boolean?) {
        // The observed value is read but not applied here.
        if (isNightMode != null) {
            val currentNightMode = nightMode
        }
    }

    private fun updateNightModeViews() {
        if (!isViewCreated) {
            return
        }
        // The adapter is rebound in full only when its own mode differs from the requested one, so
        // repeated calls with the same mode skip notifyDataSetChanged.
        val adapterNight = chapterAdapter.isNightMode()
        if (adapterNight != nightMode) {
            chapterAdapter.setNightMode(nightMode)
            chapterAdapter.notifyDataSetChanged()
        }
        // Both sort buttons get the text colour and left-hand icon for the mode, whichever of them
        // is visible at the time.
        if (nightMode) {
            binding.ascButton.setTextColor(Color.parseColor("#999999"))
            binding.descButton.setTextColor(Color.parseColor("#999999"))
            binding.ascButton.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.sort_up_night),
                null,
                null,
                null
            )
            binding.descButton.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.sort_down_night),
                null,
                null,
                null
            )
        } else {
            binding.ascButton.setTextColor(Color.parseColor("#1a1a1a"))
            binding.descButton.setTextColor(Color.parseColor("#1a1a1a"))
            binding.ascButton.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.sort_up),
                null,
                null,
                null
            )
            binding.descButton.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.sort_down),
                null,
                null,
                null
            )
        }
    }

    override fun initListeners() {
        super.initListeners()

        MyApplication.getAppContext().getDataViewModel().isNightMode().observe(this) { value ->
            onNightModeChanged(value)
        }

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh restarts at page 1 with an empty adapter. It also blocks
                // load-more until onChaptersLoaded turns it back on, so no next page is asked for
                // before the first one returns.
                currentPage = 1
                chapterAdapter.clear()
                binding.refreshLayout.setEnableLoadMore(false)
                loadChapters()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentPage++
                loadChapters()
            }
        })

        // Hands on the listener given to create, which may be null.
        chapterAdapter.setItemClickListener(chapterListener)

        binding.descButton.setOnClickListener { onOrderDescClicked(it) }
        binding.ascButton.setOnClickListener { onOrderAscClicked(it) }
    }

    /**
     * Swaps which sort button is visible, so the visible one always offers the other order. It
     * then sets sort to 2 and restarts from page 1 with an empty adapter, so pages of the old
     * order are not kept.
     */
    private fun onOrderDescClicked(view: View) {
        binding.ascButton.visibility = View.VISIBLE
        binding.descButton.visibility = View.GONE
        sort = 2
        currentPage = 1
        chapterAdapter.clear()
        loadChapters()
    }

    /**
     * Mirror of onOrderDescClicked: sort 1, the desc button shown, paging restarted from page 1.
     */
    private fun onOrderAscClicked(view: View) {
        currentPage = 1
        binding.ascButton.visibility = View.GONE
        sort = 1
        binding.descButton.visibility = View.VISIBLE
        chapterAdapter.clear()
        loadChapters()
    }

    /**
     * Returns true only when the user's cache repository marks the chapter downloaded and its
     * chapter file exists with a length above zero. A flag with no file, or with an empty file,
     * counts as not downloaded.
     */
    fun isChapterDownloaded(chapter: BookChapter): Boolean {
        val isDownloaded = MyApplication.getInstance().repositories.userChapterCacheRepository
            .getChapterIsDownload(userCode, chapter.id)

        if (!isDownloaded) {
            return false
        }

        val downloadedFile = ChapterFiles.getDownloadChapterFile(chapter)
        if (!downloadedFile.exists() || downloadedFile.length() <= 0) {
            return false
        }

        return true
    }

    /**
     * Stores the new chapter and redraws every row, so the old highlight is cleared and the new
     * one shown.
     */
    fun updateCurrentChapter(chapterId: Int) {
        this.chapterId = chapterId
        chapterAdapter.selectedPosition = chapterId
        chapterAdapter.notifyDataSetChanged()
    }

    /**
     * Called by NovelDetailFragment. The flag is applied at once if the view has resumed,
     * otherwise at the next onResume.
     */
    fun applyNightMode(nightMode: Boolean) {
        this.nightMode = nightMode
        updateNightModeViews()
    }
}
