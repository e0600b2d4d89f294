/*
 * Checks the Mine tab against the test's server. The tests cover the profile, balances and VIP
 * date it shows, and a local session rebuilt for a Firebase user. They also cover the screen each
 * entry opens, config switches that hide entries, the contact e-mail, the users' web pages with
 * the unread badge, and a refused or closed session. Server values are changed under the server
 * state's lock before mineTab() opens the tab, so the tab loads the new values. started() is
 * called on its own before the taps, so each later started().single() sees the intent of just one
 * tap.
 */
package account

import android.content.Intent
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.sollenor.juchang.AuthorWebActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_ui.KeChengBuyRecordActivity
import com.sollenor.juchang.m_ui.MGoldOpenRecordActivity
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.MRechargeActivity
import com.sollenor.juchang.m_ui.MSettingActivity
import com.sollenor.juchang.m_ui.MUserInfoActivity
import com.sollenor.juchang.m_ui.MVIPActivity
import com.sollenor.juchang.m_ui.MVipOpenRecordActivity
import com.sollenor.juchang.m_ui.MWelfareActivity
import com.sollenor.juchang.m_ui.RefundRecordActivity
import com.sollenor.juchang.m_ui.ShangChengActivity
import com.sollenor.juchang.m_ui.ZhuanzhangRecordActivity
import com.sollenor.juchang.m_ui.m_autopay.MAutoPayManagerActivity
import com.sollenor.juchang.m_ui.m_comment.MyCommentActivity
import com.sollenor.juchang.m_ui.m_helpfeedback.MHelpAndFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserInfoManager

/** The Mine tab, contact by e-mail, the messages and manuscript pages; refused sessions. */
@RunWith(RobolectricTestRunner::class)
class MineHubTest : AccountCase() {

    @Test
    fun mineShowsTheServersProfileBalancesVipAndBanner() {
        val token = signIn()
        val account = account(token)
        synchronized(server.state) {
            account.coins = 345
            account.points = 67
            // The VIP expiry is set 30 days (30 * 86400 seconds) after the server's own clock, so
            // the account counts as VIP and the VIP icon is expected.
            account.vipExpires = server.state.now() + 30 * 86400
        }
        val mine = mineTab().requireView()

        val shown = texts(mine)
        // The VIP date is compared with the text the app stored in UserInfoManager, so the test
        // does not depend on its format.
        assertTrue(shown.containsAll(listOf(account.userName, "ID:${account.id}", "345", "67", UserInfoManager.getUserInfo().vipTime)))
        assertTrue(mine.findViewById<View>(R.id.vip_icon).isShown)
        // Opening the tab is also expected to report a location preference with position_type "1";
        // the request log is searched for that call.
        assertTrue(server.state.log.any { it.service == "App.HomePage.LocationPreference" && it.args["position_type"] == "1" })
    }

    @Test
    fun aFirebaseUserWithoutALocalSessionIsSignedInAgainByTheMineTab() {
        signIn()
        // Only the local session is cleared; the Firebase user stays signed in, and opening the
        // tab is expected to sign in against the server again.
        UserInfoManager.clearUserInfo()
        val mine = mineTab()
        waitFor { UserInfoManager.isLoggedIn() }

        val account = account(UserInfoManager.getToken())
        assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, account.firebaseUid)
        // The name can appear after the session is restored, so it is waited for before the check.
        waitFor { account.userName in texts(mine.requireView()) }
        assertTrue(account.userName in texts(mine.requireView()))
    }

    @Test
    fun eachEntryOpensItsScreen() {
        signIn()
        val mine = mineTab().requireView()
        started()
        // A linked map keeps the tap order. Several ids share a screen: the avatar, the name and
        // the setting entry all open MSettingActivity, and message and manuscript both open
        // AuthorWebActivity.
        val screens = linkedMapOf(
            R.id.refund_record to RefundRecordActivity::class.java, R.id.transfer_record to ZhuanzhangRecordActivity::class.java,
            R.id.shop_entry to ShangChengActivity::class.java, R.id.gold_record to MGoldOpenRecordActivity::class.java,
            R.id.vip_record to MVipOpenRecordActivity::class.java, R.id.course_record to KeChengBuyRecordActivity::class.java,
            R.id.welfare to MWelfareActivity::class.java, R.id.setting to MSettingActivity::class.java,
            R.id.user_image to MSettingActivity::class.java, R.id.user_name to MSettingActivity::class.java,
            R.id.recharge to MRechargeActivity::class.java, R.id.vip_entry to MVIPActivity::class.java,
            R.id.user_info_entry to MUserInfoActivity::class.java, R.id.auto_pay to MAutoPayManagerActivity::class.java,
            R.id.help_feedback to MHelpAndFeedbackActivity::class.java, R.id.my_comment to MyCommentActivity::class.java,
            R.id.message to AuthorWebActivity::class.java, R.id.manuscript to AuthorWebActivity::class.java)
        for ((id, screen) in screens) {
            mine.findViewById<View>(id).performClick()
            // The resource entry name is the assertion message, so a failure names the entry;
            // single() requires exactly one started intent per tap.
            assertEquals(mine.resources.getResourceEntryName(id), screen.name, started().single().component?.className)
        }
    }

    @Test
    fun payUiSwitchHidesTheVipEntriesAndShopShowTheShop() {
        // Both config values are set before signing in, so the tab reads them when it loads. The
        // test expects pay_ui_switch 3 to hide the VIP entries and shop_show false to hide the
        // shop, while recharge stays shown.
        server.state.config.addProperty("pay_ui_switch", 3)
        server.state.config.addProperty("shop_show", false)
        signIn()
        val mine = mineTab().requireView()

        for (id in listOf(R.id.vip_entry, R.id.vip_record, R.id.shop_entry)) assertFalse(mine.findViewById<View>(id).isShown)
        assertTrue(mine.findViewById<View>(R.id.recharge).isShown)
    }

    @Test
    fun contactEmailWritesToTheServersAddress() {
        signIn()
        val mine = mineTab().requireView()
        started()
        tap(mine, R.id.contact_email)

        val mail = started().single()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The expected address is read from the server data's support_email, so the mail intent
        // must carry the server's value, not a fixed one.
        assertEquals("mailto:" + server.state.data.root.get("support_email").asString, mail.dataString)
    }

    @Test
    fun messagesAndManuscriptOpenTheUsersPagesAndTheBadgeCountsUnreadReplies() {
        val token = signIn()
        val id = account(token).id
        var mine = mineTab().requireView()
        // Without unread replies the badge is hidden; after the server count is set to 2, the tab
        // is opened again so it reloads.
        assertFalse(mine.findViewById<View>(R.id.message_badge).isShown)
        synchronized(server.state) { account(token).unreadReplies = 2 }
        mine = mineTab().requireView()
        assertTrue(mine.findViewById<View>(R.id.message_badge).isShown)
        started()

        tap(mine, R.id.message)
        // The message URL carries the service and user id; the manuscript URL checked next also
        // carries the token.
        assertTrue(started().single().getStringExtra(AuthorWebActivity.EXTRA_URL)!!.contains("?s=App.Feedback_Gather.Submissions&user_id=$id&"))
        tap(mine, R.id.manuscript)
        assertTrue(started().single().getStringExtra(AuthorWebActivity.EXTRA_URL)!!.contains("?s=App.Manuscript.Join&user_id=$id&token=$token&"))
    }

    @Test
    fun aSessionTheServerDropsOpensLoginAndAClosedAccountIsSignedOut() {
        val token = signIn()
        val account = account(token)
        // An empty server token makes the stored session unknown to the server, and the tab is
        // expected to open login. Then the token is restored but the account is suspended, which
        // is expected to sign the user out locally and in Firebase.
        synchronized(server.state) { account.token = "" }
        mineTab()
        assertTrue(started().any { it.component?.className == MLoginActivity::class.java.name })

        synchronized(server.state) {
            account.token = token
            account.suspended = true
        }
        mineTab()
        waitFor { !UserInfoManager.isLoggedIn() }
        assertFalse(UserInfoManager.isLoggedIn())
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
