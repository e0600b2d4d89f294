// Stand-in for the Facebook SDK's AppLinkData (see FacebookSdk.kt). A deferred app link comes
// from Facebook's servers, which cannot be reached: the fetch answers "no deferred link" (null),
// on the main thread after the caller returns.
package com.facebook.applinks

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

class AppLinkData private constructor(val targetUri: Uri?) {

    fun interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, completionHandler: CompletionHandler) {
            Handler(Looper.getMainLooper()).post { completionHandler.onDeferredAppLinkDataFetched(null) }
        }
    }
}
