// Stand-in for the Facebook SDK's FacebookSdk (the Facebook Login / App Events / App Links
// stand-ins below replace facebook-core, whose AccessToken, CallbackManager and App Links would
// need Facebook's servers). Initialising only records the flags the app sets.
package com.facebook

object FacebookSdk {

    private var autoInitEnabled = false
    private var initialized = false

    @JvmStatic
    fun setAutoInitEnabled(flag: Boolean) {
        autoInitEnabled = flag
    }

    @JvmStatic
    fun fullyInitialize() {
        initialized = true
    }
}
