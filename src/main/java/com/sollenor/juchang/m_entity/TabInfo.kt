package com.sollenor.juchang.m_entity

/**
 * A bottom tab of the main screen: its title and the icons it shows when not selected
 * (nolimage_src) and when selected (selimage_src).
 */
data class TabInfo(
    var title: String = "",
    var nolimage_src: Int = 0,
    var selimage_src: Int = 0
)
