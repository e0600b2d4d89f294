/*
 * Holds one user's bookmark on a book, with an optional chapter name, a chapter index and a
 * creation time, and turns that time into a date string on demand. Equality and hashing use all
 * six constructor fields in declaration order.
 */
package com.sollenor.juchang.m_db.entity

import utils.DateFormatter
import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class Bookmark(@PrimaryKey @ColumnInfo val id: Int,
                    val user: String,
                    val book_id: String,
                    val chapter: String? = null,
                    val chapterIndex: Int = 0,  //章节index
                    val createTime: Long) {
    /**
     * Multiplies createTime by 1000 before formatting, so createTime is read as seconds; a value
     * of 5 goes to the formatter as 5000.
     */
    val time: String
        get() = DateFormatter.dateConvert(createTime * 1000, "yyyy-MM-dd")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bookmark) return false

        if (id != other.id) return false
        if (user != other.user) return false
        if (book_id != other.book_id) return false
        if (chapter != other.chapter) return false
        if (chapterIndex != other.chapterIndex) return false
        if (createTime != other.createTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + user.hashCode()
        result = 31 * result + book_id.hashCode()
        // A null chapter adds 0 to the hash, so it never throws.
        result = 31 * result + (chapter?.hashCode() ?: 0)
        result = 31 * result + chapterIndex
        result = 31 * result + createTime.hashCode()
        return result
    }


}
