package com.sollenor.juchang

import session.UserInfoManager

/** Keeps the signed-in user: stored on the device and published in the app-wide state. */
class DataManager(private val state: AppViewModel) {

    inner class UserStore {
        /** Stores [info] and publishes it; null stores nothing. */
        fun save(info: UserInfo?) {
            if (info == null) return
            UserInfoManager.saveUserInfo(info)
            state.userInfo.postValue(info)
        }
    }

    private val userStore = UserStore()

    fun getUserInfo(): UserStore = userStore
}
