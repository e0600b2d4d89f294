// Stand-in for the Facebook SDK's AccessToken (see FacebookSdk.kt): the token of a Facebook
// login, and the current one of this process.
package com.facebook

import java.util.Date

class AccessToken(
    val token: String,
    val userId: String,
    val expires: Date
) {
    val isExpired: Boolean
        get() = Date().after(expires)

    override fun toString(): String = "{AccessToken token:$token userId:$userId}"

    companion object {
        private var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic
        fun setCurrentAccessToken(accessToken: AccessToken?) {
            current = accessToken
        }
    }
}
