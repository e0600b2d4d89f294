/*
 * Reads and writes AutoPayVideoChapter rows for video episodes: insert and delete change one
 * setting, getAll is observed as LiveData, and findId is a single lookup.
 */
package com.sollenor.juchang.m_db.m_dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sollenor.juchang.m_entity.AutoPayVideoChapter

/** One auto-buy setting per id; inserting again replaces it. */
@Dao
interface AutoPayVideoChapterDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: AutoPayVideoChapter)

    @Delete
    fun delete(data: AutoPayVideoChapter)

    @Query("SELECT * FROM AutoPayVideoChapter")
    fun getAll(): LiveData<List<AutoPayVideoChapter>>

    /**
     * Null when no setting has that id.
     */
    @Query("SELECT * FROM AutoPayVideoChapter WHERE id = :id")
    fun findId(id: Int): AutoPayVideoChapter?
}
