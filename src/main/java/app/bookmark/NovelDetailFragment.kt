/*
 * Shows a book's detail header above two tabs, the chapter list and a BookmarkListFragment, held
 * in a view pager linked to a tab layout. initData requests the work detail for bookId and binds
 * it to the header. initView builds both child fragments and wires the pager and tabs.
 * setNightMode always forwards the mode to the chapter list but repaints the header only after
 * onResume has run once. onResume pushes the night mode and the current chapter to the children
 * and paints the header.
 */
package app.bookmark

import base.BaseFragment
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.api.request.WorkDetailRequest
import app.home.FragmentListAdapter
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_entity.NovelDetailInfo
import databinding.FragmentReadChapterBinding as NovelDetailBinding
import base.BaseBindingAdapter.OnItemClickListener as ItemClickListener

/**
 * 小说详情.
 *
 */
class NovelDetailFragment :
    BaseFragment<WorkDetailRequest<NovelDetailFragment>, NovelDetailBinding>() {
    var fragments = ArrayList<Fragment>()
    var chapterListener: ItemClickListener<BookChapter?>? = null
    var infoFragment: BookmarkListFragment? = null
    var chapterFragment: ChapterListFragment? = null
    /**
     * Set by create and pushed to the chapter list on every onResume.
     */
    var currentChapterId = 0
    // The setter's JVM name is left to setNightMode(Boolean) below, which applies the mode.
    @set:JvmName("nightModeFlag")
    var nightMode = false
    /**
     * Turns true at the first onResume. Until then setNightMode leaves the header alone and relies
     * on onResume to paint it.
     */
    var nightModeApplied = false

    /**
     * create does not set this, so the detail request and both children use this value unless a
     * caller assigns bookId before initData and initView run.
     */
    var bookId: Int = 1

    companion object Factory {
        fun create(
            currentChapter: Int,
            itemClickListener: ItemClickListener<BookChapter?>
        ): NovelDetailFragment {
            val r = NovelDetailFragment()
            r.currentChapterId = currentChapter
            r.chapterListener = itemClickListener
            return r
        }
    }

    private fun onDetailLoaded(detailInfo: NovelDetailInfo) {
        binding.setDetailInfo(detailInfo)
    }

    override fun initData() {
        presenter.loadWorkDetail(bookId) { _, detailInfo -> onDetailLoaded(detailInfo) }

        binding.tabLayout.setOnTabSelectedListener(object: OnTabSelectedListener{
            override fun onTabSelected(tab: Tab) {
                //每当点选或滑动tablayout的fragment时，同步更新联动。
                binding.viewPager.setCurrentItem(tab.getPosition())
            }

            override fun onTabUnselected(tab: Tab) {

            }

            override fun onTabReselected(tab: Tab) {

            }

        })
    }

    override fun initView() {
        // Titles follow pager order: index 0 labels the chapter list and index 1 the info tab,
        // matching the order in which the fragments are added below.
        val titles = arrayOf(activity?.getString(R.string.table_of_content), getString(R.string.work_info))

         chapterFragment = ChapterListFragment.create(bookId, currentChapterId, chapterListener)
         infoFragment = BookmarkListFragment.create(bookId, chapterListener)

        // 处理 ViewPager.
        fragments.clear()
        fragments.add(chapterFragment!!)
        fragments.add(infoFragment!!)

        binding.viewPager.adapter = this.activity?.let { FragmentListAdapter(it, fragments) }
        binding.viewPager.isSaveEnabled = false // don't resume lost fragments.
        // The true argument makes the mediator rebuild the tabs when the adapter reports a data
        // change. Each tab's text comes from setTabTitle by position.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager, true
        ) { tab: Tab, position: Int -> setTabTitle(titles, tab, position) }.attach()
    }

    private fun setTabTitle(rankTitle: Array<String?>, tab: Tab, i: Int) {
        tab.setText(rankTitle[i])
    }

    override fun initListeners() {
        super.initListeners()
        binding.backClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackClicked(v)
            }
        }
    }

    private fun onBackClicked(view: View?) {
        val fragmentManager: FragmentManager? = this.fragmentManager
        fragmentManager?.popBackStack()
    }

    fun setNightMode(nightMode: Boolean) {
        // The change is measured before the new value is stored, so the header is repainted only
        // on a real switch.
        val changed = this.nightMode != nightMode
        this.nightMode = nightMode
        if (chapterFragment != null) {
            chapterFragment!!.applyNightMode(nightMode)
        }
        // Returns before touching the header if the pager list is empty, the mode did not change,
        // onResume has not run yet, or the fragment is not attached. The chapter list has already
        // been updated above in every case.
        if (fragments.isNullOrEmpty() || !changed || !nightModeApplied || !isAdded) {
            return
        }
        if (this.nightMode) {
            binding.headerLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bookmark_banner_night))
        }else {
            binding.headerLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bookmark_banner_bg))
        }
    }

    override fun onResume() {
        super.onResume()
        if (chapterFragment != null) {
            chapterFragment!!.applyNightMode(nightMode)
        }
        if (chapterFragment != null) {
            chapterFragment!!.updateCurrentChapter(currentChapterId)
        }
        // The info tab is given the mode only here, not in setNightMode.
        infoFragment?.updateNightMode(nightMode)
        // From here on, setNightMode may repaint the header directly.
        nightModeApplied = true
        if (nightMode) {
            binding.headerLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bookmark_banner_night))
        }else {
            binding.headerLayout.setBackgroundDrawable(resources.getDrawable(R.drawable.bookmark_banner_bg))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_read_chapter
    }
}
