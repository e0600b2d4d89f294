package com.sollenor.juchang.m_entity

/**
 * The end-of-work page: the work's state (over_info) and works like it.
 */
data class SimilarInfo(
    var over_info: OverInfo? = null,
    var relevant_book: List<NovelInfo>? = null
) {
    /** finish 2 for a finished work; bookshelf 1 when it is on the shelf. */
    data class OverInfo(var finish: Int = 0, var bookshelf: Int = 0)
}
