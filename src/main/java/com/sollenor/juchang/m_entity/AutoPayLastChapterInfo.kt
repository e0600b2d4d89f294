/*
 * Carries one chapter id with no default, so construction always requires it.
 */
package com.sollenor.juchang.m_entity

data class AutoPayLastChapterInfo (
    //自动购买的最后一章
    val last_buy_chapter_id: Int
)
