/*
 * Issues the payment-side requests: goods lists, mail notice, pay text, order creation, PayPal
 * confirmation and reports. Each method builds a RequestBuilder request and passes the matching
 * AppApi call either to subscribe with a ResultCallback<T, ...> or to subscribeResult with a
 * ResultCallback2. reportPaymentIssue and reportTiktokAddToCart take no callback; their replies go
 * to private handlers with empty bodies, so callers learn nothing of the outcome. initiatePayment
 * is the one method whose set of keys depends on its arguments.
 */
package app.api.request

import callback.ResultCallback
import callback.ResultCallback2
import api.AppApi
import api.RequestBuilder
import com.android.baselib.network.protocol.BaseListInfo
import com.sollenor.juchang.m_entity.EmailInfo
import com.sollenor.juchang.m_entity.GoogsInfo
import com.sollenor.juchang.m_entity.OrderInfo
import com.sollenor.juchang.m_entity.PayTxt
import com.sollenor.juchang.m_entity.PaymentInfo
import com.sollenor.juchang.m_entity.SimpleReturn

class FinanceApi<T> : BaseRepository<T>() {

    // 获取商品列表
    fun getSupplyGoodsType1(notify: ResultCallback<T, BaseListInfo<GoogsInfo>>) {
        // The three getSupplyGoodsType methods share App.Supply.Manager and getSupplyGoods, and
        // they differ only in the fixed goods_type value "1", "2" or "3".
        val arg = RequestBuilder.create("App.Supply.Manager")
            .add("goods_type", "1")
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getSupplyGoods(arg),notify)
    }

    // 获取商品列表
    fun getSupplyGoodsType2(notify: ResultCallback<T, BaseListInfo<GoogsInfo>>) {
        val arg = RequestBuilder.create("App.Supply.Manager")
            .add("goods_type", "2")
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getSupplyGoods(arg),notify)
    }

    // 获取商品列表
    fun getSupplyGoodsType3(notify: ResultCallback<T, BaseListInfo<GoogsInfo>>) {
        val arg = RequestBuilder.create("App.Supply.Manager")
            .add("goods_type", "3")
            .build()
        val api = createApi(AppApi::class.java)
        subscribe(api.getSupplyGoods(arg),notify)
    }

    // 获取邮件通知
    fun getMailNotification(notify: ResultCallback<T, EmailInfo>) {
        val arg = RequestBuilder.create("App.HomePage.MailNotification").build()
        subscribe(createApi(AppApi::class.java).getMailNotification(arg), notify)
    }

    // 获取支付文案
    fun getPayTxt(notify: ResultCallback2<PayTxt>) {
        val arg = RequestBuilder.create("App.Code.Paytxt").build()
        subscribeResult(createApi(AppApi::class.java).getPayTxt(arg), notify)
    }

    // 支付失败时上报错误信息
    fun reportPaymentIssue(orderNo: String, resCode: Int, debugMessage: String) {
        val arg = RequestBuilder.create("App.Finance.Issues")
            .add("order_no", orderNo)
            .add("res_code", resCode.toString())
            .add("res_msg", debugMessage)
            .build()

        // The trailing lambda takes the place of a caller callback and forwards the reply to
        // handleIssueResult, whose empty body drops it.
        subscribeResult(createApi(AppApi::class.java).reportFinanceIssues(arg)){
            handleIssueResult(it)
        }
    }

    /**
     * PayPal 上报  用户Paypal支付完成后调用这个接口
     */
    fun confirmPaypalPurchase(order_no:String, paypal_purchase_id:String, notify: ResultCallback2<SimpleReturn>) {
        // channel is fixed to "paypal", so only order_no and paypal_purchase_id come from the
        // caller.
        val arg = RequestBuilder.create("App.Finance.ConfirmPaypal")
            .add("order_no",order_no)
            .add("paypal_purchase_id",paypal_purchase_id)
            .add("channel","paypal")
            .build()
        val api = createApi(AppApi::class.java)
        subscribeResult(api.confirmPaypal(arg),notify)
    }

    /**
     * 上报 Tiktok 加入购物车行为
     * @param orderNo 订单号
     * @param goodsId 商品ID
     */
    fun reportTiktokAddToCart(orderNo: String, goodsId: String, value: String) {
        // goodsId and value are forwarded as given, and, as with reportPaymentIssue, the reply
        // ends in an empty handler.
        val arg = RequestBuilder.create("App.Event.TiktokAddToCart")
            .add("order_no",orderNo)
            .add("goods_id", goodsId)
            .add("value", value)
            .build()

        val api = createApi(AppApi::class.java)
        subscribeResult(api.getTiktokAddToCart(arg)){
            handleTiktokResult(it)
        }
    }

    // 支付失败上报
    private fun handleIssueResult(sr: SimpleReturn?) {
        // 不处理响应
    }

    // Tiktok 上传结果
    private fun handleTiktokResult(sr: SimpleReturn?) {
        // 不处理响应
    }

    // 获取充值核心
    fun getDivisionCore(notify: ResultCallback<T, PaymentInfo>) {
        val arg = RequestBuilder.create("App.Division.Core").build()
        subscribe(createApi(AppApi::class.java).getDivisionCore(arg), notify)
    }

    /** getDivisionCore under the name the VIP screen (PayPresenter) calls. */
    fun getPaymentInfo(notify: ResultCallback<T, PaymentInfo>) = getDivisionCore(notify)

    /** reportPaymentIssue under the name the VIP screen (PayPresenter) calls. */
    fun reportPaymentFailure(orderNo: String, resCode: Int, debugMessage: String) =
        reportPaymentIssue(orderNo, resCode, debugMessage)

    /**
     * 创建订单开始支付
     * @param goodsId 商品ID
     * @param itemId 按 type 作为 book_id / video_id / recommend_id 上传
     * @param chapterId 章节id
     * @param payType 支付类型
     * @param type 类型
     */
    fun initiatePayment(sysId: String,goodsId: Int, itemId: Int, chapterId: Int, payType: Int, type: Int, notify: ResultCallback<T, OrderInfo>) {
        // args stays an unbuilt builder so the later steps can add keys conditionally; build is
        // called only when the request is handed to initiateFinance.
        val args = RequestBuilder.create("App.Finance.Initiate")
            .add("goods_id", goodsId.toString())

        // type picks the key for the item id: 0 gives book_id, 1 gives video_id and 2 gives
        // recommend_id. Any other type, or an itemId of 0 or below, adds no item key. For example,
        // itemId 12 with type 1 sends video_id=12, while itemId 12 with type 5 sends no item key.
        when {
            itemId > 0 -> {
                when (type) {
                    0 -> args.add("book_id", itemId.toString())
                    1 -> args.add("video_id", itemId.toString())
                    2 -> args.add("recommend_id", itemId.toString())
                }
            }
        }

        // chapter_id is left out for 0 or negative values rather than sent as zero.
        if (chapterId > 0) {
            args.add("chapter_id", chapterId.toString())
        }
        // pay_type, type and sysId are added in every case, so type is sent even after it has
        // chosen the item key above.
        args.add("pay_type", payType.toString())
        args.add("type", type.toString())
        args.add("sysId", sysId)

        val api = createApi(AppApi::class.java)
        subscribe(api.initiateFinance(args.build()), notify)
    }
}
