package com.sollenor.juchang.m_entity

/**
 * The visitor id that App.HomePage.Visitor hands out for a device.
 */
data class UidReturn(
    var uid: String = ""
)
