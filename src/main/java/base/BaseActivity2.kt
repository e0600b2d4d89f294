package base

import android.os.Bundle
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import app.adapter.CommodityAdapter2
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.CommodityInfo
import com.sollenor.juchang.m_entity.OrderInfo

/**
 * Base of the recharge screen. It pays through three channels, each with its own area flag and
 * selected item: Google Play (selectArea / selectData), PayPal (paypalArea / selectDataPaypal)
 * and bank transfer (paypalAreaZhuanzhang / selectDataPaypalCredit).
 *
 * The pay button hands the selected item of the active channel to onPayClick (a guest is sent to
 * the login screen first). The app's user info goes to onUserInfoLoaded whenever it changes. The
 * Google Play purchase itself runs in startPurchase.
 */
abstract class BaseActivity2<P, B : ViewDataBinding>(@LayoutRes layoutId: Int) :
    BaseActivity<P, B>(layoutId) {

    private var googleArea = true
    private var paypalChannel = false
    private var transferChannel = false
    private var googleItem: CommodityInfo? = null
    private var paypalItem: CommodityInfo? = null
    private var transferItem: CommodityInfo? = null
    private val commodities = ArrayList<CommodityInfo>()

    private lateinit var googlePlay: GooglePlayPurchase

    /** The screen's goods adapter. */
    val adapter: CommodityAdapter2 by lazy { createAdapter() }

    abstract fun createAdapter(): CommodityAdapter2

    abstract fun payButton(): TextView

    abstract fun paymentAmountView(): TextView

    /** The signed-in user changed (or was loaded). */
    abstract fun onUserInfoLoaded(userInfo: UserInfo)

    /** The pay button was pressed with [commodityInfo] selected in the active channel. */
    abstract fun onPayClick(commodityInfo: CommodityInfo?)

    override fun onCreate(savedInstanceState: Bundle?) {
        googlePlay = GooglePlayPurchase(this) { hideLoading() }
        super.onCreate(savedInstanceState)
    }

    /** The last set-up step, with the saved state of a re-created screen. */
    open fun onCreated(savedInstanceState: Bundle?) {}

    override fun initState(savedInstanceState: Bundle?) {
        onCreated(savedInstanceState)
    }

    /** Passes the app's user info on to onUserInfoLoaded. */
    override fun initObservers() {
        MyApplication.getInstance().getAppViewModel().userInfo.observe(this) { info ->
            if (info != null) onUserInfoLoaded(info)
        }
    }

    override fun initListeners() {
        payButton().setOnClickListener {
            if (!isLoginIn()) {
                toLogin()
                return@setOnClickListener
            }
            onPayClick(selectedCommodity())
        }
    }

    override fun onDestroy() {
        googlePlay.release()
        super.onDestroy()
    }

    private fun selectedCommodity(): CommodityInfo? = when {
        googleArea -> googleItem
        paypalChannel -> paypalItem
        transferChannel -> transferItem
        else -> null
    }

    fun selectArea(): Boolean = googleArea
    fun setSelectArea(selected: Boolean) { googleArea = selected }
    fun paypalArea(): Boolean = paypalChannel
    fun setPaypalArea(selected: Boolean) { paypalChannel = selected }
    fun paypalAreaZhuanzhang(): Boolean = transferChannel
    fun setPaypalAreaZhuanzhang(selected: Boolean) { transferChannel = selected }

    fun selectData(): CommodityInfo? = googleItem
    fun setSelectData(item: CommodityInfo?) { googleItem = item }
    fun selectDataPaypal(): CommodityInfo? = paypalItem
    fun setSelectDataPaypal(item: CommodityInfo?) { paypalItem = item }
    fun selectDataPaypalCredit(): CommodityInfo? = transferItem
    fun setSelectDataPaypalCredit(item: CommodityInfo?) { transferItem = item }

    /** The goods of every channel; the Google ones get their store product. */
    fun setCommodityList(list: List<CommodityInfo>) {
        commodities.clear()
        commodities.addAll(list)
        googlePlay.fillProductDetails(commodities)
    }

    /** Runs the Google Play purchase of [commodityInfo] for the server's [order]. */
    fun startPurchase(order: OrderInfo, commodityInfo: CommodityInfo, channel: String) {
        showLoading()
        googlePlay.purchase(order, commodityInfo, channel)
    }
}
