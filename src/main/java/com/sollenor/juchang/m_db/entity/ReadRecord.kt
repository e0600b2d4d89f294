/*
 * Records that a user read a book, with an optional chapter name, a chapter index and a creation
 * time, keyed by an integer id. Its fields and equality mirror Bookmark, except that the book
 * field is named bookId and no formatted date is offered.
 */
package com.sollenor.juchang.m_db.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class ReadRecord(
    @PrimaryKey @ColumnInfo
    val id: Int,
    val user: String,
    val bookId: String,
    val chapter: String? = null,
    val chapterIndex: Int = 0,  //章节index
    val createTime: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadRecord) return false

        if (id != other.id) return false
        if (user != other.user) return false
        if (bookId != other.bookId) return false
        if (chapter != other.chapter) return false
        if (chapterIndex != other.chapterIndex) return false
        if (createTime != other.createTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + user.hashCode()
        result = 31 * result + bookId.hashCode()
        // A null chapter adds 0, so a record with no chapter hashes as if the chapter's hash were
        // 0.
        result = 31 * result + (chapter?.hashCode() ?: 0)
        result = 31 * result + chapterIndex
        result = 31 * result + createTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReadRecord(id=$id, user=$user, bookId=$bookId, chapter=$chapter, chapterIndex=$chapterIndex, createTime=$createTime)"
    }


}
