/*
 * Wraps the reader-side chapter endpoints: purchase checks, single and bulk purchases,
 * auto-purchase, bookmarks, inventory, reading-time and log reports, and work details. Every
 * method follows the same path. RequestBuilder.create takes a service name, each add appends a
 * string key and value, and build yields the url. createApi then supplies an AppApi, and the
 * matching AppApi call goes to the base class with the caller's callback. Numeric arguments are
 * turned into strings before they are added, so book_id 42 is sent as "42". No state is kept
 * between calls, so the methods may be called in any order.
 */
package app.api.request

import callback.ResultCallback
import callback.StatusCallback
import api.AppApi
import api.RequestBuilder
import com.sollenor.juchang.m_entity.BookIsFreeInfo
import com.sollenor.juchang.m_entity.NovelDetailInfo
import com.sollenor.juchang.m_entity.NumInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.StatusInfo
import session.UserInfoManager

class ChapterPurchaseRequest<T> : BaseRepository<T>() {
    fun checkCanPurchase(book_id: Int, notify: StatusCallback<NumInfo>) {
        // With no logged-in user, no request is built and notify is never called, so callers must
        // not wait on it in that case.
        if (UserInfoManager.isLoggedIn()) {
            val url = RequestBuilder.create("App.WorkChapter.CanPurchaseChapter")
                .add("book_id", book_id.toString()).build()
            val api = createApi(AppApi::class.java)
            // The StatusCallback goes to executeWithStatus here, while the methods taking a
            // ResultCallback typed by the view T use execute instead.
            executeWithStatus(api.getCanPurchaseChapter(url), notify)
        }
    }

    fun checkAccessible(book_id: Int, notify: ResultCallback<T, BookIsFreeInfo>) {
        val url = RequestBuilder.create("App.Work.IsAccessible")
            .add("book_id", book_id.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.getWorsIsAccessible(url), notify)
    }

    fun loadChapterWorkDetail(id: Int, notify: ResultCallback<T, NovelDetailInfo>) {
        val url = RequestBuilder.create("App.Work.WorkDetails")
            .add("id", id.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.getWorkDetails(url), notify)
    }

    fun reportReadingTime(
        chapter_id: Int, book_id: Int,
        read_minute: Long, start: Long, end: Long, notify: ResultCallback<T, SimpleReturn>
    ) {
        // The chapter goes out under the key "id" and the book under "bookId". read_minute, start
        // and end are sent as their Long values in decimal, so start 120 becomes "120".
        val url = RequestBuilder.create("App.WorkChapter.DurationTime")
            .add("id", chapter_id.toString())
            .add("bookId", book_id.toString())
            .add("read_minute", read_minute.toString())
            .add("start", start.toString())
            .add("end", end.toString())
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.getDurationTime(url), notify)
    }

    fun purchaseSingleChapter(chapter_id: Int, notify: ResultCallback<T, SimpleReturn>) {
        val url = RequestBuilder.create("App.WorkChapter.SinglePurchaseChapter")
            .add("chapter_id", chapter_id.toString())
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.singlePurchaseChapter(url), notify)
    }

    fun setAutoPurchase(book_id:Int, type: Int, notify: StatusCallback<SimpleReturn>){
        // type is sent exactly as given; no range check happens here.
        val url = RequestBuilder.create("App.Identity.AutoPurchase")
            .add("book_id", book_id.toString()).add("type", type.toString()).build();
        val api = createApi(AppApi::class.java)
        executeWithStatus(api.setAutoPurchase(url), notify)
    }

    fun addBookmark(chapterId:Int, line_number:Int, summary:String, notify: ResultCallback<T, SimpleReturn>){
        val url = RequestBuilder.create("App.WorkChapter.AddBookmark")
            .add("chapter_id", chapterId.toString())
            .add("line_number", line_number.toString())
            .add("summary", summary).build();
        val api = createApi(AppApi::class.java)
        execute(api.updateChapterBookmarks(url), notify)
    }

    fun addChapterToInventory(book_id: Int, chapter_id: Int, notify: ResultCallback<T, SimpleReturn>) {
        // Builds the same request as WorkActionRequest.addToInventory, with the same keys and
        // service name.
        val url = RequestBuilder.create("App.Work.AddToInventory")
            .add("book_id", book_id.toString())
            .add("chapter_id", chapter_id.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.addToInventory(url), notify)
    }

    fun reportChapterLog(sysId: String, book_id: Int) {
        if (UserInfoManager.isLoggedIn()) {
            // The book id is sent under the key "id", next to the sysId string.
            val url = RequestBuilder.create("App.WorkChapter.Logs").add("sysId",sysId).add("id", book_id.toString()).build()
            val api = createApi(AppApi::class.java)
            // Passes handleStatus as the callback, so the reply is received but no caller is told
            // of it.
            executeWithStatus(api.getWorkChapterLogs(url), this::handleStatus)
        }
    }

    private fun handleStatus(status: StatusInfo) {
        // The log result is ignored
    }

    fun purchaseChaptersInBulk(chapter_id:Int, num:Int, notify: StatusCallback<SimpleReturn>){
        // num is sent beside chapter_id, so chapter 10 with num 5 puts chapter_id "10" and num "5"
        // in the query.
        val url = RequestBuilder.create("App.WorkChapter.BulkPurchaseChapter")
            .add("chapter_id",chapter_id.toString()).add("num",num.toString()).build()
        val api = createApi(AppApi::class.java)
        executeWithStatus(api.getBulkPurchaseChapter(url),notify)
    }
}
