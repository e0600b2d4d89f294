package com.sollenor.juchang.m_entity

/**
 * A reading bookmark: the chapter and line it marks and the summary text.
 */
data class BookmarkInfo(
    var id: Int = 0,
    var book_id: Int = 0,
    var chapter_id: Int = 0,
    var chapter_title: String = "",
    var line_number: Int = 0,
    var summary: String = "",
    var created: Long = 0L
)
