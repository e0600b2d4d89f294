/*
 * Hosts two pages in a `ViewPager2` with a `TabLayout`, one `SimpleNovelFragment` per tab. It
 * shows the header view only when created for tab position 0. `initLayoutManager` builds the
 * pages, sets the adapter, wires the tab titles through `TabLayoutMediator` and then selects the
 * first tab.
 */
package app.home2

import base.BaseFragment
import app.api.request.BaseRepository
import app.home.FragmentListAdapter
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sollenor.juchang.R
import databinding.FragmentPowerfulSeriesBinding as FragmentNovelTabBinding

class NovelTabFragment : BaseFragment<BaseRepository<NovelTabFragment>, FragmentNovelTabBinding>() {

    companion object {
        fun newInstance(position: Int) = NovelTabFragment().apply { tabPosition = position }

        private fun applyTabTitle(
            titles: Array<String?>,
            tab: TabLayout.Tab,
            position: Int
        ) {
            // `position` indexes `titles`, which has two entries matching the two pages; a missing
            // string resource lookup yields null while `activity` is null.
            tab.setText(titles[position])
        }
    }

    var tabPosition = 0
    var fragments = arrayListOf<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_powerful_series
    }

    override fun initView() {
        if (tabPosition == 0) mBinding.headerView.visibility = View.VISIBLE else mBinding.headerView.visibility = View.GONE
    }

    override fun initLayoutManager() {
        val rankTitle = arrayOf(activity?.getString(R.string.txt_tab_spread), activity?.getString(R.string.txt_tab_original))
        fragments.clear()
        // Indexes 0 and 1 become the `SimpleNovelFragment` layout types, which that class maps to
        // categories 1 and 2. The list is cleared first so repeated calls don't stack extra pages.
        for (i in 0..1) {
            fragments.add(SimpleNovelFragment.newInstance(i))
        }
        mBinding.tabContainer.viewPager.adapter = activity?.let { FragmentListAdapter(it, fragments) }

        // 关联TabLayout和ViewPager2并设置Tab的标题
        TabLayoutMediator(
            mBinding.tabContainer.tabLayout,
            mBinding.tabContainer.viewPager,
            true
        ) { tab, position ->
            applyTabTitle(

                rankTitle,
                tab, position
            )
        }.attach()

        // Runs after `attach()`, because the mediator creates the tabs there and `getTabAt(0)`
        // would be null before.
        mBinding.tabContainer.tabLayout.selectTab(mBinding.tabContainer.tabLayout.getTabAt(0))
    }

}
