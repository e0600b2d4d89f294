/*
 * Wraps identity, config, banner, video, visitor and payment endpoints as one-call methods that
 * build a RequestBuilder body and subscribe to the matching AppApi observable. Methods taking a
 * ResultCallback go through the inherited subscribe, while those taking a ResultCallback2 or a
 * lambda go through subscribeResult. The payment and deep-link report methods pass an empty
 * success lambda, so their responses are dropped. registerVisitor and saveUserUid share the
 * "userUid" key in the default MMKV instance. registerVisitor reads it to decide whether to call
 * the visitor endpoint, and saveUserUid writes the uid that endpoint returns.
 */
package app.api.request

import api.AppApi
import api.RequestBuilder
import callback.ResultCallback
import callback.ResultCallback2
import com.android.baselib.network.protocol.BaseListInfo
import com.tencent.mmkv.MMKV
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.HomeBannerInfo
import com.sollenor.juchang.m_entity.KeChengDetailInfo
import com.sollenor.juchang.m_entity.ServiceConfig
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.UidReturn
import com.sollenor.juchang.m_entity.VideoDetailInfo
import com.sollenor.juchang.m_entity.VideoHomeBannerInfo
import session.UserInfoManager
import storage.KvStore

class AppApiRepository<T> : BaseRepository<T>() {

    /**
     * field and value are sent as given, so this one endpoint edits whichever identity setting the
     * caller names. value may be null and is passed to add unchanged.
     */
    fun updateIdentityField(field: String, value: String?, notify: ResultCallback<T, UserInfo>) {
        val requetsBuilder = RequestBuilder.newRequest("App.Identity.SystemModification")
            .add("field", field)
            .add("value", value)
        val body = requetsBuilder.build()
        subscribe(createService(AppApi::class.java).modifySystemSettings(body), notify)
    }

    /**
     * This goes through subscribeResult, so a failure reaches BaseRepository.handleError with a
     * null first argument.
     */
    fun getServiceConfig(notify: ResultCallback2<ServiceConfig>) {
        val requestBuilder = RequestBuilder.newRequest("App.Code.Config")
        val body = requestBuilder.build()
        subscribeResult(createService(AppApi::class.java).getServiceConfig(body), notify)
    }

    /**
     * Uses the same endpoint as AccountRepository.getHomeBanners but defaults to position 4, the
     * value that getHomePopupList passes explicitly.
     */
    fun getHomeBanners(
        positionType: Int = 4,
        notify: ResultCallback<T, BaseListInfo<HomeBannerInfo>>
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.HomePage.LocationPreference")
            .add("position_type", positionType.toString())
        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).getLocationPreference(body), notify)
    }

    /** The main screen's popup banners (getHomeBanners at position 4), as MainActivity calls them. */
    fun getHomePopupList(notify: ResultCallback<T, BaseListInfo<HomeBannerInfo>>) = getHomeBanners(4, notify)

    /**
     * Video counterpart of getHomeBanners, sending the same position_type field to a different
     * endpoint and returning a different result type.
     */
    fun getVideoHomeBanners(
        positionType: Int = 4,
        notify: ResultCallback<T, BaseListInfo<VideoHomeBannerInfo>>
    ) {
        val requestBuilder =
            RequestBuilder.newRequest("App.StreamMain.LanguagePreference")
                .add("position_type", positionType.toString())
        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).getVideoLanguagePreference(body), notify)
    }

    fun getRecommendedAds(
        id: Int,
        notify: ResultCallback<T, KeChengDetailInfo>
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.Stream.RecommendAdsInfo")
            .add("id", id.toString())
        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).streamRecommendAdsInfo(body), notify)
    }

    fun getVideoDetail(
        id: Int,
        notify: ResultCallback<T, VideoDetailInfo>
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.Stream.Inquiries")
            .add("id", id.toString())

        val body = requestBuilder.build()
        subscribe(createService(AppApi::class.java).getVideoDetail(body), notify)
    }

    /**
     * Hits the same account endpoint as AccountRepository.getAccountData, but takes a single-type
     * callback and is routed through subscribeResult.
     */
    fun getAccountData(notify: ResultCallback2<UserInfo>) {
        val requestBuilder = RequestBuilder.newRequest("App.Identity.AccountData")
        val body = requestBuilder.build()
        subscribeResult(createService(AppApi::class.java).getAccountData(body), notify)
    }

    /**
     * A logged-in user, or a uid already cached under "userUid", makes this return without a
     * request. Example: on a first launch with no cache the visitor call is sent and saveUserUid
     * stores the returned uid, so the next call finds that uid and does nothing.
     */
    fun registerVisitor(sysId: String) {
        val isLog = UserInfoManager.isLoggedIn()
        if (isLog) return

        // defaultMMKV returns a nullable value, and the !! turns a null into a
        // NullPointerException.
        val mmkv = MMKV.defaultMMKV()!!
        val cacheData = mmkv.getString("userUid", null)
        if (cacheData == null) {
            val requestBuilder = RequestBuilder.newRequest("App.HomePage.Visitor")
                .add("sysId", sysId)

            val body = requestBuilder.build()
            subscribeResult(createService(AppApi::class.java).getHomeVisitor(body)) {
                saveUserUid(it)
            }
        }

    }

    /**
     * The response is ignored, and resCode is sent as a string.
     */
    fun reportPaymentIssue(
        orderNo: String,
        resCode: Int,
        debugMessage: String,
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.Finance.Issues")
            .add("order_no", orderNo)
            .add("res_code", resCode.toString())
            .add("res_msg", debugMessage)

        val body = requestBuilder.build()
        subscribeResult(createService(AppApi::class.java).reportFinanceIssues(body)) {
        }
    }


    /**
     * channel is always "paypal" for this endpoint, so the caller supplies only the order id and
     * the PayPal purchase id.
     */
    fun confirmPaypalOrder(
        order_no: String,
        paypal_purchase_id: String,
        notify: ResultCallback2<SimpleReturn>,
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.Finance.ConfirmPaypal")
            .add("order_no", order_no)
            .add("paypal_purchase_id", paypal_purchase_id)
            .add("channel", "paypal")
        val body = requestBuilder.build()
        subscribeResult(createService(AppApi::class.java).confirmPaypal(body), notify)
    }

    /**
     * Sends goodsId and value unchanged as strings and ignores the response.
     */
    fun reportTiktokPayment(
        orderNo: String,
        goodsId: String,
        value: String,
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.Event.TiktokCompletePayment")
            .add("order_no", orderNo)
            .add("goods_id", goodsId)
            .add("value", value)

        val body = requestBuilder.build()
        subscribeResult(createService(AppApi::class.java).getTiktokCompletePayment(body)) {
        }
    }

    fun reportGoogleDeepLink(deviceId: String, deepUrl: String) {
        // Reads the stored "google_deep" value, with "" as the default, and sends it as googleDeep
        // next to the given deep URL.
        val utmContent = KvStore.getInstance().getString("google_deep", "")
        val requestBuilder = RequestBuilder.newRequest("App.StreamMain.Profound")
            .add("deviceId", deviceId)
            .add("deepUrl", deepUrl)
            .add("googleDeep", utmContent)

        val body = requestBuilder.build()
        subscribeResult(createService(AppApi::class.java).getProfoundContent(body)) {
        }
    }

    /**
     * Sends an order's Google Play product id and purchase token to the save endpoint.
     * confirmGoogleOrder sends the same three fields to a different endpoint.
     */
    fun saveGoogleOrder(
        order_no: String,
        google_product_id: String,
        google_purchase_token: String,
        notify: ResultCallback2<SimpleReturn>,
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.Pay.GoogleOrderSave")
            .add("order_no", order_no)
            .add("google_product_id", google_product_id)
            .add("google_purchase_token", google_purchase_token)

        val body = requestBuilder.build()
        subscribeResult(createService(AppApi::class.java).saveGoogleOrder(body), notify)
    }

    fun confirmGoogleOrder(
        order_no: String,
        google_product_id: String,
        google_purchase_token: String,
        notify: ResultCallback2<SimpleReturn>,
    ) {
        val requestBuilder = RequestBuilder.newRequest("App.Finance.Confirm")
            .add("order_no", order_no)
            .add("google_product_id", google_product_id)
            .add("google_purchase_token", google_purchase_token)

        val body = requestBuilder.build()
        subscribeResult(createService(AppApi::class.java).confirmFinance(body), notify)
    }

    companion object {
        /**
         * Writes the uid under the same "userUid" key that registerVisitor checks, so later
         * registerVisitor calls skip the request.
         */
        fun saveUserUid(ur: UidReturn) {
            val mmkv = MMKV.defaultMMKV()!!
            mmkv.putString("userUid", ur.uid)
        }
    }
}
