package com.sollenor.juchang.m_entity

/**
 * A refund request in the list; status "0" under review, "1" approved, "2" refused; add_time in seconds as text.
 */
data class RefundResult(
    var id: Int = 0,
    var order_no: String = "",
    var type: String = "",
    var status: String = "",
    var add_time: String = ""
)
