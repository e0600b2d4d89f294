/*
 * Issues the home-screen data calls for the video home fragment: ads, recommended, ranked, curated
 * and trending video lists, position banners, and account and action data. Each method builds a
 * request by server method name with RequestBuilder, gets AppApi from service, and passes the call
 * with notify to request. None of them keeps state, so they can be fired independently and in any
 * order. Several lists take a channelType that is forwarded unchanged as channel_type.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import com.sollenor.juchang.m_entity.VideoInfo
import app.home.VideoHomeFragment

class HomeRequest2 : BaseRepository<VideoHomeFragment>() {
    //获取广告
    fun getAdPromotion(notify: ResultCallback<VideoHomeFragment, BaseListInfo<VideoHomeBannerInfo>>) {
        // No parameters are added; the method name alone selects the ad promotion data.
        val args = RequestBuilder.create("App.StreamMain.AdPromotion")
        val api = service(AppApi::class.java)
        request(api.getAdPromotion(args.build()), notify)
    }

    //首页-推荐
    fun getEssentialData(channelType: Int, notify: ResultCallback<VideoHomeFragment, BaseListInfo<VideoInfo>>) {
        val args = RequestBuilder.create("App.StreamMain.EssentialData")
            .add("channel_type", channelType.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getEssentialData(param), notify)
    }
    //首页-排行
    fun getRatingsByChannel(channelType: Int, notify: ResultCallback<VideoHomeFragment, BaseListInfo<VideoInfo>>) {
        // Uses the same App.Stream.Ratings method as RatingsRequest.getRatings, but fixes
        // sort_type to "2" and sends no limit parameter.
        val args = RequestBuilder.create("App.Stream.Ratings")
            .add("channel_type", channelType.toString())
            .add("sort_type","2")
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getStreamRatings(param), notify)
    }
    //占位
    fun getEmptyPlaceholder(channelType: Int, notify: ResultCallback<VideoHomeFragment, BaseListInfo<VideoInfo>>) {
        //无接口操作
    }

    //位置banner
    fun getLocationPreference(positionType: Int = 5, notify: ResultCallback<VideoHomeFragment, BaseListInfo<HomeBannerInfo>>) {
        // positionType defaults to 5 here, while WorkInventoryRequest's version defaults to 2. The
        // default sits before notify, so callers relying on it must pass notify by name.
        val args = RequestBuilder.create("App.HomePage.LocationPreference")
            .add("position_type", positionType.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getLocationPreference(param), notify)
    }
    //首页-精选
    fun getCustomRecommendations(channelType: Int, page: Int, notify: ResultCallback<VideoHomeFragment, BaseListInfo<VideoInfo>>) {
        // Paged with a fixed page size of 12. page is forwarded as given, so the caller tracks
        // which page comes next.
        val args = RequestBuilder.create("App.StreamMain.CustomRecommendations")
            .add("channel_type", channelType.toString())
            .add("page", page.toString())
            .add("limit","12")
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getCustomRecommendations(param), notify)
    }
    //首页-趋势
    fun getTrending(channelType: Int, notify: ResultCallback<VideoHomeFragment, BaseListInfo<VideoInfo>>) {
        val args = RequestBuilder.create("App.StreamMain.Trending")
            .add("channel_type", channelType.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getTrending(param), notify)
    }

    fun getActionLog(notify: ResultCallback<VideoHomeFragment, BaseListInfo<SimpleReturn>>) {
        // getActionLog, getActions and getAccountData send the same parameterless method names as
        // WelfareRequest's methods of those names and differ only in the callback's receiver type.
        val args = RequestBuilder.create("App.IdentityLogin.ActionLog")
        val api = service(AppApi::class.java)
        request(api.getLoginActionLog(args.build()), notify)
    }
    fun getActions(notify: ResultCallback<VideoHomeFragment, BaseListInfo<SignListInfo>>) {
        val args = RequestBuilder.create("App.IdentityLogin.Actions")
        val api = service(AppApi::class.java)
        request(api.getLoginActions(args.build()), notify)
    }
    fun getAccountData(notify: ResultCallback<VideoHomeFragment, UserInfo>) {
        val args = RequestBuilder.create("App.Identity.AccountData")
        val api = service(AppApi::class.java)
        request(api.getAccountData(args.build()), notify)
    }
}
