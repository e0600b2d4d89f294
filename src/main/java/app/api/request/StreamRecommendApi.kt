/*
 * Serves the KeChengActivity screen with two requests keyed by a numeric id: loading the details
 * of recommend content and buying it. Both send the id as a decimal string and go through
 * subscribe, with the repository bound to KeChengActivity rather than a type parameter.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.sollenor.juchang.m_entity.KeChengDetailInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_ui.KeChengActivity

class StreamRecommendApi : BaseRepository<KeChengActivity>() {

    // 推荐内容详情
    fun getRecommendAdsInfo(id: Int, notify: ResultCallback<KeChengActivity, KeChengDetailInfo>) {
        // The details reply is parsed as KeChengDetailInfo through streamRecommendAdsInfo.
        val arg = RequestBuilder.create("App.Stream.RecommendAdsInfo")
            .add("id", id.toString()).build()
        val api = createApi(AppApi::class.java)
        subscribe(api.streamRecommendAdsInfo(arg),notify)
    }

    // 购买课程
    fun buyRecommend(id: Int, notify: ResultCallback<KeChengActivity, SimpleReturn>) {
        // The purchase goes through getStreamRecommendBuy, and the reply is read as SimpleReturn.
        val arg = RequestBuilder.create("App.Stream.RecommendBuy")
            .add("id", id.toString()).build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getStreamRecommendBuy(arg),notify)
    }

}
