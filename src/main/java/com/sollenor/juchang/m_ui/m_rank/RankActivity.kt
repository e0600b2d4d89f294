/*
 * Shows a ranking screen with six page tabs bound to a ViewPager that ignores swipes, plus three
 * sub-tabs. The starting sub-tab index arrives in the intent built by start. initData logs an
 * exposure for that index, marks it and wires the clicks. Choosing a sub-tab publishes its index
 * through the companion LiveData selectedTabLive and returns the pager to page 0. Choosing a page
 * tab moves the pager and republishes the current sub-tab index. hasSelection and currentIndex
 * carry the sub-tab state between the handlers.
 */
package com.sollenor.juchang.m_ui.m_rank

import app.adapter.MainTabPagerAdapter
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
import constants.RankKeys
import databinding.ActivityRankBinding
import app.api.request.BaseRepository

/**
 * 排行榜页面：页面 tab 与三个二级 tab 切换。
 */
class RankActivity : BaseActivity<BaseRepository<RankActivity>, ActivityRankBinding>(R.layout.activity_rank) {

    /**
     * Filled in initViews; the list position equals the pager page index.
     */
    var tabViews: List<TextView> = ArrayList()
    var subTabViews: List<TextView> = ArrayList()

    /**
     * Set true by selectSubTab, which initData always calls, so a page-tab click normally
     * republishes.
     */
    var hasSelection = false
    /**
     * Starts as the intent's index and afterwards holds the last chosen sub-tab.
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
        subTabViews = listOf(
            getBinding().subTabFirst,
            getBinding().subTabSecond,
            getBinding().subTabThird
        )

        val adapter = MainTabPagerAdapter(this)
        // The limit equals the six tabs, so every page stays created once built.
        getBinding().viewPager.offscreenPageLimit = tabViews.size
        getBinding().viewPager.run {
            // Swiping is off once the adapter is attached, so pages change only through tab
            // clicks.
            isUserInputEnabled = true
            setAdapter(adapter)
            isUserInputEnabled = false
        }
    }

    override fun initData() {
        // Must be 0..2 because it indexes subTabViews; a missing extra gives 0.
        currentIndex = intent.getIntExtra(RankKeys.getTypeKey(), 0)
        when (currentIndex) {
            0 -> MyApplication.getTracker().expose("综合曝光")
            1 -> MyApplication.getTracker().expose("男频曝光")
            2 -> MyApplication.getTracker().expose("女频曝光")
        }
        // selectTab marks the page tab with the same index, but selectSubTab next resets every
        // page tab except the first; with index 2, for example, only the first page tab ends up
        // selected.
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

    fun selectSubTab(index: Int) {
        // Only the colour changes here; bold and size are touched only by resetSubTab on the other
        // sub-tabs.
        subTabViews[index].setTextColor(Color.parseColor("#1a1a1a"))
        hasSelection = true
        currentIndex = index
        // Setting value must happen on the main thread, and every current observer receives the
        // index.
        selectedTabLive.value = index

        // Any sub-tab change selects page tab 0 and moves the pager back to page 0.
        tabViews.forEachIndexed { idx, _ ->
            if (idx == 0) {
                selectTab(idx)
                getBinding().viewPager.currentItem = idx
            } else {
                resetTab(idx)
            }
        }
    }

    fun resetSubTab(index: Int) {
        subTabViews[index].paint.isFakeBoldText = false
        subTabViews[index].textSize = 15f
        subTabViews[index].setTextColor(Color.parseColor("#999999"))
    }

    companion object {
        /**
         * Held in the companion, so it outlives any single activity and later observers get the
         * last value.
         */
        var selectedTabLive = MutableLiveData<Int>()

        private fun onTabClick(activity: RankActivity, view: View) {
            activity.tabViews.forEachIndexed { idx, tab ->
                if (tab == view) {
                    activity.selectTab(idx)
                    activity.binding.viewPager.currentItem = idx
                    // A page change republishes the unchanged sub-tab index, so observers can
                    // refresh the newly shown page.
                    if (activity.hasSelection) {
                        selectedTabLive.value = activity.currentIndex
                    }
                } else {
                    activity.resetTab(idx)
                }
            }
        }

        private fun onSubTabClick(activity: RankActivity, view: View) {
            // The sub-tab tag is the event name; a missing tag is logged as the text "null".
            MyApplication.getTracker().expose(view.tag.toString())
            activity.subTabViews.forEachIndexed { idx, tab ->
                if (tab == view) activity.selectSubTab(idx) else activity.resetSubTab(idx)
            }
        }

        private fun onBackClick(activity: RankActivity, view: View) {
            activity.finish()
        }

        /**
         * initialSubTab is the sub-tab index 0..2, stored under the RankKeys type key that
         * initData reads.
         */
        fun start(context: Context, initialSubTab: Int = 0) {
            val intent = Intent(context, RankActivity::class.java)
            intent.putExtra(RankKeys.getTypeKey(), initialSubTab)
            context.startActivity(intent)
        }
    }
}
