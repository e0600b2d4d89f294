/*
 * Covers the login page of the first launch. LaunchActivity is built, the test waits for it to
 * start something, and MLoginActivity is built from the login intent it started. Google and
 * Facebook sign-in are answered as activity results carrying tokens; phone sign-in runs through
 * MPhoneActivity with the code PhoneAuthProvider reports as sent. The tests check the Firebase
 * user's providers, the server account tied to the Firebase uid, and the stored user id. They also
 * check the auto-pay flag taken from the server config, and the config switches that hide login
 * options.
 */
package account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.WebActivity
import com.sollenor.juchang.m_ui.MLoginActivity
import com.sollenor.juchang.m_ui.MPhoneActivity
import com.sollenor.juchang.m_ui.m_launch.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import session.UserInfoManager
import storage.KvStore

/** The login page of the first launch, signing in with Google, Facebook or a phone number. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : AccountCase() {

    /** The first launch saves the server's config and opens the login page (kept as a controller to resume it). */
    private fun loginPage(): ActivityController<MLoginActivity> {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        // The last intent aimed at MLoginActivity is taken, so other intents the launch screen
        // started are skipped.
        val intent = started().last { it.component?.className == MLoginActivity::class.java.name }
        return Robolectric.buildActivity(MLoginActivity::class.java, intent).setup()
    }

    /** Answers the page the login screen started for a result (Google's picker, Facebook's login). */
    private fun answer(login: Activity, action: String, data: Intent) {
        // The pending request must have the expected action, so a tap that starts the wrong flow
        // fails here; after the result the login page is expected to finish.
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, data)
        waitFor { login.isFinishing }
    }

    @Test
    fun googleSignInTradesTheFirebaseTokenForTheServersUserAndOpensMain() {
        val login = loginPage().get()
        tap(login, R.id.google_login)
        answer(login, GoogleSignInClient.ACTION_SIGN_IN, Intent()
            .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-token-42").putExtra(GoogleSignIn.EXTRA_EMAIL, "reader@example.com"))

        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals(listOf("google.com"), user.providerData.map { it.providerId })
        val account = account(UserInfoManager.getToken())
        assertEquals(user.uid, account.firebaseUid)
        // The server's numeric id is stored locally as its string form.
        assertEquals(account.id.toString(), UserInfoManager.getUserId())
        // data.json's auto_buy_switch is 1: auto-pay starts switched on for this account.
        assertTrue(KvStore.getInstance().getBoolean("${account.id}open_all_auto_pay", false))
        assertTrue(started().any { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun facebookSignInWithAutoBuySwitchedOffLeavesAutoPayOff() {
        // The switch is set before the launch reads the config; the default of true in the check
        // below means only a stored false passes.
        server.state.config.addProperty("auto_buy_switch", 0)
        val login = loginPage().get()
        tap(login, R.id.facebook_login)
        answer(login, LoginManager.ACTION_LOGIN, Intent()
            .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-42").putExtra(LoginManager.EXTRA_USER_ID, "fb-42"))

        assertEquals(listOf("facebook.com"), FirebaseAuth.getInstance().currentUser!!.providerData.map { it.providerId })
        val account = account(UserInfoManager.getToken())
        assertFalse(KvStore.getInstance().getBoolean("${account.id}open_all_auto_pay", true))
    }

    @Test
    fun phoneSignInNeedsTheTextedCodeAndSignsInOnReturn() {
        val controller = loginPage()
        tap(controller.get(), R.id.phone_login)
        val phone = follow(MPhoneActivity::class.java)
        val number = "+15550001234"
        phone.findViewById<EditText>(R.id.et_phone).setText(number)
        tap(phone, R.id.send_code)
        // The code sent for this number is read back. The first attempt types a code that always
        // differs from it: "111111" if the sent code is "000000", otherwise "000000".
        val code = PhoneAuthProvider.sentCode(number)!!
        phone.findViewById<EditText>(R.id.et_code).setText(if (code == "000000") "111111" else "000000")
        tap(phone, R.id.confirm_button)
        // A wrong code keeps the phone page open and signs nobody in.
        assertFalse(phone.isFinishing)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)

        phone.findViewById<EditText>(R.id.et_code).setText(code)
        tap(phone, R.id.confirm_button)
        assertTrue(phone.isFinishing)
        // After the phone page closes, the login page is paused and resumed as on return, and it
        // is expected to finish.
        controller.pause().resume()
        waitFor { controller.get().isFinishing }

        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals(number, user.phoneNumber)
        assertEquals(user.uid, account(UserInfoManager.getToken()).firebaseUid)
    }

    @Test
    fun configHidesFacebookAndPhoneAndTheTermsOpenTheirPages() {
        // With both switches at 0, the Facebook and phone containers are expected hidden while
        // Google stays shown.
        server.state.config.addProperty("facebook_login", 0)
        server.state.config.addProperty("mobile_login", 0)
        val login = loginPage().get()

        assertFalse(login.findViewById<View>(R.id.facebook_login_container).isShown)
        assertFalse(login.findViewById<View>(R.id.phone_login_container).isShown)
        assertTrue(login.findViewById<View>(R.id.google_login).isShown)
        tap(login, R.id.user_agreement)
        // Each tap must start exactly one intent: the terms open WebActivity with
        // App.Terrain.Main, and the privacy link opens App.Protection.Protocol.
        val terms = started().single()
        assertEquals(WebActivity::class.java.name, terms.component?.className)
        assertTrue(terms.getStringExtra(WebActivity.EXTRA_URL)!!.contains("s=App.Terrain.Main"))
        tap(login, R.id.privacy_policy)
        assertTrue(started().single().getStringExtra(WebActivity.EXTRA_URL)!!.contains("s=App.Protection.Protocol"))
    }
}
