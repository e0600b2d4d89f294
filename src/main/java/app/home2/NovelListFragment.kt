/*
 * Builds one vertical feed for a channel `type` from three presenter requests: a premium block,
 * category blocks and paged personalized recommendations. Each first-page handler stores its part
 * in a field and calls `refreshDisplayList`. That method rebuilds `displayList`, the list given to
 * the adapter, in a fixed order. Pull-to-refresh resets `page` to 1 and reissues all three
 * requests. Load-more increments `page` and hands the next recommendation page straight to the
 * adapter. Scrolling toggles the shared search button, and `scrollToTop` emissions jump to the
 * first row.
 */
package app.home2

import base.BaseFragment
import androidx.core.os.bundleOf
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.adapter.NovelMultiTypeAdapter
import app.api.request.PersonalizedPresenter
import app.home.HomeFragment3 as HomeFragment5
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.CategoryInfo
import com.sollenor.juchang.m_entity.NovelInfo
import databinding.FragmentCategoryBinding as FragmentNovelListBinding

class NovelListFragment : BaseFragment<PersonalizedPresenter, FragmentNovelListBinding>() {

    companion object {
        /**
         * The setter replaces the whole arguments bundle with one holding only the type.
         */
        fun newInstance(type: Int) = NovelListFragment().apply { this.type = type }
    }

    /**
     * Set by `handleHeaderData` to a datatype 5 item that wraps the premium list.
     */
    var headerInfo: NovelInfo? = null
    var footerInfo: NovelInfo? = null
    var adapter: NovelMultiTypeAdapter? = null
    val categoryList = mutableListOf<NovelInfo>()
    /**
     * Passed to the adapter in `initView`; `refreshDisplayList` clears and refills it and then
     * calls `notifyDataSetChanged`.
     */
    var displayList = arrayListOf<NovelInfo>()
    var recommendList = arrayListOf<NovelInfo>()
    override fun initView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        adapter = NovelMultiTypeAdapter(displayList, requireActivity())
        mBinding.recyclerView.adapter = adapter
        observeData()
        mBinding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        mBinding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // 监听滚动到顶部事件
        observeScrollToTop()
        mBinding.recyclerView.addOnScrollListener(ScrollListener())
    }

    /**
     * Recommendation page last requested: 1 on the first load and after a refresh, then
     * incremented by each load-more.
     */
    var page = 1
    /** Kept in the arguments, so a page the system recreates loads the same channel. */
    var type: Int
        get() = arguments?.getInt("type", 1) ?: 1
        set(value) { arguments = bundleOf("type" to value) }
    override fun initLayoutManager() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(activity).apply { orientation = RecyclerView.VERTICAL }
    }

    private fun observeData() {
        // The three callbacks each rebuild the whole list, so the order on screen comes from
        // `refreshDisplayList`, whichever response arrives first.
        requestPresenter()!!.loadPremiumWorks(type) { activity, data -> handleHeaderData(activity, data) }
        requestPresenter()!!.loadStyleWorks(type) { activity, data -> handleCategoryData(activity, data)}
        requestPresenter()!!.loadPersonalizedRecommendations(type, page) { activity, data -> handleRecommendData(activity, data) }
    }

    private fun handleHeaderData(activity: NovelListFragment, data: BaseListInfo<NovelInfo>) {
        // A null or empty premium list returns early, so `headerInfo` keeps whatever it held
        // before, or stays null.
        if(data.items == null || data.items.size <= 0)
            return

        val bean = NovelInfo(datatype = 5)
        bean.list = data.items
        headerInfo = bean
        refreshDisplayList()
    }

    private fun handleCategoryData(activity: NovelListFragment, data: BaseListInfo<CategoryInfo>) {
        // Cleared first so a refresh replaces the category blocks instead of duplicating them.
        // Each category with non-empty items becomes one datatype 6 item carrying its title, and
        // null or empty ones are skipped. For example, three categories with the second empty give
        // two blocks.
        categoryList.clear()
        data.items.forEachIndexed { index, it ->
            val list = (it as CategoryInfo).items ?: return@forEachIndexed
            if(list.isNullOrEmpty())
                return@forEachIndexed
            val bean = NovelInfo()
            bean.datatype = 6
            bean.list = list
            bean.category_title =  (data.items[index] as CategoryInfo).category_title
            categoryList.add(bean)
            // Runs once per added block, so three qualifying categories rebuild the list three
            // times; if none qualify, no rebuild happens here.
            refreshDisplayList()
        }
    }

    private fun handleRecommendData(activity: NovelListFragment, data: BaseListInfo<NovelInfo>) {
        val list = data.items
        // Replaces rather than appends, because this handler only receives page 1 (from
        // `observeData`).
        recommendList.clear()
        recommendList.addAll(list.map { it })
        refreshDisplayList()
    }


    private fun onRefresh(it: RefreshLayout) {
        page = 1
        observeData()
    }

    private fun onLoadMore(it: RefreshLayout) {
        page++
        requestPage()
    }

    private fun requestPage() {
        requestPresenter()!!.loadPersonalizedRecommendations(type, page) { activity, data -> handleMoreData(activity, data) }
    }

    private fun handleMoreData(activity: NovelListFragment, data: BaseListInfo<NovelInfo>) {
        val list = data.items
        // Later pages go to the adapter through `appendData` and never enter `recommendList`.
        adapter?.apply { appendData(list) }
        // Ends the load-more indicator whether or not the page had items.
        mBinding.refreshLayout.finishLoadMore()
    }

    /**
     * Order is header, category blocks, footer, then a datatype 4 title item followed by the
     * recommendations. The title is added only when there are recommendations. It also ends the
     * refresh animation, since every first-page handler ends here.
     */
    fun refreshDisplayList() {
        displayList.clear()

        headerInfo?.let { displayList.add(it) }
        categoryList?.forEach { it?.let { displayList.add(it) } }
        footerInfo?.let { displayList.add(it) }
        // 推荐列表前加一个标题项
        if (recommendList.isNotEmpty()) {
            displayList.add(NovelInfo(datatype = 4))
            displayList.addAll(recommendList.map { it })
        }
        adapter?.notifyDataSetChanged()
        mBinding.refreshLayout.finishRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_category
    }


    /**
     * Shows the search button once the list can scroll up, meaning it is away from the top, and
     * hides it at the top. The `!!` throws if `HomeFragment5.searchButton` is null.
     */
    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (recyclerView.canScrollVertically(-1)) {
                HomeFragment5.searchButton!!.visibility = View.VISIBLE
            } else {
                HomeFragment5.searchButton!!.visibility = View.GONE
            }
        }
    }

    fun observeScrollToTop() {
        // Any emission scrolls to the top, whatever its value. The observer is bound to the
        // fragment view's lifecycle.
        HomeFragment5.scrollToTop.observe(viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    mBinding.recyclerView.scrollToPosition(0)
                }
            }
        )
    }



}
