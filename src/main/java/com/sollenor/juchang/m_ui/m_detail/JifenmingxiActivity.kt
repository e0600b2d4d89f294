/*
 * Shows a paged history of points spending, filtered by the year in dateText. initView sets up the
 * title bar, a year-only date picker, the list and the refresh callbacks, and it watches the app's
 * global error messages so the loading indicator is dismissed on failure. initData shows loading
 * and fetches page 1. Refreshing and picking a year both reset page to 1 and clear the rows before
 * calling loadList. loadList appends each reply and decides whether more pages or the empty view
 * apply.
 */
package com.sollenor.juchang.m_ui.m_detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.request.AddressShopApi
import app.ui.TimeFormatUtils
import app.adapter.ConsumeRecordAdapter
import base.BaseActivity
import base.BaseBindingAdapter
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.JiFenConsumeInfo
import com.sollenor.juchang.m_util.DateSelectDialog
import databinding.ActivityJifenmingxiBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class JifenmingxiActivity :
    BaseActivity<AddressShopApi<JifenmingxiActivity?>, ActivityJifenmingxiBinding>(R.layout.activity_jifenmingxi) {
    private var datePicker: DateSelectDialog? = null
    var page = 1
    var items: ArrayList<JiFenConsumeInfo> = ArrayList()

    var adapter: BaseBindingAdapter<JiFenConsumeInfo> = ConsumeRecordAdapter()

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        showLoading()
        loadList()
    }

    override fun initView() {
        binding.titleBar.backContainer.visibility = View.VISIBLE
        binding.titleBar.backIcon.setImageResource(R.drawable.back_gray)
        binding.titleBar.titleText.text = getString(R.string.str_consume_logs)

        initDatePicker()
        // The year text gets "-01-01" appended so the picker is given a full date to preselect.
        binding.dateButton.setOnClickListener { v: View? ->
            datePicker?.setSelectedDate(binding.dateText.text.toString() + "-01-01")
        }


        /*recyclerView*/
        val layoutManager = LinearLayoutManager(getContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // Rows are cleared before the reload so that loadList's append starts from an
                // empty list.
                if (adapter != null) {
                    adapter.clearItems()
                }
                items.clear()
                loadList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                loadList()
            }
        })
        val globalViewModel = MyApplication.instance.globalViewModel
        // Without this, a failed request would leave the indicator from initData showing, since
        // loadList's callback only dismisses it on a reply.
        globalViewModel.otherErrorMessage.observe(this) { message: String? ->
            dismissLoading()
        }
    }

    override fun initListeners() {
        binding.titleBar.backContainer.setOnClickListener { v: View? -> finish() }
    }

    private fun initDatePicker() {
        // The picker offers dates from this fixed start up to the current time.
        val startTimeMillis = TimeFormatUtils.parseToMillis("1960-01-01", false)
        val endTimeMillis = System.currentTimeMillis()
        // The chosen date, formatted into dateText, becomes the filter for every later loadList
        // call; the list is then reloaded from page 1.
        datePicker = DateSelectDialog(getContext(), { timeMillis: Long ->
            binding.dateText.text = TimeFormatUtils.formatMillis(timeMillis)
            page = 1
            if (adapter != null) {
                adapter.clearItems()
            }
            items.clear()
            loadList()
        }, startTimeMillis, endTimeMillis)
        // The dialog can be dismissed without choosing, which leaves the filter and the list as
        // they were.
        datePicker!!.setCancelable(true)

        // 配置显示项
        datePicker!!.setShowMonth(false) // 是否显示月
        datePicker!!.setShowDay(false)   // 是否显示日
        datePicker!!.setShowHour(false)  // 是否显示小时
        datePicker!!.setShowMinute(false) // 是否显示分钟
    }

    fun loadList() {
        // Pages hold 20 records, and page selects which slice is requested for the year in
        // dateText.
        repository.getPointsHistory(
            binding.dateText.text.toString(),
            page,
            20
        ) { _, response: BaseListInfo<JiFenConsumeInfo>? ->
            dismissLoading()
            // A null reply or null item list appends nothing and also skips the empty-view logic
            // below.
            if (response != null && response.getItems() != null) {
                if (adapter != null) {
                    adapter.appendItems(response.getItems(), response.getItems().size)
                }
            }
            // Both finish calls run because loadList serves refresh and load-more alike, and only
            // one of them is active.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()

            if (response != null && response.getItems() != null) {
                // An empty page ends load-more; the empty view appears only when page 1 is empty.
                // For example, an empty page 3 stops paging but keeps the rows already shown.
                if (response.getItems().isEmpty()) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    if (page == 1) {
                        binding.emptyView.visibility = View.VISIBLE
                    }
                } else {
                    // Any non-empty page hides the empty view left over from an earlier empty
                    // year.
                    binding.emptyView.visibility = View.GONE
                }
            }
        }
    }
}
