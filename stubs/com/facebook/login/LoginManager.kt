// Stand-in for Facebook Login's LoginManager (see FacebookSdk.kt). Facebook's login page cannot
// be reached: logInWithReadPermissions starts an activity for the login action, and its result
// (RESULT_OK with EXTRA_ACCESS_TOKEN and EXTRA_USER_ID, or RESULT_CANCELED) goes through the
// CallbackManager to the registered FacebookCallback, as with the real SDK.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import java.util.Date

class LoginManager private constructor() {

    private var permissions: Set<String> = emptySet()

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        callbackManager?.registerCallback(LOGIN_REQUEST_CODE) { resultCode, data ->
            when {
                resultCode == Activity.RESULT_CANCELED -> callback?.onCancel()
                data?.getStringExtra(EXTRA_ACCESS_TOKEN) == null ->
                    callback?.onError(FacebookException("Login failed: no access token returned"))
                else -> {
                    val token = AccessToken(
                        data.getStringExtra(EXTRA_ACCESS_TOKEN)!!,
                        data.getStringExtra(EXTRA_USER_ID) ?: "",
                        Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS)
                    )
                    AccessToken.setCurrentAccessToken(token)
                    callback?.onSuccess(LoginResult(token, permissions, emptySet()))
                }
            }
        }
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        this.permissions = permissions?.toSet() ?: emptySet()
        val intent = Intent(ACTION_LOGIN)
            .putExtra("permissions", ArrayList(this.permissions))
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE)
    }

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    companion object {
        const val ACTION_LOGIN = "com.facebook.LOGIN"
        const val EXTRA_ACCESS_TOKEN = "access_token"
        const val EXTRA_USER_ID = "user_id"

        /** CallbackManagerImpl.RequestCodeOffset.Login of the real SDK (0xface). */
        const val LOGIN_REQUEST_CODE = 0xface

        private const val TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000

        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
