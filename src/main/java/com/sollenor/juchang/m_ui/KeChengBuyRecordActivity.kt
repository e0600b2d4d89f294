/*
 * Shows the user's membership purchase history as a paged, pull-to-refresh list with 20 records
 * per page. The adapter is built over the records list. initData starts the first load and
 * attaches the adapter, and the refresh layout drives pageNumber: refresh resets it to 1 and
 * clears the data, and load-more advances it. Each response goes through onRecordsLoaded, which
 * appends the items and sets the refresh, no-more-data and empty-view state.
 */
package com.sollenor.juchang.m_ui

import base.BaseBindingAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VipOpenRecordInfo
import databinding.ActivityKechengBuyRecordBinding
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.api.request.MembershipApi
import com.scwang.smart.refresh.layout.api.RefreshLayout

class KeChengBuyRecordActivity :
    BaseActivity<MembershipApi<KeChengBuyRecordActivity>, ActivityKechengBuyRecordBinding>(
        R.layout.activity_kecheng_buy_record
    ) {


    override fun initViews() {

    }

    override fun onPreCreate(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        // recordAdapter is a property created during construction, so it already exists before
        // this first load can deliver any data.
        loadRecords()
        setTitleBar(getString(R.string.title_ke_cheng_buy_record))
        val layoutManager = LinearLayoutManager(getActivityContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        getBinding().rvRecords.setLayoutManager(layoutManager)
        getBinding().rvRecords.setAdapter(recordAdapter)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The page number and both lists are reset before reloading, so page 1 does not
                // append to the old rows.
                pageNumber = 1
                recordAdapter?.clearData()
                records.clear()
                loadRecords()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNumber++
                loadRecords()
            }
        })
    }
    var pageNumber = 1
    var records = ArrayList<VipOpenRecordInfo>()
    /**
     * The adapter shares the same records list, which is why refresh clears both the adapter data
     * and records.
     */
    var recordAdapter: BaseBindingAdapter<VipOpenRecordInfo> =
        BaseBindingAdapter<VipOpenRecordInfo>(
            6,
            R.layout.item_order,
            records
        )
    fun loadRecords() {
        getApi().getMembershipHistory(pageNumber, 20) { activity: KeChengBuyRecordActivity, data: BaseListInfo<VipOpenRecordInfo> ->
            onRecordsLoaded(
                activity,
                data
            )
        }
    }
    /**
     * Example: an empty page 1 marks no more data and shows the empty view, while an empty page 3
     * only marks no more data. Any non-empty page hides the empty view. When items is null,
     * nothing is added and only the indicators are finished.
     */
    private fun onRecordsLoaded(activity: KeChengBuyRecordActivity, data: BaseListInfo<VipOpenRecordInfo>) {
        if (data.items != null) {
            if (recordAdapter != null) {
                recordAdapter.addData(data.items, data.items.size)
            }
        }
        getBinding().refreshLayout.finishRefresh()
        getBinding().refreshLayout.finishLoadMore()
        if (data.items != null) {
            if (data.items.isEmpty()) {
                getBinding().refreshLayout.finishLoadMoreWithNoMoreData()
                if (pageNumber == 1) {
                    getBinding().emptyView.setVisibility(View.VISIBLE)
                }
            } else {
                getBinding().emptyView.setVisibility(View.GONE)
            }
        }
    }

    override fun bindListeners() {

    }


}
