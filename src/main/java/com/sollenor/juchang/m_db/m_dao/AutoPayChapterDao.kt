/*
 * Reads and writes AutoPayChapter rows: insert and delete change one setting, getAll is observed
 * as LiveData, and findId is a single lookup.
 */
package com.sollenor.juchang.m_db.m_dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sollenor.juchang.m_entity.AutoPayChapter

/** One auto-buy setting per id; inserting again replaces it. */
@Dao
interface AutoPayChapterDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: AutoPayChapter)

    @Delete
    fun delete(data: AutoPayChapter)

    @Query("SELECT * FROM AutoPayChapter")
    fun getAll(): LiveData<List<AutoPayChapter>>

    /**
     * Null when no setting has that id.
     */
    @Query("SELECT * FROM AutoPayChapter WHERE id = :id")
    fun findId(id: Int): AutoPayChapter?
}
