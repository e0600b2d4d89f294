// Stand-in for the Facebook SDK's FacebookException (see FacebookSdk.kt).
package com.facebook

open class FacebookException(message: String?) : RuntimeException(message)
