package com.sollenor.juchang.m_entity

/**
 * A home channel tab.
 */
data class HomeChannelInfo(
    var channel_type: Int = 0,
    var name: String = ""
)
