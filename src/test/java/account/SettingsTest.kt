/*
 * Tests the settings page reached from the Mine tab, and the linked sign-in methods page below it.
 * The cache size comes from Glide's photo cache folder and is cleared. The web page rows open
 * their links. Exit signs out locally and from Firebase without closing the server account.
 * Deleting the account only works after a countdown and suspends it. A sign-in provider can be
 * unlinked only while another remains. confirmDialog taps the right-hand button of the shown
 * dialog, and providers lists the Firebase user's provider ids in order.
 */
package account

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import com.sollenor.juchang.R
import com.sollenor.juchang.WebActivity
import com.sollenor.juchang.m_ui.MAccountActivity
import com.sollenor.juchang.m_ui.MSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.UserInfoManager
import java.io.File

/** The settings page (cache, web pages, exit, deleting the account) and the linked sign-in methods. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AccountCase() {

    private fun settings(): MSettingActivity {
        tap(mineTab().requireView(), R.id.setting)
        return follow(MSettingActivity::class.java)
    }

    /**
     * The ids keep the order the Firebase user lists them in; the tests expect a newly linked
     * provider after the existing one.
     */
    private fun providers() = FirebaseAuth.getInstance().currentUser!!.providerData.map { it.providerId }

    /** Taps the confirming button of the dialog shown. */
    private fun confirmDialog() {
        shownDialog()!!.findViewById<View>(R.id.tv_right).performClick()
        settle()
    }

    @Test
    fun settingsShowAndClearTheImageCacheOpenTheWebPagesAndExit() {
        val token = signIn()
        Glide.tearDown() // Glide outlives a test's app, and with it the cache folder of an earlier test
        // 3 * 1024 is 3072 bytes, which CacheUtils shows as 3072 / 1024 = "3kb", since it is below
        // the 1 MB limit where the size switches to MB.
        File(Glide.getPhotoCacheDir(app)!!.apply { mkdirs() }, "cover.0").writeBytes(ByteArray(3 * 1024))
        val page = settings()
        val size = page.findViewById<TextView>(R.id.tv_cache_size)
        assertEquals("3kb", size.text.toString())

        tap(page, R.id.layout_clear_cache)
        // Clearing completes after the tap, so the label is waited on; CacheUtils then reporting
        // "0kb" shows the files were removed, not just the label changed.
        waitFor { size.text.toString() == "0kb" }
        assertEquals(page.getString(R.string.cache_clear_success), ShadowToast.getTextOfLatestToast())
        assertEquals("0kb", utils.CacheUtils.getCacheSize(app))
        started()
        tap(page, R.id.layout_website)
        assertTrue(started().single().getStringExtra(WebActivity.EXTRA_URL)!!.contains("s=App.Terrain.Main"))
        tap(page, R.id.layout_protocol)
        assertTrue(started().single().getStringExtra(WebActivity.EXTRA_URL)!!.contains("s=App.Protection.Protocol"))

        tap(page, R.id.layout_exit)
        assertTrue(page.isFinishing)
        assertFalse(UserInfoManager.isLoggedIn())
        assertNull(FirebaseAuth.getInstance().currentUser)
        // Exit only signs out: the server account is left unsuspended.
        assertFalse(account(token).suspended)
    }

    @Test
    fun deletingTheAccountWaitsOutTheCountdownThenClosesItOnTheServer() {
        val token = signIn()
        val page = settings()
        tap(page, R.id.layout_sign_out)
        val dialog = shownDialog()!!
        dialog.findViewById<View>(R.id.tv_remove_account).performClick()
        // The first tap falls inside the countdown, so after 300 ms the dialog stays open and the
        // user stays signed in; after 3200 ms more, the same tap goes through.
        settle(300)
        assertTrue(dialog.isShowing)
        assertTrue(UserInfoManager.isLoggedIn())

        settle(3200)
        dialog.findViewById<View>(R.id.tv_remove_account).performClick()
        waitFor { !UserInfoManager.isLoggedIn() }
        assertFalse(dialog.isShowing)
        assertTrue(account(token).suspended)
        assertNull(FirebaseAuth.getInstance().currentUser)
        // With no session left, both the delete and the account rows are hidden.
        assertFalse(page.findViewById<View>(R.id.layout_sign_out).isShown)
        assertFalse(page.findViewById<View>(R.id.layout_account).isShown)
    }

    @Test
    fun linkedMethodsAddFacebookAndNeverUnlinkTheLastOne() {
        signIn("google-id-43")
        tap(settings(), R.id.layout_account)
        val page = follow(MAccountActivity::class.java)
        val unbound = page.getString(R.string.account_binding)
        assertTrue(page.isGoogleLinked)
        assertEquals(unbound, page.findViewById<TextView>(R.id.facebook_status).text.toString())

        // With Google as the only provider, confirming the unlink is expected to show the
        // tip_un_login dialog and leave the provider list as it was.
        tap(page, R.id.google_layout)
        confirmDialog()
        assertTrue(page.getString(R.string.tip_un_login) in texts(shownDialog()!!.window!!.decorView))
        assertEquals(listOf("google.com"), providers())
        shownDialog()!!.dismiss()

        tap(page, R.id.facebook_layout)
        val login = shadowOf(page).nextStartedActivityForResult
        // The Facebook login is answered as an activity result carrying an access token;
        // afterwards both providers are listed, Google first.
        shadowOf(page).receiveResult(login.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-43"))
        settle()
        assertTrue(page.isFacebookLinked)
        assertEquals(listOf("google.com", "facebook.com"), providers())

        // With two providers linked, Google can be unlinked, and its row then shows the unbound
        // text.
        tap(page, R.id.google_layout)
        confirmDialog()
        assertEquals(listOf("facebook.com"), providers())
        assertEquals(unbound, page.findViewById<TextView>(R.id.google_status).text.toString())
    }
}
