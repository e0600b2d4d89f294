package com.sollenor.juchang.m_entity

/**
 * One membership right shown on the VIP page: its title, the icon's drawable id and the line
 * that explains it.
 */
data class VipRightInfo(
    val title: String,
    val icon: Int,
    val desc: String
)
