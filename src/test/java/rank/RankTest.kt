package rank

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.RankListFragment
import app.bookmark.VideoRatingsView
import app.ui.ActivityJumper
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import com.sollenor.juchang.m_ui.m_rank.RankActivity
import com.sollenor.juchang.m_ui.m_rank.VideoRankActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppTestCase

/** Novel ranking and video ranking: six rank pages, each within the chosen channel sub tab. */
@RunWith(RobolectricTestRunner::class)
class RankTest : AppTestCase() {

    /** The titles listed on rank page n (0..5), in rank order. */
    private fun FragmentActivity.page(n: Int): List<String> =
        when (val page = supportFragmentManager.findFragmentByTag("f$n")) {
            is RankListFragment -> page.rankAdapter!!.data.map { it.name }
            is VideoRatingsView -> page.rankAdapter!!.data.map { it.name }
            else -> throw AssertionError("no rank page $n")
        }

    /** Taps the first row of rank page n; returns the id extra of the screen it started. */
    private fun FragmentActivity.tapFirst(n: Int, cls: Class<*>, extra: String): Int {
        supportFragmentManager.findFragmentByTag("f$n")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return started().last { it.component?.className == cls.name }.getIntExtra(extra, 0)
    }

    @Test
    @Config(qualifiers = "h1600dp") // tall enough to show the rank row under the top rank and the free-limited row
    fun novelRankingFromTheNovelHomeSwitchesChannelsAndPages() {
        signIn()
        val main = open(MainActivity::class.java)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.view.performClick()
        settle(300)
        // The top rank's "more" (the free-limited row's "more" opens its own zone).
        views(main.fragments[3].requireView()).filter { it.id == R.id.more_view && it.isShown }.toList().forEach { it.performClick() }
        val rank = follow(RankActivity::class.java)
        assertEquals(listOf("Iron Valley", "Second Spring", "The Silent Harbor", "Moonlit Ledger"), rank.page(0))

        // The male channel replaces the lists; the finished page holds only completed works.
        rank.findViewById<View>(R.id.sub_tab_second).performClick()
        settle()
        assertEquals(listOf("Iron Valley", "Second Spring"), rank.page(0))
        rank.findViewById<View>(R.id.tab_sixth).performClick()
        settle()
        assertEquals(5, rank.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertEquals(listOf("Iron Valley", "Second Spring"), rank.page(5))
        rank.findViewById<View>(R.id.sub_tab_third).performClick()
        settle()
        assertEquals(0, rank.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertEquals(listOf("The Silent Harbor", "Moonlit Ledger"), rank.page(0))
        assertEquals(emptyList<String>(), rank.page(5))
        assertEquals(101, rank.tapFirst(0, MNovelDetailActivity::class.java, "novel_id"))
    }

    @Test
    fun videoRankingFromABannerOpensOnItsChannelAndRanksByFavors() {
        val token = signIn()
        call("App.Stream.AddToLibrary", token, "video_id" to "303")
        val main = open(MainActivity::class.java)
        // A rank banner of type 7 opens the male channel.
        ActivityJumper.openByType(main, 7, 0, duration = 0)
        val rank = follow(VideoRankActivity::class.java)
        assertEquals(listOf("Back to the Palace", "Street Racer"), rank.page(0))
        assertEquals(listOf("Street Racer", "Back to the Palace"), rank.page(1))

        rank.findViewById<View>(R.id.sub_tab_third).performClick()
        settle()
        assertEquals(listOf("The CEO's Secret", "Family Ties"), rank.page(0))
        assertEquals(listOf("Family Ties"), rank.page(5))
        assertEquals(302, rank.tapFirst(0, MVideoPlayerActivity::class.java, "video_id"))
    }
}
