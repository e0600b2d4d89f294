/*
 * Holds an author's profile; book_list has no default, so callers must supply it.
 */
package com.sollenor.juchang.m_entity

data class AuthorInfo (
    var id: Int = 0,
    var avatar: String = "",
    var sign: String = "",
    var author_name: String = "",
    var book_list: List<NovelInfo>
)
