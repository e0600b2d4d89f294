package com.sollenor.juchang.m_db

import com.sollenor.juchang.m_db.entity.Book
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_db.m_dao.UserCacheTaskDao
import com.sollenor.juchang.m_db.m_dao.UserChapterCacheDao

/**
 * The offline library: which chapters a user has saved (UserChapterCache rows, status
 * [STATUS_DOWNLOADED] once the chapter file is written) and the download tasks of a book.
 */
class UserChapterCacheRepository(val dao: UserChapterCacheDao, val taskDao: UserCacheTaskDao) {

    // The screens pass the signed-in user's id as a String (UserInfoManager.getUserId()); the
    // rows keep it as a number.
    private fun userNumber(user: String): Int = user.toIntOrNull() ?: 0

    /** The books the user has saved chapters of. */
    fun getBookCache(user: String): List<Book> = dao.getBooks(userNumber(user))

    /** The user's saved chapters of the book, in reading order, each marked downloaded when its file is saved. */
    fun getChapterList(user: String, bookId: Int): List<BookChapter> =
        dao.getChapters(userNumber(user), bookId).onEach { it.isDownload = getChapterIsDownload(user, it.id) }

    /** Whether the user has this chapter downloaded. */
    fun getChapterIsDownload(user: String, chapterId: Int): Boolean =
        dao.find(userNumber(user), chapterId)?.status == STATUS_DOWNLOADED

    /** Forgets the user's saved chapters and download tasks of the book. */
    fun delCacheForBookId(user: String, bookId: Int) {
        dao.deleteBook(userNumber(user), bookId)
        taskDao.delete(userNumber(user), bookId)
    }

    companion object {
        /** UserChapterCache.status of a chapter whose file is saved. */
        const val STATUS_DOWNLOADED = 1
    }
}
