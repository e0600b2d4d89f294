package com.sollenor.juchang.m_entity

import java.math.BigDecimal

/**
 * A purchase reported to the ads platform: the amount, order, app package and the landing page and
 * user agent of the install attribution.
 */
data class ShopData(
    val value: BigDecimal,
    val order_no: String,
    val package_name: String,
    val url: String,
    val user_agent: String
)
