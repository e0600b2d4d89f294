package drama

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.home.ChapterSelectSheet
import app.home.VideoChaptersFragment
import app.home.VideoPayDialog
import app.home.VideoPlayerFragment
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testing.AppTestCase

/** Shared steps of the short-drama tests: the player as its callers start it, its pages and sheets. */
abstract class PlayerTestCase : AppTestCase() {

    /** The screen the player is started from. */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Starts the player as the lists and deep links do, and opens it. */
    protected fun player(videoId: Int = 301, chapterId: Int? = null, deepLink: Boolean = false): ActivityController<MVideoPlayerActivity> {
        MVideoPlayerActivity.start(host, videoId, "", chapterId, "Back to the Palace", deepLink)
        val intent = started().last { it.component?.className == MVideoPlayerActivity::class.java.name }
        return Robolectric.buildActivity(MVideoPlayerActivity::class.java, intent).setup().also { settle(1500) }
    }

    protected fun chapters(a: MVideoPlayerActivity) =
        a.supportFragmentManager.fragments.filterIsInstance<VideoChaptersFragment>().single()

    protected fun pager(a: MVideoPlayerActivity): ViewPager2 = a.findViewById(R.id.viewPager2)

    /** Swipes to the page (0-based episode index). */
    protected fun swipe(a: MVideoPlayerActivity, page: Int) {
        pager(a).setCurrentItem(page, false)
        settle()
    }

    protected fun page(a: MVideoPlayerActivity, page: Int = pager(a).currentItem): VideoPlayerFragment =
        chapters(a).childFragmentManager.findFragmentByTag("f$page") as VideoPlayerFragment

    /** The pay dialog: an episode page shows it in the player's pages, the picker in the activity. */
    protected fun payDialog(a: MVideoPlayerActivity): VideoPayDialog? =
        (chapters(a).childFragmentManager.fragments + a.supportFragmentManager.fragments)
            .filterIsInstance<VideoPayDialog>().firstOrNull { it.isAdded }

    protected fun sheet(a: MVideoPlayerActivity): ChapterSelectSheet? =
        chapters(a).parentFragmentManager.fragments.filterIsInstance<ChapterSelectSheet>().firstOrNull { it.isAdded }

    protected fun coins(token: String) = synchronized(server.state) { account(token).coins }
}

/** Watch a series, the episode picker, follow from the player and the picker. */
@RunWith(RobolectricTestRunner::class)
class DramaPlayerTest : PlayerTestCase() {

    @Test
    fun watchingRecordsHistoryResumesTheSavedEpisodeAndReportsMinutes() {
        val token = signIn()
        val first = player()
        val a = first.get()
        assertEquals(6, pager(a).adapter!!.itemCount)
        assertTrue(texts(a).contains("第1集 / 共6集"))
        swipe(a, 2)
        assertEquals(7003, synchronized(server.state) { account(token).watchHistory[301] })
        // Two minutes later the viewer closes the player: the minutes go to the server.
        a.startTime -= 2 * 60_000
        a.findViewById<View>(R.id.iv_close).performClick()
        first.pause().stop().destroy()
        settle()
        assertEquals(2L, synchronized(server.state) { account(token).watchMinutes })

        // Opened again, the player goes on from the saved episode.
        val again = player().get()
        assertEquals(2, pager(again).currentItem)
    }

    @Test
    fun aDeepLinkOpensTheEpisodeItNamesOverTheSavedOne() {
        signIn()
        val first = player()
        swipe(first.get(), 1)
        first.pause().stop().destroy()
        val linked = player(chapterId = 7003, deepLink = true).get()
        assertEquals(2, pager(linked).currentItem)
    }

    @Test
    fun thePickerJumpsToAnUnlockedEpisodeAndOffersALockedOneForSale() {
        signIn()
        val a = player().get()
        a.findViewById<View>(R.id.custom_btn).performClick()
        settle()
        val root = sheet(a)!!.requireView()
        assertTrue(texts(root).contains("1-6"))
        clickText(root, "第3集")
        assertEquals(2, pager(a).currentItem)

        // The sheet opens again (from the episode page's own button) after its two-second guard.
        settle(2100)
        page(a).requireView().findViewById<View>(R.id.show_videos_button).performClick()
        settle()
        clickText(sheet(a)!!.requireView(), "第5集")
        val pay = payDialog(a)!!
        assertEquals("Episode 5", pay.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(2, pager(a).currentItem)
    }

    @Test
    fun followingFromThePlayerAndThePickerKeepsTheShelf() {
        val token = signIn()
        val a = player().get()
        val follow = page(a).requireView().findViewById<View>(R.id.follow_button)
        follow.performClick()
        settle()
        assertTrue(301 in synchronized(server.state) { account(token).videoShelf })
        assertTrue(texts(follow).contains("已追劇"))
        follow.performClick()
        settle()
        assertTrue(301 !in synchronized(server.state) { account(token).videoShelf })

        // Leaving a drama not followed asks whether to follow it first.
        page(a).requireView().findViewById<View>(R.id.favorite_button).performClick()
        shownDialog()!!.findViewById<View>(R.id.tv_1).performClick()
        settle()
        assertTrue(301 in synchronized(server.state) { account(token).videoShelf })
        assertTrue(a.isFinishing)

        call("App.Stream.RemoveFromLibrary", token, "video_ids" to "301")
        val b = player().get()
        b.findViewById<View>(R.id.custom_btn).performClick()
        settle()
        val zhuiju = sheet(b)!!.requireView().findViewById<View>(R.id.clayout_zhuiju)
        zhuiju.performClick()
        settle()
        assertTrue(301 in synchronized(server.state) { account(token).videoShelf })
        assertEquals(View.INVISIBLE, zhuiju.visibility)
    }

    @Test
    fun aGuestIsSentToLoginToFollow() {
        val a = player().get()
        started()
        page(a).requireView().findViewById<View>(R.id.follow_button).performClick()
        settle()
        assertTrue(started().any { it.component?.className == MLoginActivity::class.java.name })
        assertEquals(0, sent("App.Stream.AddToLibrary"))
    }
}
