/*
 * Room access to search_history: a newest-first read as a Flow, a replacing insert and a full
 * clear.
 */
package searchdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/** Search history, newest first. */
@Dao
interface SqlSearchDao {

    @Query("SELECT * FROM search_history ORDER BY id DESC")
    fun getAll(): Flow<List<SearchEntry>>

    /**
     * REPLACE on the unique keyword index drops the old row and inserts a new one, so a repeated
     * keyword gets a fresh id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: SearchEntry)

    @Query("DELETE FROM search_history")
    fun deleteAll()
}
