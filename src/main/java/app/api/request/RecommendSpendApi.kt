/*
 * Fetches a page of recommend spending records for one year, with the repository bound to
 * RecommendView. year goes through as given, while page and limit become decimal strings before
 * the getRecommendSpendHistory call is passed to subscribe.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.KeChengConsumeRecordInfo
import goldrecord.RecommendView

class RecommendSpendApi : BaseRepository<RecommendView>() {

    // 推荐消费记录
    fun getRecommendSpendHistory(
        year: String, page: Int, limit: Int, notify: ResultCallback<RecommendView, BaseListInfo<KeChengConsumeRecordInfo>>
    ) {
        val arg = RequestBuilder.create("App.Identity.RecommendSpendHistory")
            .add("year", year)
            .add("page", page.toString())
            .add("limit", limit.toString())
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getRecommendSpendHistory(arg),notify)
    }

}
