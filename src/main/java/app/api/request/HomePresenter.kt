/*
 * Issues the requests behind the home page fragment: broadcast messages, the login action log,
 * sign-in actions, account data and location banners. Four of the five calls send no parameters
 * beyond the endpoint name, and their built params are passed without !!. All results flow back
 * through execute to a callback typed on the fragment.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import app.home.HomeFragment3 as HomePageFragment
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.HomeChannelInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimpleReturn

class HomePresenter : BaseRepository<HomePageFragment>() {

    fun loadBroadcastMessages(notify: ResultCallback<HomePageFragment, BaseListInfo<HomeChannelInfo>>) {
        val params = RequestBuilder.create("App.HomePage.BroadcastMessage")
            .build()
        execute(service(AppApi::class.java).getBroadcastMessages(params), notify)
    }

    fun loadActionLog(notify: ResultCallback<HomePageFragment, BaseListInfo<SimpleReturn>>) {
        // Returns a list of SimpleReturn. StreamPresenter sends this same endpoint through
        // loadActionLog and its signIn alias.
        val param = RequestBuilder.create("App.IdentityLogin.ActionLog")
            .build()
        execute(service(AppApi::class.java).getLoginActionLog(param), notify)
    }

    fun loadSignActions(notify: ResultCallback<HomePageFragment, BaseListInfo<SignListInfo>>) {
        val param = RequestBuilder.create("App.IdentityLogin.Actions")
            .build()
        execute(service(AppApi::class.java).getLoginActions(param), notify)
    }

    fun loadAccountData(notify: ResultCallback<HomePageFragment, UserInfo>) {
        val param = RequestBuilder.create("App.Identity.AccountData")
            .build()
        execute(service(AppApi::class.java).getAccountData(param), notify)
    }

    /**
     * positionType defaults to 3 here, while StreamPresenter's copy of this request defaults to 5.
     * The two screens therefore ask for different positions unless a caller overrides the value.
     */
    fun loadLocationBanners(positionType: Int = 3, notify: ResultCallback<HomePageFragment, BaseListInfo<HomeBannerInfo>>) {
        val params = RequestBuilder.create("App.HomePage.LocationPreference")
            .add("position_type", positionType.toString()).build()
        execute(service(AppApi::class.java).getLocationPreference(params!!), notify)
    }
}
