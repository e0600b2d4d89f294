/*
 * Drives the course, course-record and welfare screens against the test server and checks both
 * what the screens show and the account kept in server.state. Each test signs in first. Direct
 * service calls, such as the daily ActionLog sign or RecommendBuy, change the same account the
 * app's own requests change, so screen checks and server checks share one balance. The coin
 * figures chain across steps: a new account holds 100, the daily sign adds 10, course 403 costs
 * 110 and the sign-in task pays 20.
 */
package course

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.google.android.material.tabs.TabLayout
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.m_ui.KeChengActivity
import com.sollenor.juchang.m_ui.KeChengBuyRecordActivity
import com.sollenor.juchang.m_ui.MRechargeActivity
import com.sollenor.juchang.m_ui.MWelfareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.UserInfoManager
import stubserver.PayServices
import testing.AppTestCase

/** Course page and purchase, course records, welfare tasks. */
@RunWith(RobolectricTestRunner::class)
class CourseWelfareTest : AppTestCase() {

    /**
     * Reads the numeric ret status of a JSON reply. The tests expect 200 for success and 400, 401
     * or 402 for a refusal.
     */
    private fun ret(answer: String): Int = JsonParser.parseString(answer).asJsonObject.get("ret").asInt

    /** The Mine page saves the account as it reloads it (MineFragment). */
    private fun reloadAccount(token: String) {
        // Fetches the account after the sign reward and saves it in UserInfoManager. The course
        // page checks coins on the client (no RecommendBuy is sent when short), so the second buy
        // tap then sees 110 instead of the 100 it saw before.
        val data = JsonParser.parseString(call("App.Identity.AccountData", token)).asJsonObject.get("data")
        UserInfoManager.saveUserInfo(Gson().fromJson(data, UserInfo::class.java))
    }

    /** The feed's course page before its detail arrived (VideoDetailFragment, jump_type 2): only the id. */
    private fun coursePage(id: Int): KeChengActivity =
        open(KeChengActivity::class.java, Intent(app, KeChengActivity::class.java).putExtra("id", id))

    /**
     * isShown is true only when the view and every ancestor are visible and attached, so a hidden
     * parent layout also makes it false.
     */
    private fun shown(a: android.app.Activity, id: Int) = a.findViewById<View>(id).isShown

    /** Too few coins opens recharge; after the daily sign-in reward the course is bought and unlocked. */
    @Test
    fun coursePageBuysWithCoinsAndUnlocks() {
        val token = signIn()
        // Opened with only the id extra, the page loads the title, lock state and price itself
        // before the checks below.
        val page = coursePage(403)
        assertTrue(texts(page).contains("Voice Acting 101"))
        assertTrue(shown(page, R.id.locked_layout))
        // The label carries the price of 110, above the 100 coins a new account holds.
        assertTrue(page.findViewById<TextView>(R.id.buy_text).text.contains("110"))

        page.findViewById<View>(R.id.buy_button).performClick()
        settle()
        val recharge = started().last { it.component?.className == MRechargeActivity::class.java.name }
        // The recharge screen opened from a course purchase is expected to carry content_type 2.
        assertEquals(2, recharge.getIntExtra("content_type", 0))
        // No purchase request reaches the server, because the shortage is caught before
        // RecommendBuy is called.
        assertEquals(0, sent("App.Stream.RecommendBuy"))

        // Signing for the day adds 10 coins, so the balance of 110 now matches the price exactly.
        call("App.IdentityLogin.ActionLog", token)
        reloadAccount(token)
        page.findViewById<View>(R.id.buy_button).performClick()
        // The purchase completes asynchronously, so the test waits until the server lists course
        // 403, then gives the page 300 ms to take the reply.
        waitFor { 403 in account(token).courses }
        settle(300)
        // 110 minus the price of 110 leaves 0, and the unlocked layout with the course link
        // replaces the locked one.
        assertEquals(0, account(token).coins)
        assertTrue(shown(page, R.id.unlocked_layout))
        assertEquals("https://drive.example/course/403", page.findViewById<TextView>(R.id.cloud_url_text).text.toString())

        // A fresh page for the same id reads the bought state from the server: it shows the
        // unlocked layout, hides the buy button and shows a buy count of 1.
        val again = coursePage(403)
        assertTrue(shown(again, R.id.unlocked_layout))
        assertFalse(shown(again, R.id.buy_button))
        assertTrue(again.findViewById<TextView>(R.id.buy_count_text).text.contains("1"))
    }

    /** RecommendBuy: 402 below the price, 400 for a course already bought (charged once), 401 signed out. */
    @Test
    fun courseIsBoughtOnlyWithEnoughCoinsAndOnce() {
        val token = signIn()
        // Course 401 is refused with 402 while the account still has its starting 100 coins, and
        // nothing is charged or recorded.
        assertEquals(402, ret(call("App.Stream.RecommendBuy", token, "id" to "401")))
        assertEquals(100, account(token).coins)
        assertTrue(account(token).courses.isEmpty())

        call("App.IdentityLogin.ActionLog", token)
        // After the 10-coin sign reward the balance is 110. The first buy of 403 succeeds, and the
        // repeat is refused with 400.
        assertEquals(200, ret(call("App.Stream.RecommendBuy", token, "id" to "403")))
        assertEquals(400, ret(call("App.Stream.RecommendBuy", token, "id" to "403")))
        assertEquals(0, account(token).coins)
        // A single course entry of -110 in the coin log shows that the refused repeat charged
        // nothing.
        assertEquals(listOf(-110), account(token).coinLog.filter { it.kind == "course" }.map { it.coins })
        // The same purchase without a token is refused with 401.
        assertEquals(401, ret(server.call("App.Stream.RecommendBuy", mapOf("id" to "403"))))
    }

    /** The Mine page's course records entry opens the records page, which lists the membership orders it asks for. */
    @Test
    fun courseRecordsPageListsTheMembershipOrders() {
        val token = signIn()
        // Starts a membership order and reads its order_no from the reply's data object.
        val order = JsonParser.parseString(call("App.Finance.Initiate", token, "goods_id" to "4", "pay_type" to "4")).asJsonObject
            .getAsJsonObject("data").get("order_no").asString
        // Confirming the transfer completes the order, so it is among those the records page asks
        // MembershipHistory for.
        PayServices.confirmTransfer(server.state, order)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab index 4 is the Mine page, which holds the course record entry.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.view.performClick()
        settle()
        main.findViewById<View>(R.id.course_record).performClick()
        val page = follow(KeChengBuyRecordActivity::class.java)
        assertTrue(texts(page).containsAll(listOf(page.getString(R.string.title_ke_cheng_buy_record), "VIP 30 days")))
        // The records page requests the membership history exactly once.
        assertEquals(1, sent("App.Finance.MembershipHistory"))
    }

    /**
     * Measures and lays out the list by hand so its layout manager has created the row views.
     * findViewByPosition returns null for a row that is not laid out, and the !! would turn that
     * into a failure.
     */
    private fun row(list: RecyclerView, n: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list.layoutManager!!.findViewByPosition(n)!!
    }

    /** Signing in on the welfare page finishes the sign-in task; its reward is claimed once. */
    @Test
    fun welfareTaskRewardIsClaimedAfterSigningIn() {
        val token = signIn()
        val page = open(MWelfareActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // The welfare page lists four tasks.
        assertEquals(4, list.adapter!!.itemCount)
        // Before signing, the page shows the starting 100 coins, both task titles and a progress
        // of 0/3.
        assertTrue(texts(page).containsAll(listOf("100", "完成一次簽到", "收藏3部短劇", "0/3")))
        // Row 0 is the sign-in task; while it is unfinished, its button offers to go and do it.
        assertEquals("去完成", row(list, 0).findViewById<TextView>(R.id.btn_task).text.toString())

        page.findViewById<View>(R.id.action_sign).performClick()
        settle(1500)
        // 100 plus the 10-coin sign reward gives 110, and the sign button is disabled for the rest
        // of the day.
        assertEquals("110", page.findViewById<TextView>(R.id.tv_coins).text.toString())
        assertFalse(page.findViewById<View>(R.id.action_sign).isEnabled)
        // The row is looked up again after the refresh rather than reused, since the list may have
        // rebound its views.
        val claim = row(list, 0).findViewById<TextView>(R.id.btn_task)
        assertEquals("領取", claim.text.toString())

        claim.performClick()
        settle(1500)
        // 110 plus the task reward of 20 gives 130, shown on the page and held by the server; the
        // row then reads as finished.
        assertEquals(130, account(token).coins)
        assertEquals("130", page.findViewById<TextView>(R.id.tv_coins).text.toString())
        assertEquals("任務已完成", row(list, 0).findViewById<TextView>(R.id.btn_task).text.toString())
    }

    /** RewardClaim: a finished task pays once (coins, not points); an unfinished or unknown one pays nothing. */
    @Test
    fun taskRewardIsPaidOnceAndOnlyWhenFinished() {
        val token = signIn()
        // Task 1 is refused with 400 before the day's sign, as it is not finished yet.
        assertEquals(400, ret(call("App.IdentityActivity.RewardClaim", token, "task_id" to "1")))
        call("App.IdentityLogin.ActionLog", token)
        assertEquals(200, ret(call("App.IdentityActivity.RewardClaim", token, "task_id" to "1")))
        // A second claim of task 1 is refused. Unfinished task 2 and unknown task 99 are refused
        // with the same 400.
        assertEquals(400, ret(call("App.IdentityActivity.RewardClaim", token, "task_id" to "1")))
        assertEquals(400, ret(call("App.IdentityActivity.RewardClaim", token, "task_id" to "2")))
        assertEquals(400, ret(call("App.IdentityActivity.RewardClaim", token, "task_id" to "99")))
        // 100 + 10 sign + 20 task = 130. Points stay 0 and the coin log holds a single +20 task
        // entry, so the reward was paid in coins, once.
        assertEquals(130, account(token).coins)
        assertEquals(0, account(token).points)
        assertEquals(listOf(20), account(token).coinLog.filter { it.kind == "task" }.map { it.coins })
    }
}
