/*
 * Lists and deletes the video watch history for MWatchHistoryActivity: a paged view log with a
 * fixed limit of 10, and deletion by ids and book_ids. Both go through RequestBuilder, AppApi from
 * service, and request.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.m_bookshelf.MWatchHistoryActivity

/**
 * @desc 观看历史
 */
class WatchHistoryRequest: BaseRepository<MWatchHistoryActivity>(){

    //（短剧）观看历史记录
    fun getViewLog(page: Int, notify: ResultCallback<MWatchHistoryActivity, BaseListInfo<VideoInfo>>) {
        val args = RequestBuilder.create("App.Stream.ViewLog")
            .add("page",page.toString())
            .add("limit","10")
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getStreamViewLog(param), notify)
    }
    //（短剧）删除观看历史记录
    fun deleteViewLog( ids:String,  book_ids:String,notify: ResultCallback<MWatchHistoryActivity, SimpleReturn>) {
        // ids and book_ids arrive already formatted as strings and are sent verbatim; building and
        // matching the two values is left to the caller.
        val args = RequestBuilder.create("App.Stream.DeleteViewLog")
            .add("ids",ids)
            .add("book_ids",book_ids)
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.deleteViewLog(param), notify)
    }
}
