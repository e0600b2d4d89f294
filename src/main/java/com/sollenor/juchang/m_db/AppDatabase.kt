/*
 * Declares the app's Room database: ten entity tables at schema version 1, with no schema
 * exported, and ten DAO accessors whose implementations Room generates. Callers reach the DAOs
 * through the built instance, as MyApplication.database.orderDao() does, and Repositories wraps
 * two of them for the offline library.
 */
package com.sollenor.juchang.m_db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.sollenor.juchang.m_db.entity.AddressInfo
import com.sollenor.juchang.m_db.entity.Book
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_db.entity.Order
import com.sollenor.juchang.m_db.entity.PaypalOrder
import com.sollenor.juchang.m_db.entity.UserCacheTask
import com.sollenor.juchang.m_db.entity.UserChapterCache
import com.sollenor.juchang.m_db.m_dao.AddressDao
import com.sollenor.juchang.m_db.m_dao.AutoPayChapterDao
import com.sollenor.juchang.m_db.m_dao.AutoPayVideoChapterDao
import com.sollenor.juchang.m_db.m_dao.BookChapterDao
import com.sollenor.juchang.m_db.m_dao.BookDao
import com.sollenor.juchang.m_db.m_dao.PaypalOrderDao
import com.sollenor.juchang.m_db.m_dao.OrderDao
import com.sollenor.juchang.m_db.m_dao.UserCacheTaskDao
import com.sollenor.juchang.m_db.m_dao.UserChapterCacheDao
import com.sollenor.juchang.m_entity.AutoPayChapter
import com.sollenor.juchang.m_entity.AutoPayVideoChapter
import searchdb.SearchEntry
import searchdb.SqlSearchDao

/** The app's local database. */
@Database(
    entities = [
        AddressInfo::class, Book::class, BookChapter::class, Order::class, PaypalOrder::class,
        UserCacheTask::class, UserChapterCache::class, AutoPayChapter::class,
        AutoPayVideoChapter::class, SearchEntry::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Abstract because Room generates the subclass; each abstract method hands out the DAO for its
 * table in this database.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun addressDao(): AddressDao
    abstract fun autoPayChapterDao(): AutoPayChapterDao
    abstract fun autoPayVideoChapterDao(): AutoPayVideoChapterDao
    abstract fun bookChapterDao(): BookChapterDao
    abstract fun bookDao(): BookDao
    abstract fun paypalOrderDao(): PaypalOrderDao
    abstract fun orderDao(): OrderDao
    abstract fun userCacheTaskDao(): UserCacheTaskDao
    abstract fun userChapterCacheDao(): UserChapterCacheDao
    /**
     * The search DAO comes from the searchdb package, but its SearchEntry table lives in this same
     * database.
     */
    abstract fun searchDao(): SqlSearchDao

    /**
     * Another name for autoPayVideoChapterDao(); it only delegates to it.
     */
    fun getNovelChapterDao(): AutoPayVideoChapterDao = autoPayVideoChapterDao()
}
