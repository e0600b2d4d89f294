package com.sollenor.juchang.m_entity

/**
 * A pay package (App.Supply.Manager): price with its currency symbol, the store product id, the coins it gives and the VIP offer texts.
 */
data class GoogsInfo(
    var id: Int = 0,
    var title: String = "",
    var symbol: String = "",
    var price: String = "",
    var google_product_id: String = "",
    var coins: Int = 0,
    var give_coins: Int = 0,
    var give_points: Int = 0,
    var pay_type: Int = 0,
    var type: Int = 0,
    var is_first: Int = 0,
    var days: Int = 0,
    var vip_activity_tag: String? = null,
    var vip_activity_desc: String? = null,
    var vip_ori_price: String = ""
) {
    /** A first-recharge offer, only for accounts that have not recharged yet. */
    val isFirst: Boolean
        get() = is_first == 1
}
