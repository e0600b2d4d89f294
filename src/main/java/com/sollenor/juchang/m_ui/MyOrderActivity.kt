/*
 * Shows a paged list of points-shop orders, ten per page. onBeforeViewCreated shows the loading
 * view and requests page 1, and setupViews builds the adapter and the refresh and load-more
 * listeners. handleOrdersLoaded collects results in orders: page 1 replaces it, later pages are
 * appended, a copy goes to the adapter and the empty view is toggled. pageIndex and loadingMore
 * are shared by the listeners, the result handler and the error handler, so a failed load-more can
 * step the page back.
 */
package com.sollenor.juchang.m_ui

import app.adapter.PointsOrderAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import databinding.ActivityMyOrderBinding
import app.api.request.AddressShopApi

class MyOrderActivity : BaseActivity<AddressShopApi<MyOrderActivity>, ActivityMyOrderBinding>(R.layout.activity_my_order) {

    private lateinit var jifenOrderAdapter: PointsOrderAdapter
    private var pageIndex: Int = 1
    private var loadingMore: Boolean = false
    private var orders: MutableList<com.sollenor.juchang.m_entity.JiFenShangPinOrderInfo> = mutableListOf()


    override fun onBeforeViewCreated() {

        // 进入页面时的加载提示
        showLoading()

        // 加载订单列表数据
        loadOrders()
    }

    override fun observeAddressList(onSavedInstanceState:Bundle?) {

    }


    override fun setupViews() {

        // 初始化并显示顶部栏
        binding.titleBar.backLayout.setVisibility(View.VISIBLE)
        binding.titleBar.backIcon.setImageResource(R.drawable.selector_item_back)
        binding.titleBar.titleText.setText(this.getString(R.string.sprt_reward_points_order))

        // 初始化订单列表适配器
        jifenOrderAdapter = PointsOrderAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = jifenOrderAdapter

        // 设置刷新和加载更多监听器
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefresh(refreshLayout)
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            onLoadMore(refreshLayout)
        }

        // 监听错误消息
        MyApplication.getInstance().getAppViewModel().otherErrorMessage.observe(this) { message ->
            onErrorMessage(message)
        }
    }

    override fun bindListeners() {
        // 设置返回按钮点击监听
        binding.titleBar.backLayout.setOnClickListener { view ->
            onBackClick(view)

        }
    }//===================功能函数区================================


    private fun handleOrdersLoaded(activityCompatActivity: MyOrderActivity, orders: BaseListInfo<com.sollenor.juchang.m_entity.JiFenShangPinOrderInfo>){
        hideLoading()
        loadingMore = false

        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();

        // Clearing on page 1 makes a refresh replace the old rows instead of appending to them.
        if(pageIndex==1){
            this.orders.clear()
        }

        this.orders.addAll(orders.getItems())
        // A fresh copy is submitted, so later changes to orders do not alter the list the adapter
        // already holds.
        jifenOrderAdapter.submitList(this.orders.toList())

        // The empty and list views are switched as a pair, so only one of them is visible at a
        // time.
        if(!this.orders.isEmpty()) {
            binding.emptyView.setVisibility(View.GONE) // 隐藏空视图
            binding.recyclerView.setVisibility(View.VISIBLE)    // 显示列表视图
        } else {
            binding.emptyView.setVisibility(View.VISIBLE) // 显示空视图
            binding.recyclerView.setVisibility(View.GONE)    // 隐藏列表视图
        }

    }



    private fun loadOrders(){
        otherRequest.getShopOrderList(pageIndex,10){activityC, orderList ->
            handleOrdersLoaded(activityC, orderList)
        }
    }


    private fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout){
        // The animation ends after 3000 ms even if no response arrives. handleOrdersLoaded ends it
        // sooner when data comes back.
        refreshLayout.finishRefresh(3000)
        loadingMore = false
        pageIndex = 1
        loadOrders()
    }

    private fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout){
        refreshLayout.finishLoadMore(3000)
        // For example, on page 2 a load-more asks for page 3. If the shared error stream fires
        // instead, onErrorMessage returns the page to 2.
        pageIndex += 1
        loadingMore = true
        loadOrders()
    }

    /**
     * The page is rolled back only for a failed load-more. A failed refresh leaves pageIndex at 1.
     */
    private fun onErrorMessage(message: String?){
        this@MyOrderActivity.hideLoading()
        if (loadingMore) {
            loadingMore = false
            pageIndex -= 1
        }
    }


    private fun onBackClick(view: View){
        finish()
    }
}
