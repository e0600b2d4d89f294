package goldrecord

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.TimeFormatUtils
import base.BaseBindingAdapter
import base.BaseFragment
import com.android.baselib.network.protocol.BaseListInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sollenor.juchang.BR
import com.sollenor.juchang.R
import com.sollenor.juchang.m_util.DateSelectDialog

/**
 * One tab of the gold record pager (MGoldOpenRecordActivity): the records of the year shown in
 * date_text, 20 a page, pull to refresh and load more. Picking another year reloads from page 1.
 * Each tab names its request (P), its layout binding (B), its row layout and how a row reads.
 */
abstract class RecordPage<P, B : ViewDataBinding, T> : BaseFragment<P, B>() {

    var page = 1
    private var datePicker: DateSelectDialog? = null
    lateinit var adapter: BaseBindingAdapter<T>

    /** The row layout (a data-bound layout). */
    abstract fun itemLayoutId(): Int

    /** Asks for one page of the year's records; done gets the answer. */
    abstract fun loadPage(year: String, page: Int, limit: Int, done: (BaseListInfo<T>?) -> Unit)

    /** The row's title, its coin change and its time (seconds). */
    abstract fun rowTitle(item: T): String
    abstract fun rowCoins(item: T): String
    abstract fun rowTime(item: T): Long

    private val refreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    private val dateText get() = requireView().findViewById<TextView>(R.id.date_text)
    private val emptyView get() = requireView().findViewById<View>(R.id.empty_view)

    override fun initView() {
        adapter = object : BaseBindingAdapter<T>(BR.item, itemLayoutId()) {
            override fun bindItem(binding: ViewDataBinding, item: T, position: Int) {
                val row = binding.root
                row.findViewById<TextView>(R.id.tv_title).text = rowTitle(item)
                row.findViewById<TextView>(R.id.tv_coins).text = rowCoins(item)
                // Record times arrive in seconds.
                row.findViewById<TextView>(R.id.tv_time).text = TimeFormatUtils.format(rowTime(item) * 1000L)
            }
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        dateText.text = TimeFormatUtils.formatMillis(System.currentTimeMillis())

        // The selectable range runs from 1960 up to now; only the year is picked.
        datePicker = DateSelectDialog(requireContext(), { timeMillis: Long ->
            dateText.text = TimeFormatUtils.formatMillis(timeMillis)
            page = 1
            adapter.clear()
            loadList()
        }, TimeFormatUtils.parseToMillis("1960-01-01", false), System.currentTimeMillis())
        datePicker!!.setCancelable(true)
        datePicker!!.setShowMonth(false)
        datePicker!!.setShowDay(false)
        datePicker!!.setShowHour(false)
        datePicker!!.setShowMinute(false)
        requireView().findViewById<View>(R.id.date_button).setOnClickListener {
            datePicker?.setSelectedDate(dateText.text.toString() + "-01-01")
        }
    }

    override fun initData() {
        loadList()
    }

    override fun initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                adapter.clear()
                loadList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                loadList()
            }
        })
    }

    fun loadList() {
        loadPage(dateText.text.toString(), page, 20) { response ->
            if (view != null) showPage(response)
        }
    }

    private fun showPage(response: BaseListInfo<T>?) {
        val items = response?.items
        if (items != null) adapter.addData(items)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (items != null && items.isEmpty()) {
            // An empty page ends load-more; the empty view shows only when the first page is empty.
            refreshLayout.finishLoadMoreWithNoMoreData()
            if (page == 1) emptyView.visibility = View.VISIBLE
        } else if (items != null) {
            emptyView.visibility = View.GONE
        }
    }
}
