/*
 * Immutable record; video, book and chapter ids default to zero if omitted.
 */
package com.sollenor.juchang.m_entity

data class UtmSource(
    val videoId: Int = 0,
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val sysId: Int,
    val url: String,
    val userAgent: String
)
