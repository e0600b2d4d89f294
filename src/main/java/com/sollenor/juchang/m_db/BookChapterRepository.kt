/*
 * Forwards book chapter storage calls to its DAO, and only insert is a suspend function.
 */
package com.sollenor.juchang.m_db

import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_db.m_dao.BookChapterDao

import kotlinx.coroutines.flow.Flow

class BookChapterRepository(val dao: BookChapterDao){

    suspend fun insert(data: BookChapter) {
        dao.insert(data)
    }

    fun allChapter(bookId: Int): Flow<List<BookChapter>> {
        return dao.getBookChapters(bookId)
    }

    fun updateChapter(data: BookChapter){
        dao.replace(data)
    }

    /**
     * Looks up by both chapter id and updated value, while the overload below uses the id alone.
     */
    fun getChapter(chapterId: Int, updated: Long): BookChapter {
        return dao.getChapter(chapterId, updated)
    }

    fun getChapter(chapterId: Int): BookChapter {
        return dao.getChapter(chapterId)
    }

}
