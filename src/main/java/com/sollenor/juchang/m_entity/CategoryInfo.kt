package com.sollenor.juchang.m_entity

/**
 * One category section of a style list: its title and works.
 */
data class CategoryInfo(
    var category_title: String = "",
    var items: List<NovelInfo>? = null
)
