/*
 * Gathers the bookshelf fragment's calls: a position banner, reward condition and claim, a banner
 * image list, the paged inventory list, a default inventory list, and paged past works. All share
 * one path: RequestBuilder.create with a method name, optional string parameters, build(), AppApi
 * from service, and request with the notify typed for BookShelfFragment. No state is kept between
 * calls.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.GiftInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_entity.StatusInfo
import app.home.BookShelfFragment

class WorkInventoryRequest : BaseRepository<BookShelfFragment>() {

    /**
     * Uses the same App.HomePage.LocationPreference method as HomeRequest2.getLocationPreference,
     * whose default is 5. Because the default precedes notify, callers keeping 2 must pass notify
     * by name.
     */
    fun getLocationPreference(positionType: Int = 2, notify: ResultCallback<BookShelfFragment, BaseListInfo<HomeBannerInfo>>) {
        //默认使用2
        val args = RequestBuilder.create("App.HomePage.LocationPreference")
            .add("position_type", positionType.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getLocationPreference(param), notify)
    }

    fun getRewardCondition(notify: ResultCallback<BookShelfFragment, GiftInfo>) {
        val args = RequestBuilder.create("App.Identity.RewardCondition")
        val api = service(AppApi::class.java)
        request(api.getRewardCondition(args.build()), notify)
    }

    fun claimRewardStatus(notify: ResultCallback<BookShelfFragment, StatusInfo>) {
        // Sends no task id, uses App.Identity.RewardClaim, and reports back through StatusInfo
        // rather than SimpleReturn.
        val args = RequestBuilder.create("App.Identity.RewardClaim")
        val api = service(AppApi::class.java)
        request(api.claimIdentityReward(args.build()), notify)
    }

    fun getBannerImage(notify: ResultCallback<BookShelfFragment, BaseListInfo<NovelInfo>>) {
        val args = RequestBuilder.create("App.Work.BannerImage")
        val api = service(AppApi::class.java)
        request(api.getRankList(args.build()), notify)
    }

    fun getInventoryList(page: Int, notify: ResultCallback<BookShelfFragment, BaseListInfo<NovelInfo>>) {
        // Inventory and past works both page with a fixed limit of 10; the default inventory list
        // takes no page.
        val args = RequestBuilder.create("App.Work.WorkInventoryList")
            .add("page", page.toString())
            .add("limit", "10")
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getWorkInventoryList(param), notify)
    }

    fun getDefaultInventoryList(notify: ResultCallback<BookShelfFragment, BaseListInfo<NovelInfo>>) {
        val args = RequestBuilder.create("App.Work.DefaultInventoryList")
        val api = service(AppApi::class.java)
        request(api.getDefaultInventoryList(args.build()), notify)
    }

    fun getPastWorks(page: Int, notify: ResultCallback<BookShelfFragment, BaseListInfo<NovelInfo>>) {
        val args = RequestBuilder.create("App.Work.PastWorks")
            .add("page", page.toString())
            .add("limit", "10")
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getPastWorks(param), notify)
    }
}
