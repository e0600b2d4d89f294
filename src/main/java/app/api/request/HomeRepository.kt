/*
 * Sends requests for GiftFragment screens and delivers each parsed reply to a ResultCallback typed
 * to that fragment. Every method except loadBanners sends only an action name, with no parameters.
 * Each one builds its request with RequestBuilder, passes it to the matching AppApi method from
 * createApi, and lets execute from BaseRepository run the call. Nothing is stored between calls.
 */
package app.api.request

import api.AppApi
import api.RequestBuilder
import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.GiftInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.HomeChannelInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.StatusInfo
import app.home.GiftFragment

/**实现一些公共方法*/
class HomeRepository : BaseRepository<GiftFragment>() {

    /**
     * When the caller omits type, position_type is sent as "3"; an explicit 5 would be sent as
     * "5". In this class only this method applies !! to the built request, which throws
     * NullPointerException if build returns null.
     */
    fun loadBanners(type: Int = 3, notify: ResultCallback<GiftFragment, BaseListInfo<HomeBannerInfo>>) {
        val request = RequestBuilder.action("App.HomePage.LocationPreference")
            .add("position_type", "$type")
            .build()

        execute(createApi(AppApi::class.java).getLocationPreference(request!!), notify)
    }

    fun claimReward(notify: ResultCallback<GiftFragment, StatusInfo>) {
        val request = RequestBuilder.action("App.Identity.RewardClaim")
            .build()

        execute(createApi(AppApi::class.java).claimIdentityReward(request), notify)
    }

    fun getVersionGift(notify: ResultCallback<GiftFragment, StatusInfo>) {
        val request = RequestBuilder.action("App.Identity.versionGift")
            .build()

        execute(createApi(AppApi::class.java).getVersionGift(request), notify)
    }

    fun getBroadcastMessages(notify: ResultCallback<GiftFragment, BaseListInfo<HomeChannelInfo>>) {
        val request = RequestBuilder.action("App.HomePage.BroadcastMessage")
            .build()

        execute(createApi(AppApi::class.java).getBroadcastMessages(request), notify)
    }

    /**
     * Parses the reply as a list of SimpleReturn entries. MainRepository and RecommendRepository
     * send the same App.IdentityLogin.ActionLog action, each with its own fragment type.
     */
    fun getActionLog(notify: ResultCallback<GiftFragment, BaseListInfo<SimpleReturn>>) {
        val parameter = RequestBuilder.action("App.IdentityLogin.ActionLog")
            .build()
        execute(createApi(AppApi::class.java).getLoginActionLog(parameter), notify)
    }

    fun getActions(notify: ResultCallback<GiftFragment, BaseListInfo<SignListInfo>>) {
        val parameter = RequestBuilder.action("App.IdentityLogin.Actions")
            .build()

        execute(createApi(AppApi::class.java).getLoginActions(parameter), notify)
    }

    /**
     * getVersionGiftStatus and getRewardCondition both parse their reply into GiftInfo.
     */
    fun getVersionGiftStatus(notify: ResultCallback<GiftFragment, GiftInfo>) {
        val request = RequestBuilder.action("App.Identity.versionGiftStatus")
            .build()
        execute(createApi(AppApi::class.java).getVersionGiftStatus(request), notify)
    }

    fun getRewardCondition(notify: ResultCallback<GiftFragment, GiftInfo>) {
        val request = RequestBuilder.action("App.Identity.RewardCondition").build()
        execute(createApi(AppApi::class.java).getRewardCondition(request), notify)
    }

    /**
     * The same App.Identity.AccountData action is also sent by MainRepository and
     * RecommendRepository, each time returning UserInfo.
     */
    fun getAccountData(notify: ResultCallback<GiftFragment, UserInfo>) {
        val request = RequestBuilder.action("App.Identity.AccountData").build()
        execute(createApi(AppApi::class.java).getAccountData(request), notify)
    }
}
