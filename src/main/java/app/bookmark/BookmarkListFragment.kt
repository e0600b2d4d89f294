/*
 * Shows one book's bookmarks in a swipeable list, fetching pages through the presenter and letting
 * the user delete or open entries. Loading starts in onActivityCreated and again on
 * pull-to-refresh or load-more, with pageNumber as the shared page cursor; each reply goes through
 * onListLoaded into the adapter. A delete removes the row locally first and then asks the
 * presenter; its reply reaches chapterListener as a BookChapter with position -1, while a tap
 * sends one with position 0. Night mode waits in nightMode and is pushed to the adapter only once
 * onStart has set started.
 */
package app.bookmark

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BookmarkAdapter
import app.api.request.ChapterPresenter
import base.BaseFragment
import base.BaseBindingAdapter
import app.databinding.FragmentBookmarkBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_entity.BookmarkInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import java.util.Collections

class BookmarkListFragment : BaseFragment<ChapterPresenter<BookmarkListFragment>, FragmentBookmarkBinding>() {

    companion object Factory {
        /**
         * Sets bookId and chapterListener on the new instance right away, so they are in place
         * before the fragment's lifecycle calls loadBookmarks.
         */
        fun create(bookId: Int, listener: BaseBindingAdapter.OnItemClickListener<BookChapter>?): BookmarkListFragment {
            return BookmarkListFragment().apply {
                this.bookId = bookId
                this.chapterListener = listener
            }
        }
    }

    private var bookId = 0

    /**
     * Receives both opened chapters (position 0) and deleted bookmarks (position -1); it may be
     * null, in which case those events are dropped.
     */
    var chapterListener: BaseBindingAdapter.OnItemClickListener<BookChapter>? = null

    var nightMode = false

    /**
     * Becomes true in onStart; until then applyNightMode does nothing, so a mode set early is only
     * stored.
     */
    var started = false


    /**
     * One-based page index sent to the presenter; refresh resets it to 1 and load-more adds 1.
     */
    var pageNumber = 1
    
    
    val adapter = BookmarkAdapter()


    override fun getLayoutId(): Int {
        return R.layout.fragment_bookmark
    }
    
    fun loadBookmarks() {
        presenter.loadBookmarks(bookId, pageNumber) { _, baseListInfo ->
            onListLoaded(baseListInfo)
        }
    }

    /**
     * Shows the list only when the page has items; an empty page leaves the visibility as it was,
     * for example the empty view from the first load.
     */
    private fun onListLoaded(baseListInfo: BaseListInfo<BookmarkInfo>) {
        if (baseListInfo.items.size > 0) {
            binding.refreshLayout.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }

        // Replaces the adapter's list with this page's items instead of appending, so after
        // load-more the list holds page 2 alone.
        adapter.items = baseListInfo.items as MutableList<BookmarkInfo>

        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()

        // An empty page ends paging, so no further load-more is triggered until a refresh calls
        // setNoMoreData(false).
        if (baseListInfo.items.isEmpty()) {
            binding.refreshLayout.finishRefreshWithNoMoreData()
        }
    }

    override fun onStart() {
        super.onStart()
        started = true
        // Applies any nightMode that updateNightMode set before the fragment was started.
        applyNightMode()
    }

    override fun initData() {

    }

    /**
     * Drag and swipe handlers that change adapter.data in place, keeping the adapter notified of
     * each change.
     */
    private val itemTouchCallback = object : OnItemMoveListener {
        override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
            val documentPosition = srcHolder.adapterPosition
            // Removes the row before the server replies, so the row is gone even if the delete
            // fails.
            val item = adapter.data.removeAt(documentPosition)
            adapter.notifyItemRemoved(documentPosition)
            presenter.removeBookmark(item.id) { _, simpleReturn: SimpleReturn ->
                this@BookmarkListFragment.onBookmarkDismissed(item, simpleReturn)
            }
        }

        override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
            // Refuses moves between rows of different view types; returning false leaves both rows
            // where they are.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) return false
            val srcPosition = srcHolder.adapterPosition
            val targetPosition = targetHolder.adapterPosition
            Collections.swap(adapter.data, srcPosition, targetPosition)
            adapter.notifyItemMoved(srcPosition, targetPosition)
            return true
        }
    }

    override fun initView() {
        binding.refreshLayout.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView.setSwipeMenuCreator(swipeMenuCreator)
        binding.recyclerView.setOnItemMenuClickListener(menuItemClickListener)
        binding.recyclerView.adapter = adapter
    }

    fun applyNightMode() {
        if (!started) return
        // Rebinds all rows only when the mode really changes, so repeated calls with the same
        // value cost nothing.
        if (adapter.isNightMode != nightMode) {
            adapter.isNightMode = nightMode
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 修改背景皮肤
     *
     * @param night
     */
    fun updateNightMode(night: Boolean) {
        nightMode = night
        applyNightMode()
    }
    
    private val swipeMenuCreator = SwipeMenuCreator { swipeLeftMenu: SwipeMenu, swipeRightMenu: SwipeMenu, position: Int ->
        val width = resources.getDimensionPixelSize(R.dimen.dp_70)
        // Builds one 70dp delete entry for the right-hand menu of every row; a height of -1 is
        // MATCH_PARENT, so it fills the row's height.
        val menuItem = SwipeMenuItem(requireContext())
            .setBackground(R.color.swipe_delete)
            .setText(getString(R.string.delete))
            .setTextColor(Color.WHITE)
            .setWidth(width)
            .setHeight(-1)
        swipeRightMenu.addMenuItem(menuItem)
    }

    private val menuItemClickListener = OnItemMenuClickListener { bridge, position ->
        onMenuItemClick(bridge, position)
    }
    
    private fun onMenuItemClick(bridge: SwipeMenuBridge, position: Int) {
        // Closes the open menu before the row is removed, so no half-open menu stays on a recycled
        // view.
        bridge.closeMenu()
        val direction: Int = bridge.direction
        binding.recyclerView.smoothCloseMenu()
        // Only the right menu has an entry, so this branch is the delete path, using the same flow
        // as onItemDismiss.
        if (direction == -1) {
            // 右侧
            val item = adapter.data.removeAt(position)
            adapter.notifyItemRemoved(position)
            presenter.removeBookmark(item.id) { _, simpleReturn: SimpleReturn ->
                this@BookmarkListFragment.onBookmarkDismissed(item, simpleReturn)
            }
        }
    }

    private fun onBookmarkDismissed(item: BookmarkInfo, simpleReturn: SimpleReturn) {
        // delete
        val bookChapter = BookChapter(book_id = item.book_id, id=item.chapter_id )
        // Sends position -1 with only the book and chapter ids, so the listener can tell a
        // deletion from a tap.
        chapterListener?.onItemClick(binding.refreshLayout, bookChapter, -1)
        Log.e(logTag, "onItemDismiss: ${simpleReturn.desc} ${simpleReturn.status}")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loads the first page once the host activity exists; the page number is whatever
        // pageNumber holds, 1 on a new fragment.
        loadBookmarks()
    }


    override fun initListener() {
        super.initListener()
        // 刷新监听
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // 下拉刷新
                pageNumber = 1
                // Clears old rows before the first page is loaded again, and the next line
                // re-enables load-more after an empty page had turned it off.
                adapter.clear()
                binding.refreshLayout.setNoMoreData(false)
                loadBookmarks()
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // 加载更多
                pageNumber = pageNumber + 1
                loadBookmarks()
            }

        })
        
        // click item
        adapter.setOnItemClickListener(object : BaseBindingAdapter.OnItemClickListener<BookmarkInfo> {
            override fun onItemClick(
                view: View,
                data: BookmarkInfo,
                position: Int
            ) {
                // Carries the chapter, its title and the bookmarked line as progress, so the
                // listener can open the book at that point.
                val bookChapter = BookChapter(
                    book_id = this@BookmarkListFragment.bookId, id= data.chapter_id, title = data.chapter_title,
                    progress = data.line_number
                )
                chapterListener?.onItemClick(view, bookChapter, 0)
            }
        })
    }
    
}
