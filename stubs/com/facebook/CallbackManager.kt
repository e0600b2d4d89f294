// Stand-in for the Facebook SDK's CallbackManager (see FacebookSdk.kt): hands activity results
// to the callback registered for their request code.
package com.facebook

import android.content.Intent

interface CallbackManager {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /** Used by LoginManager to register the handler of its request code. */
    fun registerCallback(requestCode: Int, handler: (resultCode: Int, data: Intent?) -> Unit)

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            private val handlers = HashMap<Int, (Int, Intent?) -> Unit>()

            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                val handler = handlers[requestCode] ?: return false
                handler(resultCode, data)
                return true
            }

            override fun registerCallback(requestCode: Int, handler: (resultCode: Int, data: Intent?) -> Unit) {
                handlers[requestCode] = handler
            }
        }
    }
}
