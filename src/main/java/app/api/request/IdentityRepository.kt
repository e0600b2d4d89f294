/*
 * Sends account requests for any screen type T, because the class is generic rather than tied to
 * one fragment. Field updates, credential storage and suspension build their requests with
 * RequestBuilder and run them through execute. uploadAvatar skips RequestBuilder and passes each
 * part of a multipart request straight to AppApi.
 */
package app.api.request

import api.AppApi
import api.RequestBuilder
import callback.ResultCallback
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.ImageUrlInfo
import network.ApiError
import okhttp3.MultipartBody
import utils.ActivityUtils

/**实现一些公共方法*/
class IdentityRepository<T> : BaseRepository<T>() {

    fun updateUserInfo(field: String, value: String, notify: ResultCallback<T, UserInfo>) {
        val request = RequestBuilder.action("App.Identity.UpdateInfo")
            .add("field", field)
            .add("value", value)
            .build()

        execute(createApi(AppApi::class.java).getIdentityUpdateInfo(request!!), notify)
    }

    /**
     * The four strings are sent as deviceId, sysId, uid and token. onError, typed to ApiError, is
     * passed to execute as a third argument; no other method in this class passes one.
     */
    fun storeCredentials(
        deviceId: String, sysId: String, uid: String,
        idToken: String, notify: ResultCallback<T, UserInfo>,
        onError: ResultCallback<T, ApiError>,
    ) {
        val request = RequestBuilder.action("App.Access.Storage")
            .add("deviceId", deviceId)
            .add("sysId", sysId)
            .add("uid", uid)
            .add("token", idToken)
            .build()

        execute(createApi(AppApi::class.java).getAccessStorage(request!!), notify, onError)
    }

    fun suspendIdentity(notify: ResultCallback<T, UserInfo>) {
        val request = RequestBuilder.action("App.Identity.Suspend")
            .build()

        execute(createApi(AppApi::class.java).suspendIdentity(request), notify)
    }

    /**
     * The app code is read from the R.string.app_code resource and the version from
     * ActivityUtils.getVersionCode, both through MyApplication.getInstance(), so the application
     * instance must exist before this is called.
     */
    fun uploadAvatar(field: MultipartBody.Part, sign: String, notify: ResultCallback<T, ImageUrlInfo>) {
        // The arguments are positional and must stay in AppApi.getPathFileRequestBodyTai's order. The "" +
        // prefix turns the version into text.
        execute(
            createApi(AppApi::class.java)
                .getPathFileRequestBodyTai("App.Geton.Submit", MyApplication.getInstance().getAppResources().getString(R.string.app_code), "" + ActivityUtils.getVersionCode(MyApplication.getInstance()), "google", "android", field, "avatar", sign), notify
        )
    }
}
