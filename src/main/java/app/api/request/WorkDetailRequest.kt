/*
 * Loads a single work's details by id for any view type T, sending the id under "id" and handing
 * the AppApi call and callback to execute.
 */
package app.api.request

import callback.ResultCallback
import api.AppApi
import api.RequestBuilder
import com.sollenor.juchang.m_entity.NovelDetailInfo

class WorkDetailRequest<T> : BaseRepository<T>() {
    fun loadWorkDetail(
        id: Int,
        notify: ResultCallback<T, NovelDetailInfo>
    ) {
        val url = RequestBuilder.create("App.Work.WorkDetails")
            .add("id", id.toString()).build()
        val api = createApi(AppApi::class.java)
        execute(api.getWorkDetails(url), notify)
    }

}
