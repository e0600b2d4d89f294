/*
 * Groups the remittance requests: status and image edits, the paged list, a single record, and a
 * multipart feedback upload. The status and image edits go through subscribeResult with a
 * ResultCallback2<StatusInfo>, while the list, detail and upload use subscribe with a
 * ResultCallback<T, ...>. submitFeedback skips RequestBuilder entirely and passes its strings and
 * the MultipartBody.Part straight to getFileRequestBodys, with the reply typed as ImageUrlInfo.
 */
package app.api.request

import callback.ResultCallback
import callback.ResultCallback2
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.ImageUrlInfo
import com.sollenor.juchang.m_entity.StatusInfo
import com.sollenor.juchang.m_entity.ZhuanzhangRecord
import okhttp3.MultipartBody

class RemitApi<T>: BaseRepository<T>() {

    // 修改汇款状态
    fun editRemitStatus(id: String, notify: ResultCallback2<StatusInfo>) {
        // Only the id is sent, so the request names no target status.
        val arg = RequestBuilder.create("App.Remit.EditRemitStatus")
            .add("id", id)
            .build()
        val api = createApi(AppApi::class.java)
        subscribeResult(api.editRemitStatus(arg),notify)
    }

    // 修改汇款图片
    fun editRemitImage(id: String, img: String, notify: ResultCallback2<StatusInfo>) {
        // img is sent as a plain string parameter, not as a file part like the upload in
        // submitFeedback.
        val arg = RequestBuilder.create("App.Remit.EditRemitImg")
            .add("id", id)
            .add("img", img)
            .build()
        val api = createApi(AppApi::class.java)
        subscribeResult(api.editRemitImg(arg),notify)
    }


    // 获取汇款列表
    fun getRemitList(page: Int, limit: Int, notify: ResultCallback<T, BaseListInfo<ZhuanzhangRecord>>) {
        val arg = RequestBuilder.create("App.Remit.GetRemitList")
            .add("page", page.toString())
            .add("limit", limit.toString())
            .build()

        val api = createApi(AppApi::class.java)
        subscribe(api.getRemitList(arg),notify)
    }

    // 获取详情
    fun getRemitById(id: String, notify: ResultCallback<T, ZhuanzhangRecord>) {
        val arg = RequestBuilder.create("App.Remit.GetRemitById")
            .add("id", id)
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getRemitById(arg),notify)
    }

    /**
     * 提交问题请求
     * @param lang_type 语言类型
     * @param field 字段
     * @param sign 签名
     * @param os_type 操作系统类型
     * @param version_code 版本
     */
    fun submitFeedback(service: String, lang_type: String, field: MultipartBody.Part,sign:String, os_type:String, version_code:String, notify: ResultCallback<T, ImageUrlInfo>) {
        // The arguments go to getFileRequestBodys by position, with the fixed "feedback" in the fourth
        // slot. Reordering them shifts every field after it.
        subscribe(
            createApi(AppApi::class.java).getFileRequestBodys(service, lang_type, field, "feedback",sign, os_type, version_code),
            notify
        )
    }

}
