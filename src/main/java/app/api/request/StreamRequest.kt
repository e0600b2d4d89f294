/*
 * Loads the video shelf's lists: the paged library list and viewing log, plus a standard library
 * and a banner list that take no parameters. BookshelfFragment is imported under the alias
 * VideoShelfFragment, which serves as the callback receiver type throughout. Each method builds
 * the request by method name, gets AppApi from service, and passes the call and notify to request.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VideoInfo
import app.home.BookshelfFragment as VideoShelfFragment

class StreamRequest  : BaseRepository<VideoShelfFragment>() {
    //（短剧）片库列表
    fun getLibraryList(page: Int, notify: ResultCallback<VideoShelfFragment, BaseListInfo<VideoInfo>>) {
        // Paged lists here use a fixed limit of 10, and page is sent as given.
        val args = RequestBuilder.create("App.Stream.LibraryList")
            .add("page",page.toString())
            .add("limit","10")
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getLibraryList(param), notify)
    }
    //（短剧）观看记录
    fun getViewLog(page: Int, notify: ResultCallback<VideoShelfFragment, BaseListInfo<VideoInfo>>) {
        // Uses the same App.Stream.ViewLog call, page size and API method as
        // WatchHistoryRequest.getViewLog, typed only for the shelf fragment.
        val args = RequestBuilder.create("App.Stream.ViewLog")
            .add("page",page.toString())
            .add("limit","10")
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getStreamViewLog(param), notify)
    }

    //（短剧）标准片库
    fun getStandardLibrary(notify: ResultCallback<VideoShelfFragment, BaseListInfo<VideoInfo>>) {
        val args = RequestBuilder.create("App.Stream.StandardLibrary")
        val api = service(AppApi::class.java)
        request(api.getStandardLibrary(args.build()), notify)
    }
    //短剧轮播图
    fun getLibraryBanner(notify: ResultCallback<VideoShelfFragment, BaseListInfo<VideoInfo>>) {
        val args = RequestBuilder.create("App.Stream.LibraryBanner")
        val api = service(AppApi::class.java)
        request(api.getLibraryBanner(args.build()), notify)
    }
}
