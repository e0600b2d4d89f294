/*
 * Fetches ratings lists for the video ratings view and passes each result to execute with a
 * callback typed on that view.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VideoInfo
import app.bookmark.VideoRatingsView

class VideoRatingsPresenter : BaseRepository<VideoRatingsView>() {
    /**
     * Same endpoint and parameters as RatingsPresenter, but it asks for 20 items instead of 6.
     */
    fun loadRatings(sortType: Int, channelType: Int, notify: ResultCallback<VideoRatingsView, BaseListInfo<VideoInfo>>) {
        val params = RequestBuilder.create("App.Stream.Ratings")
            .add("sort_type", sortType.toString())
            .add("channel_type", channelType.toString())
            .add("limit", "20").build()
        execute(service(AppApi::class.java).getStreamRatings(params!!), notify)
    }
}
