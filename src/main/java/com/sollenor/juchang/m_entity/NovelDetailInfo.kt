package com.sollenor.juchang.m_entity

/**
 * A work's detail page (App.Work.WorkDetails): texts, state, the chapter to continue from, shelf
 * state (is_bookshelf 1 when on the shelf) and rating (is_score 1 once this account rated it).
 */
data class NovelDetailInfo(
    var id: Int = 0,
    var name: String = "",
    var thumb: String = "",
    var author: String = "",
    var author_id: Int = 0,
    var description: String = "",
    var category_name: String = "",
    var finish: Int = 0,
    var word: Int = 0,
    var chapter_id: Int = 0,
    var chapter_title: String = "",
    var total_chapter: Int = 0,
    var is_bookshelf: Int = 0,
    var is_vip: Int = 0,
    var is_free: Int = 0,
    var is_score: Int = 0,
    var score: Double = 0.0
) {
    val isAddBookshelf: Boolean
        get() = is_bookshelf == 1

    /** The rating rounded down, for the star view. */
    val intScore: Int
        get() = score.toInt()
}
