package com.sollenor.juchang.m_entity

/**
 * One day of the daily sign-in cycle: its place (day, from 1), the coins it gives (as text) and is_sign 1 once signed.
 */
data class SignListInfo(
    var day: Int = 0,
    var coins: String = "",
    var is_sign: Int = 0
)
