// Stand-in for Facebook App Events' AppEventsLogger (see FacebookSdk.kt): events and purchases go
// to the log (tag "AppEvents") instead of Facebook's servers.
package com.facebook.appevents

import android.content.Context
import android.util.Log
import java.math.BigDecimal
import java.util.Currency

class AppEventsLogger private constructor(private val packageName: String) {

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency) {
        Log.i(TAG, "$packageName purchase ${purchaseAmount.toPlainString()} ${currency.currencyCode}")
    }

    companion object {
        private const val TAG = "AppEvents"

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger(context.packageName)
    }
}
