/*
 * Backs the refund and customer-service screens: sending feedback with a file part, submitting a
 * refund, and reading refund orders, results, details and categories. Most methods build a url
 * with RequestBuilder, get an AppApi from createApi and pass the call to execute with the
 * callback. Two differ. submitFeedback hands its raw fields straight to the API. submitRefund
 * starts from RequestArgs.getOsType with a sign taken from the Context and adds device and user
 * fields itself.
 */
package app.api.request

import callback.ResultCallback
import android.content.Context
import android.os.Build
import android.util.Log
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.android.baselib.network.protocol.RequestArgs
import com.sollenor.juchang.m_entity.ImageUrlInfo
import com.sollenor.juchang.m_entity.RefundDetail
import com.sollenor.juchang.m_entity.RefundOrder
import com.sollenor.juchang.m_entity.RefundResult
import com.sollenor.juchang.m_entity.RefundType
import com.sollenor.juchang.m_entity.StatusInfo
import okhttp3.MultipartBody
import session.UserInfoManager
import utils.ActivityUtils

//退款/客服
class RefundRequest<T> : BaseRepository<T>(){

    fun submitFeedback(
        service: String, lang_type: String,
        field: MultipartBody.Part, sign: String,
        os_type: String, version_code: String, notify: ResultCallback<T, ImageUrlInfo>){
        val api = createApi(AppApi::class.java)
        // The literal "feedback" is passed between the file part and the sign; every other
        // argument goes through unchanged.
        execute(api.getFileRequestBodys(service, lang_type,
            field, "feedback", sign, os_type, version_code), notify)
    }

    fun submitRefund(
        sysId: String,context: Context, order_no: String, opinion: String,
        type: String, images: String, notify: ResultCallback<T, StatusInfo>) {
        Log.d("test","提交："+type+"/"+order_no);
        // Besides the caller's order_no, opinion, type and images, the request carries the user id
        // from UserInfoManager and the device brand, model and OS release from Build. It also
        // carries the app version name read from the context.
        val url = RequestArgs.getOsType("App.Refund.SubmitRefund",
            ActivityUtils.getSign(context)).add("sysId",sysId)
            .add("user_id",UserInfoManager.getUserInfo().getId())
            .add("brand",android.os.Build.BRAND).add("model",Build.MODEL)
            .add("sys",Build.VERSION.RELEASE).add("channel","google")
            .add("version",ActivityUtils.getVersionName(context)).add("order_no",order_no)
            .add("opinion",opinion).add("type",type).add("images",images).build()
        val api = createApi(AppApi::class.java)
        execute(api.submitRefund(url), notify)
    }

    fun loadRefundOrders(page: Int, limit: Int,
                          notify: ResultCallback<T, BaseListInfo<RefundOrder>>) {
        // page and limit come from the caller here, unlike the fixed page sizes used by the search
        // and home requests.
        val url = RequestBuilder.create("App.Refund.OrderList")
            .add("page",page.toString()).add("limit",limit.toString()).build();
        val api = createApi(AppApi::class.java)
        execute(api.getRefundOrderList(url),notify)
    }

    fun loadRefundDetail(id: String, notify: ResultCallback<T, RefundDetail>) {
        val url = RequestBuilder.create("App.Refund.Details")
            .add("id",id).build();
        val api = createApi(AppApi::class.java)
        execute(api.getRefundDetail(url),notify)
    }

    fun loadRefundResults(page: Int, limit: Int, notify: ResultCallback<T, BaseListInfo<RefundResult>>) {
        val url = RequestBuilder.create("App.Refund.RefundList")
            .add("page",page.toString()).add("limit", limit.toString()).build();
        val api = createApi(AppApi::class.java)
        execute(api.getRefundList(url),notify)
    }

    fun loadRefundTypes(notify: ResultCallback<T, BaseListInfo<RefundType>>) {
        val url = RequestBuilder.create("App.Refund.Categorization").build();
        val api = createApi(AppApi::class.java)
        execute(api.getRefundCategories(url),notify)
    }


}
