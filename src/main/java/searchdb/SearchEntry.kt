package searchdb

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One search-history keyword. A keyword is stored once; searching it again gives it a new id, so
 * it moves to the front of the history.
 */
@Entity(tableName = "search_history", indices = [Index(value = ["keyword"], unique = true)])
data class SearchEntry(
    val keyword: String,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
) {
    @Ignore
    fun keyword(): String = keyword
}
