/*
 * Shows hot products in a two-column grid, 10 per request. initData shows the loading dialog and
 * loads page 1. Pull-to-refresh sets pageNumber back to 1, and load-more increments it before
 * calling loadProducts. Replies go to showProducts, which hides the loading dialog, closes both
 * indicators, clears the list on page 1, then appends non-null items and submits a copy. Any
 * message on the application's otherErrorMessage also hides the loading dialog. The back action is
 * wired in setListener.
 */
package com.sollenor.juchang.m_ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.PointsProductAdapter
import app.api.request.AddressShopApi
import base.BaseActivity
import listener.OnItemClickListener
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.JiFenShangPinInfo
import databinding.ActivityRemenShangpinBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RemenShangpinActivity:BaseActivity<AddressShopApi<RemenShangpinActivity>,ActivityRemenShangpinBinding>(R.layout.activity_remen_shangpin){
    private lateinit var remenshangpinAdapter: PointsProductAdapter
    private val productList = mutableListOf<JiFenShangPinInfo>()
    private var pageNumber = 1

    override fun onInit(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // 处理状态栏高度
        val statusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeight > 0) {
            binding.titleBar.statusBarView.layoutParams.height = resources.getDimensionPixelSize(statusBarHeight)
        }

        binding.titleBar.backLayout.visibility = View.VISIBLE
        binding.titleBar.ivBack.setImageResource(R.mipmap.back_left)
        binding.titleBar.tvTitle.text = getString(R.string.hot_int)

        // Item clicks are accepted but do nothing.
        remenshangpinAdapter = PointsProductAdapter(object : OnItemClickListener {
            override fun onItemClick(position: Int) {

            }
        })

        // 设置 RecyclerView
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = remenshangpinAdapter

        // 处理刷新
        binding.refreshLayout.setOnRefreshListener {
           onRefresh(it)
        }

        // 处理加载更多
        binding.refreshLayout.setOnLoadMoreListener {
           onLoadMore(it)
        }

        // 观察错误信息
        MyApplication.instance().errorModel().otherErrorMessage.observe(this) { message ->
            onErrorMessage(message)
        }
    }

    private fun onErrorMessage(message: String) {
        hideLoading()
    }
    override fun initData() {
        showLoading()
        loadProducts()
    }
    private fun loadProducts() = presenter.getShopHotList(pageNumber, 10){ activity, info->showProducts(activity, info)}
    private fun showProducts(activity: RemenShangpinActivity, b: BaseListInfo<JiFenShangPinInfo>) {
        hideLoading()
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()

        // Example: after pages 1 and 2 (up to 20 products), a refresh sets pageNumber to 1, so
        // this reply clears the list and adds up to 10 products.
        if (pageNumber == 1) {
            productList.clear()
        }
        // Null items leave both productList and the adapter as they were.
        if (b.items!=null) {
            productList.addAll(b.items)
            remenshangpinAdapter.submitList(productList.toMutableList())
        }
    }
    private fun onRefresh(it: RefreshLayout){
        // Closes the refresh indicator after a 3000 ms delay, even if the reply is still pending.
        it.finishRefresh(3000)
        pageNumber = 1
        loadProducts()
    }

    private fun onLoadMore(it:RefreshLayout) {
        it.finishLoadMore(3000)
        // Incremented before the request, so the reply is appended to the products already shown.
        pageNumber++
        loadProducts()
    }

    override fun setListener() {
        // The back listener is attached here rather than in initView.
        binding.titleBar.backLayout.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(it: View) {
        finish()
    }
}
