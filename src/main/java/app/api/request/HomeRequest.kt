/*
 * Fetches the home screen data for RankFragment: banners, recommended and complimentary works for
 * a channel, and a paged personalized list. Each method builds a url from a service name and its
 * parameters, gets an AppApi from createApi and hands the call with the callback to execute. The
 * methods share no state and can be called in any order.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import app.home2.RankFragment
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.NovelInfo

class HomeRequest : BaseRepository<RankFragment>() {
    fun loadPersonalizedRecommendations(
        channel_type: Int,
        page: Int,
        notify: ResultCallback<RankFragment, BaseListInfo<NovelInfo>>
    ) {
        // The page size is fixed at "10" here, so page 3 sends page "3" with limit "10"; callers
        // only choose the page.
        val url = RequestBuilder.create("App.HomePage.PersonalizedRecommendation")
            .add("channel_type", channel_type.toString())
            .add("page", page.toString()).add("limit", "10").build()
        val api = createApi(AppApi::class.java)
        execute(api.getHomePageRomdUid(url), notify)
    }

    fun loadComplimentaryWorks(
        channel_type: Int,
        notify: ResultCallback<RankFragment, BaseListInfo<NovelInfo>>
    ) {
        var url = RequestBuilder.create("App.Complimentary.Main").add("channel_type",channel_type.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.getComplimentaryList(url), notify)
    }

    fun loadBanners(notify: ResultCallback<RankFragment, BaseListInfo<HomeBannerInfo>>) {
        // No parameters are added, so the request carries only the service name.
        val url = RequestBuilder.create("App.HomePage.AdvertisementBanner").build()
        val api = createApi(AppApi::class.java)
        execute(api.getHomeBanner(url), notify)
    }

    fun loadRecommendedWorks(
        channel_type: Int,
        notify: ResultCallback<RankFragment, BaseListInfo<NovelInfo>>
    ) {
        val url = RequestBuilder.create("App.HomePage.RecommendedWorks")
            .add("channel_type", channel_type.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.getRecommendedWorks(url), notify)
    }
}
