/*
 * Same shape as PageModeSelectListener, but selectListener receives a ClassifyLabel instead.
 */
package com.sollenor.juchang.m_entity

interface SelectListener {
    fun selectListener(data: ClassifyLabel)
}
