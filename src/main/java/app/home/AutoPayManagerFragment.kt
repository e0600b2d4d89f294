/*
 * Inflates fragment_auto_pay_manager with data binding. Once the view exists, it gives the
 * ViewPager2 a HomePagerAdapter owned by this fragment and links the pager to the tab layout.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.sollenor.juchang.R
import databinding.FragmentAutoPayManagerBinding

/**
 * The auto-pay manager's pages (layout fragment_auto_pay_manager), placed in
 * MAutoPayManagerActivity's layout: HomePagerAdapter's book list (AutoPayFragment) and video list
 * (AutoPayListFragment) under a novel / drama tab row.
 */
class AutoPayManagerFragment : Fragment() {

    /**
     * Set in onCreateView and only read after that, so it must not be used before the view is
     * created.
     */
    private lateinit var binding: FragmentAutoPayManagerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_auto_pay_manager, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = HomePagerAdapter(this)
        val titles = arrayOf(getString(R.string.auto_pay_tab_novel), getString(R.string.auto_pay_tab_drama))
        // Tab titles are picked by position: position 0 gets the novel string and position 1 gets
        // the drama string.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = titles[position] }.attach()
    }
}
