/*
 * Immutable data holder for one string, paytxt, with generated equals and copy.
 */
package com.sollenor.juchang.m_entity

data class PayTxt(
    val paytxt: String
)
