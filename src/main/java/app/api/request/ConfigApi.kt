/*
 * Fetches the service configuration by sending the parameterless App.Code.Config request and
 * delivering the reply to a ResultCallback2<ServiceConfig> through subscribeResult.
 */
package app.api.request

import callback.ResultCallback2
import api.AppApi
import api.RequestBuilder
import com.sollenor.juchang.m_entity.ServiceConfig

class ConfigApi <T>: BaseRepository<T>() {

    fun getServiceConfig(notify: ResultCallback2<ServiceConfig>) {
        val arg = RequestBuilder.create("App.Code.Config").build()
        subscribeResult(createApi(AppApi::class.java).getServiceConfig(arg), notify)
    }
}
