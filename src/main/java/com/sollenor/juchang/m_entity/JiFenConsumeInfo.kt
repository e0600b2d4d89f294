package com.sollenor.juchang.m_entity

/**
 * A points history entry: type tells gain or spending, order_no the shop order it belongs to.
 */
data class JiFenConsumeInfo(
    var id: Int = 0,
    var type: Int = 0,
    var order_no: String = "",
    var points: Int = 0,
    var desc: String = "",
    var created: Long = 0L
)
