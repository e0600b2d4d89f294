package com.sollenor.juchang.m_entity

/**
 * A task reward received.
 */
data class TaskRecordInfo(
    var id: Int = 0,
    var title: String = "",
    var coins: Int = 0,
    var created: Long = 0L
)
