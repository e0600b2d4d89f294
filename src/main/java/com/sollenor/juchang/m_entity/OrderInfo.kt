package com.sollenor.juchang.m_entity

/**
 * A payment order started by App.Finance.Initiate: its number and, for web payments, the page to pay on.
 */
data class OrderInfo(
    var order_no: String = "",
    var pay_url: String = "",
    var price: String = "",
    var coins: Int = 0
)
