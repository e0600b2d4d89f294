/*
 * Requests one page of clip spending records for a year on behalf of ClipSpendHistoryActivity,
 * following the same build, createApi, execute sequence as the other request classes.
 */
package app.api.request

import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VideoConsumeRecordInfo
import ui.ClipSpendHistoryActivity
import api.AppApi
import api.RequestBuilder

class ClipSpendHistoryRequest: BaseRepository<ClipSpendHistoryActivity>() {
    fun loadClipSpendHistory(
        year: String, page: Int, limit: Int,
        notify: ResultCallback<ClipSpendHistoryActivity, BaseListInfo<VideoConsumeRecordInfo>>
    ){
        val request = RequestBuilder
            .newRequest("App.Identity.ClipSpendHistory")
            .add("year",year)
            .add("page", page.toString())
            .add("limit", limit.toString())
            .build()

        val api = createApi(
            AppApi::class.java)
        execute(api.getClipSpendHistory(request!!), notify)
    }
}
