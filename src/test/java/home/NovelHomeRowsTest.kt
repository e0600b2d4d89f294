/*
 * Robolectric tests that sign in, open MainActivity and drive its tabs 3 and 2, reaching the first
 * page fragment of each home (RankFragment, VideoHomeFragment) through the hosting fragment's own
 * fragments list. Every step runs in the same order: click a tab, settle so the page and its data
 * load, then read the page's list and act on a row. tapRow brings a row on screen and may click
 * it, startedOf picks the matching intent from started(), and all flattens the fragment tree so
 * nested list pages can be counted after a recreate.
 */
package home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.home.VideoListFragment2
import app.home.HomeFragment
import app.home.HomeFragment3
import app.home2.RankFragment
import app.home2.VideoHomeFragment
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppTestCase

/** A tapped book row on the novel tab opens its detail page; a drama row on the short-drama tab opens the player. */
@RunWith(RobolectricTestRunner::class)
class NovelHomeRowsTest : AppTestCase() {

    /**
     * Scrolling first makes the RecyclerView bind a holder for the row, so
     * findViewHolderForAdapterPosition can find it; with click false the row is only brought on
     * screen, which lets the recreate test show rows without opening anything.
     */
    private fun tapRow(list: RecyclerView, row: Int, click: Boolean = true) {
        list.scrollToPosition(row)
        settle(300)
        if (click) list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    /**
     * Takes the latest intent for that activity class, so an earlier start of the same screen does
     * not match; it throws if none was started.
     */
    private fun startedOf(cls: Class<*>) = started().last { it.component?.className == cls.name }

    /**
     * Depth-first, each fragment before its children, through every child FragmentManager, so list
     * pages hosted inside a row's fragment are included.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** Recreated by the system, the novel channels and the ranking and drama list pages load the lists they were made for. */
    @Test
    fun recreatedHomePagesKeepTheirLists() {
        signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabs = controller.get().findViewById<TabLayout>(R.id.tab_layout)
        // the novel home's and the drama home's ranking rows, each with its list pages
        tabs.getTabAt(3)!!.view.performClick()
        settle(1500)
        val rank = (controller.get().fragments[3] as HomeFragment3).fragments[0] as RankFragment
        tapRow(rank.requireView().findViewById(R.id.recycler_view), rank.novelList.indexOfFirst { it?.datatype == 2 }, click = false)
        tabs.getTabAt(2)!!.view.performClick()
        settle(1500)
        val home = (controller.get().fragments[2] as HomeFragment).fragments[0] as VideoHomeFragment
        tapRow(home.requireView().findViewById(R.id.recycler_view), home.videoList.indexOfFirst { it?.datatype == 2 }, click = false)
        // The system-style rebuild restores fragments from saved state; the checks below read each
        // restored page's type or listType.
        controller.recreate()
        settle(1500)
        val pages = all(controller.get().supportFragmentManager)
        // A set of {1, 2} needs at least one restored page of each type.
        assertEquals(setOf(1, 2), pages.filterIsInstance<app.home2.NovelListFragment>().map { it.type }.toSet())
        assertEquals(setOf(0, 1), pages.filterIsInstance<app.home.NovelListFragment>().map { it.listType }.toSet())
        assertEquals(setOf(0, 1), pages.filterIsInstance<VideoListFragment2>().map { it.listType }.toSet())
    }

    @Test
    fun tappedRowsOpenTheBookAndTheDrama() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(3)!!.view.performClick()
        settle(1500)
        val rank = (activity.fragments[3] as HomeFragment3).fragments[0] as RankFragment
        waitFor { rank.novelList.any { it.datatype == 0 } }
        val book = rank.novelList.indexOfFirst { it.datatype == 0 }
        tapRow(rank.requireView().findViewById(R.id.recycler_view), book)
        assertEquals(rank.novelList[book].id, startedOf(MNovelDetailActivity::class.java).getIntExtra("novel_id", 0))
        settle(500)
        assertEquals(null, ShadowToast.getTextOfLatestToast()) // the row's position report (position 0) is no error

        tabs.getTabAt(2)!!.view.performClick()
        settle(1500)
        val home = (activity.fragments[2] as HomeFragment).fragments[0] as VideoHomeFragment
        waitFor { home.videoList.any { it.datatype == 0 } }
        val drama = home.videoList.indexOfFirst { it.datatype == 0 }
        tapRow(home.requireView().findViewById(R.id.recycler_view), drama)
        val info = home.videoList[drama]
        // The player gets video_id when it is non-zero, otherwise id: video_id 0 with id 302
        // expects 302.
        assertEquals(if (info.video_id != 0) info.video_id else info.id,
            startedOf(MVideoPlayerActivity::class.java).getIntExtra("video_id", 0))
    }
}
