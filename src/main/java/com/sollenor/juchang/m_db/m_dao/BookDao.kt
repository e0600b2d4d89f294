/*
 * Keeps Book rows: insert replaces a stored book with the same id, and getBook returns null for an
 * unknown id.
 */
package com.sollenor.juchang.m_db.m_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sollenor.juchang.m_db.entity.Book

@Dao
interface BookDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(book: Book)

    @Query("SELECT * FROM book WHERE id = :bookId")
    fun getBook(bookId: Int): Book?
}
