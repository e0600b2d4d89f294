package com.sollenor.juchang.m_db.m_dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sollenor.juchang.m_db.entity.Book
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_db.entity.UserChapterCache

/** The chapters each user has saved for reading offline. */
@Dao
interface UserChapterCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cache: UserChapterCache)

    @Query("SELECT * FROM user_chapter_cache WHERE user = :user AND chapterId = :chapterId LIMIT 1")
    fun find(user: Int, chapterId: Int): UserChapterCache?

    /** The stored books of which the user has saved at least one chapter. */
    @Query("SELECT * FROM book WHERE id IN (SELECT bookId FROM user_chapter_cache WHERE user = :user)")
    fun getBooks(user: Int): List<Book>

    /** The user's saved chapters of one book, in reading order. */
    @Query(
        "SELECT book_chapter.* FROM book_chapter INNER JOIN user_chapter_cache " +
            "ON book_chapter.id = user_chapter_cache.chapterId " +
            "WHERE user_chapter_cache.user = :user AND user_chapter_cache.bookId = :bookId " +
            "ORDER BY book_chapter.sort"
    )
    fun getChapters(user: Int, bookId: Int): List<BookChapter>

    @Query("DELETE FROM user_chapter_cache WHERE user = :user AND bookId = :bookId")
    fun deleteBook(user: Int, bookId: Int)
}
