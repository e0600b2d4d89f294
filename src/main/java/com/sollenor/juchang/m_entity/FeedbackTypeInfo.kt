package com.sollenor.juchang.m_entity

/**
 * A help-and-feedback category.
 */
data class FeedbackTypeInfo(
    var id: Int = 0,
    var name: String = ""
)
