/*
 * Lists a year's clip spending page by page. page holds the page to ask for, and loadList sends
 * the year text in dateText with that page and a size of 20, then appends the reply to adapter.
 * Pull to refresh and a newly picked year both go through reload, which resets page and clears the
 * rows first; loading more only advances page. One callback ends both the refresh and the
 * load-more spinners, since either may have started the request.
 */
package ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.request.ClipSpendHistoryRequest
import app.ui.TimeFormatUtils
import base.BaseActivity
import base.BaseBindingAdapter
import com.android.baselib.network.protocol.BaseListInfo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sollenor.juchang.BR
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.VideoConsumeRecordInfo
import com.sollenor.juchang.m_util.DateSelectDialog
import databinding.FragmentVideoConsumeListBinding

/**
 * The coins spent on drama episodes (clips), 20 records a page, for the year shown in dateText
 * (the current year at first; the date button picks another).
 */
class ClipSpendHistoryActivity :
    BaseActivity<ClipSpendHistoryRequest, FragmentVideoConsumeListBinding>(R.layout.fragment_video_consume_list) {

    /**
     * Null until initView builds it; before then the date button's safe call does nothing.
     */
    private var datePicker: DateSelectDialog? = null
    var page = 1
    val adapter = BaseBindingAdapter<VideoConsumeRecordInfo>(BR.item, R.layout.item_video_consume_record)

    override fun initView() {
        binding.titleBar.backContainer.visibility = View.VISIBLE
        binding.titleBar.backIcon.setImageResource(R.drawable.back_gray)
        binding.titleBar.titleText.text = getString(R.string.i_clip_spend_title)
        binding.dateText.text = TimeFormatUtils.formatMillis(System.currentTimeMillis())

        // Years from 1960 up to now can be picked; picking one reloads from its first page.
        datePicker = DateSelectDialog(this, { timeMillis: Long ->
            binding.dateText.text = TimeFormatUtils.formatMillis(timeMillis)
            reload()
        }, TimeFormatUtils.parseToMillis("1960-01-01", false), System.currentTimeMillis())
        // Only the year column is left, so only a year can be chosen.
        datePicker!!.setCancelable(true)
        datePicker!!.setShowMonth(false)
        datePicker!!.setShowDay(false)
        datePicker!!.setShowHour(false)
        datePicker!!.setShowMinute(false)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = reload()

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request, so the request asks for the next page.
                page++
                loadList()
            }
        })
    }

    override fun initListeners() {
        binding.titleBar.backContainer.setOnClickListener { finish() }
        // The shown year, as January 1st of that year, becomes the picker's selected date.
        binding.dateButton.setOnClickListener { datePicker?.setSelectedDate(binding.dateText.text.toString() + "-01-01") }
    }

    override fun initData() {
        showLoading()
        loadList()
    }

    private fun reload() {
        page = 1
        // Rows from the earlier year or list are dropped before page 1 comes back, so nothing
        // shows twice.
        adapter.clearItems()
        loadList()
    }

    fun loadList() {
        // The filter is the text in dateText, so the loaded rows follow the year on screen.
        presenter.loadClipSpendHistory(binding.dateText.text.toString(), page, 20) { _, response: BaseListInfo<VideoConsumeRecordInfo> ->
            dismissLoading()
            adapter.addData(response.items)
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            if (response.items.isEmpty()) {
                // An empty page ends paging; the empty text shows only when the year has no records.
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
                if (page == 1) binding.emptyView.visibility = View.VISIBLE
            } else {
                // Any non-empty page hides the empty text left from an earlier empty year.
                binding.emptyView.visibility = View.GONE
            }
        }
    }
}
