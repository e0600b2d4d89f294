package com.sollenor.juchang.m_entity

/**
 * The delivery of a points-shop order.
 */
data class WuliuInfo(
    var order_no: String = "",
    var pay_time: String = "",
    var name: String = "",
    var phone: String = "",
    var address: String = "",
    var track_name: String? = null,
    var track_no: String? = null
)
