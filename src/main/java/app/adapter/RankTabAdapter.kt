/*
 * Hosts a ranking section as a single RecyclerView row that contains a TabLayout over a ViewPager.
 * onCreateViewHolder inflates the row into the shared binding field and then calls setupTabs,
 * which fills the fragments list with five VideoListFragment pages, links tabs to pages through
 * TabLayoutMediator, and recolours the header when a tab is selected. setupTabs reads the binding
 * field, so it may run only after that field has been assigned.
 */
package app.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sollenor.juchang.R
import app.home.VideoListFragment
import app.databinding.RankTabsBinding

class RankTabAdapter(private val parentFragmentManager: FragmentManager, private val lifecycle: Lifecycle) : RecyclerView.Adapter<RankTabAdapter.RankTabHolder>(){
    /**
     * lateinit means any call to setupTabs before the first onCreateViewHolder throws, because the
     * field is still unassigned.
     */
    private lateinit var binding: RankTabsBinding
    private var fragments = ArrayList<Fragment>()

    inner class RankTabHolder(private val binding: RankTabsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankTabHolder {
        binding = RankTabsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        setupTabs(binding.root.resources, binding.root.context)
        return RankTabHolder(binding)
    }

    fun setupTabs(resources: Resources, context: Context) {
        val rankTitle = arrayOf(resources.getString(R.string.new_online), resources.getString(R.string.most_watched), resources.getString(R.string.recent_hot), resources.getString(R.string.new_update), resources.getString(R.string.free))
        // Clearing first means that a second holder creation rebuilds the pages instead of adding
        // five more behind the old ones.
        fragments.clear()
        // Indices 0..4 line up with the five titles in rankTitle and the five header colours
        // below; each index is passed to newInstance to tell the pages apart.
        for (i in 0..4) {
            fragments.add(VideoListFragment.newInstance(i))
        }
        binding.viewPager.adapter = FragmentListAdapter(parentFragmentManager, lifecycle, fragments)
        // The mediator asks for one title per pager page, and with five pages i stays within 0..4,
        // so rankTitle[i] stays in range.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, i -> setTabTitle(rankTitle, tab, i) }.attach()
        binding.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // A null tab or a position outside 0..4 matches no branch and leaves the header colour
            // unchanged.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> binding.header.setBackgroundColor(resources.getColor(R.color.tab_bg_blue))
                    1 -> binding.header.setBackgroundColor(resources.getColor(R.color.tab_bg_green))
                    2 -> binding.header.setBackgroundColor(resources.getColor(R.color.tab_bg_warm_orange))
                    3 -> binding.header.setBackgroundColor(resources.getColor(R.color.tab_bg_purple))
                    4 -> binding.header.setBackgroundColor(resources.getColor(R.color.tab_bg_gold))

                }
            }
        })

    }

    private fun setTabTitle(rankTitle: Array<String>, tab: TabLayout.Tab, i: Int) {
        tab.text = rankTitle[i]
    }

    /**
     * One row hosts the whole tab section; onBindViewHolder has nothing to bind because setupTabs
     * did all the work at creation.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RankTabHolder, p1: Int) {
    }

}
