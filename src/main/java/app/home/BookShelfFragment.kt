/*
 * Shows the user's bookshelf: a vertical list of shelved novels with an edit mode for selecting
 * and deleting several at once, plus a horizontal strip previewing up to three recently read
 * works. onResume and pull-to-refresh set pageIndex back to 1 and call refreshBooks, which reloads
 * the history strip and then loads either the server inventory (logged in) or a default list
 * (logged out). Load-more advances pageIndex and appends through loadBooks. shelfBooks is the
 * fragment's copy of the shelf list, and selectedBooks mirrors the adapter's selection; the
 * select-all button and the adapter's selection callback keep the two in step. Both adapters are
 * lateinit and created in setupRecyclerViews, so every loader assumes initViews has already run.
 */
package app.home

import base.BaseFragment
import app.api.request.WorkInventoryRequest
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.mmkv.MMKV
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.m_bookshelf.MReadHistoryActivity
import session.UserInfoManager
import databinding.FragmentShelfBook2Binding as BookShelfBinding
import app.adapter.NovelAdapter2
import app.adapter.NovelSelectAdapter
import storage.KvStore

class BookShelfFragment : BaseFragment<WorkInventoryRequest, BookShelfBinding?>() {
    private lateinit var bookShelfHistoryAdapter: NovelAdapter2
    private lateinit var userInfo: UserInfo

    var historyBooks: java.util.ArrayList<NovelInfo> = java.util.ArrayList<NovelInfo>()


    /**
     * Callback the selection adapter uses to report a change; books is the whole current
     * selection, so the listener replaces selectedBooks with it rather than applying a delta.
     */
    fun interface OnSelectionChangedListener {
        fun onSelectionChanged(position: Int, books: List<NovelInfo>)
    }

    private lateinit var bookShelfLinearAdapter: NovelSelectAdapter
    /**
     * Holds at most three recent works for the history strip and is rebuilt on every loadHistory
     * call.
     */
    var historyPreview: java.util.ArrayList<NovelInfo> = java.util.ArrayList<NovelInfo>()
    var editMode: Boolean = false
    var pendingBooks: java.util.ArrayList<NovelInfo> = java.util.ArrayList<NovelInfo>()
    /**
     * Accumulates server pages for a logged-in user; only a page-1 response in refreshBooks clears
     * it, and select-all and delete both work on it.
     */
    var shelfBooks: java.util.ArrayList<NovelInfo> = java.util.ArrayList<NovelInfo>()
    var extraBooks: java.util.ArrayList<NovelInfo> = java.util.ArrayList<NovelInfo>()
    /**
     * Holds the default list shown to logged-out users; it is cleared before each reload.
     */
    var localBooks: java.util.ArrayList<NovelInfo> = java.util.ArrayList<NovelInfo>()
    /**
     * 1-based page number passed to getInventoryList; onResume and pull-to-refresh reset it to 1.
     */
    var pageIndex: Int = 1
    /**
     * Keyed by book_id, so a book selected twice still yields a single id in the delete request.
     */
    var selectedIds: HashMap<Int, Int> = HashMap<Int, Int>()
    var selectedBooks: java.util.ArrayList<NovelInfo> = java.util.ArrayList<NovelInfo>()



    /**
     * Load-more path. When logged out there is no paging: the default list reloads and paging is
     * marked finished. When logged in it fetches pageIndex, which onLoadMore has already advanced,
     * and appends that page; an empty page ends paging and leaves the list untouched.
     */
    private fun loadBooks() {
        if (!UserInfoManager.isLoggedIn()) {
            localBooks.clear()
            loadLocalBooks()
            binding!!.refreshLayout.finishLoadMore()
            binding!!.refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }
        repository.getInventoryList(pageIndex) { _, info ->
            if (info.items.size <= 0) {
                binding!!.refreshLayout.finishLoadMoreWithNoMoreData()
                return@getInventoryList
            }

            shelfBooks.addAll(info.items
            )

            // Submits a snapshot copy, so later in-place changes to shelfBooks do not alter the
            // list the adapter holds.
            bookShelfLinearAdapter.submitList(shelfBooks.toList())
        }
    }

    private fun bindClickListeners() {
        binding!!.goStoreButton.setOnClickListener { _ ->
            MainActivity.getInstance()?.selectTab(2)
        }

        // Reading history needs a session, so logged-out users are sent to the login screen
        // instead.
        binding!!.readHistoryButton.setOnClickListener { _ ->
            if (UserInfoManager.isLoggedIn()) {
                startActivity(Intent(requireContext(), MReadHistoryActivity::class.java))
            } else {
                startActivity(Intent(requireContext(), MLoginActivity::class.java))
            }
        }
        binding!!.editButton.setOnClickListener { _ ->
            applyEditMode(true)
        }
        binding!!.cancelEditButton.setOnClickListener { _ ->
            applyEditMode(false)
        }
        binding!!.finishEditButton.setOnClickListener { _ ->
            applyEditMode(false)
        }
        binding!!.selectAllButton.setOnClickListener { _ ->
            val selectAll = binding!!.selectAllText.getText() == requireContext().getString(R.string.m_select_all)
            binding!!.deleteButton.setEnabled(selectAll)
            if (selectAll) {
                // Both lists are emptied before refilling, so repeated taps cannot add duplicate
                // entries.
                selectedBooks.clear()
                bookShelfLinearAdapter.selectedItems.clear()
                for (novelInfo in shelfBooks) {
                    novelInfo.select = true
                    selectedBooks.add(novelInfo)
                    bookShelfLinearAdapter.selectedItems.add(novelInfo)
                }
            } else {
                for (novelInfo in shelfBooks) {
                    novelInfo.select = false
                    selectedBooks.remove(novelInfo)
                    bookShelfLinearAdapter.selectedItems.remove(novelInfo)
                }
            }
            for (novelInfo in shelfBooks) {
                novelInfo.select = selectAll
            }
            bookShelfLinearAdapter.notifyDataSetChanged()
            binding!!.selectAllIcon.setImageResource(if (selectAll) (R.drawable.ic_check_green) else (R.drawable.ic_check_gray))
            // The label flips to select-none after selecting all, which makes the next tap take
            // the clearing branch.
            binding!!.selectAllText.setText(
                if (selectAll)
                    (requireContext().getString(R.string.m_select_none))
                else
                    (requireContext().getString(R.string.m_select_all))
            )
        }
        binding!!.deleteButton.setOnClickListener { _ ->
            selectedIds.clear()
            for (novelInfo in selectedBooks) {
                selectedIds[novelInfo.book_id] = novelInfo.book_id
            }
            val activity: FragmentActivity? = this.activity
            if (activity != null) {
                // Builds a comma-separated id string in HashMap iteration order; for example, ids
                // 5 and 9 give "5,9," and the trailing comma is cut off below to leave "5,9".
                var ids = ""
                for (id in selectedIds.values) {
                    ids += id.toString() + ","
                }
                // With nothing selected, no dialog opens; the fragment just leaves edit mode.
                if (ids.length == 0) {
                    applyEditMode(false)
                    return@setOnClickListener
                }
                val joinedIds = ids.substring(0, ids.length - 1)
                // Local state changes only inside the dialog callback: deleted books are removed
                // from shelfBooks and from the adapter's selection, then the list is resubmitted.
                MyApplication.getInstance().getDialogHelper().showDeleteBooksDialog(activity, joinedIds) { _ ->
                    applyEditMode(false)
                    for (novelInfo in selectedBooks) {
                        shelfBooks.remove(novelInfo)
                        bookShelfLinearAdapter.selectedItems.remove(novelInfo)
                    }
                    selectedBooks.clear()
                    bookShelfLinearAdapter.submitList(shelfBooks.toList())
                    this.userInfo = UserInfoManager.getUserInfo()
                    for (id in selectedIds.values) {
                        // userInfo is read again just above, so this login check reflects the
                        // current session.
                        if (this.userInfo.isLogin) {
                            val mmkv: MMKV = KvStore.getMmkv()
                            // For each deleted id, stores false in MMKV under a key made from the
                            // current user id and the book id.
                            mmkv.encode("${this.userInfo.id}zhuiju$id", false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches the adapter's selectMode and swaps the title and bottom bars. Leaving edit mode
     * resets the select-all control to its unselected look but does not clear selectedBooks or the
     * books' select flags.
     */
    private fun applyEditMode(isEdit: Boolean) {
        this.editMode = isEdit
        this.bookShelfLinearAdapter.selectMode = isEdit
        this.bookShelfLinearAdapter.notifyDataSetChanged()
        if (isEdit) {
            binding!!.editBottomBar.setVisibility(View.VISIBLE)
            binding!!.editTitleBar.setVisibility(View.VISIBLE)
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            binding!!.editButton.setVisibility(View.INVISIBLE)
            binding!!.normalTitleBar.setVisibility(View.GONE)
        } else {
            binding!!.editButton.setVisibility(View.VISIBLE)
            binding!!.editBottomBar.setVisibility(View.GONE)
            binding!!.editTitleBar.setVisibility(View.GONE)
            binding!!.selectAllIcon.setImageResource(R.drawable.ic_check_gray)
            binding!!.selectAllText.setText(requireContext().getString(R.string.m_select_all))
            binding!!.normalTitleBar.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Loads the default inventory for logged-out users, hides the empty view, ends the refresh
     * indicator and hands the response list straight to the adapter.
     */
    fun loadLocalBooks() {
        repository.getDefaultInventoryList { _, books ->
            localBooks.clear()
            binding!!.emptyView.setVisibility(View.GONE)
            localBooks.addAll(books.items)
            binding!!.refreshLayout.finishRefresh()
            bookShelfLinearAdapter.submitList(books.items)
        }
    }


    /**
     * Always reloads history first. For a logged-in user, a page-1 response replaces shelfBooks
     * and later pages append; callers set pageIndex to 1 beforehand, so in practice this replaces
     * the list.
     */
    private fun refreshBooks() {
        loadHistory()
        this.localBooks.clear()
        // Re-enables load-more after an earlier empty page turned it off through
        // finishLoadMoreWithNoMoreData.
        this.binding!!.refreshLayout.setNoMoreData(false)
        if (!UserInfoManager.isLoggedIn()) {
            loadLocalBooks()
        }
        if (UserInfoManager.isLoggedIn()) {
            this.repository.getInventoryList(
                this.pageIndex,
                { _, books ->
                    if (this.pageIndex == 1) {
                        this.shelfBooks.clear()
                        this.shelfBooks.addAll(books.items)
                        this.bookShelfLinearAdapter.submitList(books.items)
                    } else {
                        this.shelfBooks.addAll(books.items)
                        this.bookShelfLinearAdapter.submitList(this.shelfBooks.toList())
                    }
                })
        }
    }


    /**
     * Logged out, the strip is hidden and emptied. Logged in, the first page of past works is
     * fetched and at most three are kept: 5 items take indices 0, 1 and 2, while 2 items are both
     * kept.
     */
    fun loadHistory() {
        if (!UserInfoManager.isLoggedIn()) {
            binding!!.historyRecyclerView.setVisibility(View.GONE)
            this.historyPreview.clear()
            bookShelfHistoryAdapter.submitList(this.historyPreview)
            return
        }
        this.repository.getPastWorks(
            1,
            { _, books ->
                binding!!.refreshLayout.finishRefresh()
                this.binding!!.refreshLayout.finishRefresh()
                this.binding!!.historyRecyclerView.setVisibility(View.VISIBLE)
                this.historyPreview.clear()
                if (books.items.isEmpty()) {
                    this.binding!!.historyRecyclerView.setVisibility(View.GONE)
                }
                else {
                    if (books.items.size > 2) {
                        // The range 0..2 is inclusive, so this takes three items, which the size >
                        // 2 check guarantees exist.
                        for (index in 0..2) {
                            this.historyPreview.add(books.items[index])
                        }
                    } else {
                        this.historyPreview.addAll(books.items)
                    }
                }
                this.bookShelfHistoryAdapter.submitList(this.historyPreview.toList())
            })
    }

    override fun onResume() {
        super.onResume()

        // Editing is offered only to logged-in users; INVISIBLE keeps the title bar layout steady.
        if (UserInfoManager.isLoggedIn()) {
            binding!!.editButton.setVisibility(View.VISIBLE)
        } else {
            binding!!.editButton.setVisibility(View.INVISIBLE)
        }
        pageIndex = 1
        refreshBooks()
    }


    override fun setupRefreshLayout() {
        this.binding!!.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Schedules the indicator to close after 5000 ms as a fallback; the callbacks in
                // loadHistory or loadLocalBooks may close it sooner.
                refreshLayout.finishRefresh(5000)
                this@BookShelfFragment.pageIndex = 1
                refreshBooks()

            }


            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.finishLoadMore(5000)
                // If nothing has loaded yet, load-more starts again from page 1 instead of
                // advancing.
                if (this@BookShelfFragment.shelfBooks.isNotEmpty()) {
                    this@BookShelfFragment.pageIndex++
                } else {
                    this@BookShelfFragment.pageIndex = 1
                }

                loadBooks()
            }
        })
    }

    /**
     * userInfo is read once here and read again after a deletion. setupRecyclerViews has to run
     * before setupSelectionListener, because it creates the adapter the listener is attached to.
     */
    override fun initViews() {

        userInfo = UserInfoManager.getUserInfo()

        bindClickListeners()

        setupRecyclerViews()

        setupSelectionListener()
    }

    override fun getLayoutId(): Int{
        return R.layout.fragment_shelf_book2
    }

    fun setupSelectionListener() {
        bookShelfLinearAdapter.selectionListener = object : OnSelectionChangedListener {

            override fun onSelectionChanged(position: Int, books: List<NovelInfo>) {
                selectedBooks.clear()
                selectedBooks.addAll(books)

                if (books.isNotEmpty()) {
                    // Обновление кнопки удаления
                    binding!!.deleteButton.isEnabled = true

                    // Управление состоянием "Выбрать все"
                    if (books.size == shelfBooks.size) {
                        binding!!.selectAllIcon.setImageResource(R.drawable.ic_check_green)
                        binding!!.selectAllText.text = getString(R.string.m_select_none)
                    } else {
                        binding!!.selectAllIcon.setImageResource(R.drawable.ic_check_gray)
                        binding!!.selectAllText.text = getString(R.string.m_select_all)
                    }
                } else {
                    binding!!.deleteButton.isEnabled = false
                    binding!!.selectAllIcon.setImageResource(R.drawable.ic_check_gray)
                    binding!!.selectAllText.text = getString(R.string.m_select_all)
                }
            }


        }
    }

    /**
     * Hides extraView and gives the shelf list a vertical layout and the history strip a
     * horizontal one; both adapters are created here and nowhere else.
     */
    fun setupRecyclerViews() {
        binding!!.extraView.setVisibility(View.GONE)
        binding!!.shelfRecyclerView.setLayoutManager(LinearLayoutManager(this.activity))
        this.bookShelfLinearAdapter = NovelSelectAdapter()
        binding!!.shelfRecyclerView.setAdapter(this.bookShelfLinearAdapter)
        binding!!.historyRecyclerView.setLayoutManager(
            LinearLayoutManager(
                this.activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        this.bookShelfHistoryAdapter = NovelAdapter2()
        binding!!.historyRecyclerView.setAdapter(this.bookShelfHistoryAdapter)
    }
}
