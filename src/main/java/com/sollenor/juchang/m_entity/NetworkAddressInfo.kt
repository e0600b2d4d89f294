package com.sollenor.juchang.m_entity

/**
 * A delivery address as the address list sends it; default is 1 for the default address.
 */
data class NetworkAddressInfo(
    var id: Int = 0,
    var default: Int = 0,
    var name: String = "",
    var phone: String = "",
    var address: String = "",
    var remark: String = "",
    var country: String = "",
    var postcode: String = ""
)
