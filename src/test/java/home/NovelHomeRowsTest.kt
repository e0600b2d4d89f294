package home

import androidx.recyclerview.widget.RecyclerView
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

    private fun tapRow(list: RecyclerView, row: Int) {
        list.scrollToPosition(row)
        settle(300)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    private fun startedOf(cls: Class<*>) = started().last { it.component?.className == cls.name }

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
        assertEquals(if (info.video_id != 0) info.video_id else info.id,
            startedOf(MVideoPlayerActivity::class.java).getIntExtra("video_id", 0))
    }
}
