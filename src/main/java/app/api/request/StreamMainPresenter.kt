/*
 * Loads the video home fragment's sections for one channel: paged custom recommendations,
 * complimentary videos, essential data and ad banners. Each method builds its endpoint's
 * parameters, takes the call from the AppApi service and passes it to execute with the callback
 * typed on the fragment.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import app.home2.VideoHomeFragment
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import com.sollenor.juchang.m_entity.VideoInfo

class StreamMainPresenter : BaseRepository<VideoHomeFragment>() {
    //个性化推荐
    fun loadCustomRecommendations(channelType: Int, page: Int, notify: ResultCallback<VideoHomeFragment, BaseListInfo<VideoInfo>>) {
        // Asks for 10 items per page, while StreamPresenter requests 12 per page from this same
        // endpoint.
        val params = RequestBuilder.create("App.StreamMain.CustomRecommendations")
            .add("channel_type", channelType.toString())
            .add("page", page.toString())
            .add("limit", "10").build()
        execute(service(AppApi::class.java).getCustomRecommendations(params!!), notify)
    }

    fun loadComplimentary(channelType: Int, notify: ResultCallback<VideoHomeFragment, BaseListInfo<VideoInfo>>) {
        // This is the only loader here that uses the App.Complimentary endpoint group instead of
        // App.StreamMain.
        val params = RequestBuilder.create("App.Complimentary.Main")
            .add("channel_type", channelType.toString()).build()
        execute(service(AppApi::class.java).getComplimentaryVideos(params!!), notify)
    }

    //精选内容
    fun loadEssentialData(channelType: Int, notify: ResultCallback<VideoHomeFragment, BaseListInfo<VideoInfo>>) {
        val params = RequestBuilder.create("App.StreamMain.EssentialData")
            .add("channel_type", channelType.toString()).build()
        execute(service(AppApi::class.java).getEssentialData(params!!), notify)
    }

    fun loadAdPromotion(notify: ResultCallback<VideoHomeFragment, BaseListInfo<VideoHomeBannerInfo>>) {
        // Only the ad request omits channel_type, so the same banners are requested whatever
        // channel the fragment shows.
        val params = RequestBuilder.create("App.StreamMain.AdPromotion").build()
        execute(service(AppApi::class.java).getAdPromotion(params), notify)
    }
}
