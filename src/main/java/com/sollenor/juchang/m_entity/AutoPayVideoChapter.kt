/*
 * Room entity with the same fields as AutoPayChapter but in its own table, keyed by id.
 */
package com.sollenor.juchang.m_entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AutoPayVideoChapter")
data class AutoPayVideoChapter(
    @PrimaryKey val id: Int,
    val isAuto: Int = 0 //1开启自动购买  0关闭自动购买
)
