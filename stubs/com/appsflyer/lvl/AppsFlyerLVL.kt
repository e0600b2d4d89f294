// Stand-in for AppsFlyer's License Verification Library (com.appsflyer:lvl, not served in the
// SDK's version), an optional companion of the AppsFlyer SDK that asks the Play Store's licensing
// service to sign a check. The SDK calls it inside a catch-all and goes on without it, but the
// JVM that runs the tests fails the SDK's event logging already while resolving the listener
// type. There is no Play Store here: every check fails, as on a device without the service.
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {

    /** The check's answer: the signed data and its signature, or why it failed. */
    @Suppress("ClassName")
    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)
        fun onLvlFailure(e: Exception?)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener) {
        listener.onLvlFailure(Exception("no licensing service"))
    }
}
