/*
 * Groups the requests a work's detail page makes: adding a chapter to the inventory, loading
 * completed chapters, a short feedback list and the work details. Each method builds a url, gets
 * an AppApi and passes the call and the callback typed by T to execute. No state is shared, so the
 * methods can run in any order.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.CommentInfo
import com.sollenor.juchang.m_entity.NovelDetailInfo
import com.sollenor.juchang.m_entity.SimilarInfo
import com.sollenor.juchang.m_entity.SimpleReturn

class WorkActionRequest<T> : BaseRepository<T>() {

    fun addToInventory(book_id: Int, chapter_id: Int, notify: ResultCallback<T, SimpleReturn>) {
        val url = RequestBuilder.create("App.Work.AddToInventory")
            .add("book_id", book_id.toString())
            .add("chapter_id", chapter_id.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.addToInventory(url), notify)
    }

    fun loadCompletedChapters(id: Int, notify: ResultCallback<T, SimilarInfo>) {
        // The id parameter is sent under the key "book_id".
        val url = RequestBuilder.create("App.WorkCategory.CompletedChapters")
            .add("book_id", id.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.getCategoryCompletedChapters(url), notify)
    }

    fun loadFeedbackList(id: Int, notify: ResultCallback<T, BaseListInfo<CommentInfo>>) {
        // order, page and limit are fixed at "0", "1" and "2", so every call sends the same first
        // page with a limit of two.
        val url = RequestBuilder.create("App.WorkReview.FeedbackList").
        add("book_id", id.toString()).add("order", "0").add("page","1").add("limit","2").build();
        val api = createApi(AppApi::class.java)
        execute(api.getWorkReviewFeedbackList(url), notify)
    }

    fun loadWorkDetail(id: Int, notify: ResultCallback<T, NovelDetailInfo>) {
        val url = RequestBuilder.create("App.Work.WorkDetails")
            .add("id", id.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.getWorkDetails(url), notify)
    }
}
