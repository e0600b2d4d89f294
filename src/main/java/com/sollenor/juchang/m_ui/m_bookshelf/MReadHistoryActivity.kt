/*
 * Shows the user's read history as a paged list backed by presenter.loadPastWorks, with
 * pull-to-refresh and load-more. Refresh resets page to 1 and replaces the list, while load more
 * advances page and appends to it. An edit mode, tracked by the edit button's label, shows a
 * bottom bar for select-all and delete. Selections live in a map from novel id to book_id. Either
 * toggleSelectAll or the adapter's SelectionListener (through updateSelection) fills that map.
 * deleteSelected sends it to the server and then auto-refreshes.
 */
package com.sollenor.juchang.m_ui.m_bookshelf

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import app.api.request.ReadHistoryPresenter
import databinding.ActivityReadHistoryBinding
import app.adapter.NovelAdapter
import app.adapter.SelectionListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import base.BaseActivity

/**
 * Read-history screen.
 *   - Top bar: back button + edit button
 *   - Paged list with pull to refresh and load more
 *   - Bottom bar (visible when editing): select-all toggle + delete button
 */
class MReadHistoryActivity : BaseActivity<ReadHistoryPresenter, ActivityReadHistoryBinding>(R.layout.activity_read_history) {

    var adapter: NovelAdapter? = null
    var novels: ArrayList<NovelInfo> = ArrayList()
    var page = 1
    /**
     * Keys are novel ids (n.id) and values are book_id. It is replaced wholesale by
     * toggleSelectAll and updateSelection.
     */
    var selectedMap: HashMap<Int, Int> = HashMap()

    // ── Lifecycle ────────────────────────────────────────────────────────────────────

    override fun initData() {
        // The adapter wraps the same novels list that the load callbacks later clear and refill.
        adapter = NovelAdapter(novels)
        binding.recyclerView.adapter = adapter
        loadHistory()

        // Refresh restarts at page 1; load more fetches the next page
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                novels.clear()
                // Re-enables load more after an earlier empty page called
                // finishLoadMoreWithNoMoreData.
                binding.refreshLayout.setNoMoreData(false)
                loadHistory()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is advanced before the request, so after a refresh the first
                // load more asks for page 2.
                page++
                loadMoreHistory()
            }
        })
    }

    override fun initView() {
        val mgr = LinearLayoutManager(this)
        mgr.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = mgr
    }

    override fun initSavedState(savedInstanceState: Bundle?) {
        // The safe call skips registration if adapter is still null, which happens when this runs
        // before initData.
        adapter?.setSelectionListener(object : SelectionListener {
            override fun onSelectionChanged(allNum: Int, selCount: Int, idMap: HashMap<Int, Int>) {
                updateSelection(allNum, selCount, idMap)
            }
        })
    }

    override fun initListener() {
        binding.backButton.setOnClickListener(::onBackClick)
        binding.editButton.setOnClickListener(::toggleEdit)
        binding.selectAllLayout.setOnClickListener(::toggleSelectAll)
        binding.deleteButton.setOnClickListener(::deleteSelected)
    }

    // ── Helpers ────────────────────────────────────────────────────────────────────

    private fun loadHistory() {
        presenter.loadPastWorks(page) { _, data -> onHistoryLoaded(data) }
    }

    fun loadMoreHistory() {
        presenter.loadPastWorks(page) { _, data -> onMoreLoaded(data) }
    }

    private fun onHistoryLoaded(data: BaseListInfo<NovelInfo>) {
        // Clearing first lets both the initial load and a refresh replace the content rather than
        // append to it.
        novels.clear()
        val items = data.items
        // An empty result hides both the list and the edit button and shows the empty view. Both
        // branches end the refresh animation.
        if (items.isEmpty()) {
            binding.emptyView.visibility = android.view.View.VISIBLE
            binding.refreshLayout.visibility = android.view.View.GONE
            binding.editButton.visibility = android.view.View.GONE
            binding.refreshLayout.finishRefresh()
        } else {
            binding.emptyView.visibility = android.view.View.GONE
            binding.refreshLayout.visibility = android.view.View.VISIBLE
            novels.addAll(items)
            binding.editButton.visibility =
                if (novels.isNotEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            adapter?.setData(novels)
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun onMoreLoaded(data: BaseListInfo<NovelInfo>) {
        val items = data.items
        // An empty page marks the end of the data, which stops further load-more calls until
        // onRefresh clears the flag.
        novels.addAll(items)
        if (items.isEmpty()) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        adapter?.setData(novels)
        binding.refreshLayout.finishLoadMore()
    }

    private fun onBackClick(v: android.view.View) {
        finish()
    }

    private fun toggleEdit(v: android.view.View) {
        // The label encodes the mode. While it reads R.string.setting, a press enters edit mode
        // and relabels the button to R.string.login_next. Leaving edit mode also drops any
        // selection.
        val enteringEdit = binding.editButton.text == getString(R.string.setting)
        binding.editButton.text = if (enteringEdit) getString(R.string.login_next) else getString(R.string.setting)
        binding.bottomBar.visibility = if (enteringEdit) android.view.View.VISIBLE else android.view.View.GONE
        adapter?.setSelectMode(enteringEdit)
        adapter?.notifyDataSetChanged()
        if (!enteringEdit) {
            clearSelection()
        }
    }

    private fun toggleSelectAll(v: android.view.View) {
        // When the label reads select_all, this press selects every item. Otherwise it deselects
        // them all.
        val selectAll = binding.selectAllText.text == getString(R.string.select_all)
        binding.deleteButton.isEnabled = selectAll && novels.isNotEmpty()

        // The adapter's id map is emptied and then, when selecting, refilled with id→book_id for
        // every loaded novel. When deselecting, it stays empty and each novel's select flag
        // becomes false.
        adapter?.getSelectedIds()?.clear()
        for (n in novels) {
            n.select = selectAll
            if (selectAll) {
                adapter?.getSelectedIds()!![n.id] = n.book_id
            }
        }
        selectedMap = adapter?.getSelectedIds()!!
        adapter?.setSelectedCount(if (selectAll) novels.size else 0)
        adapter?.notifyDataSetChanged()

        binding.selectAllIcon.setImageResource(if (selectAll) R.mipmap.huixuan else R.mipmap.xuanze)
        binding.selectAllText.text = if (selectAll) getString(R.string.deselect_all) else getString(R.string.select_all)
    }

    private fun deleteSelected(v: android.view.View) {
        // For selectedMap {5→12, 7→30}, ids becomes "5,7" and novelIds "12,30". A HashMap iterates
        // keys and values in the same order, so the two lists stay paired. substring then drops
        // the trailing comma.
        val idsBuilder = StringBuilder()
        val novelIdsBuilder = StringBuilder()
        for (id in selectedMap.values) {
            novelIdsBuilder.append(id).append(",")
        }
        for (id in selectedMap.keys) {
            idsBuilder.append(id).append(",")
        }
        val novelIds = novelIdsBuilder.substring(0, novelIdsBuilder.length - 1)
        val ids = idsBuilder.substring(0, idsBuilder.length - 1)
        // On success, autoRefresh reloads page 1 and the screen returns to non-edit mode with the
        // selection cleared.
        presenter.deletePastWorks(ids, novelIds) { _, _ ->
            binding.refreshLayout.autoRefresh()
            binding.bottomBar.visibility = android.view.View.GONE
            adapter?.setSelectMode(false)
            binding.editButton.text = getString(R.string.setting)
            adapter?.notifyDataSetChanged()
            clearSelection()
        }
    }

    /**
     * This resets the adapter's selected ids, disables delete, and restores the select-all button
     * to its unselected look.
     */
    fun clearSelection() {
        adapter?.getSelectedIds()!!.clear()
        binding.deleteButton.isEnabled = false
        resetSelectButton()
    }

    fun resetSelectButton() {
        binding.selectAllIcon.setImageResource(R.mipmap.xuanze)
        binding.selectAllText.text = getString(R.string.select_all)
    }

    /**
     * For example, allNum 10 and selCount 10 switch the button to deselect_all. selCount 3 shows
     * select_all with delete enabled. selCount 0 disables delete.
     */
    fun updateSelection(allNum: Int, selCount: Int, idMap: HashMap<Int, Int>) {
        selectedMap = idMap
        if (selCount > 0) {
            if (selCount >= allNum) {
                binding.selectAllIcon.setImageResource(R.mipmap.huixuan)
                binding.selectAllText.text = getString(R.string.deselect_all)
            } else {
                resetSelectButton()
            }
            binding.deleteButton.isEnabled = true
        } else {
            binding.deleteButton.isEnabled = false
            resetSelectButton()
        }
    }
}
