package com.sollenor.juchang.m_entity

/**
 * An order that can be refunded.
 */
data class RefundOrder(
    var order_no: String = "",
    var title: String = "",
    var price: String = "",
    var created: Long = 0L
)
