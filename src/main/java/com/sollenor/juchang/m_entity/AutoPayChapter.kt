/*
 * Room entity keyed by id, so each id stores exactly one auto-purchase flag.
 */
package com.sollenor.juchang.m_entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AutoPayChapter")
data class AutoPayChapter(
    @PrimaryKey val id: Int,
    val isAuto: Int = 0 //1开启自动购买  0关闭自动购买
)
