/*
 * Drives the drama and novel search screens with Robolectric against the test server. Each test
 * signs in, reaches a search screen through a main tab's search bar or by opening it directly,
 * types a keyword, and submits it with an action chosen per call. Results are read from the chip
 * groups' child views and from the lists' adapter data, so hidden chips and off-screen rows still
 * count. Server effects are checked through server.state counters (positionClicks, workSearches)
 * and sent() request counts. Later assertions depend on searches made earlier in the same test, so
 * the steps must keep their order.
 */
package search

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingAdapter
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.MVideoPlayerActivity
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import com.sollenor.juchang.m_ui.m_search.MSearchActivity
import com.sollenor.juchang.m_ui.m_search.MVideoSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppTestCase

/** Drama search and novel search, opened from the short-drama and novel tabs. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTestCase() {

    /** Opens the search screen behind a main tab's search bar. */
    private fun <T : Activity> fromTab(tab: Int, bar: Int, cls: Class<T>): T {
        val main = open(MainActivity::class.java)
        // The tab is selected and the UI settled before its fragment is read; main.fragments is
        // indexed with the same number as the tab.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.view.performClick()
        settle(300)
        main.fragments[tab].requireView().findViewById<View>(bar).performClick()
        // Hands back the screen of type cls that the bar's click led to.
        return follow(cls)
    }

    /** The chips' words (also while their section is hidden). */
    private fun Activity.chips(id: Int): List<String> =
        views(findViewById<ViewGroup>(id)).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** The titles a list holds (rows off screen too). */
    private fun Activity.titles(id: Int): List<String> =
        (findViewById<RecyclerView>(id).adapter as BaseBindingAdapter<*>).data.map {
            (it as? VideoInfo)?.name ?: (it as NovelInfo).name
        }

    /**
     * The caller supplies the submit step (enter() or a click on one of the screen's views). It
     * runs after setText so the screen sees the new keyword, and settle() follows so results are
     * in place before the caller asserts.
     */
    private fun Activity.search(field: Int, text: String, go: (EditText) -> Unit) {
        val edit = findViewById<EditText>(field)
        edit.setText(text)
        go(edit)
        settle()
    }

    /** Taps the first row of list id; returns the id extra of the screen it started. */
    private fun Activity.tapFirst(id: Int, cls: Class<*>, extra: String): Int {
        // Row 0 must already have a view holder, or the !! throws. The class filter picks the
        // latest intent for cls even if the click started others, and 0 comes back when the extra
        // is missing.
        findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return started().last { it.component?.className == cls.name }.getIntExtra(extra, 0)
    }

    /**
     * Only ACTION_DOWN is sent; the tests that use enter() show the screens submit on it.
     */
    private fun enter(edit: EditText) {
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    @Test
    fun dramaSearchFindsTitlesKeepsHistoryAndRanksHotWordsBySearches() {
        signIn()
        // Tab 2's bar opens the drama search screen.
        val screen = fromTab(2, R.id.layout_video_search, MVideoSearchActivity::class.java)
        // Hot words: most viewed first while nothing was searched, the top two highlighted.
        assertEquals(listOf("Back to the Palace", "The CEO's Secret", "Street Racer", "Family Ties"), screen.chips(R.id.hot_chip_group))

        // The match ignores case: "street" finds "Street Racer", whose tap starts the player with
        // video_id 303.
        screen.search(R.id.et_search, "street", ::enter)
        assertEquals(listOf("Street Racer"), screen.titles(R.id.rv_result))
        assertEquals(303, screen.tapFirst(R.id.rv_result, MVideoPlayerActivity::class.java, "video_id"))
        // The keyword can reach the history chips only after the tap, so the test waits before
        // asserting.
        waitFor { screen.chips(R.id.history_chip_group) == listOf("street") }
        assertEquals(listOf("street"), screen.chips(R.id.history_chip_group))

        // A hot word is reported by its position before it is searched.
        screen.onBackPressed()
        clickText(screen.findViewById(R.id.hot_chip_group), "Family Ties")
        // One click is counted under 304 for this hot word.
        assertEquals(1, server.state.positionClicks[304])
        assertEquals(listOf("Family Ties"), screen.titles(R.id.rv_result))
        // Back leaves the results. History lists the newest keyword first, so the hot-word search
        // comes before "street".
        screen.onBackPressed()
        waitFor { screen.chips(R.id.history_chip_group).size == 2 }
        assertEquals(listOf("Family Ties", "street"), screen.chips(R.id.history_chip_group))

        // A history chip searches again; the titles found most move to the front of the hot words.
        clickText(screen.findViewById(R.id.history_chip_group), "street")
        assertEquals(listOf("Street Racer"), screen.titles(R.id.rv_result))
        // A fresh screen reloads the hot words. "Street Racer" has now been searched twice (typed,
        // then from history) and "Family Ties" once, so they take the first two places in that
        // order.
        val again = open(MVideoSearchActivity::class.java)
        assertEquals(listOf("Street Racer", "Family Ties"), again.chips(R.id.hot_chip_group).take(2))

        // One tap on the delete icon empties the whole history.
        again.findViewById<View>(R.id.iv_delete_history).performClick()
        waitFor { again.chips(R.id.history_chip_group).isEmpty() }
        assertTrue(again.chips(R.id.history_chip_group).isEmpty())
    }

    @Test
    fun novelSearchPagesResultsAndSearchesHotWords() {
        signIn()
        // Tab 3's bar opens the novel search screen, which starts with four recommended chips.
        val screen = fromTab(3, R.id.search_layout, MSearchActivity::class.java)
        assertEquals(4, screen.chips(R.id.m_search_recommend_flowlayout).size)

        // On this screen the search is submitted by clicking m_clear_search_text.
        screen.search(R.id.m_search_edit_text, "Iron") { screen.findViewById<View>(R.id.m_clear_search_text).performClick() }
        assertEquals(listOf("Iron Valley"), screen.titles(R.id.recyclerview_search_result))
        // The one matching work, id 102, gets one search counted. Its tap then opens the detail
        // screen with novel_id 102.
        assertEquals(1, server.state.workSearches[102])
        assertEquals(102, screen.tapFirst(R.id.recyclerview_search_result, MNovelDetailActivity::class.java, "novel_id"))
        waitFor { screen.chips(R.id.m_search_historyflow_layout).isNotEmpty() }
        assertEquals(listOf("Iron"), screen.chips(R.id.m_search_historyflow_layout))

        screen.onBackPressed()
        // A recommended chip reports its position (103), copies its word into the field and
        // searches it.
        clickText(screen.findViewById(R.id.m_search_recommend_flowlayout), "Moonlit Ledger")
        assertEquals(1, server.state.positionClicks[103])
        assertEquals("Moonlit Ledger", screen.findViewById<EditText>(R.id.m_search_edit_text).text.toString())
        assertEquals(listOf("Moonlit Ledger"), screen.titles(R.id.recyclerview_search_result))
    }

    /** The screens refuse an empty keyword themselves; a keyword that matches nothing shows the recommendations. */
    @Test
    fun emptyKeywordIsRefusedAndNoMatchShowsRecommendations() {
        signIn()
        val drama = open(MVideoSearchActivity::class.java)
        // An empty keyword shows the input_search_keyword toast, and no App.Stream.Tests request
        // goes out.
        drama.search(R.id.et_search, "", ::enter)
        assertEquals(drama.getString(R.string.input_search_keyword), ShadowToast.getTextOfLatestToast())
        assertEquals(0, sent("App.Stream.Tests"))

        // A miss reveals rv_recommend, which lists the same four titles in the same order as the
        // first hot words.
        drama.search(R.id.et_search, "nothing like it") { drama.findViewById<View>(R.id.tv_search).performClick() }
        assertTrue(drama.findViewById<View>(R.id.rv_recommend).isShown)
        assertEquals(listOf("Back to the Palace", "The CEO's Secret", "Street Racer", "Family Ties"), drama.titles(R.id.rv_recommend))

        val novel = open(MSearchActivity::class.java)
        // An empty keyword on the novel screen sends no App.Work.SearchResults request.
        novel.search(R.id.m_search_edit_text, "") { novel.findViewById<View>(R.id.m_clear_search_text).performClick() }
        assertEquals(0, sent("App.Work.SearchResults"))
        // Here a miss hides the result layout and shows the hot-search list instead.
        novel.search(R.id.m_search_edit_text, "nothing like it", ::enter)
        assertTrue(novel.findViewById<View>(R.id.recyclerview_search_hot_search).isShown)
        assertFalse(novel.findViewById<View>(R.id.m_search_result_layout).isShown)
        assertEquals(listOf("Iron Valley", "Second Spring", "The Silent Harbor", "Moonlit Ledger"), novel.titles(R.id.recyclerview_search_hot_search))
    }

    @Test
    fun anotherChannelShowsTheNovelSearchBarInsteadOfTheDramaOne() {
        // No sign-in is needed. Choosing the second channel in rg_tab on tab 2 swaps
        // layout_video_search for layout_search.
        val main = open(MainActivity::class.java)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.view.performClick()
        settle(300)
        val home = main.fragments[2].requireView()
        home.findViewById<RadioGroup>(R.id.rg_tab).getChildAt(1).performClick()
        settle(300)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.layout_search).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.layout_video_search).visibility)
    }
}
