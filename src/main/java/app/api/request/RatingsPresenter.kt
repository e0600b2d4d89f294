/*
 * Fetches one ratings list for the ratings fragment from App.Stream.Ratings, with sort and channel
 * chosen by the caller.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import app.home.VideoListFragment2 as RatingsListFragment
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VideoInfo

class RatingsPresenter : BaseRepository<RatingsListFragment>() {
    fun loadRatings(sortType: Int, channelType: Int, notify: ResultCallback<RatingsListFragment, BaseListInfo<VideoInfo>>) {
        // limit is fixed at 6 here, against 20 for the same endpoint in VideoRatingsPresenter and
        // SearchPresenter.
        val params = RequestBuilder.create("App.Stream.Ratings")
            .add("sort_type", sortType.toString())
            .add("channel_type", channelType.toString())
            .add("limit", "6").build()
        execute(service(AppApi::class.java).getStreamRatings(params!!), notify)
    }
}
