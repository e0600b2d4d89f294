/*
 * Loads the novel list fragment's content for one channel: a paged personalized feed, premium
 * works, and style works returned as CategoryInfo. Each method sends channel_type as a string and
 * passes the AppApi call with the callback to execute.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import app.home2.NovelListFragment
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.CategoryInfo
import com.sollenor.juchang.m_entity.NovelInfo

class PersonalizedPresenter : BaseRepository<NovelListFragment>() {
    fun loadPersonalizedRecommendations(channelType: Int, page: Int, notify: ResultCallback<NovelListFragment, BaseListInfo<NovelInfo>>) {
        // Only this loader pages. It asks for 10 items per page, while the other two send no page
        // or limit.
        val params = RequestBuilder.create("App.HomePage.PersonalizedRecommendation")
            .add("channel_type", channelType.toString())
            .add("page", page.toString())
            .add("limit", "10").build()
        execute(service(AppApi::class.java).getHomePageRomdUid(params!!), notify)
    }

    fun loadPremiumWorks(channelType: Int, notify: ResultCallback<NovelListFragment, BaseListInfo<NovelInfo>>) {
        val params = RequestBuilder.create("App.HomePage.PremiumWorks")
            .add("channel_type", channelType.toString()).build()
        execute(service(AppApi::class.java).getPremiumWorks(params!!), notify)
    }

    fun loadStyleWorks(channelType: Int, notify: ResultCallback<NovelListFragment, BaseListInfo<CategoryInfo>>) {
        // Same channel_type-only request shape as loadPremiumWorks, but items are typed as
        // CategoryInfo instead of NovelInfo.
        val params = RequestBuilder.create("App.HomePage.StyleWorks")
            .add("channel_type", channelType.toString()).build()
        execute(service(AppApi::class.java).getStyleWorks(params!!), notify)
    }
}
