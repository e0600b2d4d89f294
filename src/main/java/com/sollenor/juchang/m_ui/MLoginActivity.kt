package com.sollenor.juchang.m_ui

import D6.j_2
import D6.o_2
import D6.s_2
import Gf.ResultCallback
import Ha.g_2
import Ha.v_2
import Ha.x_2
import R5.ActivityUtils
import E5.ToastUtils
import We.IdentityRepository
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
import je.LoginBinding
import k8.b_2
import t5.KvStore
import u5.ApiError
import xe.BaseActivity

class MLoginActivity
    : BaseActivity<IdentityRepository<MLoginActivity>, LoginBinding>(R.layout.login) {
    override fun initData() {
        auth = Ja.a_2.c(zb.b_2.a)

        // Google Sign-In Options
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.X)
            .e("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .c()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // Facebook Login Initialization
        facebookLoginManager = LoginManager.l()
        callbackManager = j_2.a_2.a()

        // FacebookCallback for Login
        LoginManager.l().e0(callbackManager, object : o_2<LoginResult> {
            public override fun onSuccess(loginResult: LoginResult) {
                Log.d(getLogTag(), "facebook:onSuccess:" + loginResult)
                signInWithFacebookToken(loginResult.g())
            }

            public override fun onCancel() {
                dismissLoading()
            }

            public override fun a(error: s_2) {
                dismissLoading()
            }
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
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
        if (ServiceConfigManager.isMobileLoginDisabled()) {
            getBinding().phoneLoginContainer.setVisibility(View.GONE)
        }
        if (ServiceConfigManager.isFacebookLoginDisabled()) {
            getBinding().facebookLoginContainer.setVisibility(View.GONE)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                val idToken = account!!.C3()!!
                signInWithGoogleToken(idToken)
            } catch (e: ApiException) {
                ToastUtils.showToast("Google sign in failed " + e.message)
                dismissLoading()
            }
        } else {
            callbackManager.a(requestCode, resultCode, data)
        }
    }


    public override fun onResume() {
        super.onResume()
        androidId = Settings.Secure.getString(getContentResolver(),
            Settings.Secure.ANDROID_ID)
        // 若已登录，继续登录流程
        if (isLoggedIn()) {
            onUserSignedIn(auth.m())
        }
    }

    // --- 辅助方法 ---

    private fun startGoogleSignIn() {
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }

    private fun signInWithGoogleToken(idToken: String) {
        val credential: AuthCredential = x_2.getCredential(idToken, null)
        auth.F(credential)
            .addOnCompleteListener(this) { task -> onGoogleAuthComplete(task) }
    }

    fun onGoogleAuthComplete(task: Task<*>) {
        if (task.isSuccessful()) {
            onUserSignedIn(auth.m())
        } else {
            onUserSignedIn(null)
        }
    }

    private fun signInWithFacebookToken(token: AccessToken) {
        val credential: AuthCredential = g_2.getCredential(token.s())
        auth.F(credential)
            .addOnCompleteListener(this) { task -> onFacebookAuthComplete(task) }
    }

    fun onFacebookAuthComplete(task: Task<*>) {
        if (task.isSuccessful()) {
            onUserSignedIn(auth.m())
        } else {
            // 登录失败：显示提示
            Toast.makeText(this.getBaseContext(), "Authentication failed.",
                Toast.LENGTH_SHORT).show()
            onUserSignedIn(null)
            // 手动登出 Facebook 用户
            facebookLoginManager.V()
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
        val accessToken = AccessToken.Companion.i()
        if (accessToken != null && !accessToken.y()) {
            try {
                facebookLoginManager.V()

                // 强制清空静态缓存
                AccessToken.Companion.p(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 执行登录跳转
        facebookLoginManager.Q(this, mutableListOf("public_profile", "email"))
    }

    private fun onUserSignedIn(user: FirebaseUser?) {
        // 获取 Firebase ID Token
        user?.run {
            x3(true).addOnCompleteListener { task -> onUserTokenFetched(this, task) }
        } ?: dismissLoading()
    }

    fun onUserTokenFetched(user: FirebaseUser, task: Task<v_2>) {
        if (task.isSuccessful()) {
            val token = task.getResult().g()
            if (token != null) {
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
                return
            }
        } else {
            FirebaseAuth.getInstance().J()
            dismissLoading()
        }
    }

    fun onServerLoginSuccess(activity: MLoginActivity?, userInfo: UserInfo) {
        if (ServiceConfigManager.getConfig().auto_buy_switch == 0) {
            KvStore.getInstance().putBoolean(userInfo.id.toString() + "open_all_auto_pay",false)
        } else {
            KvStore.getInstance().putBoolean(userInfo.id.toString() + "open_all_auto_pay",true)
        }

        KvStore.getInstance().putInt("sysId",userInfo.sys_id)
        MyApplication.getInstance().getAppViewModel().getUserInfo().r(userInfo)
        MyApplication.getInstance().getAppViewModel().isRefreashBookShelf().r(true)
        //更新缓存
        UserInfoManager.saveUserInfo(userInfo)
        navigateToMainAndFinish()
    }

    fun onServerLoginError(activity: MLoginActivity?, error: ApiError) {
        ToastUtils.showToast(error.message)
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
        auth.H(androidId + "@novel.com", "novel" + androidId)
            .addOnCompleteListener(this) { task -> onAndroidIdAuthComplete(task) }
    }

    fun signInWithAndroidId() {
        auth.j(androidId + "@novel.com", "novel" + androidId)
            .addOnCompleteListener(this) { task ->
                onFirebaseSignInComplete(task)
            }
    }

    fun onFirebaseSignInComplete(task: Task<*>) {
        if (task.isSuccessful()) {
            onUserSignedIn(auth.m())
        } else {
            createAccountWithAndroidId(androidId)
        }
    }

    fun onAndroidIdAuthComplete(task: Task<*>) {
        if (task.isSuccessful()) {
            onUserSignedIn(auth.m())
        } else {
            ToastUtils.showToast("Authentication failed.")
            onUserSignedIn(null)
        }
    }


    fun isLoggedIn(): Boolean {
        return auth.m() != null
    }

    fun navigateToMainAndFinish() {
        if (launchGo) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    lateinit var auth: FirebaseAuth
    lateinit var callbackManager: j_2
    lateinit var googleSignInClient: b_2

    var launchGo = false
    lateinit var facebookLoginManager: LoginManager
    val googleSignInRequestCode: Int = 9001

    var androidId = ""
}
