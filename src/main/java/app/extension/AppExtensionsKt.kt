package app.extension

import app.core.App
import app.core.StoreOwner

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
