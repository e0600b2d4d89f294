package goldrecord

import api.RequestBuilder
import app.api.request.BaseRepository
import callback.ResultCallback
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.TaskRecordInfo
import io.reactivex.Observable
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Gift records of GiftView. Year is sent as the caller's string; page and limit come from the
 * caller, as in the other record requests.
 */
class GiftRecordRequest : BaseRepository<GiftView>() {

    interface GiftApi {
        @POST("App.Identity.GiftHistory")
        fun getGiftHistory(@Header("data") data: String): Observable<BaseListInfo<TaskRecordInfo>>
    }

    fun loadGiftHistory(
        year: String,
        page: Int,
        limit: Int,
        notify: ResultCallback<GiftView, BaseListInfo<TaskRecordInfo>>
    ) {
        val url = RequestBuilder.create("App.Identity.GiftHistory")
            .add("year", year)
            .add("page", page.toString())
            .add("limit", limit.toString())
            .build()
        execute(createApi(GiftApi::class.java).getGiftHistory(url), notify)
    }
}
