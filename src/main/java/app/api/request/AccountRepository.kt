/*
 * Builds account and home-page requests with RequestBuilder and hands each resulting AppApi
 * observable, together with the caller's ResultCallback, to the inherited subscribe. Each request
 * is a named endpoint plus string fields, built and sent in one call, so the class keeps no state
 * of its own. storeAccessToken first refreshes the Firebase ID token, and only after that task
 * completes does it send the access-storage request carrying the token.
 */
package app.api.request

import api.AppApi
import api.RequestBuilder
import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.EmailInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.MsgInfo

class AccountRepository<T> : BaseRepository<T>() {

    fun getResponseCounter(notify: ResultCallback<T, MsgInfo>) {
        val requestBuilder = RequestBuilder.newRequest("App.Identity.ResponseCounter")
        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).getResponseCounter(body), notify)
    }

    fun getAccountData(notify: ResultCallback<T, UserInfo>) {
        val requestBuilder = RequestBuilder.newRequest("App.Identity.AccountData")
        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).getAccountData(body), notify)
    }

    /**
     * positionType defaults to 1 here, while AppApiRepository.getHomeBanners sends the same
     * endpoint with a default of 4. The number goes out as a string field.
     */
    fun getHomeBanners(
        positionType: Int = 1,
        notify: ResultCallback<T, BaseListInfo<HomeBannerInfo>>
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.HomePage.LocationPreference")
            .add("position_type", positionType.toString())
        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).getLocationPreference(body), notify)
    }

    fun getMailNotifications(
        notify: ResultCallback<T, EmailInfo>
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.HomePage.MailNotification")
        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).getMailNotification(body), notify)
    }

    fun storeAccessToken(deviceId: String, sysId: String, uid: String, notify: ResultCallback<T, UserInfo>) {
        // With no signed-in Firebase user the ?. chain ends here, so no token is requested and
        // notify is never invoked.
        val user = FirebaseAuth.getInstance().currentUser
        // getIdToken(true) forces a token refresh instead of returning a cached token. The
        // listener runs once the task finishes, whether it succeeded or not.
        user?.getIdToken(true)?.addOnCompleteListener { task ->
            onTokenTaskComplete(deviceId, sysId, uid, task, notify)
        }
    }

    private fun onTokenTaskComplete(
        deviceId: String,
        sysId: String,
        uid: String,
        task: Task<*>,
        notify: ResultCallback<T, UserInfo>
    ) {
        // On a failed token refresh the Firebase session is signed out
        if (task.isSuccessful) {
            // The task is typed Task<*>, so its result is cast back to GetTokenResult to read the
            // token.
            val idToken = (task.result as GetTokenResult).token
            val requestBuilder = RequestBuilder.newRequest("App.Access.Storage")
                .add("deviceId", deviceId)
                .add("sysId", sysId)
                .add("uid", uid.toString())
                .add("token", idToken.toString())

            val body = requestBuilder.build()
            subscribe(createService(AppApi::class.java).getAccessStorage(body), notify)
        } else {
            FirebaseAuth.getInstance().signOut()
        }
    }
}
