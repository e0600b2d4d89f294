/*
 * Reads and deletes the user's reading history for the history activity, both through execute with
 * callbacks typed on that activity.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_ui.m_bookshelf.MReadHistoryActivity

class ReadHistoryPresenter : BaseRepository<MReadHistoryActivity>() {
    /** 删除阅读历史 */
    fun deletePastWorks(
        ids: String,
        book_ids: String,
        notify: ResultCallback<MReadHistoryActivity, SimpleReturn>
    ) {
        // ids and book_ids are forwarded untouched as strings. Nothing here checks them for empty
        // values or reshapes them.
        val params = RequestBuilder.create("App.Work.DeletePastWorks")
            .add("ids", ids)
            .add("book_ids", book_ids)
            .build()
        execute(service(AppApi::class.java).deletePastWorks(params!!), notify)
    }

    /** 加载阅读历史 */
    fun loadPastWorks(
        page: Int,
        notify: ResultCallback<MReadHistoryActivity, BaseListInfo<NovelInfo>>
    ) {
        // Pages are fixed at 10 items, and only page changes between calls.
        val params = RequestBuilder.create("App.Work.PastWorks")
            .add("page", page.toString())
            .add("limit", "10")
            .build()
        execute(service(AppApi::class.java).getPastWorks(params!!), notify)
    }
}
