package com.sollenor.juchang.m_entity

/**
 * A recharge: the package, money paid and coins received.
 */
data class RechargeRecordInfo(
    var id: Int = 0,
    var order_no: String = "",
    var title: String = "",
    var price: String = "",
    var coins: Int = 0,
    var created: Long = 0L
)
