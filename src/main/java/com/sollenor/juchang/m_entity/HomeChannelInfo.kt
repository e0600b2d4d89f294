package com.sollenor.juchang.m_entity

/**
 * A home channel tab.
 */
data class HomeChannelInfo(
    var channel_type: Int = 0,
    var name: String = "",
    /** The tab's shown title (the server sends it with the name). */
    var title: String = ""
)
