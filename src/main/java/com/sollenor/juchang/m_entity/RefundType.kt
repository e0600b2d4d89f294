package com.sollenor.juchang.m_entity

/**
 * A refund reason.
 */
data class RefundType(
    var id: Int = 0,
    var name: String = ""
)
