/*
 * Shows six record pages in a ViewPager under a tab strip whose custom tab titles change colour
 * with selection. fragments and titles are parallel lists, so position i pairs page i with title
 * i. setupViews attaches a TabLayoutMediator that inflates custom_tab for each tab and sets its
 * text. After that, a selection listener recolours titles, and the first tab is coloured directly.
 */
package com.sollenor.juchang.m_ui

import app.api.request.BaseRepository

import android.os.Bundle
import android.widget.TextView

import app.home.FragmentListAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R

import databinding.ActivityGoldOpenRecordBinding

import goldrecord.GiftView
import goldrecord.RechargeView
import goldrecord.RecommendView
import goldrecord.ShopView
import goldrecord.SpendPage
import goldrecord.TaskRecordView

import base.BaseActivity

class MGoldOpenRecordActivity : BaseActivity<BaseRepository<MGoldOpenRecordActivity>, ActivityGoldOpenRecordBinding>(R.layout.activity_gold_open_record) {


    /**
     * Order must match titles, because the mediator looks up the title by the page's position.
     */
    val fragments = listOf(RechargeView(), ShopView(), SpendPage(), GiftView(), RecommendView(), TaskRecordView())
    /**
     * Titles are read from MyApplication's localizedContext when the activity is constructed, not
     * from the activity's own resources.
     */
    val titles = MyApplication.instance.localizedContext.run {
        arrayOf(
            getString(R.string.income),
            getString(R.string.consumption),
            getString(R.string.transaction),
            getString(R.string.gift),
            getString(R.string.committed),
            getString(R.string.tasks),
        ).toList()
    }

    override fun initData() {

    }

    override fun initView() {

    }

    override fun setupViews(savedInstanceState: Bundle?) {
        setupTitle(getString(R.string.auto_payment))

        var tabLayout = binding.tabLayout
        binding.viewPager.adapter = FragmentListAdapter(this, fragments)

        // The mediator builds one tab per adapter page and sets each tab's custom view to
        // custom_tab, which the listener and highlightFirstTab later search for titleText.
        TabLayoutMediator(
            tabLayout, binding.viewPager, true) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.custom_tab)

            val tabView = tab.customView
            val tabTextView = tabView!!.findViewById<TextView>(R.id.titleText)

            tabTextView.setText(titles[position])
        }.attach()
        // Set up the OnTabSelectedListener
        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                val tabTextView = tabView!!.findViewById<TextView>(R.id.titleText)
                // A selected title gets txt100_color and an unselected one gets main_color.
                tabTextView.setTextColor(resources.getColor(R.color.txt100_color))

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {


                val tabView = tab?.customView
                val tabTextView = tabView!!.findViewById<TextView>(R.id.titleText)
                tabTextView.setTextColor(resources.getColor(R.color.main_color))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }

        tabLayout.setOnTabSelectedListener(listener)
        tabLayout.selectTab(tabLayout.getTabAt(0))

        // Gives the first tab the same colour the listener's onTabSelected sets, applied directly after
        // selecting it.
        highlightFirstTab(tabLayout)
    }

    /**
     * Expects tab 0 to already have the custom view set by the mediator, since the !! on
     * customView throws otherwise.
     */
    fun highlightFirstTab(tabLayout: TabLayout) {
        val tabView = tabLayout.getTabAt(0)?.customView
        val tabTextView = tabView!!.findViewById<TextView>(R.id.titleText)
        tabTextView.setTextColor(resources.getColor(R.color.txt100_color))
    }

    override fun initListener() {

    }
}
