/*
 * Stores per-user book download tasks. UserChapterCacheRepository.delCacheForBookId calls delete
 * when it forgets a book's offline copy.
 */
package com.sollenor.juchang.m_db.m_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sollenor.juchang.m_db.entity.UserCacheTask

@Dao
interface UserCacheTaskDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(task: UserCacheTask)

    /**
     * Every task of that user and book goes at once.
     */
    @Query("DELETE FROM user_cache_task WHERE user = :user AND bookId = :bookId")
    fun delete(user: Int, bookId: Int)
}
