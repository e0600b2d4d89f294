package testing

import android.app.Activity
import android.app.Dialog
import android.content.Intent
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
import com.sollenor.juchang.UserInfo
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.UserInfoManager
import stubserver.Account
import stubserver.StubServer
import java.time.Duration

/**
 * What the job tests share: the stub server started on a free port with the app pointed at it,
 * a signed-in user as the login screen leaves one, and a main looper run while requests answer.
 */
abstract class AppTestCase {
    protected lateinit var server: StubServer
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StubServer().start()
        System.setProperty(BaseNetModel.BASE_URL_PROPERTY, server.url)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b67")
    }

    @After
    fun stopServer() {
        UserInfoManager.clearUserInfo()
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    /** Signs in through the sign-in provider and the server's App.Access.Storage, saving the user as the app does; returns the token. */
    protected fun signIn(googleId: String = "google-id-1"): String {
        val user = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(googleId, null)).result.user
        val answer = server.call("App.Access.Storage", mapOf("uid" to user.uid, "token" to user.getIdToken(false).result.token))
        val info = Gson().fromJson(JsonParser.parseString(answer).asJsonObject.get("data"), UserInfo::class.java)
        UserInfoManager.saveUserInfo(info)
        return info.token
    }

    protected fun account(token: String): Account = synchronized(server.state) { server.state.accountByToken(token)!! }

    /** Calls a service as the signed-in user would (to set up state a user would have made). */
    protected fun call(service: String, token: String, vararg args: Pair<String, String>): String =
        server.call(service, mapOf("user_token" to token, *args))

    /** How many times the app sent the service. */
    protected fun sent(service: String): Int = synchronized(server.state) { server.state.log.count { it.service == service } }

    /** Runs the main looper while background requests answer, until the condition holds or ms pass. */
    protected fun waitFor(ms: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    protected fun settle(ms: Long = 800) {
        val end = System.currentTimeMillis() + ms
        waitFor(ms + 100) { System.currentTimeMillis() > end }
    }

    /** Starts an activity as the app would and lets its first requests answer. */
    protected fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { settle(1500) }

    /** Opens the activity that the last screen started (it must be of the given class). */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : Activity> follow(cls: Class<T>): T {
        val intent = started().lastOrNull { it.component?.className == cls.name }
            ?: throw AssertionError("${cls.simpleName} was not started")
        return open(cls, intent)
    }

    /** The intents started since the last call. */
    protected fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    protected fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    protected fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (k in 0 until v.childCount) yieldAll(views(v.getChildAt(k)))
    }

    /** The texts shown under a view. */
    protected fun texts(v: View): List<String> =
        views(v).filter { it.isShown && it is TextView && !(it as TextView).text.isNullOrBlank() }
            .map { (it as TextView).text.toString() }.toList()

    protected fun texts(a: Activity): List<String> = texts(a.window.decorView)

    /** Taps the shown text (or the clickable view around it) under root. */
    protected fun clickText(root: View, text: String) {
        var v: View? = views(root).firstOrNull { it.isShown && it is TextView && it.text.toString().contains(text) }
            ?: throw AssertionError("no shown text $text in ${texts(root)}")
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: throw AssertionError("nothing clickable around $text")).performClick()
        settle()
    }
}
