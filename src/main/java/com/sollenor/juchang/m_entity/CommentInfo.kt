package com.sollenor.juchang.m_entity

/**
 * A comment on a work: who wrote it, the text, agree state and count, the replies under it (followCommentList) and an optional tag.
 */
data class CommentInfo(
    var id: Int = 0,
    var book_id: Int = 0,
    var user_id: Int = 0,
    var user_name: String = "",
    var avatar: String = "",
    var content: String = "",
    var tag: String = "",
    var is_agree: Boolean = false,
    var agree_count: Int = 0,
    var created: Long = 0L,
    var followCommentList: List<CommentInfo>? = null
)
