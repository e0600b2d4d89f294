/*
 * Shows a paged list of transfer records with pull-to-refresh and load-more. loadRecords asks the
 * presenter for pageIndex with a page size of 10. onRecordsLoaded clears the accumulated records
 * on page 1, appends the new items, hands a copy to the adapter and toggles the empty layout.
 * pageIndex and loadingMore are shared by the refresh, load-more, resume and error handlers.
 * Refresh and resume reset to page 1, load-more increments the page, and an error during load-more
 * steps it back.
 */
package com.sollenor.juchang.m_ui

import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.adapter.TransferRecordAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.request.RemitApi
import base.BaseActivity
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.ZhuanzhangRecord
import databinding.ActivityZhuanzhangRecordBinding

// 转账记录界面
class ZhuanzhangRecordActivity : BaseActivity<RemitApi<ZhuanzhangRecordActivity>,ActivityZhuanzhangRecordBinding>(R.layout.activity_zhuanzhang_record) {
    private lateinit var zhuanzhangOrderAdapter: TransferRecordAdapter
    /**
     * This is the 1-based page of the latest request, and responses are matched against it.
     */
    private var pageIndex = 1
    /**
     * This is true only between a load-more request and its response or error, so onErrorMessage
     * knows whether to undo the page increment.
     */
    private var loadingMore = false
    private val records = mutableListOf<ZhuanzhangRecord>()

    private fun loadRecords() {
        // For example, if load-more asks for page 3 and a refresh resets to 1 before page 3
        // returns, the captured 3 no longer equals 1 and that response is ignored.
        val page = pageIndex
        presenter.getRemitList(pageIndex, 10) { activity, res ->
            // A response for a page that is no longer current is dropped.
            if (page == pageIndex) onRecordsLoaded(activity, res)
        }
    }

    private fun onRecordsLoaded(activity: ZhuanzhangRecordActivity, res: BaseListInfo<ZhuanzhangRecord>) {
        hideLoading()
        loadingMore = false
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()

        // Page 1 replaces the list, while later pages append to it.
        if (pageIndex == 1) records.clear()
        records.addAll(res.getItems())
        // The adapter receives a new list each time rather than the records list, which is mutated
        // later.
        zhuanzhangOrderAdapter.submitList(records.toMutableList())

        if(!records.isEmpty()){
            binding.layoutEmpty.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }else{
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    private fun onRefreshRecords(refreshLayout: RefreshLayout) {
        // The header is closed after 3000 ms regardless of the response.
        refreshLayout.finishRefresh(3000)
        loadingMore = false
        pageIndex = 1
        loadRecords()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore(3000)
        // For example, this moves from page 2 to 3. If an error follows, onErrorMessage returns it
        // to 2 so the next load-more retries page 3.
        pageIndex++
        loadingMore = true
        loadRecords()
    }

    private fun onErrorMessage(message: String?) {
        hideLoading()
        // Only a failed load-more is rolled back. A failed refresh leaves pageIndex at 1.
        if (loadingMore) {
            loadingMore = false
            pageIndex--
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    override fun initData() {
        // No request is made here. The first page is loaded in onResume.
        showLoading()
    }

    override fun initView() {
        binding.titleBar.llBack.visibility = View.VISIBLE
        binding.titleBar.ivBack.setImageResource(R.drawable.icon_top_back)
        binding.titleBar.tvTitle.text = getString(R.string.app_name3)

        zhuanzhangOrderAdapter = TransferRecordAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = zhuanzhangOrderAdapter
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefreshRecords(refreshLayout)
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            onLoadMore(refreshLayout)
        }
        MyApplication.instance.appViewModel.getOtherErrorMessage().observe(this,Observer { message ->
            onErrorMessage(message) })
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page on every resume, so the list is replaced rather than
        // appended.
        loadingMore = false
        pageIndex = 1
        loadRecords()
    }

    override fun onSavedState(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        binding.titleBar.llBack.setOnClickListener {
            onBackClick(it)
        }
    }
}
