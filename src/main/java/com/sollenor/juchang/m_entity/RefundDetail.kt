package com.sollenor.juchang.m_entity

/**
 * A refund request with its state (0 under review, 1 approved, 2 refused) and the reply.
 */
data class RefundDetail(
    var id: Int = 0,
    var order_no: String = "",
    var type: String = "",
    var opinion: String = "",
    var images: String = "",
    var status: Int = 0,
    var add_time: String = "",
    var reply_message: String = "",
    var reply_time: String = ""
)
