/*
 * Serves the stream home fragment with banners, ratings, recommendations, trending, sign-in and
 * account requests. Most methods build one endpoint's parameters with RequestBuilder and pass the
 * AppApi call plus a fragment-typed callback to execute. A block of one-line aliases at the end
 * forwards to these loaders under other names, so both sets reach the same endpoints with the same
 * parameters. Several endpoints repeat those in HomePresenter and StreamMainPresenter and differ
 * only in defaults such as page size and banner position.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import app.home.HomeFragment2 as StreamHomeFragment
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import com.sollenor.juchang.m_entity.VideoInfo

class StreamPresenter : BaseRepository<StreamHomeFragment>() {

    fun loadAdPromotion(notify: ResultCallback<StreamHomeFragment, BaseListInfo<VideoHomeBannerInfo>>) {
        val params = RequestBuilder.create("App.StreamMain.AdPromotion").build()
        execute(service(AppApi::class.java).getAdPromotion(params), notify)
    }

    fun loadRatings(channelType: Int, notify: ResultCallback<StreamHomeFragment, BaseListInfo<VideoInfo>>) {
        // sort_type is fixed to 2 and no limit is sent, so the list size is left to the server.
        // RatingsPresenter, by contrast, asks for 6.
        val params = RequestBuilder.create("App.Stream.Ratings")
            .add("channel_type", channelType.toString())
            .add("sort_type", "2").build()
        execute(service(AppApi::class.java).getStreamRatings(params!!), notify)
    }


    /**
     * Neither channelType nor notify is used, so a caller waiting on this callback never receives
     * a result or an error.
     */
    fun loadEmpty(channelType: Int, notify: ResultCallback<StreamHomeFragment, BaseListInfo<VideoInfo>>) {
        // No request is made here.
    }

    /**
     * Default position 5 differs from HomePresenter's 3. loadFloatInfo passes 5 explicitly.
     */
    fun loadLocationBanners(positionType: Int = 5, notify: ResultCallback<StreamHomeFragment, BaseListInfo<HomeBannerInfo>>) {
        val params = RequestBuilder.create("App.HomePage.LocationPreference")
            .add("position_type", positionType.toString()).build()
        execute(service(AppApi::class.java).getLocationPreference(params!!), notify)
    }

    fun loadCustomRecommendations(channelType: Int, page: Int, notify: ResultCallback<StreamHomeFragment, BaseListInfo<VideoInfo>>) {
        // Asks for 12 items per page, two more than StreamMainPresenter's version of the same
        // call.
        val params = RequestBuilder.create("App.StreamMain.CustomRecommendations")
            .add("channel_type", channelType.toString())
            .add("page", page.toString())
            .add("limit", "12").build()
        execute(service(AppApi::class.java).getCustomRecommendations(params!!), notify)
    }

    fun loadEssentialData(channelType: Int, notify: ResultCallback<StreamHomeFragment, BaseListInfo<VideoInfo>>) {
        val params = RequestBuilder.create("App.StreamMain.EssentialData")
            .add("channel_type", channelType.toString()).build()
        execute(service(AppApi::class.java).getEssentialData(params!!), notify)
    }

    fun loadTrending(channelType: Int, notify: ResultCallback<StreamHomeFragment, BaseListInfo<VideoInfo>>) {
        // Trending is sent with channel_type only. It has no counterpart in StreamMainPresenter.
        val params = RequestBuilder.create("App.StreamMain.Trending")
            .add("channel_type", channelType.toString()).build()
        execute(service(AppApi::class.java).getTrending(params!!), notify)
    }

    fun loadActionLog(notify: ResultCallback<StreamHomeFragment, BaseListInfo<SimpleReturn>>) {
        val param = RequestBuilder.create("App.IdentityLogin.ActionLog")
            .build()
        execute(service(AppApi::class.java).getLoginActionLog(param), notify)
    }

    fun loadSignActions(notify: ResultCallback<StreamHomeFragment, BaseListInfo<SignListInfo>>) {
        val param = RequestBuilder.create("App.IdentityLogin.Actions")
            .build()
        execute(service(AppApi::class.java).getLoginActions(param), notify)
    }

    fun loadAccountData(notify: ResultCallback<StreamHomeFragment, UserInfo>) {
        val param = RequestBuilder.create("App.Identity.AccountData")
            .build()
        execute(service(AppApi::class.java).getAccountData(param), notify)
    }

    // The calls under the names HomeFragment2 (HomeViewModel) uses.
    fun signIn(notify: ResultCallback<StreamHomeFragment, BaseListInfo<SimpleReturn>>) = loadActionLog(notify)
    /**
     * Each alias returns what its target returns, which is Unit, and adds no parameters of its
     * own. Changing a target's parameters therefore changes the alias too.
     */
    fun loadUserInfo(notify: ResultCallback<StreamHomeFragment, UserInfo>) = loadAccountData(notify)
    fun loadBanners(notify: ResultCallback<StreamHomeFragment, BaseListInfo<VideoHomeBannerInfo>>) = loadAdPromotion(notify)
    fun loadYouXuanList(channelType: Int, notify: ResultCallback<StreamHomeFragment, BaseListInfo<VideoInfo>>) =
        loadEssentialData(channelType, notify)
    /**
     * loadXiHuangList keeps page, so it pages 12 at a time like loadCustomRecommendations.
     */
    fun loadXiHuangList(channelType: Int, page: Int, notify: ResultCallback<StreamHomeFragment, BaseListInfo<VideoInfo>>) =
        loadCustomRecommendations(channelType, page, notify)
    /**
     * Passing 5 explicitly keeps this alias on that position even if the default on
     * loadLocationBanners changes.
     */
    fun loadFloatInfo(notify: ResultCallback<StreamHomeFragment, BaseListInfo<HomeBannerInfo>>) = loadLocationBanners(5, notify)
    fun loadSignList(notify: ResultCallback<StreamHomeFragment, BaseListInfo<SignListInfo>>) = loadSignActions(notify)
}
