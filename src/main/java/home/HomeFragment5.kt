package home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import app.home.FragmentListAdapter
import app.home2.NovelListFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.m_search.MSearchActivity

/**
 * The novel home: channel tabs (male, female: channel_type 1 and 2) whose pages are novel lists
 * (app.home2.NovelListFragment), and a search button the lists show once they are scrolled away
 * from their top. Tapping the selected tab again posts scrollToTop, which the lists answer by
 * going back to their first row.
 */
class HomeFragment5 : Fragment() {

    companion object {
        /** The search button of the shown novel home; the lists show and hide it. */
        var searchButton: View? = null

        /** Any value sent makes the novel lists scroll to their top. */
        val scrollToTop = MutableLiveData<Boolean>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val density = resources.displayMetrics.density
        val root = FrameLayout(context)
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val tabLayout = TabLayout(context)
        val pager = ViewPager2(context).apply { id = View.generateViewId() }
        column.addView(tabLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        column.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(column)

        val channels = listOf(1, 2)
        val titles = listOf(getString(R.string.j_channel_male), getString(R.string.j_channel_female))
        pager.adapter = FragmentListAdapter(requireActivity(), channels.map { NovelListFragment.newInstance(it) })
        TabLayoutMediator(tabLayout, pager) { tab, position -> tab.text = titles[position] }.attach()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {
                scrollToTop.value = true
            }
        })

        val search = TextView(context).apply {
            text = getString(R.string.j_search)
            gravity = Gravity.CENTER
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0xFFFF9800.toInt())
            visibility = View.GONE
            setOnClickListener { startActivity(Intent(requireContext(), MSearchActivity::class.java)) }
        }
        val size = (56 * density).toInt()
        root.addView(search, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.BOTTOM).apply {
            marginEnd = (16 * density).toInt()
            bottomMargin = (16 * density).toInt()
        })
        searchButton = search
        return root
    }

    override fun onDestroyView() {
        searchButton = null
        super.onDestroyView()
    }
}
