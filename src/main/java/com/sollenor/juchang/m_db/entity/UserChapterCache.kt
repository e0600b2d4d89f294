/*
 * Room entity for user_chapter_cache, with one row per user and chapter. Each row holds the book
 * and chapter ids, the chapter's update stamp and a mutable download status. The companion factory
 * builds a row from a BookChapter and forms the key so that the same user and chapter always give
 * the same primary key.
 */
package com.sollenor.juchang.m_db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_chapter_cache")
data class UserChapterCache(
    @PrimaryKey
    @ColumnInfo  //key = user_chapterId
    val key: String,
    val user: Int,
    val bookId: Int,
    val chapterId: Int,
    val update: Long,
    var status: Int //下载状态
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserChapterCache) return false

        if (key != other.key) return false
        if (user != other.user) return false
        if (bookId != other.bookId) return false
        if (chapterId != other.chapterId) return false
        if (update != other.update) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + user
        result = 31 * result + bookId
        result = 31 * result + chapterId
        result = 31 * result + update.hashCode()
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "UserChapterCache(key=$key, user=$user, bookId=$bookId, chapterId=$chapterId, update=$update, status=$status)"
    }

    companion object {
        //User: 用户id
        fun copy(user: Int, chapter: BookChapter, status: Int): UserChapterCache {
            return UserChapterCache(
                user.toString() + "_" + chapter.id,
                user,
                chapter.book_id,
                chapter.id,
                chapter.updated,
                status
            )
        }
    }
}
