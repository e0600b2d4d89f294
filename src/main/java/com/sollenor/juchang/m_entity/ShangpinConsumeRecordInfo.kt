package com.sollenor.juchang.m_entity

/**
 * A coin spending in the shop (App.Identity.ShopHistory).
 */
data class ShangpinConsumeRecordInfo(
    var id: Int = 0,
    var goods_name: String = "",
    var coins: Int = 0,
    var created: Long = 0L
)
