package app.extension

import com.google.firebase.FirebaseApp as App
import com.google.firebase.ktx.Firebase as StoreOwner
import com.google.firebase.auth.FirebaseAuth as AppHelper

fun StoreOwner.getAppHelper(): AppHelper {
    return AppHelper.getInstance()
}


/**
 * Overload that passes app through to AppHelper.getInstance instead of using the no-argument
 * lookup.
 */
fun StoreOwner.getAppHelper(app:App): AppHelper {
    return AppHelper.getInstance(app)
}
