/*
 * Shows one paged vertical list of novels for a category chosen by `layoutType`: 0 maps to
 * category 1, 1 maps to category 2, and anything else keeps 1. `initView` loads the first page,
 * which replaces the adapter contents through `setData`. Load-more increments `page` and appends
 * the result, marking the end when a page comes back empty. Pull-to-refresh resets `page` to 1,
 * clears the no-more-data flag and reloads. Scrolling toggles the shared search button, and
 * `scrollToTop` emissions jump to the first row.
 */
package app.home2

import base.BaseFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.api.request.NovelListRequest
import app.home.HomeFragment3 as HomeFragment5
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import databinding.FragmentPowerfulListBinding as FragmentSimpleListBinding
import base.BaseBindingAdapter

class SimpleNovelFragment : BaseFragment<NovelListRequest, FragmentSimpleListBinding>() {
    companion object {
        fun newInstance(position: Int) = SimpleNovelFragment().apply { layoutType = position }
    }

    var layoutType = 0
    var items = arrayListOf<NovelInfo>()

    /**
     * Built when the fragment is constructed, around the same `items` list, and bound to the
     * recycler view in `initView`.
     */
    var adapter: BaseBindingAdapter<NovelInfo> = BaseBindingAdapter(6, R.layout.novel_item_4, items)
    var category = 1
    var page = 1

    override fun initView() {
        mBinding.recyclerView.adapter = adapter
        // Requests the current `category` and `page`; `category` comes from `layoutType` in
        // `initLayoutManager`.
        loadPage()
        mBinding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        mBinding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // 监听滚动到顶部事件
        observeScrollToTop()
        mBinding.recyclerView.addOnScrollListener(ScrollListener())
    }

    override fun initLayoutManager() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(activity).apply { orientation = RecyclerView.VERTICAL }
        // Values other than 0 and 1 leave `category` at its default of 1.
        when (layoutType) {
            0 -> category = 1
            1 -> category = 2
        }
    }


    fun loadPage() {
        requestPresenter()!!.loadNovelList(category, page) { acticity, data -> onListLoaded(acticity, data) }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_powerful_list
    }

    private fun observeScrollToTop() {
        HomeFragment5.scrollToTop.observe(viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    mBinding.recyclerView.scrollToPosition(0)
                }
            }
        )
    }
    private fun

            onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        // Clears an earlier `finishLoadMoreWithNoMoreData`, so load-more works again after a
        // refresh.
        mBinding.refreshLayout.setNoMoreData(false)
        loadPage()
    }
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        requestNextPage()
    }

    private fun requestNextPage() {
        requestPresenter()!!.loadNovelList(
            category, page
        ) { acticity, data -> handleLoadedPage(acticity, data) }
    }

    private fun handleLoadedPage(acticity: SimpleNovelFragment, data: BaseListInfo<NovelInfo>) {
        // An empty page marks the end of the data; the empty list is still passed to `addData`.
        if(data.items.size<=0){
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        adapter?.apply { addData(data.items, data.items.size) }
        mBinding.refreshLayout.finishLoadMore()
    }

    private fun onListLoaded(acticity: SimpleNovelFragment, data: BaseListInfo<NovelInfo>) {
        // The first page replaces the contents with setData. Later pages go through addData(items,
        // size) in handleLoadedPage.
        adapter?.apply { setData(data.items) }
        mBinding.refreshLayout.finishRefresh()
    }


    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // `canScrollVertically(-1)` is true once the list is away from the top, which shows
            // the search button; at the top it is hidden. The `!!` throws if `searchButton` is
            // null.
            if (recyclerView.canScrollVertically(-1)) {
                HomeFragment5.searchButton!!.visibility = View.VISIBLE
            } else {
                HomeFragment5.searchButton!!.visibility = View.GONE
            }
        }
    }
}
