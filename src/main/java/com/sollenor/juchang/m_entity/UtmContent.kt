package com.sollenor.juchang.m_entity

/**
 * The utm_content of an install referrer, a JSON object whose source tells the attribution.
 */
data class UtmContent(
    val source: UtmSource
)
