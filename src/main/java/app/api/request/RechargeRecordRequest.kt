/*
 * Loads one page of recharge history for RechargeView. The year string is added unchanged, while
 * page and limit are turned into strings, so page 2 and limit 20 send "2" and "20". The callback
 * is typed for a BaseListInfo of RechargeRecordInfo.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.RechargeRecordInfo
import goldrecord.RechargeView

class RechargeRecordRequest : BaseRepository<RechargeView>(){

    fun loadRechargeHistory(
        year: String,
        page: Int,
        limit: Int,
        notify: ResultCallback<RechargeView, BaseListInfo<RechargeRecordInfo>>
    ) {
        val url = RequestBuilder
            .create("App.Identity.RechargeHistory")
            .add("year", year).add("page",page.toString()).add("limit",limit.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.getRechargeHistory(url), notify)
    }

}
