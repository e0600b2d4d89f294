package com.sollenor.juchang.m_entity

/** Tap on a text row of a menu list. */
interface TextItemClickListener {
    fun click(item: TextItem)
}
