/*
 * Lists refund records page by page, 20 per request. onResume and pull-to-refresh set pageIndex
 * back to 1, while load-more increments it before calling loadList. Every reply goes through
 * showList, which replaces refundList on page 1 or appends to it on later pages. It then submits a
 * copy to the adapter, closes both refresh indicators and, on an empty page, marks that there is
 * no more data. The header's right text opens RefundActivity.
 */
package com.sollenor.juchang.m_ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RefundAdapter
import androidx.annotation.RequiresApi
import app.api.request.RefundRequest
import base.BaseActivity
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.RefundResult
import databinding.ActivityRefundRecordBinding
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RefundRecordActivity :BaseActivity<RefundRequest<RefundRecordActivity>,ActivityRefundRecordBinding>(R.layout.activity_refund_record){
    lateinit var refundAdapter: RefundAdapter
    /**
     * Page number sent with each request, starting at 1; showList clears the list only when this
     * is 1.
     */
    var pageIndex = 1
    var refundList = ArrayList<RefundResult>()
    override fun onInit(savedInstanceState: Bundle?) {

    }
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
      setTitle("退款記錄")
      setRightText("去退款")
        binding.headerBar.tvRight.setTextColor(getColor(R.color.pic))
        setRightClickListener { onBackClick(it) }
        refundAdapter = RefundAdapter()
        var layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(refundAdapter)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                // Cleared here as well as in showList, so the list is already empty while the
                // page-1 request is in flight.
                refundList.clear()
                loadList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increases pageIndex before the request, so showList appends the items of the
                // next page.
                pageIndex++
                loadList()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        Log.d("test","记录")
        // Reloads on every resume, including the first display, starting again from the first page.
        pageIndex = 1
        loadList()
    }

    /**
     * Wired to the header's right text; it starts RefundActivity and leaves this screen on the
     * back stack.
     */
    private fun onBackClick(it: View?) {
        Log.d("test","go")
        startActivity(Intent(this,RefundActivity::class.java))
    }

    fun loadList(){
        // The page size is fixed at 20 per request.
        presenter.loadRefundResults(pageIndex,20){
                activity,info->showList(activity,info)
        }
    }

    private fun showList(activity: RefundRecordActivity, b: BaseListInfo<RefundResult>) {

        // A reply with null items leaves the list untouched. Example: after pages 1 and 2 (40
        // records), a page-1 reply with 20 items clears the list and adds those 20, leaving 20.
        if (b.items!=null&&pageIndex==1){
            refundList.clear()
        }
        if (b.items != null) {
            refundList.addAll(b.items)
        }
        // A copy is submitted so that later clear or addAll calls on refundList never change the
        // adapter's list.
        refundAdapter.submitList(refundList.toMutableList())

        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // An empty page stops load-more and shows the empty view only on page 1; any non-empty
        // page hides it.
        if (b.items != null) {
            if (b.items.isEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                if (pageIndex==1){
                    binding.emptyView.visibility = View.VISIBLE
                }
            }else{
                binding.emptyView.visibility = View.GONE
            }
        }

    }

    override fun initData() {

    }

    override fun setListener() {


    }

}
