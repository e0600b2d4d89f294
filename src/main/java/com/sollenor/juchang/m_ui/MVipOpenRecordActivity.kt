/*
 * Shows a paged list of membership opening records in a RecyclerView whose binding adapter is
 * built around the records list. setupViews asks for page 1, then wires pull-to-refresh to reset
 * to page 1 and clear the rows, and load-more to move to the next page. loadRecords asks for 20
 * records per page, appends them to the adapter, ends both refresh animations, and treats an empty
 * page as the end of the data. pageIndex is shared by both listeners and loadRecords, so it must
 * be set before each load.
 */
package com.sollenor.juchang.m_ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import base.BaseBindingAdapter
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VipOpenRecordInfo
import databinding.ActivityVipOpenRecordBinding
import app.api.request.MembershipHistoryRequest

class MVipOpenRecordActivity :
    BaseActivity<MembershipHistoryRequest<MVipOpenRecordActivity>, ActivityVipOpenRecordBinding>(R.layout.activity_vip_open_record) {
    var pageIndex: Int = 1
    var records: ArrayList<VipOpenRecordInfo> = ArrayList()
    /**
     * Built when the activity is constructed, around the same records list that the refresh
     * handler clears.
     */
    var recordAdapter: BaseBindingAdapter<VipOpenRecordInfo> =
        BaseBindingAdapter(
            6,
            R.layout.item_vip_open_record,
            records
        )


    override fun onBeforeViewCreated() {

    }

    override fun setupViews() {
        loadRecords()
        setPageTitle(this.getString(R.string.menu_open_record))

        val serviceManager = LinearLayoutManager(this.activityContext)
        serviceManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager =serviceManager
        binding.recyclerView.adapter =recordAdapter

        binding.refreshLayout.setOnRefreshLoadMoreListener(object: com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
            // 下拉刷新：回到第一页并清空已有数据
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // The page is reset before reloading so the request asks for page 1 again.
                pageIndex=1
                recordAdapter?.clearItems()?:null
                records?.clear()
                loadRecords()
            }

            // 上拉加载下一页
            override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // Incremented before the request, so after page 1 the next load asks for page 2.
                pageIndex++
                loadRecords()

            }

        });

    }



    override fun bindListeners() {

    }

    override fun observeAddressList(onSavedInstanceState:Bundle?) {

    }

    private fun loadRecords(){
        // Requests page pageIndex with a page size of 20. The callback receives the activity and
        // the page result.
        otherRequest.getMembershipHistory(pageIndex,20){activityCompatActivity, vipOpenRecord->

            if(vipOpenRecord.getItems()!=null && recordAdapter!=null){
                recordAdapter?.addItems(vipOpenRecord.getItems(),vipOpenRecord.getItems().size)
            }

            // Both finishes are called whichever gesture started the load, so whichever animation
            // is running stops.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()

            if(vipOpenRecord.getItems()!=null){
                // An empty page stops further load-more. The empty view appears only when page 1
                // is empty, so an empty later page keeps the rows already shown.
                if (vipOpenRecord.getItems().isEmpty()){
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()

                    if(pageIndex==1){
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any non-empty page hides the empty view again.
                    binding.emptyView.setVisibility(View.GONE);
                }

            }
        }
    }


}
