package com.sollenor.juchang.m_entity

/**
 * A points-shop product in a list.
 */
data class JiFenShangPinInfo(
    var id: Int = 0,
    var position_id: Int = 0,
    var name: String = "",
    var points: Int = 0,
    var coins: Int = 0,
    var thumb: String = "",
    var stock: Int = 0
)
