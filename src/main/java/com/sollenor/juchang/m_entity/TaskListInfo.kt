package com.sollenor.juchang.m_entity

/**
 * The welfare tasks and the account's coins.
 */
data class TaskListInfo(
    var coins: String = "",
    var items: List<TaskInfo>? = null
) {
    /** One task: its reward, progress and is_finish/is_get flags. */
    data class TaskInfo(
        var id: Int = 0,
        var title: String = "",
        var desc: String = "",
        var coins: Int = 0,
        var is_finish: Int = 0,
        var is_get: Int = 0
    )
}
