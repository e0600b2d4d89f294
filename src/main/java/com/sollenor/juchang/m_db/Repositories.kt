package com.sollenor.juchang.m_db

/** The database repositories reached as MyApplication.getInstance().repositories. */
class Repositories(database: AppDatabase) {
    val userChapterCacheRepository =
        UserChapterCacheRepository(database.userChapterCacheDao(), database.userCacheTaskDao())
}
