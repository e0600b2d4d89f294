package com.sollenor.juchang.m_entity

/**
 * How many chapters can still be bought from a chapter on (can_buy_num), at what unit_price, the discount steps (buy_percent) and is_free 1 for a free work.
 */
data class NumInfo(
    var can_buy_num: Int = 0,
    var unit_price: Int = 0,
    var buy_percent: List<BuyPercent> = ArrayList(),
    var is_free: Int = 0
)
