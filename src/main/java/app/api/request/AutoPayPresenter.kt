/*
 * Sends the auto-pay management requests for novels and video clips. Two methods page through
 * purchase records and two switch auto-purchase on or off for one item. Each method builds a
 * parameter set with RequestBuilder under an endpoint name, takes the matching call from the
 * AppApi service and passes it with the caller's callback to the inherited execute or
 * executeSimple.
 */
package app.api.request

import callback.ResultCallback
import callback.SingleResultCallback
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.NovelInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import com.sollenor.juchang.m_entity.VideoInfo
import com.sollenor.juchang.m_ui.m_autopay.MAutoPayManagerActivity

class AutoPayPresenter : BaseRepository<MAutoPayManagerActivity>() {
    /**
     * Page size is fixed at "20" and only page varies. The !! throws NullPointerException before
     * any request is made if build() returns null.
     */
    fun loadPurchaseInfo(page: Int, notify: ResultCallback<MAutoPayManagerActivity, BaseListInfo<NovelInfo>>) {
        val params = RequestBuilder.create("App.Identity.PurchaseInfo")
            .add("page", page.toString())
            .add("limit", "20")
            .build()
        execute(service(AppApi::class.java).getPurchaseInfo(params!!), notify)
    }
    /**
     * Same paging as loadPurchaseInfo, 20 per page, but records come back as VideoInfo instead of
     * NovelInfo.
     */
    fun loadClipPurchaseInfo(page: Int, notify: ResultCallback<MAutoPayManagerActivity, BaseListInfo<VideoInfo>>) {
        val params = RequestBuilder.create("App.Identity.ClipPurchaseInfo")
            .add("page", page.toString())
            .add("limit", "20").build()
        execute(service(AppApi::class.java).getIdentityClipPurchaseInfo(params!!), notify)
    }
    /**
     * Uses executeSimple with a SingleResultCallback, which is not typed on the activity, unlike
     * the list loaders. type is forwarded unchanged as a string.
     */
    fun setAutoPurchase(bookId: Int, type: Int, notify: SingleResultCallback<SimpleReturn>) {
        val params = RequestBuilder.create("App.Identity.AutoPurchase")
            .add("book_id", bookId.toString())
            .add("type", type.toString()).build()
        executeSimple(service(AppApi::class.java).setAutoPurchase(params!!), notify)
    }
    fun setAutoClipPurchase(videoId: Int, type: Int, notify: SingleResultCallback<SimpleReturn>) {
        val params = RequestBuilder.create("App.Identity.AutoClipPurchase")
            .add("video_id", videoId.toString())
            .add("type", type.toString()).build()
        executeSimple(service(AppApi::class.java).setAutoClipPurchase(params!!), notify)
    }
}
