/*
 * Stores book chapters in book_chapter and reads them back, either as a book's chapter list in a
 * Flow that emits again when the table changes, or as one chapter by id, optionally tied to an
 * update time.
 */
package com.sollenor.juchang.m_db.m_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sollenor.juchang.m_db.entity.BookChapter
import kotlinx.coroutines.flow.Flow

@Dao
interface BookChapterDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: BookChapter)

    /** The book's chapters in reading order. */
    @Query("SELECT * FROM book_chapter WHERE book_id = :bookId ORDER BY sort")
    fun getBookChapters(bookId: Int): Flow<List<BookChapter>>

    /**
     * Same REPLACE insert as insert: a chapter whose key is already stored overwrites the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun replace(data: BookChapter)

    /** The stored copy of the chapter at that update time. */
    @Query("SELECT * FROM book_chapter WHERE id = :chapterId AND updated = :updated")
    fun getChapter(chapterId: Int, updated: Long): BookChapter

    @Query("SELECT * FROM book_chapter WHERE id = :chapterId")
    fun getChapter(chapterId: Int): BookChapter
}
