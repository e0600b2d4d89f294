/*
 * Adds a shared error policy on top of BaseNetModel for the repositories in this package.
 * subscribeResult pairs the caller's success callback with an error callback that forwards to
 * handleError. The subscription itself happens in subscribeWithErrorHandler, which subclasses may
 * override. handleError maps ApiError codes to app-wide reactions: messages, LiveData posts on the
 * app view model, a login screen or a sign-out.
 */
package app.api.request

import android.content.Context
import android.content.Intent
import android.util.Log
import base.BaseNetModel
import callback.ResultCallback2
import com.google.firebase.auth.FirebaseAuth
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_ui.MLoginActivity
import io.reactivex.Observable
import network.ApiError
import session.UserInfoManager
import storage.KvStore

open class BaseRepository<T> : BaseNetModel<T>() {

    /**
     * The method-level T shadows the class's T, so this accepts any response type, not only the
     * repository's.
     */
    override fun <T> subscribeResult(
        observable: Observable<T>?,
        callback: ResultCallback2<T>?
    ) {
        val onError = ResultCallback2<Throwable> { e -> handleError(null, e) }
        subscribeWithErrorHandler(observable, callback, onError)
    }

    open fun <T> subscribeWithErrorHandler(
        observable: Observable<T>?,
        callback: ResultCallback2<T>?,
        onError: ResultCallback2<Throwable>
    ) {
        // A null observable subscribes nothing, so neither callback runs.
        observable?.subscribe(callback, onError)

    }

    /**
     * Only an ApiError gets code-specific handling, and any other throwable just has its stack
     * trace printed. Example: an ApiError with code 500 matches no branch, so its message is
     * posted to getOtherErrorMessage and then the trace is printed. A 403 returns before printing.
     */
    override fun handleError(o: T?, error: Throwable) {
        if (error is ApiError) {
            val errorCode = error.code
            Log.d("test","error="+error+" code="+errorCode +", "+error.message)

            if (errorCode == 420) {
                KvStore.showMessage("${errorCode} ${error.message}")
                MyApplication.getNoticeHandler().showNotice(error.message)
                return
            }

            if (errorCode == 421) {
                KvStore.showMessage("${errorCode} ${error.message}")
                MyApplication.getNoticeHandler().showNotice(error.message)
                return
            }

            when (errorCode) {
                400 -> {
                        // 统一处理业务错误
                        KvStore.showMessage("${errorCode} ${error.message}")
                        // postValue can be called from any thread, so this error callback need not
                        // run on the main thread.
                        MyApplication.getInstance().getAppViewModel().getErrorMessage().postValue(error.message)
                        return
                }

                401 -> {
                    // The Application context is not an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK when starting an activity from such a context.
                    val context: Context = MyApplication.getInstance()
                    val intent = Intent(context, MLoginActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                    return
                }
                402 -> {
                    KvStore.showMessage("${errorCode} ${error.message}")
                }
                403 -> {
                    // Signs out of Firebase and clears the stored user without opening the login
                    // screen, unlike 401.
                    FirebaseAuth.getInstance().signOut()
                    UserInfoManager.clearUserInfo()
                    return
                }

                404 -> {
                    MyApplication.getInstance().getAppViewModel().getOrderVerifyFailed().postValue(true)
                    return
                }
            }
            // 402 and all other codes end up here
            MyApplication.getInstance().getAppViewModel().getOtherErrorMessage().postValue(error.message)
        }
        error.printStackTrace()
    }
}
