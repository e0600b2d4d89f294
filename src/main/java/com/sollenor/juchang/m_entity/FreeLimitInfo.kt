package com.sollenor.juchang.m_entity

/**
 * The time-limited free campaign: its start and end (seconds), the seconds left and the free works.
 */
data class FreeLimitInfo(
    var start_time: Long = 0L,
    var end_time: Long = 0L,
    var remaining_time: Long = 0L,
    var items: List<NovelInfo>? = null
)
