package main

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseNetModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_ui.MLoginActivity
import com.google.android.material.tabs.TabLayout
import app.home.RecommendFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserInfoManager
import stubserver.StubServer
import java.time.Duration

/**
 * MainActivity's five tabs: each, tapped by a signed-in user, shows its page with the server's
 * data; a guest on the Mine tab gets its sign-in prompt, not the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
        System.setProperty(BaseNetModel.BASE_URL_PROPERTY, server.url)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b67")
    }

    /** Signed in as the login screen leaves it: the sign-in provider's user, and the account the server gave for its uid and token. */
    private fun signIn(): String {
        val user = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-id-1", null)).result.user
        val answer = server.call("App.Access.Storage", mapOf("uid" to user.uid, "token" to user.getIdToken(false).result.token))
        val info = Gson().fromJson(JsonParser.parseString(answer).asJsonObject.get("data"), UserInfo::class.java)
        UserInfoManager.saveUserInfo(info)
        return info.token
    }

    @After
    fun tearDown() {
        UserInfoManager.clearUserInfo()
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    private fun texts(v: View): List<String> {
        if (!v.isShown) return emptyList()
        val out = mutableListOf<String>()
        if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) out += texts(v.getChildAt(i))
        return out
    }

    /** Runs the main looper while background requests answer, until the condition holds or 5 s pass. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** Runs the main looper for ms while background requests answer. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        waitFor { System.currentTimeMillis() > end }
    }

    private fun name(list: String, id: Int): String =
        server.state.data.objects(list).first { it.get("id").asInt == id }.get("name").asString

    @Test
    fun eachTabShowsItsPageWithTheServersData() {
        val token = signIn()
        server.call("App.Stream.AddToLibrary", mapOf("user_token" to token, "video_id" to "302"))
        val account = server.state.accountByToken(token)!!
        val dramas = server.state.data.objects("dramas").map { it.get("name").asString }
        val works = server.state.data.objects("works").map { it.get("name").asString }
        // What each tab's page shows: the followed drama on the shelf, a drama of the feed, the
        // drama channels with their dramas, the works, the account's name and coins.
        val expected: List<(List<String>) -> Boolean> = listOf(
            { t -> name("dramas", 302) in t },
            { t -> t.any { it in dramas } },
            { t -> server.state.data.objects("channels")[0].get("name").asString in t && t.any { it in dramas } },
            { t -> t.any { it in works } },
            { t -> account.userName in t && account.coins.toString() in t }
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        for (i in 0 until 5) {
            tabs.getTabAt(i)!!.view.performClick()
            val page = activity.fragments[i]
            waitFor { page.view != null && expected[i](texts(page.requireView())) }

            assertEquals(i, activity.binding().viewPager.currentItem)
            assertTrue("tab $i shows ${page.view?.let { texts(it) }}", expected[i](texts(page.requireView())))
        }
        // The recommend feed pages on past its first batch: pages left behind are destroyed and
        // the next batch comes from the server.
        tabs.getTabAt(1)!!.view.performClick()
        val feed = (activity.fragments[1] as RecommendFragment).binding.viewPager
        for (p in 1..5) {
            feed.currentItem = p
            settle(800)
        }
        assertEquals(5, feed.currentItem)
        assertEquals(2, server.state.log.count { it.service == "App.Stream.RecommendList" })
    }

    /** The Mine page asks for the unread replies on every visit, also without an account. */
    @Test
    fun aGuestOnTheMineTabSeesTheSignInPromptAndStays() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.view.performClick()
        val mine = activity.fragments[4]
        waitFor { server.state.log.any { it.service == "App.Identity.ResponseCounter" } }
        settle(1000)

        assertTrue(activity.getString(R.string.login) in texts(mine.requireView()))
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertTrue(started.none { it.component?.className == MLoginActivity::class.java.name })
    }
}
