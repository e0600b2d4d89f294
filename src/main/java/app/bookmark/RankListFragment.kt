/*
 * Lists the novels of one ranking type and reloads them whenever the tab selected in RankActivity
 * changes. create fixes rankType. initData builds the adapter around the novels list and starts
 * observing the shared selected-tab value. Each new tab id sends a request, and its result
 * replaces the adapter's data.
 */
package app.bookmark

import base.BaseFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.NovelRankAdapter
import app.api.request.NovelRatingRepository
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_ui.m_rank.RankActivity
import databinding.FragmentRankListBinding as RankListBinding

class RankListFragment() : BaseFragment<NovelRatingRepository, RankListBinding>() {
    var novels: ArrayList<NovelInfo> = ArrayList()
    /**
     * Starts at -1, so any first id other than -1 from the observer starts a load.
     */
    var selectedRankId = -1
    var rankAdapter: NovelRankAdapter? = null
    var rankType = 1

    override fun initData() {
        rankAdapter = NovelRankAdapter(novels)
        binding.recyclerView.setAdapter(rankAdapter);
        observeRankSelection();
    }

    override fun initView() {
        val layoutManager = LinearLayoutManager(this.activity)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(layoutManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rank_list
    }
    
    /**
     * viewLifecycleOwner exists only while the fragment has a view, so this must be called between
     * view creation and destruction, as initData does.
     */
    fun observeRankSelection() {
        // Observed with the view as owner, so updates arrive only while this fragment's view exists.
        RankActivity.selectedTabLive.observe(viewLifecycleOwner, ::onRankSelected)
    }

    private fun onRankSelected(id: Int) {
        // A repeated id is ignored: the list already shows that channel.
        if (this.selectedRankId == id) {
            return
        }
        selectedRankId = id;
        // The new id is sent together with the fixed rankType. That same rankType becomes the
        // adapter's sort type when the answer arrives.
        presenter.getNovelRatings(rankType, selectedRankId) { _, data -> onRankLoaded(data) }
    }

    private fun onRankLoaded(data: BaseListInfo<NovelInfo>) {
        rankAdapter?.sortType = rankType
        // Replaces the current items (the ranking of the newly selected channel).
        rankAdapter?.setData(data.items)
    }

    companion object Factory {
        fun create(rankType: Int): RankListFragment{
            val fragment = RankListFragment()
            fragment.rankType = rankType
            return fragment
        }
    }
}
