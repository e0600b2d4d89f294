package com.sollenor.juchang.m_entity

/**
 * A points-shop order: the product, what it cost, its tag and status (0 while waiting for delivery).
 */
data class JiFenShangPinOrderInfo(
    var id: Int = 0,
    var order_no: String = "",
    var shop_name: String = "",
    var shop_tag: String = "",
    var points: Int = 0,
    var coins: Int = 0,
    var thumb: String = "",
    var status: Int = 0,
    var created: Long = 0L
)
