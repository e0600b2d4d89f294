/*
 * Groups the requests behind the novel detail screen. It binds the repository's type parameter to
 * MNovelDetailActivity, so each ResultCallback is typed to that activity. Each method sends a work
 * or book id to one endpoint and passes the AppApi observable to subscribe. The exception is
 * canPurchaseChapter, which uses subscribeResult and so reports failures through
 * BaseRepository.handleError.
 */
package app.api.request

import api.AppApi
import api.RequestBuilder
import callback.ResultCallback
import callback.ResultCallback2
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.AutoPayLastChapterInfo
import com.sollenor.juchang.m_entity.CommentInfo
import com.sollenor.juchang.m_entity.NovelDetailInfo
import com.sollenor.juchang.m_entity.NumInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_ui.m_detail.MNovelDetailActivity

class NovelDetailRepository : BaseRepository<MNovelDetailActivity>() {
    /**
     * The work id is sent under the field name "id", not "book_id" as in the other methods.
     */
    fun getNovelDetail(id: Int, notify: ResultCallback<MNovelDetailActivity, NovelDetailInfo>) {
        val requestBuilder = RequestBuilder.newRequest("App.Work.WorkDetails")
            .add("id", id.toString())
        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).getWorkDetails(body), notify)
    }

    fun getAutoPayLastChapter(bookId: Int,notify: ResultCallback<MNovelDetailActivity, AutoPayLastChapterInfo>){
        val requestBuilder = RequestBuilder.newRequest("App.Work.PurchaseFinalInstallment")
            .add("book_id", bookId.toString())
        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).purchaseFinalInstallment(body), notify)
    }

    fun canPurchaseChapter(bookId: Int, notify: ResultCallback2<NumInfo>){
        val requestBuilder = RequestBuilder.newRequest("App.WorkChapter.CanPurchaseChapter")
            .add("book_id", bookId.toString())
        val body = requestBuilder.build()
        subscribeResult(createService(AppApi::class.java).getCanPurchaseChapter(body), notify)
    }

    /**
     * Asks for page 1 with limit 2 and order 0, so only a short preview is requested rather than
     * the whole review list.
     */
    fun getComments(bookId: Int, notify: ResultCallback<MNovelDetailActivity, BaseListInfo<CommentInfo>>) {
        val requestBuilder = RequestBuilder.newRequest("App.WorkReview.FeedbackList")
            .add("book_id", bookId.toString())
            .add("order", "0")
            .add("page", "1")
            .add("limit", "2")

        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).getWorkReviewFeedbackList(body), notify)
    }

    /**
     * Sends both the book id and the chapter id, and the result is a plain SimpleReturn.
     */
    fun addToInventory(bookId: Int, chapterId: Int, notify: ResultCallback<MNovelDetailActivity, SimpleReturn>) {
        val requestBuilder = RequestBuilder.newRequest("App.Work.AddToInventory")
            .add("book_id", bookId.toString())
            .add("chapter_id", chapterId.toString())
        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).addToInventory(body), notify)
    }
}
