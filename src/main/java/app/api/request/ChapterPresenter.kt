/*
 * Wraps the reader's chapter and bookmark requests: paged chapter lists, a per-book access check,
 * paged bookmarks and bookmark removal. The class is generic in T so any view type can use it, and
 * T is carried through to each ResultCallback. Every method turns its Int arguments into strings
 * with toString, builds the parameters for one endpoint and passes the AppApi call plus callback
 * to execute.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_db.entity.BookChapter
import com.sollenor.juchang.m_entity.BookIsFreeInfo
import com.sollenor.juchang.m_entity.BookmarkInfo
import com.sollenor.juchang.m_entity.SimpleReturn

class ChapterPresenter<T> : BaseRepository<T>() {
    /** 加载章节列表 */
    fun loadChapters(
        bookId: Int,
        page: Int,
        sortType: Int,
        limit: Int = 20,
        notify: ResultCallback<T, BaseListInfo<BookChapter>>
    ) {
        // limit defaults to 20 but comes before notify, so a caller that skips it must pass notify
        // by name. sortType is forwarded as given.
        val params = RequestBuilder.create("App.Work.Chapters")
            .add("book_id", bookId.toString())
            .add("page", page.toString())
            .add("sort_type", sortType.toString())
            .add("limit", limit.toString()).build()
        execute(service(AppApi::class.java).getWorkChapters(params!!), notify)
    }

    /** 加载书籍章节是否免费 */
    fun loadBookAccessInfo(bookId: Int, notify: ResultCallback<T, BookIsFreeInfo>) {
        // Only book_id is sent. The reply arrives as a single BookIsFreeInfo, not a list.
        val params = RequestBuilder.create("App.Work.IsAccessible")
            .add("book_id", bookId.toString()).build()
        execute(service(AppApi::class.java).getWorsIsAccessible(params!!), notify)
    }

    /** 加载书签列表 */
    fun loadBookmarks(
        bookId: Int,
        page: Int,
        limit: Int = 20,
        notify: ResultCallback<T, BaseListInfo<BookmarkInfo>>
    ) {
        // Paged like loadChapters, with the same default of 20 and the same need to name notify
        // when limit is omitted.
        val params = RequestBuilder.create("App.WorkChapter.BookmarkList")
            .add("book_id", bookId.toString())
            .add("page", page.toString())
            .add("limit", limit.toString()).build()
        execute(service(AppApi::class.java).getWorkChapterMarkList(params!!), notify)
    }

    /** 移除书签 */
    fun removeBookmark(bookmarkId: Int, notify: ResultCallback<T, SimpleReturn>) {
        // Only bookmark_id is sent. The SimpleReturn reply goes through the same execute path as
        // the list loaders.
        val params = RequestBuilder.create("App.WorkChapter.RemoveBookmark")
            .add("bookmark_id", bookmarkId.toString()).build()
        execute(service(AppApi::class.java).getWorkChapterRemoveBookMark(params!!), notify)
    }
}
