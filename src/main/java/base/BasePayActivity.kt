package base

import android.os.Bundle
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import app.adapter.CommodityAdapter
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.CommodityInfo
import com.sollenor.juchang.m_entity.OrderInfo
import page.PageState

/**
 * Base of the VIP screen. Its pay options are Google Play, PayPal and SVIP, each with the item
 * selected for it; the choice lives in the PageState that createPageState makes.
 *
 * initData asks for the pay text (observeTxt); the pay button hands the selected item of the
 * checked option to startPayment, or sends a guest to the login screen; the app's user info goes
 * to showUserInfo (setupObservers). The Google Play purchase itself runs in startGooglePay.
 */
abstract class BasePayActivity<P, B : ViewDataBinding>(@LayoutRes layoutId: Int) :
    BaseActivity<P, B>(layoutId) {

    private val state: PageState by lazy { createPageState() }

    /** The goods lists: base, VIP and SVIP tiers, each for Google Play and for PayPal. */
    val googleAdapter = CommodityAdapter()
    val paypalAdapter = CommodityAdapter()
    val vipGoogleAdapter = CommodityAdapter()
    val vipPaypalAdapter = CommodityAdapter()
    val svipGoogleAdapter = CommodityAdapter()
    val svipPaypalAdapter = CommodityAdapter()
    private lateinit var googlePlay: GooglePlayPurchase

    abstract fun getPayButton(): TextView

    abstract fun getPaymentAmountView(): TextView

    abstract fun createPageState(): PageState

    /** The signed-in user changed (or was loaded). */
    abstract fun showUserInfo(userInfo: UserInfo)

    /** Loads the text shown under the goods. */
    abstract fun observeTxt()

    /** The pay button was pressed with [commodityInfo] selected for the checked option. */
    abstract fun startPayment(commodityInfo: CommodityInfo?)

    override fun onCreate(savedInstanceState: Bundle?) {
        googlePlay = GooglePlayPurchase(this) { hideLoading() }
        super.onCreate(savedInstanceState)
        setupObservers()
    }

    override fun initData() {
        observeTxt()
    }

    override fun initListeners() {
        getPayButton().setOnClickListener {
            if (!isLoginIn()) return@setOnClickListener showLoginDialog()
            startPayment(
                when {
                    state.googlePayChecked -> state.googleCommodity
                    state.paypalChecked -> state.paypalCommodity
                    else -> state.svipCommodity
                }
            )
        }
    }

    /** Passes the app's user info on to showUserInfo. */
    open fun setupObservers() {
        MyApplication.getInstance().getAppViewModel().userInfo.observe(this) { info ->
            if (info != null) showUserInfo(info)
        }
    }

    override fun onDestroy() {
        googlePlay.release()
        super.onDestroy()
    }

    fun isLoggedIn(): Boolean = isLoginIn()

    /** The app's key-value store. */
    fun kvStore(): storage.KvStore = mmkv

    /** A guest has to sign in before paying. */
    fun showLoginDialog() {
        toLogin()
    }

    fun isGooglePayChecked(): Boolean = state.googlePayChecked
    fun setGooglePayChecked(checked: Boolean) { state.googlePayChecked = checked }
    fun isPaypalChecked(): Boolean = state.paypalChecked
    fun setPaypalChecked(checked: Boolean) { state.paypalChecked = checked }
    fun isSvipChecked(): Boolean = state.svipChecked
    fun setSvipChecked(checked: Boolean) { state.svipChecked = checked }

    fun getSelectedGoogleCommodity(): CommodityInfo? = state.googleCommodity
    fun selectGooglePayCommodity(item: CommodityInfo?) { state.googleCommodity = item }
    fun getSelectedVipPaypalCommodity(): CommodityInfo? = state.paypalCommodity
    fun selectSvipPayIfNeeded(item: CommodityInfo?) { state.paypalCommodity = item }
    fun getSelectedSvipGoogleCommodity(): CommodityInfo? = state.svipCommodity
    fun selectSvipGoogleIfNeeded(item: CommodityInfo?) { state.svipCommodity = item }

    /** Gives the items of [list] that have no store product yet the store's product. */
    fun notifyCommodityOnlyWhenEmpty(list: List<CommodityInfo>) {
        googlePlay.fillProductDetails(list)
    }

    /** Runs the Google Play purchase of [commodityInfo] for the server's [order]. */
    fun startGooglePay(order: OrderInfo, commodityInfo: CommodityInfo, channel: String) {
        showLoading()
        googlePlay.purchase(order, commodityInfo, channel)
    }
}
