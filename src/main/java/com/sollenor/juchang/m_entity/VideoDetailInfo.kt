package com.sollenor.juchang.m_entity

/**
 * A drama's detail (App.Stream.Inquiries): texts, episode count (total), the episode to continue
 * from and shelf state (is_videoshelf 1 when collected).
 */
data class VideoDetailInfo(
    var id: Int = 0,
    var name: String = "",
    var thumb: String = "",
    var description: String = "",
    var category: String = "",
    var total: Int = 0,
    var chapter_id: Int = 0,
    var is_videoshelf: Int = 0,
    var total_views: Long = 0L
) {
    val isAddVideoShelf: Boolean
        get() = is_videoshelf == 1
}
