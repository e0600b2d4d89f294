package com.sollenor.juchang.m_entity

/**
 * A points-shop product with its price in points and coins, tag, cover and comma-separated image lists.
 */
data class JiFenShangPinDetailInfo(
    var id: Int = 0,
    var name: String = "",
    var points: Int = 0,
    var coins: Int = 0,
    var price: String = "",
    var tag: String = "",
    var thumb: String = "",
    var goods_thumb: String? = null,
    var atlas: String? = null,
    var stock: Int = 0
)
