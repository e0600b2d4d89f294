package com.sollenor.juchang.m_entity

/**
 * The answer of an action service: status is "success" when it was done, desc tells what happened, coins the coins it gave or took (as text).
 */
data class SimpleReturn(
    var status: String = "",
    var desc: String = "",
    var coins: String = ""
)
