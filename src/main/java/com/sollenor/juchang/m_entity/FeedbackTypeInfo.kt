package com.sollenor.juchang.m_entity

/**
 * A help-and-feedback category.
 */
data class FeedbackTypeInfo(
    var id: String = "",
    var name: String = ""
)
