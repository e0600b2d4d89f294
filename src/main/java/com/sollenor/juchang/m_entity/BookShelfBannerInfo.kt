/*
 * Describes one banner item; every field is required and has no default.
 */
package com.sollenor.juchang.m_entity

data class BookShelfBannerInfo (
    var id: Int,
    var position_id: Int,
    var name: String,
    var thumb: String,
    var description: String
)
