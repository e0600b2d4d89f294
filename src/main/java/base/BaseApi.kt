package base

import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.VideoCategoryInfo

import io.reactivex.Observable

import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The Retrofit service base of api.AppApi: only what AppApi itself lacks.
 */
interface BaseApi {

    /**
     * App.HomePage.StyleWorks for the video lists, whose sections hold VideoInfo items. AppApi's
     * getStyleWorks parses the same service into CategoryInfo sections of NovelInfo.
     */
    @POST("App.HomePage.StyleWorks")
    fun getVideoStyleWorks(@Header("data") data: String): Observable<BaseListInfo<VideoCategoryInfo>>
}
