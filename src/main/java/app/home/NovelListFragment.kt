/*
 * Shows a two-column grid of novels fetched through the RatingsApi presenter, with the list kind
 * taken from the "listType" argument set in newInstance. initViews turns that kind into a page
 * number, and initData builds the adapter and appends the fetched items to it. The request
 * therefore uses the mapped page only if initViews has already run.
 */
package app.home

import base.BaseFragment
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.RankBadgeAdapter
import app.api.request.RatingsApi
import databinding.FragmentHomeRankListBinding as FragmentVideosBinding
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo

class NovelListFragment: BaseFragment<RatingsApi, FragmentVideosBinding>() {

    /** Kept in the arguments, so a page the system recreates loads the same list. */
    var listType: Int
        get() = arguments?.getInt("listType") ?: 0
        set(value) { arguments = bundleOf("listType" to value) }
    var adapter: RankBadgeAdapter? = null
    var novels = arrayListOf<NovelInfo>()
    var page = 1

    companion object {
        fun newInstance(listType: Int): NovelListFragment {
            val fragment = NovelListFragment()
            fragment.listType = listType
            return fragment
        }
    }

    override fun initData() {
        adapter = RankBadgeAdapter(novels)
        binding.recyclerView.adapter = adapter
        presenter.getRatings(page, 0) { _, listInfo ->
            adapter?.addData(listInfo.items)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_rank_list
    override fun initViews() {
        val gridLayoutManager = GridLayoutManager(activity, 2)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.layoutManager = gridLayoutManager
        // Kinds 0, 1 and 2 map to pages 1, 5 and 6; any other kind leaves page at its current
        // value, which is 1 for a new fragment.
        when (listType) {
            0 -> {
                page = 1
            }
            1 -> {
                page = 5
            }
            2 -> {
                page = 6
            }
        }

    }
}
