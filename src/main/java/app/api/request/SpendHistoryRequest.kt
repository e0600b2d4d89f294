/*
 * Fetches one page of the user's spending records for a given year, delivering results to a
 * SpendPage-typed callback. year is passed through as the caller's string with no parsing or
 * validation, while page and limit are stringified.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.ConsumeRecordInfo
import goldrecord.SpendPage

/**
 * @desc 支出历史
 */
class SpendHistoryRequest : BaseRepository<SpendPage>() {

    /**
     * 用户支出历史
     */
    fun getSpendHistory(
        year: String,
        page: Int,
        limit: Int,
        notify: ResultCallback<SpendPage, BaseListInfo<ConsumeRecordInfo>>
    ) {
        val args = RequestBuilder.create("App.Identity.SpendHistory")
            .add("year", year)
            .add("page", page.toString())
            .add("limit", limit.toString())
        val api = service(AppApi::class.java)
        val param = args.build()
        request(api.getSpendHistory(param), notify)
    }
}
