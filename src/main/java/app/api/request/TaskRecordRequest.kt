/*
 * Loads one page of the task activity log for TaskRecordView through the App.IdentityActivity.Log
 * service. year is added as given, page and limit are turned into strings, and the AppApi call and
 * callback go to execute. The callback is typed for a BaseListInfo of TaskRecordInfo.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.TaskRecordInfo
import goldrecord.TaskRecordView

class TaskRecordRequest : BaseRepository<TaskRecordView>(){

    fun loadTaskRecords(
        year: String,
        page: Int, limit: Int,
        notify: ResultCallback<TaskRecordView, BaseListInfo<TaskRecordInfo>>
    ) {
        val url = RequestBuilder.create("App.IdentityActivity.Log")
            .add("year", year)
            .add("page", page.toString())
            .add("limit", limit.toString())
            .build()
        val api = createApi(AppApi::class.java)
        execute(api.getTaskRecordLog(url), notify)
    }

}
