/*
 * Requests account data, paged recommendation lists, recommendation ad details and the login
 * actions also sent by HomeRepository, all with callbacks typed to RecommendFragment. Requests are
 * built with RequestBuilder, which adds the arguments as text, and run through execute from
 * BaseRepository using the matching AppApi method. The only state is the loading field.
 */
package app.api.request

import androidx.lifecycle.MutableLiveData
import api.AppApi
import api.RequestBuilder
import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.KeChengDetailInfo
import com.sollenor.juchang.m_entity.SignListInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.VideoInfo
import app.home.RecommendFragment

/**实现一些公共方法*/
class RecommendRepository : BaseRepository<RecommendFragment>() {

    /**
     * This is a var, so replacing the MutableLiveData would leave existing observers on the old
     * instance. It holds null until a value is set.
     */
    var loading = MutableLiveData<Boolean>()

    fun getAccountData(notify: ResultCallback<RecommendFragment, UserInfo>) {
        val request = RequestBuilder.action("App.Identity.AccountData").build()
        execute(createApi(AppApi::class.java).getAccountData(request), notify)
    }

    fun getCustomRecommendations(
        channelType: Int,
        page: Int,
        notify: ResultCallback<RecommendFragment, BaseListInfo<VideoInfo>>,
    ) {
        // limit is fixed at "10" while page comes from the caller, so page 3 sends page "3" with
        // limit "10". StreamMainRepository sends the same action with the same parameters.
        val request = RequestBuilder.action("App.StreamMain.CustomRecommendations")
            .add("channel_type", "$channelType")
            .add("page", "$page")
            .add("limit", "10")
            .build()

        execute(createApi(AppApi::class.java).getCustomRecommendations(request!!), notify)
    }
    
    fun fetchRecommendAdsInfo(recommendId: String, notify: ResultCallback<RecommendFragment, VideoInfo>) {
        val request = RequestBuilder.action("App.Stream.RecommendAdsInfo")
            .add("id", recommendId)
            .build()
    }
    
    /**
     * Sends the same request as ContentRepository.getRecommendAdsInfo, but the id arrives as a
     * String and is added without conversion.
     */
    fun getRecommendAdsDetail(recommendId: String, notify: ResultCallback<RecommendFragment, KeChengDetailInfo>) {
        val request = RequestBuilder.action("App.Stream.RecommendAdsInfo")
            .add("id", recommendId)
            .build()
            
        execute(createApi(AppApi::class.java).streamRecommendAdsInfo(request!!), notify)
    }
    
    // Method to fetch recommended list
    fun getRecommendList(recommendId: String, adsId: String, notify: ResultCallback<RecommendFragment, BaseListInfo<VideoInfo>>) {
        // Both ids are strings and are added unchanged, so recommend_id and ads_id carry exactly
        // the text the caller passed.
        val request = RequestBuilder.action("App.Stream.RecommendList")
            .add("recommend_id", recommendId)
            .add("ads_id", adsId)
            .build()
            
        execute(createApi(AppApi::class.java).getRecommendList(request!!), notify)
    }

    fun getActionLog(notify: ResultCallback<RecommendFragment, BaseListInfo<SimpleReturn>>) {
        val parameter = RequestBuilder.action("App.IdentityLogin.ActionLog")
            .build()
        execute(createApi(AppApi::class.java).getLoginActionLog(parameter), notify)
    }

    fun getActions(notify: ResultCallback<RecommendFragment, BaseListInfo<SignListInfo>>) {
        val parameter = RequestBuilder.action("App.IdentityLogin.Actions")
            .build()

        execute(createApi(AppApi::class.java).getLoginActions(parameter), notify)
    }
}
