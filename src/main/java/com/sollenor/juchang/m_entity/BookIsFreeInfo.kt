/*
 * Holds a single Int is_free flag, which is 0 when not supplied.
 */
package com.sollenor.juchang.m_entity

data class BookIsFreeInfo (
    var is_free: Int = 0
)
