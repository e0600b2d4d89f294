/*
 * Room entity for user_cache_task rows, each naming a user, a book and a page as integers under a
 * nullable integer id.
 */
package com.sollenor.juchang.m_db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_cache_task")
data class UserCacheTask(
    @PrimaryKey
    @ColumnInfo
    val id: Int? = null,
    val user: Int,
    val bookId: Int,
    val page: Int
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserCacheTask) return false

        if (id != other.id) return false
        if (user != other.user) return false
        if (bookId != other.bookId) return false
        if (page != other.page) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + user
        result = 31 * result + bookId
        result = 31 * result + page
        return result
    }

    override fun toString(): String {
        return "UserCacheTask(id=$id, user=$user, bookId=$bookId, page=$page)"
    }


}
