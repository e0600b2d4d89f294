/*
 * Checks the app's network layer against a local StubServer under Robolectric. Each test starts a
 * fresh server and points BaseNetModel at it through a system property. It then drives request
 * classes whose answers arrive on the main looper, and waitFor pumps that looper until a callback
 * has filled a local variable. The session is cleared first, so account requests succeed only
 * after a test signs in and saves the user itself.
 */
package network

import android.content.Intent
import android.os.Looper
import api.RequestBuilder
import app.api.request.AccountRepository
import app.api.request.ConfigApi
import app.api.request.IdentityRepository
import base.BaseNetModel
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.ServiceConfig
import com.sollenor.juchang.m_ui.MLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserInfoManager
import stubserver.StubServer
import java.time.Duration

/**
 * The network layer against the stub server: RequestBuilder's header as the server reads it, and
 * the app's request classes through the real Retrofit client (answers on the main thread,
 * refusals handled by BaseRepository.handleError).
 */
@RunWith(RobolectricTestRunner::class)
class StubServerNetworkTest {

    /**
     * A new server for each test, so accounts and other server state do not carry over between
     * tests.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        UserInfoManager.clearUserInfo()
        server = StubServer().start()
        // Set only after start(), because the server's url is known once it is running.
        System.setProperty(BaseNetModel.BASE_URL_PROPERTY, server.url)
    }

    @After
    fun tearDown() {
        // Cleared before the server stops, so no later test resolves the address of a stopped
        // server.
        System.clearProperty(BaseNetModel.BASE_URL_PROPERTY)
        server.stop()
    }

    /** Runs the main looper until done() holds or ten seconds pass. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is wall-clock time because the answers come from another thread, not from
        // the looper's virtual clock. On timeout the loop just returns, and the caller's !! or
        // assert then fails.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass advances the main looper by 100 ms to run posted callbacks, then sleeps 50
            // ms of real time so the network thread can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun requestBuilderHeaderIsReadBackByTheServer() {
        val header = RequestBuilder.create("App.Identity.SystemModification")
            .add("field", "user_name")
            .add("value", "讀者 42")
            .build()
        // Every character must be printable ASCII, space through tilde, even though the value
        // holds non-ASCII text, because HTTP header values are ASCII. decodeData must still return
        // the original pairs, with the service name under "service".
        assertTrue(header.all { it.code in 0x20..0x7e })
        assertEquals(
            mapOf("service" to "App.Identity.SystemModification", "field" to "user_name", "value" to "讀者 42"),
            StubServer.decodeData(header)
        )
    }

    @Test
    fun configThenSignInAndAccountData() {
        var config: ServiceConfig? = null
        ConfigApi<String>().getServiceConfig { config = it }
        waitFor { config != null }
        assertEquals(server.state.config.get("pay_ui_switch").asInt, config!!.pay_ui_switch)

        var signedIn: UserInfo? = null
        IdentityRepository<String>().apply { attachView("login") }
            .storeCredentials("dev-1", "7", "firebase-uid-1", "id-token", { _, user -> signedIn = user }, { _, e -> throw e })
        waitFor { signedIn != null }
        assertTrue(signedIn!!.isLogin())
        // Saved so the account request below goes out as this user; without a saved user the
        // server refuses, as the last test shows.
        UserInfoManager.saveUserInfo(signedIn!!)

        var answer: Pair<String, UserInfo>? = null
        AccountRepository<String>().apply { attachView("mine") }.getAccountData { owner, user -> answer = owner to user }
        waitFor { answer != null }
        // The tag passed to attachView comes back as the first callback argument.
        assertEquals("mine", answer!!.first)
        assertEquals(signedIn!!.id, answer!!.second.id)
        // A new account's coins equal the server's new_user_coins (default 0), compared as a
        // string because coins arrive as text.
        assertEquals(server.state.data.int("new_user_coins", 0).toString(), answer!!.second.coins)
    }

    @Test
    fun refusedAccountRequestOpensTheLoginScreen() {
        // Nobody is signed in, so the account service answers 401 and handleError opens the login.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var answer: UserInfo? = null
        AccountRepository<String>().apply { attachView("mine") }.getAccountData { _, user -> answer = user }
        // peek leaves the intent in place, so nextStartedActivity can take it below.
        waitFor { app.peekNextStartedActivity() != null }
        val started = app.nextStartedActivity
        assertEquals(MLoginActivity::class.java.name, started?.component?.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertNull(answer)
    }
}
