/*
 * Shows the points mall as one two-column RecyclerView, with four adapters joined by a
 * ConcatAdapter: a points header, a hot-items grid, a title row and a paged goods list. initView
 * builds the title bar, the adapters and the refresh handlers, and initData then starts both list
 * loads. onResume refetches account data, so the points header updates each time the screen
 * returns to the foreground. Repository results come back through the on…Loaded callbacks, which
 * end the refresh and load-more animations and fill the adapters. The page field is shared by
 * onRefresh, onLoadMore and onShangPinPageLoaded: page 1 replaces the goods list, and any higher
 * page appends to it.
 */
package com.sollenor.juchang.m_ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HeaderAdapter
import app.adapter.PlaceholderAdapter
import app.adapter.PointsGoodsAdapter
import app.adapter.ProductGridAdapter
import app.api.request.AddressShopApi
import base.BaseActivity
import listener.OnItemClickListener
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.JiFenShangPinInfo
import com.sollenor.juchang.m_ui.m_detail.JifenshangpinDetailActivity
import databinding.ActivityShangChengBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 积分商城
 */
class ShangChengActivity : BaseActivity<AddressShopApi<ShangChengActivity>,ActivityShangChengBinding>(R.layout.activity_shang_cheng) {

    lateinit var jiFenTopAdapter: HeaderAdapter
    lateinit var jiFenReMenAdapter: ProductGridAdapter
    lateinit var jiFenShangChengTitleAdapter: PlaceholderAdapter
    lateinit var jiFenShangChengShangPinAdapter: PointsGoodsAdapter

    /**
     * Running sum of every dy from onScrolled that drives the title bar fade in initListener;
     * nothing here resets it.
     */
    private var scrollY = 0 // 累计滚动距离
    var reMenItems = mutableListOf<JiFenShangPinInfo>()
    var shangPinItems =  mutableListOf<JiFenShangPinInfo>()
    /**
     * Goods page to request next; onRefresh sets it to 1 and onLoadMore increments it before
     * loadShangPin reads it.
     */
    var page=1

    override fun initData() {
        initStatusBar()
        loadReMen()
        loadShangPin()
    }

    /**
     * Page 1 replaces the list and later pages append to it: after a refresh and one load-more,
     * page 2 adds up to 10 items to the first 10. A copy is submitted so later changes to
     * shangPinItems don't alter the list already handed to the adapter.
     */
    fun onShangPinPageLoaded(activity: ShangChengActivity, info: BaseListInfo<JiFenShangPinInfo>) = binding.run {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        if (page==1){
            shangPinItems.clear()
        }
        if(info.items.size>0){
            shangPinItems.addAll(info.items)
        }
        jiFenShangChengShangPinAdapter.submitList(shangPinItems.toList())
    }

    /**
     * Replaces the hot products in place; null items leave the previous products showing, and the
     * loading indicator and both animations end either way.
     */
    fun onReMenLoaded(activity: ShangChengActivity, info: BaseListInfo<JiFenShangPinInfo>) = binding.run {
        hideLoading()
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        if (info.items!=null){
            jiFenReMenAdapter.products.clear()
            jiFenReMenAdapter.products.addAll(info.items)
            jiFenReMenAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Context.getColor(int), used below, needs API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView()  = binding.run {
        // A positive shop_id opens that product's detail screen on top; removing the extra means
        // later reads of this intent no longer see the id.
        val productId = intent.getIntExtra("shop_id",0)
        if (productId>0){
            val detailIntent = Intent(this@ShangChengActivity, JifenshangpinDetailActivity::class.java)
            detailIntent.putExtra("id", productId)
            startActivity(detailIntent)
            intent.removeExtra("shop_id")
        }
        // getIdentifier returns 0 when the resource isn't found, so the status bar view keeps its
        // layout height in that case.
        val statusBarHeightId  = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightId>0){
            titleBar.statusBarView.layoutParams.height = resources.getDimensionPixelSize(statusBarHeightId)
        }
        // Title background spans the status bar plus 48dp; at density 2.0 that is the status bar
        // height plus 96 px.
        titleBar.titleBackground.layoutParams.height = resources.getDimensionPixelSize(statusBarHeightId) + (resources.displayMetrics.density * 48).toInt()
        titleBar.statusBarView.visibility = View.VISIBLE
        titleBar.backLayout.visibility = View.VISIBLE
        titleBar.backIcon.setImageResource(R.mipmap.cir_fanhui_icon)
        titleBar.titleText.text =getString(R.string.jifengshangcheng_text)
        titleBar.titleText.setTextColor(getColor(R.color.white))
        // 第一个Adapter：显示积分
        jiFenTopAdapter = HeaderAdapter()
        // A tap in the hot grid only reports the clicked position, and the empty lambda ignores
        // the reply.
        jiFenReMenAdapter = ProductGridAdapter(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                //这里给接口上报信息
                repository.reportShopClick(position) {}
            }
        })
        jiFenShangChengTitleAdapter = PlaceholderAdapter()
        jiFenShangChengShangPinAdapter = PointsGoodsAdapter()




        // 创建 GridLayoutManager 并设置 SpanSizeLookup
        val layoutManager = GridLayoutManager(this@ShangChengActivity, 2)
        layoutManager.spanSizeLookup = SpanLookup()

        // 设置 RecyclerView 的 LayoutManager
        recyclerView.layoutManager = layoutManager

        // The adapter order fixes the positions SpanLookup relies on: header, hot grid, title,
        // then goods.
        val mergeAdapter = ConcatAdapter(jiFenTopAdapter, jiFenReMenAdapter, jiFenShangChengTitleAdapter, jiFenShangChengShangPinAdapter)
        // 设置适配器
        recyclerView.adapter = mergeAdapter
        refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        refreshLayout.setOnLoadMoreListener {
           onLoadMore(it)
        }
        // The observer is bound to this activity's lifecycle; any app-wide error message only
        // hides the loading indicator.
        MyApplication.getInstance().getAppViewModel().otherErrorMessage.observe(this@ShangChengActivity) {
            onErrorMessage(it)
        }
    }

    /**
     * finishRefresh(3000) ends the animation after 3 s if no callback has ended it sooner; page 1
     * makes the next goods response replace the list.
     */
    fun onRefresh(it: RefreshLayout){
        it.finishRefresh(3000)
        this.page=1
        loadReMen()
        loadShangPin()
    }
    /**
     * The page is incremented before the request so that the next page is fetched.
     */
    fun onLoadMore(it: RefreshLayout){
        it.finishLoadMore(3000)
        this.page++
        loadShangPin()
    }
    fun onErrorMessage(s: String){
        hideLoading()
    }
    /**
     * Positions 0–2 of the combined list fill both columns; from position 3 onward each item takes
     * one column, so goods show two per row.
     */
    class SpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // 前三项占满两列，其余每项占一列
            return if (position > 2) 1  else 2
        }
    }

    fun loadShangPin() {
        repository.getShopList(this@ShangChengActivity.page,10, ::onShangPinPageLoaded)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the points shown stay current after returning from other
        // screens.
        repository.getAccountData(::onUserInfoLoaded)
    }
    fun onUserInfoLoaded(activity: ShangChengActivity, info: UserInfo){
        // A null points value leaves the header's previous title.
        info.points?.let {
            jiFenTopAdapter.title = it.toString()
            jiFenTopAdapter.notifyDataSetChanged()
        }
    }

    fun loadReMen() {
        // Always page 1 with size 2, so refreshing fetches the same slice and load-more never
        // touches it.
        repository.getShopHotList(1,2,::onReMenLoaded)
    }

    override fun onSavedState(savedInstanceState: Bundle?) {
    }

    override fun initListener() = binding.run {
        titleBar.backLayout.setOnClickListener(this@ShangChengActivity::onBackClick)

        this.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                recyclerView.canScrollVertically(-1)
                // At 0 the bar is transparent with a white icon and title; below 100dp the alpha
                // rises linearly (density 3, scrollY 150 px gives 150/300 = 0.5); from 100dp on it
                // is opaque with the dark icon and iconText color.
                if (scrollY == 0) {
                    titleBar.titleBackground.alpha = 0f
                    titleBar.backIcon.setImageResource(R.mipmap.cir_fanhui_icon)
                    titleBar.titleText.setTextColor(resources.getColor(R.color.white))
                } else if (scrollY < (100 * resources.displayMetrics.density)) {
                    val alpha = scrollY.toFloat() / (100 * resources.displayMetrics.density)
                    titleBar.titleBackground.alpha = alpha
                } else {
                    titleBar.titleBackground.alpha = 1f
                    titleBar.backIcon.setImageResource(R.mipmap.fanhui_icon)
                    titleBar.titleText.setTextColor(resources.getColor(R.color.iconText))
                }
            }
        })
    }

    fun onBackClick(v: View) {
        finish()
    }

}
