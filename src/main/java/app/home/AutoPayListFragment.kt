/*
 * Shows a paged, pull-to-refresh list of videos with auto-pay switches, loaded through the
 * presenter of the hosting MAutoPayManagerActivity. onViewCreated connects the RecyclerView to a
 * VideoAutoPayAdapter and loads the first page. It then sends refresh and load-more to requestData
 * and requestMoreData, which share the page counter. Turning auto-pay on or off sends the change
 * to the presenter, and only the presenter's callback changes the local database: it inserts a row
 * when autoPay is 1 and deletes the row otherwise. Every request casts requireActivity() to
 * MAutoPayManagerActivity, so the fragment must be hosted there.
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
import app.adapter.VideoAutoPayAdapter
import app.adapter.VideoAutoPayListener
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_entity.AutoPayVideoChapter
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.m_autopay.MAutoPayManagerActivity
import databinding.FragmentVideoAutoPayBinding as AutoPayListFragmentBinding

class AutoPayListFragment : Fragment() {

    private lateinit var binding: AutoPayListFragmentBinding

    var adapter: VideoAutoPayAdapter? = null
    var videoList: ArrayList<VideoInfo> = ArrayList()
    /**
     * This is the 1-based page passed to loadClipPurchaseInfo. Refresh resets it to 1, and each
     * load-more increments it before requesting, so two load-mores after a refresh ask for page 3.
     */
    var page = 1
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutoPayListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize RecyclerView
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        adapter = VideoAutoPayAdapter(videoList)
        binding.recyclerView.adapter = adapter

        // The adapter is assigned before this first request, so the callback's adapter?.setList
        // has a target.
        requestData()

        // 设置点击监听事件
        adapter?.setListener(object : VideoAutoPayListener {
            // Any autoPay other than 1 takes the delete branch.
            override fun onAutoPayChanged(chapterId: Int, autoPay: Int) {
                (requireActivity() as MAutoPayManagerActivity).getPresenter()
                    .setAutoClipPurchase(chapterId, autoPay) { sr ->
                        if (autoPay == 1) {
                            MyApplication.database.getNovelChapterDao()
                                .insert(AutoPayVideoChapter(chapterId, 1))
                        } else {
                            // If no row is stored for the chapter, findId gives null and nothing
                            // is deleted.
                            val autoPayChapter =
                                MyApplication.database.getNovelChapterDao().findId(chapterId.toInt())
                            autoPayChapter?.let { MyApplication.database.getNovelChapterDao().delete(it) }
                        }
                    }
            }
        })


        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // Clearing the no-more-data flag lets load-more run again after an earlier empty
                // page ended paging.
                binding.refreshLayout.setNoMoreData(false)
                requestData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                requestMoreData()
            }
        })
    }

    private fun requestData() {
        (requireActivity() as MAutoPayManagerActivity).getPresenter()
            .loadClipPurchaseInfo(page = page, notify = { fragment, data ->
                val total = data.items.size
                if (total <= 0) {
                    // An empty first page hides the whole refresh layout and shows emptyView.
                    // finishRefresh still stops the refresh indicator.
                    binding.emptyView.visibility = View.VISIBLE
                    binding.refreshLayout.visibility = View.GONE
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.emptyView.visibility = View.GONE
                    binding.refreshLayout.visibility = View.VISIBLE

                    // setList replaces the contents, so a refresh drops any pages appended by
                    // load-more.
                    adapter?.setList(data.items)
                    binding.refreshLayout.finishRefresh()
                }
            })
    }

    private fun requestMoreData() {
        (requireActivity() as MAutoPayManagerActivity).getPresenter()
            .loadClipPurchaseInfo(page = page, notify = { fragment, data ->
                val total = data.items.size
                if (total <= 0) {
                    // An empty page marks the end of the data, and load-more stays off until
                    // onRefresh clears the flag.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                adapter?.addData(data.items)
                binding.refreshLayout.finishLoadMore()
            })
    }
}
