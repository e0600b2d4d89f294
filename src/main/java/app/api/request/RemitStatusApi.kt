/*
 * Holds a single status edit that sends the same App.Remit.EditRemitStatus request, carrying only
 * an id, as RemitApi.editRemitStatus and delivers StatusInfo through subscribeResult.
 */
package app.api.request

import callback.ResultCallback2
import api.AppApi
import api.RequestBuilder
import com.sollenor.juchang.m_entity.StatusInfo

class RemitStatusApi<T>: BaseRepository<T>() {

    // 修改汇款状态
    fun editRemitStatus(id: String, notify: ResultCallback2<StatusInfo>) {
        val arg = RequestBuilder.create("App.Remit.EditRemitStatus")
            .add("id", id)
            .build()
        val api = createApi(AppApi::class.java)
        subscribeResult(api.editRemitStatus(arg),notify)
    }
}
