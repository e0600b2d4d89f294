/*
 * Supplies the video search screen: hot search names, popular discoveries, a default ratings list
 * and keyword search. The two parameterless requests pass their built params straight through. The
 * other two use !! and throw before sending if build() returns null.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.m_search.MVideoSearchActivity

class SearchPresenter : BaseRepository<MVideoSearchActivity>() {

    /** 获取热搜视频名称列表 */
    fun loadHotSearchVideoNames(notify: ResultCallback<MVideoSearchActivity, BaseListInfo<VideoInfo>>) {
        val params = RequestBuilder.create("App.Stream.HotSearchVideoName").build()
        execute(service(AppApi::class.java).getHotSearchVideoNames(params), notify)
    }

    /** 流行发现 */
    fun loadPopularDiscoveries(notify: ResultCallback<MVideoSearchActivity, BaseListInfo<VideoInfo>>) {
        val params = RequestBuilder.create("App.Stream.PopularDiscoveries").build()
        execute(service(AppApi::class.java).getPopularDiscoveries(params), notify)
    }

    /** 默认排序排行榜 */
    fun loadDefaultRatings(notify: ResultCallback<MVideoSearchActivity, BaseListInfo<VideoInfo>>) {
        // Hardcodes sort_type 2, channel_type 0 and limit 20 for the same endpoint that
        // RatingsPresenter calls with values supplied by the caller.
        val params = RequestBuilder.create("App.Stream.Ratings")
            .add("sort_type", "2")
            .add("channel_type", "0")
            .add("limit", "20").build()
        execute(service(AppApi::class.java).getStreamRatings(params!!), notify)
    }

    /** 搜索视频 */
    fun searchVideos(keyword: String, page: Int, notify: ResultCallback<MVideoSearchActivity, BaseListInfo<VideoInfo>>) {
        // The keyword is added as given, with no trimming or empty check here. Results come 20 per
        // page from the App.Stream.Tests endpoint.
        val params = RequestBuilder.create("App.Stream.Tests")
            .add("keyword", keyword)
            .add("page", page.toString())
            .add("limit", "20").build()
        execute(service(AppApi::class.java).getStreamTests(params!!), notify)
    }
}
