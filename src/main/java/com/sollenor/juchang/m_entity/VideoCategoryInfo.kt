/*
 * Titled group of VideoInfo entries; items stays null unless supplied.
 */
package com.sollenor.juchang.m_entity

data class VideoCategoryInfo(
    var category_title: String = "",
    var items: List<VideoInfo>? = null
)
