package storage

import com.google.gson.Gson
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_db.entity.BookChapter
import java.io.File

/**
 * Chapter files under the app's files dir: chapters/<book id>/<chapter id>.json, each the whole
 * chapter (ids of its neighbours, price and state, content) as JSON, so a saved or downloaded
 * chapter can be read without the server.
 */
object ChapterFiles {

    private const val DIR = "chapters"
    private val gson = Gson()

    private fun rootDir(): File = File(MyApplication.getInstance().filesDir, DIR)

    @JvmStatic
    fun getChapterFile(bookId: Int, chapterId: Int): File =
        File(File(rootDir(), bookId.toString()), "$chapterId.json")

    @JvmStatic
    fun getDownloadChapterFile(chapter: BookChapter): File = getChapterFile(chapter.book_id, chapter.id)

    @JvmStatic
    fun saveChapter(chapter: BookChapter) {
        val file = getDownloadChapterFile(chapter)
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(chapter))
    }

    /** The saved chapter of that id, whichever book it belongs to; null if none is saved. */
    @JvmStatic
    fun readChapter(chapterId: Int): BookChapter? {
        val file = rootDir().listFiles()
            ?.map { File(it, "$chapterId.json") }
            ?.firstOrNull { it.isFile && it.length() > 0 }
            ?: return null
        return gson.fromJson(file.readText(), BookChapter::class.java)
    }
}
