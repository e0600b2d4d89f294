// Stand-in for the Facebook SDK's LoginResult (see FacebookSdk.kt).
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(
    val accessToken: AccessToken,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
) {
    override fun toString(): String = "LoginResult(accessToken=$accessToken, granted=$recentlyGrantedPermissions)"
}
