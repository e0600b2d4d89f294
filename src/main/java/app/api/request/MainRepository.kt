/*
 * Sends the same home and login actions as HomeRepository, but its callbacks are typed to
 * HomeFragment, so every reply is typed for that fragment. Each method builds its request with
 * RequestBuilder and passes the matching AppApi call to execute from BaseRepository. No state is
 * kept between calls.
 */
package app.api.request

import api.AppApi
import api.RequestBuilder
import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.HomeChannelInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import app.home.HomeFragment

/**实现一些公共方法*/
class MainRepository : BaseRepository<HomeFragment>() {
    fun getBroadcastMessages(notify: ResultCallback<HomeFragment, BaseListInfo<HomeChannelInfo>>) {
        val request = RequestBuilder.action("App.HomePage.BroadcastMessage")
            .build()

        execute(createApi(AppApi::class.java).getBroadcastMessages(request), notify)
    }

    fun getActionLog(notify: ResultCallback<HomeFragment, BaseListInfo<SimpleReturn>>) {
        val parameter = RequestBuilder.action("App.IdentityLogin.ActionLog")
            .build()
        execute(createApi(AppApi::class.java).getLoginActionLog(parameter), notify)
    }

    fun getActions(notify: ResultCallback<HomeFragment, BaseListInfo<SignListInfo>>) {
        val parameter = RequestBuilder.action("App.IdentityLogin.Actions")
            .build()

        execute(createApi(AppApi::class.java).getLoginActions(parameter), notify)
    }

    fun getAccountData(notify: ResultCallback<HomeFragment, UserInfo>) {
        val request = RequestBuilder.action("App.Identity.AccountData").build()
        execute(createApi(AppApi::class.java).getAccountData(request), notify)
    }


    /**
     * Works like HomeRepository.loadBanners under another name. An omitted type is sent as
     * position_type "3", and the built request goes through !!, which throws NullPointerException
     * if build returns null.
     */
    fun getLocationBanners(type: Int = 3, notify: ResultCallback<HomeFragment, com.android.baselib.network.protocol.BaseListInfo<HomeBannerInfo>>) {
        val request = RequestBuilder.action("App.HomePage.LocationPreference")
            .add("position_type", "$type")
            .build()
        execute(createApi(AppApi::class.java).getLocationPreference(request!!), notify)
    }
}
