package storage

import api.AppApi
import api.RequestBuilder
import app.api.request.BaseRepository
import app.api.request.ChapterPurchaseRequest
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_db.AppDatabase
import com.sollenor.juchang.m_db.entity.Book
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_db.entity.UserCacheTask
import com.sollenor.juchang.m_db.entity.UserChapterCache
import com.sollenor.juchang.m_db.UserChapterCacheRepository
import session.UserInfoManager

/**
 * The reader's download (BuyPercentDialog, through MyApplication.getPurchaseHelper()): buys count
 * chapters from a chapter on (App.WorkChapter.BulkPurchaseChapter) and then saves for reading
 * offline the chapters the user can read from that chapter on; count -1 saves every readable
 * chapter of the work and buys nothing. The work is stored as a Book, each contents page read
 * (App.Work.Chapters) as a UserCacheTask, each saved chapter (App.WorkChapter.Details) as a
 * ChapterFiles file, a BookChapter row and a downloaded UserChapterCache row of the user.
 */
class ChapterDownloads(private val database: AppDatabase) {

    private val purchases = ChapterPurchaseRequest<ChapterDownloads>()
    private val request = BaseRepository<ChapterDownloads>().also { it.attachView(this) }
    private val api get() = request.createApi(AppApi::class.java)

    fun download(bookId: Int, chapterId: Int, count: Int, onBought: Runnable) {
        if (count == -1) return save(bookId, 0)
        purchases.purchaseChaptersInBulk(chapterId, count) { result ->
            if ("success" == result.status) {
                onBought.run()
                save(bookId, chapterId)
            }
        }
    }

    /** Saves the readable chapters of the work from [fromChapter] on (0: from the first). */
    private fun save(bookId: Int, fromChapter: Int) {
        val user = UserInfoManager.getUserId().toIntOrNull() ?: 0
        val detail = RequestBuilder.create("App.Work.WorkDetails").add("id", bookId.toString()).build()
        request.execute(api.getWorkDetails(detail)) { _, info ->
            val stored = database.bookDao().getBook(bookId)
            database.bookDao().insert(Book(bookId, info.name, stored?.lang_type ?: 0))
            loadPage(user, bookId, fromChapter, 1, fromChapter == 0)
        }
    }

    private fun loadPage(user: Int, bookId: Int, fromChapter: Int, page: Int, started: Boolean) {
        val url = RequestBuilder.create("App.Work.Chapters").add("book_id", bookId.toString())
            .add("page", page.toString()).add("sort_type", "1").add("limit", PAGE_SIZE.toString()).build()
        request.execute(api.getWorkChapters(url)) { _, list: BaseListInfo<BookChapter> ->
            database.userCacheTaskDao().insert(UserCacheTask(user = user, bookId = bookId, page = page))
            var from = started
            for (chapter in list.items) {
                if (chapter.id == fromChapter) from = true
                if (from && chapter.isCanRead()) saveChapter(user, chapter.id)
            }
            if (list.items.size >= PAGE_SIZE) loadPage(user, bookId, fromChapter, page + 1, from)
        }
    }

    private fun saveChapter(user: Int, chapterId: Int) {
        val url = RequestBuilder.create("App.WorkChapter.Details").add("chapter_id", chapterId.toString()).build()
        request.execute(api.getWorkChapterDetails(url)) { _, chapter ->
            if (chapter.content.isEmpty()) return@execute
            ChapterFiles.saveChapter(chapter)
            database.bookChapterDao().insert(chapter)
            database.userChapterCacheDao().insert(
                UserChapterCache.copy(user, chapter, UserChapterCacheRepository.STATUS_DOWNLOADED)
            )
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
