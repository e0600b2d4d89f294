/*
 * Sends three requests keyed by channel type for VideoListFragment. Each method adds its
 * channelType as channel_type text with RequestBuilder and runs the matching AppApi call through
 * execute, using a callback typed to VideoListFragment.
 */
package app.api.request

import api.AppApi
import api.RequestBuilder
import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VideoCategoryInfo
import com.sollenor.juchang.m_entity.VideoInfo
import app.home2.VideoListFragment

/**实现一些公共方法*/
class StreamMainRepository : BaseRepository<VideoListFragment>() {
    fun getStyleWorks(channelType: Int, notify: ResultCallback<VideoListFragment, BaseListInfo<VideoCategoryInfo>>) {
        val request = RequestBuilder.action("App.HomePage.StyleWorks")
            .add("channel_type", "$channelType")
            .build()
        execute(createApi(AppApi::class.java).getVideoStyleWorks(request!!), notify)
    }

    fun getCustomRecommendations(
        channelType: Int,
        page: Int,
        notify: ResultCallback<VideoListFragment, BaseListInfo<VideoInfo>>,
    ) {
        // Only this method adds paging, and limit stays "10". For example, page 1 of channel 2
        // sends channel_type "2", page "1" and limit "10".
        val request = RequestBuilder.action("App.StreamMain.CustomRecommendations")
            .add("channel_type", "$channelType")
            .add("page", "$page")
            .add("limit", "10")
            .build()

        execute(createApi(AppApi::class.java).getCustomRecommendations(request!!), notify)
    }

    fun getFeaturedData(
        channelType: Int,
        notify: ResultCallback<VideoListFragment, BaseListInfo<VideoInfo>>,
    ) {
        val request = RequestBuilder.action("App.StreamMain.FeaturedData")
            .add("channel_type", "$channelType")
            .build()

        // As in the other two methods, the built request goes through !!, which throws
        // NullPointerException if build returns null.
        execute(createApi(AppApi::class.java).getFeaturedData(request!!), notify)
    }
}
