/*
 * Lets the signed-in Firebase user link or unlink Google, Facebook and phone sign-in methods, and
 * shows which ones are linked. initData creates the Firebase auth handle, the Google sign-in
 * client and the Facebook login manager with its callback, and these lateinit fields must be set
 * before any click or activity result arrives. A row click either starts a sign-in flow or asks to
 * unlink. The Google result returns through onActivityResult, while Facebook results are forwarded
 * to callbackManager, and either token becomes a Firebase credential linked to the current user.
 * After a link, a failed link or an unlink, updateProviderUi rebuilds the three linked flags from
 * providerData, and the click listeners read those flags.
 */
package com.sollenor.juchang.m_ui

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider

import toast.ToastUtils

import app.dialog.MessageDialog

import app.api.request.IdentityRepository

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.sollenor.juchang.R

import databinding.ActivityAccountBinding

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import session.ServiceConfigManager

import base.BaseActivity

class MAccountActivity : BaseActivity<IdentityRepository<MAccountActivity>, ActivityAccountBinding>(R.layout.activity_account) {
    private lateinit var auth: FirebaseAuth
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var callbackManager: CallbackManager
    private lateinit var facebookLoginManager: LoginManager

    /**
     * These flags are written only by updateProviderUi and decide whether tapping a row starts
     * linking or asks to unlink.
     */
    var isGoogleLinked = false
    var isFacebookLinked = false
    var isPhoneLinked = false
    /**
     * Request code that startGoogleSignIn passes to startActivityForResult; onActivityResult uses
     * it to pick out the Google result and hands every other code to the Facebook callback
     * manager.
     */
    val RC_SIGN_IN = 9001
    /**
     * These provider IDs are compared with each providerData entry's providerId and passed to
     * unlink.
     */
    val GOOGLE_PROVIDER = "google.com"
    val FACEBOOK_PROVIDER = "facebook.com"
    val PHONE_PROVIDER = "phone"
    override fun initData() {
        auth = Firebase.auth

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)

        callbackManager = CallbackManager.Factory.create()
        facebookLoginManager = LoginManager.getInstance()
        // The callback runs when onActivityResult forwards a result to callbackManager; only
        // onSuccess links an account, and cancel or error just log, so the rows keep their state.
        facebookLoginManager.registerCallback(
            callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    Log.d(logTag, "facebook:onSuccess:$loginResult")
                    handleFacebookAccessToken(loginResult.accessToken)
                }

                override fun onCancel() {
                    Log.d(logTag, "facebook:onCancel")

                }

                override fun onError(error: FacebookException) {
                    Log.d(logTag, "facebook:onError", error)
                }
            })


    }


    override fun initView() {
        setupTitle(getString(R.string.account_op))
        // Rows hidden by service config here are also left out of the count in unlinkProvider.
        if (ServiceConfigManager.isMobileLoginDisabled) binding.phoneLayout.visibility = View.GONE
        if (ServiceConfigManager.isFacebookLoginDisabled) binding.facebookLayout.visibility = View.GONE
        // The gift notice shows only when the starting intent carries isGift=true; a missing extra
        // counts as false.
        val isGift = intent.getBooleanExtra("isGift", false)
        binding.giftNotice.visibility = if (isGift) View.VISIBLE else View.GONE

    }

    override fun setupViews(savedInstanceState: Bundle?) {
    }

    override fun initListener() {

        binding.apply {

            // Each row works the same way: if linked, a confirm dialog whose confirm button
            // unlinks that provider, otherwise the provider's link flow.
            googleLayout.setOnClickListener {
                if (isGoogleLinked) MessageDialog(this@MAccountActivity,
                    getString(R.string.prompt),
                    getString(R.string.confirm_un_login, "Google"),
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    null,
                    MessageDialog.OnClickListener { unlinkProvider(GOOGLE_PROVIDER) }).show()
                else startGoogleSignIn()
            }

            facebookLayout.setOnClickListener {

                if (isFacebookLinked) MessageDialog(this@MAccountActivity,
                    getString(R.string.prompt),
                    getString(R.string.confirm_un_login, "Facebook"),
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    null,
                    MessageDialog.OnClickListener { unlinkProvider(FACEBOOK_PROVIDER) }).show()
                else {
                    signInWithFacebook()
                }
            }


            phoneLayout.setOnClickListener {

                if (isPhoneLinked) MessageDialog(this@MAccountActivity,
                    getString(R.string.prompt),
                    getString(R.string.confirm_un_login_phone),
                    getString(R.string.cancel),
                    getString(R.string.confirm),
                    null,
                    MessageDialog.OnClickListener { unlinkProvider(PHONE_PROVIDER) }).show()
                else {
                    // Phone linking happens in MPhoneActivity; this row's state is refreshed by
                    // onResume on return.
                    MPhoneActivity.start(this@MAccountActivity)

                }
            }
        }
    }


    /**
     * Any unexpired current Facebook token is logged out and cleared before a new login starts, so
     * the token sent to the callback comes from this login; an exception while logging out is
     * printed and the login still starts.
     */
    fun signInWithFacebook() {
        val accessToken = AccessToken.getCurrentAccessToken()

        val isLoggedIn: Boolean = accessToken != null && !accessToken.isExpired
        try {
            if (isLoggedIn) {
                facebookLoginManager.logOut()
                AccessToken.setCurrentAccessToken(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        facebookLoginManager.logInWithReadPermissions(
            this,
            listOf("public_profile", "email")
        )
    }

    /**
     * First resets all three rows to the unbound text, colour and flags, then marks each provider
     * it finds; with no current user every row stays unbound and uidText is left unchanged.
     */
    fun updateProviderUi() {
        binding.phoneStatus.text = getString(R.string.account_binding)
        binding.googleStatus.text = getString(R.string.account_binding)
        binding.facebookStatus.text = getString(R.string.account_binding)


        binding.phoneStatus.setTextColor(resources.getColor(R.color.sub_color))
        binding.googleStatus.setTextColor(resources.getColor(R.color.sub_color))
        binding.facebookStatus.setTextColor(resources.getColor(R.color.sub_color))
        isGoogleLinked = false
        isFacebookLinked = false
        isPhoneLinked = false
        val user = Firebase.auth.currentUser

        user?.let {


            Log.e(logTag, "userInfo uid    :" + user.uid + " }")
            Log.e(logTag, "userInfo IdToken: " + user.getIdToken(false))

            binding.uidText.text = user.uid
            // Entries with any other provider ID fall through the when untouched. Example: entries
            // google.com and phone leave isGoogleLinked and isPhoneLinked true and the Facebook
            // row unbound.
            for (userInfo in user.providerData) {
                Log.e(logTag, "userInfo: " + userInfo.providerId)

                when (userInfo.providerId) {

                    GOOGLE_PROVIDER -> {
                        isGoogleLinked = true
                        binding.googleStatus.text = userInfo.email
                        binding.googleStatus.setTextColor(resources.getColor(R.color.main_color))
                    }

                    FACEBOOK_PROVIDER -> {
                        isFacebookLinked = true
                        binding.facebookStatus.text = userInfo.email
                        binding.facebookStatus.setTextColor(resources.getColor(R.color.main_color))
                    }

                    PHONE_PROVIDER -> {
                        isPhoneLinked = true
                        binding.phoneStatus.text = userInfo.phoneNumber
                        binding.phoneStatus.setTextColor(resources.getColor(R.color.main_color))
                    }
                }
            }
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode === RC_SIGN_IN) {

            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when Google sign-in fails, which the catch turns
                // into a toast.
                val account = task.getResult(ApiException::class.java)!!
                Log.d(logTag, "firebaseAuthWithGoogle:" + account.id)
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                // Google Sign In failed
                Log.w(logTag, "Google sign in failed", e)
                ToastUtils.show("Google sign in failed ${e.message}")
            }
        } else {

            // Facebook login results reach the registered FacebookCallback only through this
            // forward.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * The user argument is not read; the rows are rebuilt from Firebase.auth.currentUser, so
     * passing null still refreshes them.
     */
    fun onAccountUpdated(user: FirebaseUser?) {
        updateProviderUi()
    }

    /**
     * Refreshing on every resume picks up a link made in MPhoneActivity.
     */
    override fun onResume() {
        super.onResume()
        updateProviderUi()

    }

    private fun startGoogleSignIn() {
        val signInIntent: Intent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }


    /**
     * Links the Google credential to the current user instead of signing in, so the uid stays the
     * same; with no current user the safe-call chain does nothing. Both outcomes refresh the rows.
     */
    private fun firebaseAuthWithGoogle(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth?.currentUser?.linkWithCredential(credential)?.addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                // Link success, update UI with the user's information
                Log.d(logTag, "linkWithCredential:success")
                onAccountUpdated(auth?.currentUser)
            } else {
                // If linking fails, display a message to the user.
                Log.w(logTag, "linkWithCredential:failure", task.exception)
                task.exception?.let { ToastUtils.show(it.message) }

                onAccountUpdated(null)
            }
        }
    }


    /**
     * Links the Facebook credential to the current user; on failure it also logs out of Facebook
     * so the next attempt in signInWithFacebook starts without a session.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {
        Log.d(logTag, "handleFacebookAccessToken:$token")
        val credential: AuthCredential = FacebookAuthProvider.getCredential(token.token)
        auth!!.currentUser!!.linkWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Link success, update UI with the user's information
                    Log.d(logTag, "linkWithCredential:success")

                    val user = auth?.currentUser
                    onAccountUpdated(user)

                } else {
                    // If linking fails, display a message to the user.
                    Log.w(logTag, "linkWithCredential:failure", task.exception)
                    task.exception?.let { ToastUtils.show(it.message) }

                    onAccountUpdated(null)
                    facebookLoginManager.logOut()
                }
            }


    }


    /**
     * Refuses to unlink when at most one usable sign-in method would be counted. Google always
     * counts, while Facebook and phone count only when their login is enabled. Example: with
     * google.com and phone linked and mobile login disabled, count is 1, so only the notice dialog
     * shows.
     */
    fun unlinkProvider(providerId: String) {

        val user = Firebase.auth.currentUser

        user?.let {
            // Count the sign-in methods that stay usable; the last one may not be unlinked
            var count = 0

            for (userInfo in it.providerData) {
                Log.e(logTag, "userInfo: " + userInfo.providerId)
                when (userInfo.providerId) {
                    GOOGLE_PROVIDER -> count++
                    FACEBOOK_PROVIDER -> if (!ServiceConfigManager.isFacebookLoginDisabled) count++
                    PHONE_PROVIDER -> if (!ServiceConfigManager.isMobileLoginDisabled) count++

                }
            }
            if (count <= 1) {

                // An info-only dialog with an empty cancel label and no confirm listener, so
                // nothing is unlinked.
                MessageDialog(this@MAccountActivity,
                    getString(R.string.prompt),
                    getString(R.string.tip_un_login),
                    "",
                    getString(R.string.confirm),
                    null,
                    null).show()
            } else {
                // Only a successful unlink acts: for Facebook it also logs out of the Facebook
                // SDK, then the rows are refreshed; a failed unlink leaves the rows as they were.
                it.unlink(providerId)?.addOnCompleteListener(this@MAccountActivity) {
                    if (it.isSuccessful) {

                        if (providerId == FACEBOOK_PROVIDER) {
                            facebookLoginManager.logOut()
                        }
                        updateProviderUi()

                    }
                }
            }

        }
    }
}
