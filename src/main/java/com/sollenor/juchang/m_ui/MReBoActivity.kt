/*
 * Shows trending videos in a two-column grid, with a back button, a rotating loading indicator,
 * pull-to-refresh and an empty-state view. initView sets up the adapter and grid and starts the
 * spinner. requestList runs from onPageShow and on every pull, asking the view model for the list,
 * and onDataLoaded receives the result. onDataLoaded uses mReBoAdapter, which only initView
 * assigns.
 */
package com.sollenor.juchang.m_ui

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VideoListAdapter5
import app.api.request.VideoRequest
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoInfo
import databinding.ActivityReBoBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import base.BaseActivity

class MReBoActivity : BaseActivity<VideoRequest, ActivityReBoBinding>(R.layout.activity_re_bo) {
    lateinit var mReBoAdapter: VideoListAdapter5
    lateinit var animation: Animation
    override fun initListener() {
        getBinding().titleBar.ivBack.setOnClickListener { onBackClick(it) }
    }

    override fun onPageShow() {
        requestList()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        getBinding().titleBar.tvTitle.text = getString(R.string.remenbo)
        getBinding().titleBar.ivBack.visibility = View.VISIBLE
        mReBoAdapter = VideoListAdapter5()
        getBinding().recyclerView.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        getBinding().recyclerView.adapter = mReBoAdapter
        getBinding().refreshLayout.setOnRefreshListener { onRefresh(it) }
        // Rotating loading indicator shown until the first page arrives
        animation = AnimationUtils.loadAnimation(MyApplication.getContext(), R.anim.anim_round_rotate)
        getBinding().loadingView.startAnimation(animation)
    }


    private fun onRefresh(layout: RefreshLayout) {
        // The header is closed after 2000 ms even if the request has not returned yet;
        // onDataLoaded closes it at once when data does arrive first.
        layout.finishRefresh(2000)
        requestList()
    }

    private fun onBackClick(v: View) {
        finish()
    }

    fun requestList() {
        // The same fixed argument is passed on every call, so a pull reloads the same request
        // rather than fetching further data.
        viewModel.loadTrendingVideos(
            0
        ) { activity, data ->
            onDataLoaded(activity, data)
        }
    }

    private fun onDataLoaded(activity: MReBoActivity, data: BaseListInfo<VideoInfo>) {
        getBinding().refreshLayout.finishRefresh()
        getBinding().loadingLayout.visibility = View.INVISIBLE
        // Both a null and an empty item list show the empty view. submitList still receives that
        // list, so the adapter's previous contents are replaced.
        if (data.getItems().isNullOrEmpty()) {
            getBinding().emptyView.visibility = View.VISIBLE
        } else {
            getBinding().emptyView.visibility = View.INVISIBLE
        }
        mReBoAdapter.submitList(data.getItems())

    }
}
