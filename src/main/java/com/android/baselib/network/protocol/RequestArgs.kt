package com.android.baselib.network.protocol

import api.RequestBuilder

/**
 * Starts a request for service that also carries the client's os_type and the sign derived from
 * the app (ActivityUtils.getSign); the rest is added on the returned RequestBuilder.
 */
object RequestArgs {

    @JvmStatic
    fun getOsType(service: String, sign: String): RequestBuilder =
        RequestBuilder.create(service)
            .add("os_type", "android")
            .add("sign", sign)
}
