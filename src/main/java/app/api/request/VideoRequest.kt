/*
 * Fetches video lists for MReBoActivity: a paged set of custom recommendations and a trending
 * list, both for a given channel_type. Each method builds a url, gets an AppApi from createApi and
 * hands the call with the callback to execute.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.MReBoActivity

class VideoRequest : BaseRepository<MReBoActivity>(){

    fun loadRecommendedVideos(
        channel_type: Int,
        page: Int,
        notify: ResultCallback<MReBoActivity, BaseListInfo<VideoInfo>>
    ) {
        // The page size is fixed at "12" and only channel_type and page vary, so page 2 sends page
        // "2" with limit "12".
        val url = RequestBuilder
            .create("App.StreamMain.CustomRecommendations")
            .add("channel_type", channel_type.toString())
            .add("page", page.toString())
            .add("limit", "12")
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.getCustomRecommendations(url), notify)
    }

    fun loadTrendingVideos(
        channel_type: Int,
        notify: ResultCallback<MReBoActivity, BaseListInfo<VideoInfo>>
    ) {
        // No page or limit is sent for the trending list, only channel_type.
        val url = RequestBuilder
            .create("App.StreamMain.Trending")
            .add("channel_type", channel_type.toString())
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.getTrending(url), notify)
    }

}
