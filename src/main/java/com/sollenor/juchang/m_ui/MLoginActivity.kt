/*
 * Runs the login screen, where Google, Facebook and device-ID quick register each end in a
 * Firebase user that is passed to onUserSignedIn. That method fetches a fresh ID token, and
 * onUserTokenFetched sends it to the presenter's storeCredentials together with androidId and the
 * stored sysId. On server success, onServerLoginSuccess writes the user info to KvStore, the app
 * view model and UserInfoManager, then finishes the screen. initData must run before any sign-in
 * path because it assigns the lateinit auth, Google client and Facebook callback manager, and
 * onResume sets the androidId that later calls read.
 */
package com.sollenor.juchang.m_ui

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import callback.ResultCallback
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import utils.ActivityUtils
import toast.ToastUtils
import app.api.request.IdentityRepository
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.WebActivity
import session.ServiceConfigManager
import session.UserInfoManager
import databinding.ActivityLoginBinding
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import storage.KvStore
import network.ApiError
import base.BaseActivity

/**
 * Each click handler shows the loading indicator, and the failure branches below dismiss it
 * through dismissLoading or onUserSignedIn(null).
 */
class MLoginActivity
    : BaseActivity<IdentityRepository<MLoginActivity>, ActivityLoginBinding>(R.layout.activity_login) {
    override fun initData() {
        // onResume calls isLoggedIn, which reads this lateinit field, so auth must be assigned
        // before the first resume.
        auth = Firebase.auth

        // Google Sign-In Options
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        // requestIdToken is what makes account.idToken available in onActivityResult, where
        // signInWithGoogleToken needs it.
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // Facebook Login Initialization
        facebookLoginManager = LoginManager.getInstance()
        // onActivityResult forwards every result that is not Google's to this manager, which then
        // calls the callback registered below.
        callbackManager = CallbackManager.Factory.create()

        // FacebookCallback for Login
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            public override fun onSuccess(loginResult: LoginResult) {
                Log.d(getLogTag(), "facebook:onSuccess:" + loginResult)
                // The loading indicator stays visible here until the Firebase and server steps
                // finish or fail.
                signInWithFacebookToken(loginResult.accessToken)
            }

            public override fun onCancel() {
                dismissLoading()
            }

            public override fun onError(error: FacebookException) {
                dismissLoading()
            }
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // navigateToMainAndFinish reads this flag to decide whether MainActivity is started before
        // finishing; it stays false when the extra is absent.
        launchGo = getIntent().getBooleanExtra("is_launch_go", false)
    }

    override fun initListener() {
        getBinding().quickRegister.setOnClickListener { view -> onQuickRegisterClick(view) }
        getBinding().googleLogin.setOnClickListener { view -> onGoogleLoginClick(view) }
        getBinding().facebookLogin.setOnClickListener { view -> onFacebookLoginClick(view) }
        getBinding().phoneLogin.setOnClickListener { view -> onPhoneLoginClick(view) }
        getBinding().close.setOnClickListener { view -> onCloseClick(view) }
        getBinding().userAgreement.setOnClickListener { view -> openUserAgreement(view) }
        getBinding().privacyPolicy.setOnClickListener { view -> openPrivacyPolicy(view) }
    }

    override fun initView() {
        MyApplication.getAnalytics().logEvent("登录页面曝光")
        // Both checks read server config, and a hidden container removes that login route from the
        // screen.
        if (ServiceConfigManager.isMobileLoginDisabled()) {
            getBinding().phoneLoginContainer.setVisibility(View.GONE)
        }
        if (ServiceConfigManager.isFacebookLoginDisabled()) {
            getBinding().facebookLoginContainer.setVisibility(View.GONE)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code 9001 marks the Google sign-in result, and any other request code is treated as
        // a Facebook login result.
        if (requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when the Google sign-in failed or was cancelled,
                // and the catch below shows a toast and dismisses loading.
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                val idToken = account!!.idToken!!
                signInWithGoogleToken(idToken)
            } catch (e: ApiException) {
                ToastUtils.show("Google sign in failed " + e.message)
                dismissLoading()
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }


    public override fun onResume() {
        super.onResume()
        // androidId is read again on every resume, because quick register builds its email and
        // password from it and storeCredentials sends it to the server.
        androidId = Settings.Secure.getString(getContentResolver(),
            Settings.Secure.ANDROID_ID)
        // 若已登录，继续登录流程
        if (isLoggedIn()) {
            // If a Firebase session already exists, returning to this screen resumes the token and
            // server login without a click.
            onUserSignedIn(auth.currentUser)
        }
    }

    // --- 辅助方法 ---

    private fun startGoogleSignIn() {
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }

    private fun signInWithGoogleToken(idToken: String) {
        // Only the ID token is available, so the access-token argument is null.
        val credential: AuthCredential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task -> onGoogleAuthComplete(task) }
    }

    fun onGoogleAuthComplete(task: Task<*>) {
        if (task.isSuccessful()) {
            onUserSignedIn(auth.currentUser)
        } else {
            // A null user makes onUserSignedIn only dismiss loading.
            onUserSignedIn(null)
        }
    }

    private fun signInWithFacebookToken(token: AccessToken) {
        val credential: AuthCredential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task -> onFacebookAuthComplete(task) }
    }

    // Unlike the Google path, failure here also shows a toast and logs out of Facebook, so the
    // next attempt starts without the old session.
    fun onFacebookAuthComplete(task: Task<*>) {
        if (task.isSuccessful()) {
            onUserSignedIn(auth.currentUser)
        } else {
            // 登录失败：显示提示
            Toast.makeText(this.getBaseContext(), "Authentication failed.",
                Toast.LENGTH_SHORT).show()
            onUserSignedIn(null)
            // 手动登出 Facebook 用户
            facebookLoginManager.logOut()
        }
    }

    fun onQuickRegisterClick(view: View?) {
       MyApplication.getAnalytics().logEvent(
            "快速注册点击量"
        )
        showLoading()

        signInWithAndroidId()
    }

    private fun loginWithFacebook() {
        val accessToken = AccessToken.getCurrentAccessToken()
        // Only a live token is cleared, and clearing both LoginManager state and the static
        // current token makes the next login show the dialog again.
        if (accessToken != null && !accessToken.isExpired) {
            try {
                facebookLoginManager.logOut()

                // 强制清空静态缓存
                AccessToken.setCurrentAccessToken(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 执行登录跳转
        facebookLoginManager.logInWithReadPermissions(this, mutableListOf("public_profile", "email"))
    }

    // For a null user this only dismisses loading; otherwise getIdToken(true) asks for a refreshed
    // token rather than a cached one.
    private fun onUserSignedIn(user: FirebaseUser?) {
        // 获取 Firebase ID Token
        user?.run {
            getIdToken(true).addOnCompleteListener { task -> onUserTokenFetched(this, task) }
        } ?: dismissLoading()
    }

    fun onUserTokenFetched(user: FirebaseUser, task: Task<GetTokenResult>) {
        if (task.isSuccessful()) {
            val token = task.getResult().token
            if (token != null) {
                // sysId is 0 when none is stored yet, and onServerLoginSuccess saves it after each
                // server login.
                val sysId = KvStore.getInstance().getInt("sysId",0)
                getPresenter().storeCredentials(
                    androidId,
                    sysId.toString(),
                    user.uid,
                    token,
                    ResultCallback { activity, userInfo ->
                        this.onServerLoginSuccess(
                            activity,
                            userInfo
                        )
                    },
                    ResultCallback { activity, error ->
                        this.onServerLoginError(
                            activity,
                            error
                        )
                    })
                // Loading stays visible on this path, and it ends in onServerLoginSuccess or
                // onServerLoginError.
                return
            }
        } else {
            // When fetching the token fails, the user is signed out of Firebase so that the next
            // resume does not call onUserSignedIn again with the same user.
            FirebaseAuth.getInstance().signOut()
            dismissLoading()
        }
    }

    fun onServerLoginSuccess(activity: MLoginActivity?, userInfo: UserInfo) {
        // The key joins the user id and a suffix: id 42 gives "42open_all_auto_pay". The value is
        // false when auto_buy_switch is 0 and true for any other value.
        if (ServiceConfigManager.getConfig().auto_buy_switch == 0) {
            KvStore.getInstance().putBoolean(userInfo.id.toString() + "open_all_auto_pay",false)
        } else {
            KvStore.getInstance().putBoolean(userInfo.id.toString() + "open_all_auto_pay",true)
        }

        // Storing sys_id means the next storeCredentials call sends this value instead of 0.
        KvStore.getInstance().putInt("sysId",userInfo.sys_id)
        // Observers of the app view model get the new user and a flag that asks the book shelf to
        // refresh.
        MyApplication.getInstance().getAppViewModel().getUserInfo().postValue(userInfo)
        MyApplication.getInstance().getAppViewModel().isRefreashBookShelf().postValue(true)
        //更新缓存
        UserInfoManager.saveUserInfo(userInfo)
        navigateToMainAndFinish()
    }

    fun onServerLoginError(activity: MLoginActivity?, error: ApiError) {
        ToastUtils.show(error.message)
        dismissLoading()
    }

    fun onGoogleLoginClick(view: View?) {
       MyApplication.getAnalytics().logEvent(
            "google登录点击量"
        )
        showLoading()
        startGoogleSignIn()
    }

    fun onFacebookLoginClick(view: View?) {
       MyApplication.getAnalytics().logEvent(
            "facebook登录点击量"
        )
        showLoading()
        loginWithFacebook()
    }

    fun onPhoneLoginClick(view: View?) {
       MyApplication.getAnalytics().logEvent(
            "手机号登录点击量"
        )
        MPhoneActivity.start(this)
    }

    fun onCloseClick(view: View?) {
        // Closing skips login, yet it still opens MainActivity when launchGo is set.
        navigateToMainAndFinish()
    }

    fun openUserAgreement(view: View?) {
        WebActivity.start(
            this, getString(R.string.user_agreement),
            "https://www.app-site.example?s=App.Terrain.Main&company=示例公司&name="
                    + ActivityUtils.getAppName(this)+"&lang_type="+ MyApplication.getInstance().getLanguageContext().getString(R.string.language_type)
        )
    }

    fun openPrivacyPolicy(view: View?) {
        WebActivity.start(
            this, getString(R.string.private_terms),
            "https://www.app-site.example?s=App.Protection.Protocol&company=示例公司&name="
                    + ActivityUtils.getAppName(this)+"&lang_type="+ MyApplication.getInstance().getLanguageContext().getString(R.string.language_type)
        )
    }

    fun createAccountWithAndroidId(androidId: String?) {
        auth.createUserWithEmailAndPassword(androidId + "@novel.com", "novel" + androidId)
            .addOnCompleteListener(this) { task -> onAndroidIdAuthComplete(task) }
    }

    fun signInWithAndroidId() {
        // An empty androidId, meaning onResume has not run yet, would give "@novel.com" and
        // "novel".
        auth.signInWithEmailAndPassword(androidId + "@novel.com", "novel" + androidId)
            .addOnCompleteListener(this) { task ->
                onFirebaseSignInComplete(task)
            }
    }

    // Any sign-in failure leads to an attempt to create the account, and the result then goes to
    // onAndroidIdAuthComplete.
    fun onFirebaseSignInComplete(task: Task<*>) {
        if (task.isSuccessful()) {
            onUserSignedIn(auth.currentUser)
        } else {
            createAccountWithAndroidId(androidId)
        }
    }

    // This is the last step of quick register: success goes on to the token fetch, and failure
    // shows a toast and ends loading.
    fun onAndroidIdAuthComplete(task: Task<*>) {
        if (task.isSuccessful()) {
            onUserSignedIn(auth.currentUser)
        } else {
            ToastUtils.show("Authentication failed.")
            onUserSignedIn(null)
        }
    }


    fun isLoggedIn(): Boolean {
        return auth.currentUser != null
    }

    fun navigateToMainAndFinish() {
        // MainActivity is started only when the screen was opened with is_launch_go set; in both
        // cases the screen finishes.
        if (launchGo) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    lateinit var auth: FirebaseAuth
    lateinit var callbackManager: CallbackManager
    lateinit var googleSignInClient: GoogleSignInClient

    var launchGo = false
    lateinit var facebookLoginManager: LoginManager
    // onActivityResult compares the request code with this value to route the Google sign-in
    // result.
    val googleSignInRequestCode: Int = 9001

    // The value is empty until the first onResume reads it from Settings.Secure.
    var androidId = ""
}
