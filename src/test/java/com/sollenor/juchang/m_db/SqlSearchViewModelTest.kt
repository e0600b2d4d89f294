/*
 * Tests SqlSearchViewModel, built through SqlSearchFactory over the search DAO of an in-memory
 * Room database, by inserting or clearing entries and reading the keywords published in allData.
 * Writes and LiveData updates arrive asynchronously, so every check goes through awaitHistory,
 * which polls rather than asserting at once.
 */
package com.sollenor.juchang.m_db

import android.os.Looper
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import searchdb.SearchEntry

@RunWith(RobolectricTestRunner::class)
class SqlSearchViewModelTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun tearDown() = db.close()

    /** Lets Room's background work and the main-thread delivery run until the history shows [expected]. */
    private fun awaitHistory(viewModel: SqlSearchViewModel, expected: List<String>): List<String> {
        // It polls up to 200 times with 10 ms sleeps, about two seconds plus looper work. On
        // timeout it returns the last list it saw, so the assertion reports the mismatch instead
        // of hanging.
        var seen: List<String> = emptyList()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            seen = viewModel.allData.value.orEmpty().map { it.keyword }
            if (seen == expected) return seen
            Thread.sleep(10)
        }
        return seen
    }

    @Test
    fun insertedKeywordsShowInTheHistoryNewestFirst() {
        val viewModel = SqlSearchFactory(db.searchDao()).create(SqlSearchViewModel::class.java)
        // The empty observer keeps allData active; without an active observer the LiveData is not
        // refreshed from Room.
        viewModel.allData.observeForever { }

        viewModel.insert(SearchEntry("dragon"))
        // Waiting here makes the first insert land before the second, so the newest-first order is
        // deterministic.
        awaitHistory(viewModel, listOf("dragon"))
        viewModel.insert(SearchEntry("sword"))

        assertEquals(listOf("sword", "dragon"), awaitHistory(viewModel, listOf("sword", "dragon")))
    }

    @Test
    fun deletallEmptiesTheHistory() {
        val viewModel = SqlSearchFactory(db.searchDao()).create(SqlSearchViewModel::class.java)
        viewModel.allData.observeForever { }
        viewModel.insert(SearchEntry("dragon"))
        awaitHistory(viewModel, listOf("dragon"))

        viewModel.deletall()

        assertEquals(emptyList<String>(), awaitHistory(viewModel, emptyList()))
    }
}
