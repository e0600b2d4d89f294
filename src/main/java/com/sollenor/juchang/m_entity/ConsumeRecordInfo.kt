package com.sollenor.juchang.m_entity

/**
 * A coin spending on a work's chapter (App.Identity.SpendHistory).
 */
data class ConsumeRecordInfo(
    var id: Int = 0,
    var book_name: String = "",
    var chapter_title: String = "",
    var coins: Int = 0,
    var created: Long = 0L
)
