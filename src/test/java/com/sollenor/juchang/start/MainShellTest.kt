/*
 * Starts MainActivity under Robolectric against a StubServer and checks the work it does on start:
 * the update dialog, the home popup limit, the account refresh, deep-link routing, the source
 * attribution and the notification channel. start() is the shared driver. It counts the home-popup
 * requests in the stub's log before building the activity, idles until a new one is logged, then
 * idles a further 300 ms. KvStore, UserInfoManager and the shown-dialog list persist across
 * several start() calls within one test, and the once-per-day and first-attribution tests rely on
 * this.
 */
package com.sollenor.juchang.start

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import app.dialog.UpdateDialog
import base.BaseNetModel
import com.google.firebase.messaging.FirebaseMessaging
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity
import dialog.HomePopupDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import session.UserInfoManager
import storage.KvStore
import stubserver.StubServer
import java.time.Duration

/** MainActivity's start: config, update dialog, home popup, account refresh, deep links, push. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StubServer().start()
        System.setProperty(BaseNetModel.BASE_URL_PROPERTY, server.url)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b67")
    }

    @After
    fun tearDown() = server.stop()

    /** Starts MainActivity and lets its start-up requests answer. */
    private fun start(intent: Intent = Intent(app, MainActivity::class.java), until: () -> Boolean = { true }): MainActivity {
        // The target is the count before launch plus one: if 2 popup requests are already logged,
        // the wait ends at 3. The until condition lets a caller also wait for its own outcome.
        val popupRequests = popupRequests() + 1
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(5000) { popupRequests() >= popupRequests && until() }
        // The extra idle lets dialogs and callbacks triggered by the last answer run before the
        // test inspects them.
        idle(300)
        return activity
    }

    /** The home popup is asked for once the config has been saved and the update check has run. */
    private fun popupRequests() = synchronized(server.state) {
        server.state.log.count { it.service == "App.HomePage.LocationPreference" && it.args["position_type"] == "4" }
    }

    private fun idle(ms: Long, until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + ms
        // It returns silently at the deadline. With the default until, it always idles for the
        // full time.
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun shownDialogs() = ShadowDialog.getShownDialogs()

    @Test
    fun updateDialogShowsOnlyWhenTheConfigsVersionIsNewer() {
        start()
        // The stub's default config shows no update dialog. Only after version_code is raised to
        // 1,000,000 is one expected.
        assertFalse(shownDialogs().any { it is UpdateDialog })

        server.state.config.addProperty("version_code", 1_000_000)
        start { shownDialogs().any { it is UpdateDialog } }
        assertTrue(shownDialogs().any { it is UpdateDialog })
    }

    @Test
    fun homePopupShowsOncePerDayUnlessTheFrequencyIsZero() {
        server.state.config.addProperty("home_popup_frequency", 1)
        start { shownDialogs().any { it is HomePopupDialog } }
        // A second start on the same day must not add a popup, so the count stays 1. Frequency 0
        // then lifts the limit, and the third start shows a second popup.
        start()
        assertEquals(1, shownDialogs().count { it is HomePopupDialog })

        server.state.config.addProperty("home_popup_frequency", 0)
        start { shownDialogs().count { it is HomePopupDialog } == 2 }
        assertEquals(2, shownDialogs().count { it is HomePopupDialog })
    }

    @Test
    fun resumeRefreshesTheSignedInAccount() {
        val account = server.state.createAccount("uid-main")
        account.token = server.state.newToken()
        UserInfoManager.saveUserInfo(UserInfo().apply { id = account.id.toString(); token = account.token })
        // Coins change on the server only after the session is saved, so a local value of 345 can
        // only come from the refresh on start.
        account.coins = 345

        start { UserInfoManager.getUserInfo().coins == "345" }

        assertEquals("345", UserInfoManager.getUserInfo().coins)
    }

    @Test
    fun deepLinkWithBookIdOpensTheNovelDetail() {
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?bookId=101"), app, MainActivity::class.java))

        // MainActivity may start other activities first, so the queue of started intents is
        // drained until the detail screen appears.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component?.className == MNovelDetailActivity::class.java.name }
        assertNotNull(opened)
        assertEquals(101, opened!!.getIntExtra(MNovelDetailActivity.EXTRA_NOVEL_ID, 0))
    }

    @Test
    fun deepLinkSourceIsKeptOnlyAsTheFirstAttributionAndUploadedWhenSignedIn() {
        val account = server.state.createAccount("uid-source")
        account.token = server.state.newToken()
        UserInfoManager.saveUserInfo(UserInfo().apply { id = account.id.toString(); token = account.token })
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?source=55"), app, MainActivity::class.java)

        start(link) { account.sysId == 55 }
        assertEquals(55, KvStore.getInstance().decodeInt("sysId", 0))
        assertEquals(55, account.sysId)

        start(Intent(link).setData(Uri.parse("https://app.example/open?source=66")))
        assertEquals(55, KvStore.getInstance().decodeInt("sysId", 0))
        assertEquals(55, account.sysId)
    }

    @Test
    fun notificationChannelIsCreatedAndThePushTokenLogged() {
        // The log is cleared so only the token line written during this start can match.
        ShadowLog.clear()
        start()

        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)))
        val token = FirebaseMessaging.getInstance().token.result
        assertTrue(ShadowLog.getLogs().any { it.msg == app.getString(R.string.fmt_firetoken, token) })
    }
}
