/*
 * Drives LaunchActivity and MLoginActivity under Robolectric against a StubServer whose URL is
 * passed in through a system property before each test. Firebase is signed out and a fixed
 * ANDROID_ID is set, because the closed-account test rebuilds the quick sign-in's email and
 * password from that id. Each test triggers an activity and pumps the main looper through waitFor
 * until a started activity or a toast appears. It then checks the next started intent, the config
 * stored in KvStore or the session held by UserInfoManager.
 */
package com.sollenor.juchang.start

import android.os.Looper
import android.provider.Settings
import app.ui.AddressCodec
import base.BaseNetModel
import com.google.firebase.auth.FirebaseAuth
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.ServiceConfig
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.m_launch.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.ServiceConfigManager
import session.UserInfoManager
import storage.KvStore
import stubserver.StubServer
import java.time.Duration

/** The launch screen, the first launch's login page and the quick sign-in into MainActivity. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
        // This must be set before any activity starts, so that its requests reach the stub server.
        System.setProperty(BaseNetModel.BASE_URL_PROPERTY, server.url)
        FirebaseAuth.getInstance().signOut()
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b67")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun firstLaunchSavesTheConfigAndOpensLoginThenLaterLaunchesOpenMain() {
        // Popup frequency 7 is a value the test can recognise later in the config that
        // LaunchActivity saves.
        server.state.config.addProperty("home_popup_frequency", 7)
        val first = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        waitFor { shadowOf(first).peekNextStartedActivity() != null }

        val next = shadowOf(first).nextStartedActivity
        assertEquals(MLoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("is_launch_go", false))
        // The config is stored as JSON under CONFIG_KEY. Decoding it and reading the frequency
        // back shows that the server's answer was saved.
        val saved = KvStore.getInstance().getString(ServiceConfigManager.CONFIG_KEY, null)!!
        assertEquals(7, AddressCodec.fromJson(saved, ServiceConfig::class.java).home_popup_frequency)

        // The later launch is checked straight after setup, with no waitFor, so MainActivity is
        // expected to be started during setup itself.
        val later = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }

    @Test
    fun quickSignInSavesTheServersAccountAndOpensMain() {
        // The is_launch_go extra matches the extra that the first launch puts on its login intent.
        val login = Robolectric.buildActivity(MLoginActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), MLoginActivity::class.java)
                .putExtra("is_launch_go", true)).setup().get()
        login.findViewById<android.view.View>(R.id.quick_register).performClick()
        waitFor { shadowOf(login).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // The stub keys accounts by Firebase uid. The account for the signed-in user is looked up
        // so that its id and token can be compared with what UserInfoManager stored.
        val account = server.state.accountByFirebaseUid(FirebaseAuth.getInstance().currentUser!!.uid)!!
        assertEquals(account.id.toString(), UserInfoManager.getUserId())
        assertEquals(account.token, UserInfoManager.getToken2())
        assertTrue(login.isFinishing)
    }

    @Test
    fun quickSignInOfAClosedAccountStaysOnLoginWithTheServersMessage() {
        val androidId = "5f2b9c0d1e3a4b67"
        val auth = FirebaseAuth.getInstance()
        // The Firebase user is created with the email and password built from ANDROID_ID, so the
        // app's quick sign-in reaches this user and its suspended stub account.
        auth.createUserWithEmailAndPassword("$androidId@novel.com", "novel$androidId")
        auth.signInWithEmailAndPassword("$androidId@novel.com", "novel$androidId")
        server.state.createAccount(auth.currentUser!!.uid).suspended = true
        auth.signOut()
        val login = Robolectric.buildActivity(MLoginActivity::class.java).setup().get()

        login.findViewById<android.view.View>(R.id.quick_register).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("account closed", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(UserInfoManager.isLoggedIn())
    }

    /**
     * Pumps the main looper in 100 ms steps, with sleeps so background network work can finish,
     * until the condition holds or 5 seconds pass. It never fails by itself; a timeout is left to
     * the assertion that follows.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
