/*
 * Requests a ranking list for one sort type and one channel type and delivers the NovelInfo list
 * through subscribe, with the repository bound to NovelListFragment.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.NovelInfo
import app.home.NovelListFragment

class RatingsApi : BaseRepository<NovelListFragment>() {

    /**
     * 排行榜
     * @param sortType 排序类型
     * @param channelType 频道类型
     */
    fun getRatings(
        sortType: Int, channelType: Int, notify: ResultCallback<NovelListFragment, BaseListInfo<NovelInfo>>
    ) {
        // limit is fixed at "6" and no page is sent, so callers cannot ask for more rows or for a
        // later page.
        val arg = RequestBuilder.create("App.Work.Ratings")
            .add("sort_type", sortType.toString())
            .add("channel_type", channelType.toString())
            .add("limit", "6")
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getWorkRatings(arg),notify)
    }

}
