package com.sollenor.juchang.m_entity

/**
 * A page-turn mode of the reader: its mode number and the name shown on its option.
 */
data class PageModeInfo(
    var mode: Int = 0,
    var name: String = ""
)
