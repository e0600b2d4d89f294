/*
 * Shows a paged, pull-to-refresh list of novels whose automatic purchase the user can switch on or
 * off. The host activity must be MAutoPayManagerActivity, because its presenter supplies every
 * page and applies each toggle, and the cast throws with any other host. onCreateView fills the
 * binding before onViewCreated wires up the list, adapter and refresh listener and then loads the
 * first page. pageNumber is the shared cursor: a refresh resets it to 1 and reloads, and load-more
 * advances it and appends.
 */
package app.home

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener
import app.adapter.NovelCheckAdapter
import databinding.FragmentBookAutoPayBinding as FragmentAutoPayBinding
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_entity.AutoPayChapter
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_ui.m_autopay.MAutoPayManagerActivity

class AutoPayFragment: Fragment() {
    private lateinit var binding: FragmentAutoPayBinding
    var adapter: NovelCheckAdapter? = null
    var novelList: ArrayList<NovelInfo> = ArrayList()
    var pageNumber: Int = 1
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply { orientation = RecyclerView.VERTICAL }

        adapter = NovelCheckAdapter(novelList)
        binding.recyclerView.adapter = adapter
        loadPage()
        adapter?.setListener(object : ItemClickListener {
            // After the server call returns, the local auto-pay table is kept in step: a j of 1
            // stores a row for novel id i, any other j removes the existing row, and nothing
            // happens if no row is found.
            override fun onCheckChanged(i: Int, j: Int) {
                (activity as MAutoPayManagerActivity).getPresenter().setAutoPurchase(i, j) {code->
                    if (j == 1) {
                        MyApplication.getInstance().autoDao().insert(AutoPayChapter(i, 1))
                    } else {
                        MyApplication.getInstance().autoDao().findId(i)?.let { MyApplication.getInstance().autoDao().delete(it) }
                    }
                }
            }

        })
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Pull to refresh: reload from the first page
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNumber = 1
                binding.refreshLayout.setNoMoreData(false)
                loadPage()
            }

            // Load more: fetch the next page
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is advanced before the request, so with page 1 on screen the
                // next request asks for page 2.
                pageNumber++
                loadNextPage()
            }

        })
    }

    private fun loadPage() {
        (activity as MAutoPayManagerActivity).getPresenter().loadPurchaseInfo(pageNumber) { code, mBaseListInfo ->
            val autoPayList = mBaseListInfo.items
            // An empty result swaps the list for the empty view, and finishRefresh is called in
            // both branches so the refresh spinner stops either way.
            if (autoPayList.size <= 0) {
                binding.emptyView.visibility = View.VISIBLE
                binding.refreshLayout.visibility = View.GONE
                binding.refreshLayout.finishRefresh()
            } else {
                binding.emptyView.visibility = View.GONE
                binding.refreshLayout.visibility = View.VISIBLE
                adapter?.setList(autoPayList)
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    private fun loadNextPage() {
        (activity as MAutoPayManagerActivity).getPresenter().loadPurchaseInfo(pageNumber) { code, mBaseListInfo ->
            val autoPayList = mBaseListInfo.items
            // An empty page marks the end, so further load-more pulls are refused until onRefresh
            // clears the flag with setNoMoreData(false); the empty list is still passed to
            // addData.
            if (autoPayList.size <= 0) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            adapter?.addData(autoPayList)
            binding.refreshLayout.finishLoadMore()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentAutoPayBinding.inflate(inflater, container, false)
        return binding.root
    }
}
