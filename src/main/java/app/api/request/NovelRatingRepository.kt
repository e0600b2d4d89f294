package app.api.request

import api.AppApi
import api.RequestBuilder
import app.bookmark.RankListFragment
import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.NovelInfo

/**
 * Fetches the novel ranking list for RankListFragment. It sends the sort and channel types as
 * strings with a fixed limit of 20 and no page field, then hands the observable to subscribe.
 */
class NovelRatingRepository : BaseRepository<RankListFragment>() {
    fun getNovelRatings(
        sortType: Int,
        channelType: Int,
        notify: ResultCallback<RankListFragment, BaseListInfo<NovelInfo>>
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.Work.Ratings")
            .add("sort_type", sortType.toString())
            .add("channel_type", channelType.toString())
            .add("limit", "20")
        val body = requestBuilder.build()

        subscribe(createService(AppApi::class.java).getWorkRatings(body), notify)
    }
}
