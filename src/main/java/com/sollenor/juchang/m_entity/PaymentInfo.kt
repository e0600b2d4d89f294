package com.sollenor.juchang.m_entity

/**
 * The pay options: the channels offered (0 Google Play, 1 PayPal, 2 transfer), the one checked first and the PayPal account.
 */
data class PaymentInfo(
    var channel: List<Int> = ArrayList(),
    var default: Int = 0,
    var paypal_account: String = ""
)
