package com.sollenor.juchang.m_entity

/**
 * A VIP purchase.
 */
data class VipOpenRecordInfo(
    var id: Int = 0,
    var order_no: String = "",
    var title: String = "",
    var price: String = "",
    var days: Int = 0,
    var created: Long = 0L
)
