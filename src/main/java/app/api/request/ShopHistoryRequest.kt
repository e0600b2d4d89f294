/*
 * Loads one page of shop purchase records for ShopView. year goes in as given, and page and limit
 * become strings, so page 1 with limit 15 sends "1" and "15". The callback is typed for a
 * BaseListInfo of ShangpinConsumeRecordInfo.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.ShangpinConsumeRecordInfo
import goldrecord.ShopView

class ShopHistoryRequest : BaseRepository<ShopView>() {
    fun loadShopHistory(
        year: String,
        page: Int,
        limit: Int,
        notify: ResultCallback<ShopView, BaseListInfo<ShangpinConsumeRecordInfo>>
    ) {
        val url = RequestBuilder.create("App.Identity.ShopHistory").add("year",year)
            .add("page",page.toString()).add("limit", limit.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.getShopHistory(url), notify)
    }
}
