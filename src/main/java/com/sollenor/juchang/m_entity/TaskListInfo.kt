package com.sollenor.juchang.m_entity

/**
 * The welfare tasks and the account's coins.
 */
data class TaskListInfo(
    var coins: String = "",
    var items: List<WelfareInfo>? = null
)
