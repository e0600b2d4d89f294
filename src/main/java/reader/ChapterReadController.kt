package reader

import android.view.View
import api.AppApi
import api.RequestBuilder
import app.api.request.BaseRepository
import com.sollenor.juchang.m_db.entity.BookChapter
import storage.ChapterFiles

/**
 * ReadController that loads chapters by id through App.WorkChapter.Details. Loaded chapters are
 * kept in memory until clearChapterCache (after a purchase the chapter must be fetched again);
 * readable ones are also saved with ChapterFiles, and a chapter that cannot be fetched is read
 * from its saved file when there is one.
 */
class ChapterReadController(view: View, isVertical: Boolean) : ReadController(view, isVertical) {

    private val chapters = HashMap<Int, BookChapter>()
    /** The chapter asked for last; answers for earlier requests are dropped. */
    private var requestedId = 0
    private var requestedProgress = 0

    private val request = object : BaseRepository<ChapterReadController>() {
        override fun handleError(o: ChapterReadController?, error: Throwable) {
            super.handleError(o, error)
            o?.onLoadFailed()
        }
    }

    init {
        request.attachView(this)
    }

    override fun openChapter(chapterId: Int, progress: Int) {
        requestedId = chapterId
        requestedProgress = progress
        val loaded = chapters[chapterId]
        if (loaded != null) {
            showChapter(loaded, progress)
            return
        }
        val url = RequestBuilder.create("App.WorkChapter.Details")
            .add("chapter_id", chapterId.toString()).build()
        val api = request.createApi(AppApi::class.java)
        request.execute(api.getWorkChapterDetails(url)) { t, data -> t.onChapterLoaded(chapterId, data) }
    }

    private fun onChapterLoaded(chapterId: Int, loaded: BookChapter) {
        if (chapterId != requestedId) return
        chapters[loaded.id] = loaded
        if (loaded.isCanRead() && loaded.content.isNotEmpty()) {
            ChapterFiles.saveChapter(loaded)
        }
        showChapter(loaded, requestedProgress)
    }

    private fun onLoadFailed() {
        val saved = ChapterFiles.readChapter(requestedId) ?: return
        chapters[saved.id] = saved
        showChapter(saved, requestedProgress)
    }

    /** The loaded chapter of that id, or null if it was not loaded. */
    fun findChapter(chapterId: Int): BookChapter? = chapters[chapterId]

    override fun clearChapterCache() {
        chapters.clear()
    }

    override fun closeBook() {
        super.closeBook()
        request.detachView()
    }
}
