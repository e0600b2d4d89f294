/*
 * Shows the user's watch history as a paged vertical list loaded through presenter.getViewLog,
 * with pull-to-refresh and load-more driven by the refresh layout and the shared page field.
 * Tapping the edit label toggles a selection mode with a bottom bar. Items are picked one by one
 * through the adapter's SelectionListener or all at once, and selectedMap tracks the choices.
 * Delete joins that map's keys and values into comma-separated strings for
 * presenter.deleteViewLog. A successful delete reloads the list and leaves selection mode.
 */
package com.sollenor.juchang.m_ui.m_bookshelf

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SelectionListener
import app.adapter.VideoAdapter
import app.api.request.WatchHistoryRequest
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import databinding.ActivityWatchHistoryBinding
import base.BaseActivity

class MWatchHistoryActivity : BaseActivity<WatchHistoryRequest, ActivityWatchHistoryBinding>(R.layout.activity_watch_history) {
    var adapter: VideoAdapter? = null
    var videoList = ArrayList<VideoInfo>()
    /**
     * Maps each item's getId() to its video_id; the keys become videoIds and the values become ids
     * when deleting.
     */
    var selectedMap = HashMap<Int, Int>()
    
    override fun initData() {

        adapter = VideoAdapter(videoList)
        binding.recyclerView.adapter = adapter
        
        requestFirstPage()

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restart from page 1 and clear the no-more-data flag, so load-more works again
                // after an earlier empty page.
                page = 1
                videoList.clear()
                binding.refreshLayout.setNoMoreData(false)
                requestFirstPage()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request because requestNextPage reads this field
                // rather than taking a parameter.
                page++
                requestNextPage()
            }
        })
        
    }

    override fun initView() {

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        
    }

    /**
     * 设置列表选择监听
     *
     * @param savedInstanceState 保存的状态
     */
    override fun initialize(savedInstanceState: Bundle?) {

        // The adapter must already exist here, since the safe call skips registering the listener
        // when it is null.
        adapter?.setSelectionListener(object : SelectionListener {
            override fun onSelectionChanged(
                allNum: Int,
                selCount: Int,
                idMap: HashMap<Int, Int>
            ) {
                updateSelection(allNum, selCount, idMap)
            }
        })
         
    }

    /**
     * 事件监听
     */
    override fun initListener() {

        binding.btnBack.setOnClickListener { 
            finish()
        }
        binding.tvEdit.setOnClickListener { 
            // The mode comes from the current label: if it reads session_edit, selection mode is
            // being entered; otherwise it is being left and all selections are cleared.
            var showBottomBar = binding.tvEdit.text == getString(R.string.session_edit)
            binding.tvEdit.text = if (showBottomBar) getString(R.string.session_cancel) else getString(R.string.session_edit)
            binding.bottomBar.visibility = if (showBottomBar) View.VISIBLE else View.GONE
            adapter?.setSelectMode(showBottomBar)
            adapter?.notifyDataSetChanged()
            if (!showBottomBar) {
                resetSelection()
            }
        }
        
        binding.llSelectAll.setOnClickListener { 
            // The label decides the action: "select all" marks every item and sets the count to
            // videoList.size, while the other label unmarks all and sets it to 0. Delete is
            // enabled only when selecting a non-empty list.
            val isSelectAll = binding.tvSelectAll.text == getString(R.string.session_select_all)
            binding.btnDelete.isEnabled = isSelectAll && videoList.isNotEmpty()
            adapter?.selectedIds?.clear()
            for (videoInfo in videoList) {
                videoInfo.setSelect(isSelectAll)
                if (isSelectAll) {
                    adapter?.selectedIds!![videoInfo.getId()] = videoInfo.video_id
                }
            }
            // selectedMap now refers to the adapter's own map, so later changes made by the
            // adapter show up here too.
            selectedMap = adapter?.selectedIds!!
            adapter?.setSelectedCount(if (isSelectAll) videoList.size else 0)
            adapter?.notifyDataSetChanged()
            binding.ivSelectAll.setImageResource(if (isSelectAll) R.mipmap.ic_check_yes else R.mipmap.ic_check_no)
            binding.tvSelectAll.text = getString(if (isSelectAll) R.string.session_unselect_all else R.string.session_select_all)
        }
        
        binding.btnDelete.setOnClickListener { 
            var videoIds = ""
            var ids = ""
            for (videoId in selectedMap.values) {
                ids += "$videoId,"
            }
            for (id in selectedMap.keys) {
                videoIds += "$id,"
            }
            // This drops the trailing comma, so values 7 and 9 become "7,9," and then "7,9".
            ids = ids.substring(0, ids.length - 1)
            videoIds = videoIds.substring(0, videoIds.length - 1)
            presenter.deleteViewLog(videoIds, ids) { _, _ ->
                binding.refreshLayout.autoRefresh()
                binding.bottomBar.visibility = View.GONE
                adapter?.setSelectMode(false)
                binding.tvEdit.text = getString(R.string.session_edit)
                adapter?.notifyDataSetChanged()
                resetSelection()
            }
        }
        
    }

    private fun resetSelection() {
        val selectedIds = adapter?.selectedIds
        // The non-null assertion requires the adapter to have been created in initData.
        selectedIds!!.clear()
        binding.btnDelete.isEnabled = false
        resetSelectAllView()
    }


    /**
     * The current 1-based page, shared by both request methods and the refresh listeners.
     */
    var page = 1

    private fun requestFirstPage() {
        presenter.getViewLog(page) { _: MWatchHistoryActivity, baseListInfo: BaseListInfo<VideoInfo> ->
            videoList.clear()
            val dataList = baseListInfo.items
            val dataSize = dataList.size
            // An empty first page hides the list and edit label and shows the empty view instead.
            if (dataSize <= 0) {
                binding.emptyView.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.GONE
                binding.tvEdit.visibility = View.GONE
                binding.refreshLayout.finishRefresh()
            } else {
                binding.emptyView.visibility = View.GONE
                binding.refreshLayout.visibility = View.VISIBLE
                videoList.addAll(dataList)
                binding.tvEdit.visibility = if (baseListInfo.items.size > 0) View.VISIBLE else View.GONE

                adapter?.setData(videoList)
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    fun requestNextPage() {
        presenter.getViewLog(page) { _: MWatchHistoryActivity, baseListInfo: BaseListInfo<VideoInfo> ->
            val dataList = baseListInfo.items
            val dataSize = dataList.size
            // Rows from the new page are appended after those already loaded.
            videoList.addAll(dataList)
            if (dataSize <= 0) {
                // An empty page stops further load-more until onRefresh calls
                // setNoMoreData(false).
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            adapter?.setData(videoList)
            binding.refreshLayout.finishLoadMore()
        }
    }


    /**
     * With 3 items, selecting 3 shows the checked "unselect all" state, selecting 2 restores the
     * "select all" label, and selecting 0 also disables delete.
     */
    private fun updateSelection(allNum: Int, selCount: Int, idMap: HashMap<Int, Int>) {
        selectedMap = idMap
        if (selCount > 0) {
            if (selCount >= allNum) {
                binding.ivSelectAll.setImageResource(R.mipmap.ic_check_yes)
                binding.tvSelectAll.text = getString(R.string.session_unselect_all)
            } else {
                resetSelectAllView()
            }
            binding.btnDelete.isEnabled = true
        } else {
            binding.btnDelete.isEnabled = false
            resetSelectAllView()
        }
    }

    /**
     * The select-all click handler reads this label to decide its next action, so resetting it
     * also resets that handler's behaviour.
     */
    fun resetSelectAllView() {
        binding.ivSelectAll.setImageResource(R.mipmap.ic_check_no)
        binding.tvSelectAll.text = getString(R.string.session_select_all)
    }

}
