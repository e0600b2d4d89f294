package main

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseNetModel
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.UserInfo
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
        System.setProperty(BaseNetModel.BASE_URL_PROPERTY, server.url)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b67")
        // Signed in as the login screen leaves it: the sign-in provider's user, and the account the
        // server gave for its uid and token.
        val user = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-id-1", null)).result.user
        val token = user.getIdToken(false).result.token
        val answer = JsonParser.parseString(server.call("App.Access.Storage", mapOf("uid" to user.uid, "token" to token)))
        val info = Gson().fromJson(answer.asJsonObject.get("data"), UserInfo::class.java)
        UserInfoManager.saveUserInfo(info)
        server.call("App.Stream.AddToLibrary", mapOf("user_token" to info.token, "video_id" to "302"))
        server.call("App.Work.AddToInventory", mapOf("user_token" to info.token, "book_id" to "103"))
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

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun probe() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(2000)
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(com.sollenor.juchang.R.id.tab_layout)
        for (i in 0 until 5) {
            println("=== tab $i")
            tabs.getTabAt(i)!!.view.performClick()
            idle(2000)
            println(texts(activity.fragments[i].requireView()))
            if (i == 0) {
                (activity.fragments[0] as app.home.GiftFragment).binding.rgTab.getChildAt(1).performClick()
                idle(1500)
                println(texts(activity.fragments[i].requireView()))
            }
        }
        for (r in server.state.log.toList().filter { it.service != "App.Access.Storage" }) {
            val a = server.call(r.service, r.args)
            if (!a.startsWith("{\"ret\":200")) println("ERR ${r.service} ${r.args} -> ${a.take(200)}")
        }
    }
}
