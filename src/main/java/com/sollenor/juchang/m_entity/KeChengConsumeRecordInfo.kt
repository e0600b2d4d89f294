package com.sollenor.juchang.m_entity

/**
 * A coin spending on a course (App.Identity.RecommendSpendHistory).
 */
data class KeChengConsumeRecordInfo(
    var id: Int = 0,
    var title: String = "",
    var coins: Int = 0,
    var created: Long = 0L
)
