/*
 * Fills the watch history through the ViewLogHistory service, then opens the history screen and
 * checks its rows against the server's history map as rows are picked and deleted. One edit bar
 * serves both deleting a single picked row and deleting after select all. With no history, the
 * screen hides the edit entry and keeps delete disabled.
 */
package drama

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.m_bookshelf.MWatchHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTestCase

/** Watch history: the dramas watched, latest first; edit mode deletes the picked rows or all of them. */
@RunWith(RobolectricTestRunner::class)
class WatchHistoryTest : AppTestCase() {

    @Test
    fun theHistoryListsWatchedDramasAndDeletesThePickedOnes() {
        val token = signIn()
        // The player reports each episode watched.
        for (episode in listOf("7001", "7008", "7013")) call("App.StreamEpisode.ViewLogHistory", token, "id" to episode)
        // The three reported episodes belong to three different dramas, which gives three rows.
        val a = open(MWatchHistoryActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows run from the latest report to the earliest; the VIP badge text is dropped before
        // the titles are compared.
        assertEquals(listOf("Street Racer", "The CEO's Secret", "Back to the Palace"),
            texts(list).filter { it != "VIP" })

        a.findViewById<View>(R.id.tv_edit).performClick()
        settle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.bottom_bar).visibility)
        val selectAll = a.findViewById<TextView>(R.id.tv_select_all)
        // Select all toggles. The first tap picks every row and changes the label, and the second
        // clears them, so only the row picked next is deleted.
        a.findViewById<View>(R.id.ll_select_all).performClick()
        assertEquals("取消全選", selectAll.text.toString())
        a.findViewById<View>(R.id.ll_select_all).performClick()
        assertEquals("全選", selectAll.text.toString())
        settle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_data).performClick()
        // Deleting row 0, the latest drama, leaves dramas 301 and 302 in the server's history, in
        // that order.
        a.findViewById<View>(R.id.btn_delete).performClick()
        settle()
        assertEquals(listOf(301, 302), synchronized(server.state) { account(token).watchHistory.keys.toList() })
        assertEquals(listOf("The CEO's Secret", "Back to the Palace"), texts(list).filter { it != "VIP" })

        a.findViewById<View>(R.id.tv_edit).performClick()
        // After edit mode is entered again, select all followed by delete empties the server
        // history, and the list shows its empty view.
        a.findViewById<View>(R.id.ll_select_all).performClick()
        a.findViewById<View>(R.id.btn_delete).performClick()
        settle()
        assertEquals(0, synchronized(server.state) { account(token).watchHistory.size })
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun anEmptyHistoryOffersNothingToDelete() {
        signIn()
        val a = open(MWatchHistoryActivity::class.java)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.empty_view).visibility)
        // With nothing listed, the edit entry is gone and select all leaves the delete button
        // disabled.
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_edit).visibility)
        a.findViewById<View>(R.id.ll_select_all).performClick()
        assertFalse(a.findViewById<View>(R.id.btn_delete).isEnabled)
    }
}
