/*
 * Shows a video ranking screen with six page tabs over a ViewPager filled by TabFragmentAdapter,
 * plus three sub-tabs. start passes the initial sub-tab index under the VideoRankKeys type key.
 * initData logs an exposure, applies that index and attaches click handlers. A sub-tab choice
 * updates currentIndex and hasSelection, publishes the index on the shared selectedTabLive and
 * resets the pager to page 0. A page-tab choice switches the page and resends the stored sub-tab
 * index.
 */
package com.sollenor.juchang.m_ui.m_rank

import app.adapter.TabFragmentAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import base.BaseActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import constants.VideoRankKeys
import databinding.ActivityVideoRankBinding
import app.api.request.BaseRepository

class VideoRankActivity : BaseActivity<BaseRepository<VideoRankActivity>, ActivityVideoRankBinding>(R.layout.activity_video_rank) {

    /** 与 ViewPager 页面对应的 tab */
    var tabViews: List<TextView> = ArrayList()

    /** 二级 tab */
    var subTabViews: List<TextView> = ArrayList()

    /**
     * Becomes true on the first selectSubTab call, which initData always makes.
     */
    var hasSelection = false
    /**
     * Intent index at first, then the most recently chosen sub-tab.
     */
    var currentIndex = 0

    override fun initViews() {
        tabViews = listOf(
            getBinding().tabFirst,
            getBinding().tabSecond,
            getBinding().tabThird,
            getBinding().tabFourth,
            getBinding().tabFifth,
            getBinding().tabSixth
        )
        subTabViews = listOf(getBinding().subTabFirst, getBinding().subTabSecond, getBinding().subTabThird)

        val adapter = TabFragmentAdapter(this)
        // Keeps all six pages alive instead of recreating them when out of view.
        getBinding().viewPager.offscreenPageLimit = tabViews.size
        getBinding().viewPager.run {
            isUserInputEnabled = true
            setAdapter(adapter)
            // With input disabled, only tab clicks move the pager.
            isUserInputEnabled = false
        }
    }

    override fun initData() {
        // Indexes subTabViews, so the value must lie in 0..2; the default is 0.
        currentIndex = intent.getIntExtra(VideoRankKeys.getTypeKey(), 0)
        when (currentIndex) {
            0 -> MyApplication.getTracker().expose("综合曝光")
            1 -> MyApplication.getTracker().expose("男频曝光")
            2 -> MyApplication.getTracker().expose("女频曝光")
        }
        // Marks the page tab with the same index, but selectSubTab then clears all page tabs but
        // the first; a start index of 1 therefore leaves only page tab 0 selected.
        selectTab(currentIndex)
        selectSubTab(currentIndex)

        tabViews.forEach { tab ->
            tab.setOnClickListener { onTabClick(this, it) }
        }
        subTabViews.forEach { tab ->
            tab.setOnClickListener { onSubTabClick(this, it) }
        }
    }

    override fun initIntent(savedInstanceState: Bundle?) {}

    override fun initListeners() {
        getBinding().ivBack.setOnClickListener { onBackClick(this, it) }
    }

    fun selectTab(index: Int) {
        tabViews[index].isSelected = true
    }

    fun resetTab(index: Int) {
        tabViews[index].isSelected = false
    }

    private fun selectSubTab(index: Int) {
        // Only the colour is set; the bold and size changes come solely from resetSubTab on the
        // other sub-tabs.
        subTabViews[index].setTextColor(Color.parseColor("#1a1a1a"))
        hasSelection = true
        currentIndex = index
        // Must run on the main thread; all observers of the companion LiveData get the index.
        selectedTabLive.value = index

        // Each sub-tab switch selects page tab 0 and returns the pager to page 0.
        tabViews.forEachIndexed { idx, _ ->
            if (idx == 0) {
                selectTab(idx)
                getBinding().viewPager.currentItem = idx
            } else {
                resetTab(idx)
            }
        }
    }

    private fun resetSubTab(index: Int) {
        subTabViews[index].paint.isFakeBoldText = false
        subTabViews[index].textSize = 15f
        subTabViews[index].setTextColor(Color.parseColor("#999999"))
    }

    companion object {
        /**
         * Companion scope makes one LiveData shared by every instance, keeping its last value
         * after the screen closes.
         */
        var selectedTabLive = MutableLiveData<Int>()

        private fun onTabClick(host: VideoRankActivity, view: View) {
            host.tabViews.forEachIndexed { idx, tab ->
                if (tab == view) {
                    host.selectTab(idx)
                    host.binding.viewPager.currentItem = idx
                    // Resends the same sub-tab index whenever the page changes.
                    if (host.hasSelection) selectedTabLive.value = host.currentIndex
                } else {
                    host.resetTab(idx)
                }
            }
        }

        private fun onSubTabClick(host: VideoRankActivity, view: View) {
            // The event name comes from the view tag; with no tag the text "null" is logged.
            MyApplication.getTracker().expose(view.tag.toString())
            host.subTabViews.forEachIndexed { idx, tab ->
                if (tab == view) host.selectSubTab(idx) else host.resetSubTab(idx)
            }
        }

        private fun onBackClick(host: VideoRankActivity, view: View) {
            host.finish()
        }

        /**
         * Callers give a sub-tab index 0..2, which initData reads back under the VideoRankKeys
         * type key.
         */
        fun start(context: Context, initialSubTab: Int = 0) {
            val intent = Intent(context, VideoRankActivity::class.java)
            intent.putExtra(VideoRankKeys.getTypeKey(), initialSubTab)
            context.startActivity(intent)
        }
    }
}
