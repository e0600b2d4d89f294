/*
 * Callback contract: implementers receive a PageModeInfo value through selectListener.
 */
package com.sollenor.juchang.m_entity

interface PageModeSelectListener {
    fun selectListener(data: PageModeInfo)
}
