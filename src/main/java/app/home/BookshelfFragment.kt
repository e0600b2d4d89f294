/*
 * Shows a bookshelf screen with a vertical list of shelf videos, a horizontal strip of at most
 * three recently watched videos, and an edit mode for deleting several videos at once. Repository
 * calls return through callbacks that refill the backing lists and hand copies to the adapters.
 * Logged-in users get shelf data page by page, keyed by pageNum. Guests get one standard library
 * list, and the history strip is hidden for them. The current selection is kept both in
 * selectedVideos and in the adapter's selectedItems, and the adapter listener, select-all and
 * delete confirmation keep the two in step.
 */
package app.home

import base.BaseFragment

import app.api.request.StreamRequest

import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.m_bookshelf.MWatchHistoryActivity

import session.UserInfoManager

import databinding.FragmentShelfVideoBinding as FragmentShelfBinding

import app.adapter.SelectableVideoAdapter
import app.adapter.VideoListAdapter3

import storage.KvStore

class BookshelfFragment : BaseFragment<StreamRequest, FragmentShelfBinding>() {

    var editMode = false
    private lateinit var userInfo: UserInfo
    private lateinit var videoShelfLinearAdapter: SelectableVideoAdapter
    private lateinit var videoShelfHistoryAdapter: VideoListAdapter3
    var pendingVideos: ArrayList<VideoInfo> = arrayListOf()
    var historyVideos: ArrayList<VideoInfo> = arrayListOf()
    /**
     * Paged shelf for logged-in users: page 1 replaces its contents and later pages are appended.
     * Select-all and delete work only on this list.
     */
    var shelfVideos: ArrayList<VideoInfo> = arrayListOf()
    /**
     * Guest list, replaced as a whole on every load.
     */
    var allVideos: ArrayList<VideoInfo> = arrayListOf()

    /**
     * 1-based page number passed to getLibraryList. It is reset to 1 on resume and on
     * pull-to-refresh.
     */
    var pageNum = 1

    /**
     * Maps each selected video_id to itself so ids are not repeated. It is filled in onDeleteClick
     * and read again in onDeleteConfirmed, so it must stay untouched while the confirmation dialog
     * is open.
     */
    var selectedIds: HashMap<Int, Int> = hashMapOf()
    var selectedVideos: ArrayList<VideoInfo> = arrayListOf()

    /**
     * setupRecyclerViews must run before setupAdapterCallback, because the callback is attached to
     * the adapter that setupRecyclerViews creates.
     */
    override fun onInitView() {
        // Get user data from singleton
        userInfo = UserInfoManager.getUserInfo()

        bindClickListeners()
        setupRecyclerViews()
        setupAdapterCallback()
    }

    override fun setRefreshListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Closes the refresh animation after 5000 ms at the latest; the load callbacks
                // call finishRefresh() sooner when data arrives.
                refreshLayout.finishRefresh(5000)
                pageNum = 1
                reloadShelf()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.finishLoadMore(5000)

                // With shelf rows already shown, the next page is requested (page 1 shown becomes
                // 2). With an empty shelf, page 1 is fetched again.
                if (shelfVideos.isNotEmpty()) {
                    pageNum++
                } else {
                    pageNum = 1
                }

                loadNextPage()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shelf_video
    }

    override fun onResume() {
        super.onResume()

        // Only logged-in users can edit. INVISIBLE keeps the button's space in the layout.
        if(UserInfoManager.isLoggedIn()){
            binding.btnEdit.visibility=View.VISIBLE
        }else{
            binding.btnEdit.visibility=View.INVISIBLE
        }
        // Reloads from page 1 each time the screen becomes visible, so changes made elsewhere
        // appear.
        pageNum = 1
        reloadShelf()

    }

    private fun bindClickListeners() {
        binding.btnHome.setOnClickListener { onHomeClick(it) }
        binding.btnHistory.setOnClickListener { onHistoryClick(it) }
        binding.btnEdit.setOnClickListener { onEditClick(it) }
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.btnDone.setOnClickListener { onDoneClick(it) }
        binding.layoutSelectAll.setOnClickListener { onSelectAllClick(it) }
        binding.btnDelete.setOnClickListener { onDeleteClick(it) }
    }

    private fun setupRecyclerViews() {
        binding.hiddenView.visibility = View.GONE

        // Shelf RecyclerView (vertical list)
        binding.rvShelf.layoutManager = LinearLayoutManager(activity)
        videoShelfLinearAdapter = SelectableVideoAdapter()
        binding.rvShelf.adapter = videoShelfLinearAdapter

        // History RecyclerView (horizontal, recently watched)
        binding.rvHistory.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        videoShelfHistoryAdapter = VideoListAdapter3()
        binding.rvHistory.adapter = videoShelfHistoryAdapter
    }


    private fun setupAdapterCallback() {
        // The adapter reports the full current selection, which replaces selectedVideos. The
        // select-all control switches to "deselect all" only when the count equals the shelf size,
        // e.g. 5 of 5 selected.
        videoShelfLinearAdapter.selectionListener = (object : OnVideosChangedListener {
            override fun onVideosChanged(status: Int, videos: List<VideoInfo>) {
                selectedVideos.clear()
                selectedVideos.addAll(videos)

                if (videos.isNotEmpty()) {
                    binding.btnDelete.isEnabled = true
                    if(videos.size==shelfVideos.size){
                        binding.ivSelectAll.setImageResource(R.mipmap.cb_circle_selected)
                        binding.tvSelectAll.setText(getString(R.string.label_deselect_all))
                    }else{
                        binding.ivSelectAll.setImageResource(R.mipmap.cb_circle_normal)
                        binding.tvSelectAll.setText(getString(R.string.label_select_all))
                    }
                } else {
                    binding.btnDelete.isEnabled = false
                    binding.ivSelectAll.setImageResource(R.mipmap.cb_circle_normal)
                    binding.tvSelectAll.setText(getString(R.string.label_select_all))
                }
            }
        })
    }


    /**
     * notifyDataSetChanged rebinds every row so the selection controls appear or disappear at
     * once. Leaving edit mode also resets the select-all icon and label.
     */
    private fun applyEditMode(isEdit: Boolean) {
        editMode = isEdit

        // Enable or disable selection mode in adapter
        videoShelfLinearAdapter.selectionMode = isEdit
        videoShelfLinearAdapter.notifyDataSetChanged()

        if (isEdit) {
            // Show edit toolbar
            binding.editTopBar.visibility = View.VISIBLE
            binding.editBottomBar.visibility = View.VISIBLE

            // Hide top edit button and normal bar
            binding.btnEdit.visibility = View.INVISIBLE
            binding.normalTopBar.visibility = View.GONE

        } else {
            // Show top edit button
            binding.btnEdit.visibility = View.VISIBLE

            // Hide edit toolbar
            binding.editTopBar.visibility = View.GONE
            binding.editBottomBar.visibility = View.GONE
            binding.ivSelectAll.setImageResource(R.mipmap.cb_circle_normal)
            binding.tvSelectAll.text = requireContext().getString(R.string.label_select_all)

            // Show normal bar when idle
            binding.normalTopBar.visibility = View.VISIBLE
        }
    }



    fun onHomeClick(view: View) {
         // Switches MainActivity to tab 1; nothing happens if no instance exists.
         val activity = MainActivity.getInstance()
         activity?.selectTab(1)
    }

    fun onHistoryClick(view: View) {
        // Guests are sent to the login screen instead of the history screen.
        if (UserInfoManager.isLoggedIn()) {
            startActivity(Intent(requireContext(), MWatchHistoryActivity::class.java))
        } else {
            startActivity(Intent(requireContext(), MLoginActivity::class.java))
        }
    }

    fun onEditClick(view: View) {
        applyEditMode(true)
    }

    fun onCancelClick(view: View) {
        applyEditMode(false)
    }

    fun onDoneClick(view: View) {
        applyEditMode(false)
    }


    fun onSelectAllClick(view: View) {
        // The label text itself records the state. If it reads "select all", the click selects
        // every shelf video; otherwise it clears the selection.
        val selectAll = binding.tvSelectAll.text == getString(R.string.label_select_all)
        binding.btnDelete.isEnabled = selectAll  // Enable delete when all selected

        if(selectAll){
            selectedVideos.clear()
            // Both selection lists are emptied before being refilled so no video appears twice.
            videoShelfLinearAdapter.selectedItems.clear()

            for (item in shelfVideos) {
                item.select=true
                selectedVideos.add(item)
                videoShelfLinearAdapter.selectedItems.add(item)
            }
        }else{
            for (item in shelfVideos) {
                item.select = false
                selectedVideos.remove(item)
                videoShelfLinearAdapter.selectedItems.remove(item)
            }
        }


        for (item in shelfVideos) {
            item.select = selectAll
        }
        // Refresh adapter
        videoShelfLinearAdapter.notifyDataSetChanged()

        // Update icon + text
        binding.ivSelectAll.setImageResource(if (selectAll) R.mipmap.cb_circle_selected else R.mipmap.cb_circle_normal)
        binding.tvSelectAll.text = if (selectAll) getString(R.string.label_deselect_all) else getString(R.string.label_select_all)
    }

    fun onDeleteClick(view: View) {
        // Rebuilt from the current selection on each press.
        selectedIds.clear()
        for (video in selectedVideos) {
            selectedIds.set(video.video_id,video.video_id)
        }
        val activity = activity

        activity?.apply {
            // Joins the ids with commas and then drops the last comma, e.g. ids 3 and 7 give
            // "3,7," and then "3,7". Order follows HashMap iteration.
            var ids = ""
            for (id in selectedIds.values) {
                ids +=id.toString()+","
            }
            // With nothing selected, edit mode simply closes and no dialog is shown.
            if(ids.isEmpty()){
                    applyEditMode(false)
                    return
            }
            // Drop the trailing comma
            var caId=ids.substring(0,ids.length-1)
            caId?.let {
                // Shows the confirmation dialog with the id string; onDeleteConfirmed runs if the
                // user confirms.
                MyApplication.getInstance().getDialogManager().showDeleteConfirm(this, it, { v -> onDeleteConfirmed(v) })
            }
        }


    }

    /**
     * Removes the selected videos from the shelf list and the adapter selection, then shows the
     * shorter list. For a logged-in user it writes false to a key made of user id, "zhuiju" and
     * video id (user 12, video 7 gives "12zhuiju7") for each deleted id.
     */
    fun onDeleteConfirmed(v: View) {
        applyEditMode(false)
        for (video in selectedVideos) {
            shelfVideos.remove(video)
            videoShelfLinearAdapter.selectedItems.remove(video)
        }
        selectedVideos.clear()

        // Hands over a copy so that later changes to shelfVideos do not alter the list the adapter
        // holds.
        videoShelfLinearAdapter.submitList(shelfVideos.toList())

        userInfo = UserInfoManager.getUserInfo()
        for (id in selectedIds.values) {
            if (userInfo.isLogin()) {
                KvStore.getMmkv()
                    .encode("${userInfo.id}zhuiju$id", false)
            }
        }

    }
    /**
     * Clears any earlier no-more-data state so load-more works again. Guests get the standard
     * library; logged-in users get shelf page pageNum.
     */
    private fun reloadShelf() {
        loadHistory()
        allVideos.clear()
        binding.refreshLayout.setNoMoreData(false)
        if (!UserInfoManager.isLoggedIn()) {
            loadAllVideos()
        }

        if (UserInfoManager.isLoggedIn()) {
            repository.getLibraryList(pageNum) { _, wJson ->
                onShelfPageLoaded(wJson)
            }
        }

    }


    /**
     * Only the first page of the viewing log is requested for the strip.
     */
    private fun loadHistory() {
       if (UserInfoManager.isLoggedIn()) {
            repository.getViewLog(1) { _, wJson ->
                onHistoryLoaded(wJson)
            }
       }else{
           // Guests see no history; the strip is hidden and emptied.
           binding.rvHistory.visibility=View.GONE
           historyVideos.clear()
           videoShelfHistoryAdapter.submitList(historyVideos )
       }
    }

    /**
     * Replaces the guest list and hides the placeholder view.
     */
    fun onAllVideosLoaded(wJson: BaseListInfo<VideoInfo>) {
        // Clear  videos
        allVideos.clear()
        binding.placeholderView.visibility=View.GONE

        allVideos.addAll(wJson.items)
        binding.refreshLayout.finishRefresh()
        // Update adapter
        videoShelfLinearAdapter.submitList(allVideos.toList())

    }


    fun onShelfPageLoaded(wJson: BaseListInfo<VideoInfo>) {
        // Page 1 replaces the shelf, and any other page is appended.
        if (pageNum == 1) shelfVideos.clear()
        shelfVideos.addAll(wJson.items)
        videoShelfLinearAdapter.submitList(shelfVideos.toList())
    }

    fun onHistoryLoaded(wJson: BaseListInfo<VideoInfo>) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishRefresh()
        binding.rvHistory.visibility=View.VISIBLE
        historyVideos.clear()
        // Keeps at most three entries: 5 items give indices 0, 1 and 2, while 2 items are both
        // kept. An empty log hides the strip.
        if (!wJson.items.isEmpty()) {
            // Show at most three recently watched videos
            if(wJson.items.size>2) {
                for (i in 0..2) {
                    historyVideos.add(wJson.items.get(i))
                }
            }else{
                historyVideos.addAll(wJson.items)
            }
        }else{
            binding.rvHistory.visibility=View.GONE
        }
        videoShelfHistoryAdapter.submitList(historyVideos.toList())

    }



    /**
     * Used by SelectableVideoAdapter to report the current selection; videos is the complete
     * selected set.
     */
    interface OnVideosChangedListener {
        fun onVideosChanged(status: Int, videos: List<VideoInfo>)
    }

    /**
     * Guests have no paging: the whole standard list is fetched again and load-more is marked
     * finished. Logged-in users fetch page pageNum.
     */
    private  fun loadNextPage() {
        if (!UserInfoManager.isLoggedIn()) {
            allVideos.clear()
            loadAllVideos()
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }else{
            repository.getLibraryList(pageNum) { _, wJson ->
                onNextPageLoaded(wJson)
            }
        }

    }
    fun onNextPageLoaded(wJson: BaseListInfo<VideoInfo>) {
        // An empty page leaves the shelf unchanged and stops further load-more.
        if (wJson.items.size>0) {
            if (pageNum == 1) shelfVideos.clear()
            shelfVideos.addAll(wJson.items)

            videoShelfLinearAdapter.submitList(shelfVideos.toList())
        }else{
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }



    /**
     * Fetches the standard library used for guests; the result goes to onAllVideosLoaded.
     */
    fun loadAllVideos() {
        repository.getStandardLibrary() { _, wJson ->
            onAllVideosLoaded(wJson)
        }

    }
}
