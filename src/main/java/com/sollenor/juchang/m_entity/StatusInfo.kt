package com.sollenor.juchang.m_entity

/**
 * The state answer of a status service: status "success" when done, desc a message; code/url/name carry an uploaded or reported item, is_get/is_show/coins a reward's state.
 */
data class StatusInfo(
    var status: String = "",
    var desc: String = "",
    var code: String = "",
    var url: String = "",
    var name: String = "",
    var is_get: Int = 0,
    var is_show: Int = 0,
    var coins: String = ""
)
