/*
 * Reads and writes the user's record as JSON under one KvStore key and keeps no copy in memory, so
 * every getter parses the stored JSON again and sees the latest save. When nothing is stored,
 * including after clearUserInfo, reads return a default UserInfo, and isLoggedIn defers to that
 * object's isLogin().
 */
package session

import app.ui.AddressCodec

import com.sollenor.juchang.UserInfo

import storage.KvStore

object UserInfoManager {
    const val USER_INFO_KEY = "USER_INFO"

    fun getAvatar2(): String {
        return getUserInfo().avatar
    }

    fun getUserId(): String {
        return getUserInfo().id
    }

    fun getSign2(): String {
        return getUserInfo().sign
    }

    fun getToken2(): String {
        return getUserInfo().token
    }

    fun getUserName(): String {
        return getUserInfo().user_name
    }

    fun clearUserInfo() {
        KvStore.instance().remove(USER_INFO_KEY)
    }

    fun getUserInfo(): UserInfo {

        val str = getUserInfoJson()
        if (str != null) {

            return AddressCodec.fromJson(
                str,
                UserInfo::class.java
            )
        }
        return UserInfo()
    }

    fun getUserInfoJson(): String? {
        return KvStore.instance()
            .getString(USER_INFO_KEY, null)
    }

    fun isLoggedIn(): Boolean {
        return getUserInfo().isLogin()
    }

    fun saveUserInfo(userInfoBean: UserInfo) {
        // Keeps the stored token when the incoming one is null or empty: saving a record whose
        // token is empty over one holding token abc stores abc. The passed object itself is
        // modified.
        if (userInfoBean.token.isNullOrEmpty()) {
            userInfoBean.token = getToken2()
        }
        KvStore.instance().putString(USER_INFO_KEY, AddressCodec.toJson(userInfoBean))
    }

    // The forms other callers use for the members above.
    val instance: UserInfoManager
        get() = this

    /**
     * Renamed because the property's default JVM getter, getUserId(), would clash with the
     * function of that name; userInfo and isLoggedIn below are renamed for the same reason.
     */
    @get:JvmName("userIdValue")
    val userId: String
        get() = getUserId()

    fun userId(): String = getUserId()

    @get:JvmName("userInfoValue")
    val userInfo: UserInfo
        get() = getUserInfo()

    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean
        get() = isLoggedIn()

    fun isLogin(): Boolean = isLoggedIn()

    fun getUser(): UserInfo = getUserInfo()

    fun currentUser(): UserInfo = getUserInfo()

    fun getToken(): String = getToken2()

    fun saveUser(userInfoBean: UserInfo) = saveUserInfo(userInfoBean)

    fun clearAllCaches() = clearUserInfo()
}
