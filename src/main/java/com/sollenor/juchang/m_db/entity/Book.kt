package com.sollenor.juchang.m_db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A book kept on the device. lang_type 2 is read vertically; 0 means not known.
 */
@Entity(tableName = "book")
data class Book(
    @PrimaryKey var id: Int = 0,
    var name: String = "",
    var lang_type: Int = 0
) {
    /** Checked in the download list's edit mode; not stored. */
    @Ignore
    var select: Boolean = false
}
