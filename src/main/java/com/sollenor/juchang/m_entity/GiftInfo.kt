package com.sollenor.juchang.m_entity

/**
 * A gift's state: is_show 1 while it is offered, is_get 1 once taken, the coins it gives and a desc.
 */
data class GiftInfo(
    var is_get: Int = 0,
    var is_show: Int = 0,
    var coins: Int = 0,
    var desc: String = ""
)
