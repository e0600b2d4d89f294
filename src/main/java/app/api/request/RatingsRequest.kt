/*
 * Fetches a ranked video list for VideoListFragment through the App.Stream.Ratings method;
 * loadVideoList forwards unchanged to getRatings.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VideoInfo
import app.home.VideoListFragment

class RatingsRequest : BaseRepository<VideoListFragment>() {
    //获取短剧排行榜
    fun getRatings(sort_type:Int,channel_type:Int, notify: ResultCallback<VideoListFragment, BaseListInfo<VideoInfo>>) {
        // The caller supplies both sort_type and channel_type, and the list has a fixed limit of
        // 6. HomeRequest2.getRatingsByChannel calls the same method with sort_type fixed to 2 and
        // no limit.
        val args = RequestBuilder.create("App.Stream.Ratings")
            .add("sort_type",sort_type.toString())
            .add("channel_type",channel_type.toString())
            .add("limit","6")
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getStreamRatings(param), notify)
    }

    /** getRatings under the name VideoListFragment (VideoListViewModel) calls. */
    fun loadVideoList(sort_type: Int, channel_type: Int, notify: ResultCallback<VideoListFragment, BaseListInfo<VideoInfo>>) =
        getRatings(sort_type, channel_type, notify)
}
