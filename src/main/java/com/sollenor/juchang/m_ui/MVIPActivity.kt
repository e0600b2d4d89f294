/*
 * Runs the membership purchase screen: it reads launch extras, shows the user's membership status,
 * loads two commodity lists through the presenter and starts one of three payment flows for the
 * checked option. Each list is split by pay_type into three tiers (1, 2 and anything else), giving
 * six lists in a Google column and a PayPal column, each shown as a three-column grid.
 * showUserInfo starts the loading chain: the getSupplyGoodsType3 result fills the Google-column
 * lists, and only then is getSupplyGoodsType2 requested to fill the PayPal-column lists, whose
 * default selection depends on the Google lists already being filled. The pay_ui_switch config
 * value decides which column may be shown, and click handlers keep the selected index in step
 * across tiers. orderNo links a PayPal order to its result and is kept across instance-state
 * saving.
 */
package com.sollenor.juchang.m_ui

import base.BaseBindingAdapter as BaseRecyclerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import base.BasePayActivity
import com.android.baselib.network.protocol.BaseListInfo
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.CommodityInfo
import com.sollenor.juchang.m_entity.EmailInfo
import com.sollenor.juchang.m_entity.GoogsInfo
import com.sollenor.juchang.m_entity.OrderInfo
import com.sollenor.juchang.m_entity.PayTxt
import com.sollenor.juchang.m_entity.VipRightInfo
import com.sollenor.juchang.m_ui.m_webview.MPayPalActivity
import databinding.ActivityVipBinding
import com.facebook.appevents.AppEventsLogger
import session.ServiceConfigManager as ConfigManager
import session.UserInfoManager as UserManager
import page.PageState
import storage.KvStore
import app.ui.ImageLoader
import app.ui.AddressCodec as JsonUtil
import viewmodel.NewApiViewModel
import viewmodel.PayPresenter
import java.math.BigDecimal
import java.util.Currency

/**
 * Screen state is spread over the six commodity lists and their adapters, the checked-option flags
 * set through setGooglePayChecked and its two siblings, and orderNo for the PayPal round trip.
 */
class MVIPActivity : BasePayActivity<PayPresenter<MVIPActivity>, ActivityVipBinding>(2131558484) {

    /**
     * Builds the intent with the four extras that initViews reads back with the same defaults (0,
     * 0, 0 and 1); a null context starts nothing.
     */
    companion object Launcher {
        fun start(context: Context?, novelId: Int = 0, chapterId: Int = 0, contentType: Int = 0, vipType: Int = 1) {
            context?.let {
                val intent = Intent(it, MVIPActivity::class.java).apply {
                    putExtra("novel_id", novelId)
                    putExtra("chapter_id", chapterId)
                    putExtra("content_type", contentType)
                    putExtra("vip_type", vipType)
                }
                it.startActivity(intent)
            }
        }
    }

    /**
     * Created in initViews and used in onPayResult to upload a confirmed PayPal purchase.
     */
    private lateinit var newApiViewModel: NewApiViewModel
    /**
     * These overrides hand the pay button and the amount view to the base class; every amount
     * update in this file goes through getPaymentAmountView.
     */
    override fun getPayButton(): TextView = binding.pay
    override fun getPaymentAmountView(): TextView = binding.paymentAmount

    /**
     * These four are read from the launch intent in initViews; novelId, chapterId and contentType
     * are passed unchanged to every initiatePayment call, and vipType to both list builders.
     */
    var novelId = 0
    var chapterId = 0
    var contentType = 0
    var vipType = 1
    /**
     * Filled with four rights in initViews, each built from string resources and an icon resource.
     */
    var vipRights = ArrayList<VipRightInfo>()
    /**
     * Set in onPaypalOrderCreated before the PayPal screen is launched, saved and restored with
     * the instance state, and read by onPayResult to confirm the order and find its stored price;
     * empty until a PayPal order exists.
     */
    private var orderNo = ""
    /**
     * Copied from the payment-info response in observePayment.
     */
    private var paypalAccount = ""
    /**
     * Google-column lists, refilled by updateGoogleGoodsLists from the getSupplyGoodsType3 result:
     * pay_type 1 items go to vipGoogleCommodities, pay_type 2 to svipGoogleCommodities, the rest
     * here. selectGooglePay, selectPaypalPay and selectSvipPay show the base, vip and svip tiers
     * respectively.
     */
    private var googleCommodities: MutableList<CommodityInfo> = ArrayList()
    /**
     * PayPal-column counterparts, refilled by updatePaypalGoodsLists from the getSupplyGoodsType2
     * result with the same pay_type split.
     */
    private var paypalCommodities: MutableList<CommodityInfo> = ArrayList()
    private var vipGoogleCommodities: MutableList<CommodityInfo> = ArrayList()
    private var vipPaypalCommodities: MutableList<CommodityInfo> = ArrayList()
    private var svipGoogleCommodities: MutableList<CommodityInfo> = ArrayList()
    private var svipPaypalCommodities: MutableList<CommodityInfo> = ArrayList()
    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * created and before it is started, as the AndroidX result API requires; the PayPal screen's
     * result goes to onPayResult.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onPayResult)

    /**
     * Applies pay_ui_switch visibility, reads the extras, sets the title bar, builds the rights
     * list, attaches grids and adapters, and shows stored user info when the app-wide user
     * LiveData is empty.
     */
    override fun initViews() {
        // 0 shows all six goods layouts, 1 keeps only the three Google-column layouts, 2 keeps
        // only the three PayPal-column layouts, 3 hides them all; any other value leaves the
        // layout defaults. The same rule is applied again in the three select handlers and at the
        // end of both list builders, so a change here must be matched there.
        when(ConfigManager.getConfig().pay_ui_switch) {
            0 -> {
                binding.googleGoodsLayout.visibility = View.VISIBLE
                binding.paypalGoodsLayout.visibility = View.VISIBLE
                binding.vipGoogleGoodsLayout.visibility = View.VISIBLE
                binding.vipPaypalGoodsLayout.visibility = View.VISIBLE
                binding.svipGoogleGoodsLayout.visibility = View.VISIBLE
                binding.svipPaypalGoodsLayout.visibility = View.VISIBLE
            }
            1 -> {
                binding.googleGoodsLayout.visibility = View.VISIBLE
                binding.paypalGoodsLayout.visibility = View.GONE
                binding.vipGoogleGoodsLayout.visibility = View.VISIBLE
                binding.vipPaypalGoodsLayout.visibility = View.GONE
                binding.svipGoogleGoodsLayout.visibility = View.VISIBLE
                binding.svipPaypalGoodsLayout.visibility = View.GONE
            }
            2 -> {
                binding.googleGoodsLayout.visibility = View.GONE
                binding.paypalGoodsLayout.visibility = View.VISIBLE
                binding.vipGoogleGoodsLayout.visibility = View.GONE
                binding.vipPaypalGoodsLayout.visibility = View.VISIBLE
                binding.svipGoogleGoodsLayout.visibility = View.GONE
                binding.svipPaypalGoodsLayout.visibility = View.VISIBLE
            }
            3 -> {
                binding.googleGoodsLayout.visibility = View.GONE
                binding.paypalGoodsLayout.visibility = View.GONE
                binding.vipGoogleGoodsLayout.visibility = View.GONE
                binding.vipPaypalGoodsLayout.visibility = View.GONE
                binding.svipGoogleGoodsLayout.visibility = View.GONE
                binding.svipPaypalGoodsLayout.visibility = View.GONE
            }
        }
        // Scoped to this activity, so the instance lives in the activity's ViewModelStore and
        // survives configuration changes.
        newApiViewModel = ViewModelProvider(this).get(NewApiViewModel::class.java)
        novelId = intent.getIntExtra("novel_id", 0)
        chapterId = intent.getIntExtra("chapter_id", 0)
        contentType = intent.getIntExtra("content_type", 0)
        vipType = intent.getIntExtra("vip_type", 1)
        // Records an event through the application's event logger every time initViews runs.
        MyApplication.getEventLogger().logEvent("vip页面曝光量")
        setTitle(getString(2131952736), 2131100687)
        setLeftIcon(2131755066)
        setRightIcon(2131231131)
        setRightClickListener { onContactClick(it) }
        // Registers the payment-info callback that reveals the available options and checks the
        // default one.
        observePayment()

        // The first right's description is three string resources joined without separators.
        vipRights.addAll(
            listOf(
                VipRightInfo(getString(2131952666), 2131231132, getString(2131951687) + getString(2131952733) + getString(2131951688)),
                VipRightInfo(getString(2131952150), 2131231130, getString(2131952505)),
                VipRightInfo(getString(2131952215), 2131231134, getString(2131951622)),
                VipRightInfo(getString(2131951618), 2131231133, getString(2131951621)),
            )
        )

        binding.openRecord.setOnClickListener { onOpenRecordClick(it) }
        binding.userName.setOnClickListener { onCheckLoginClick(it) }
        // Every list uses a vertical grid of three columns.
        binding.googleGoodsList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.googleGoodsList.adapter = googleAdapter
        binding.paypalGoodsList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.paypalGoodsList.adapter = paypalAdapter
        binding.vipGoogleGoodsList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.vipGoogleGoodsList.adapter = vipGoogleAdapter
        binding.vipPaypalGoodsList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.vipPaypalGoodsList.adapter = vipPaypalAdapter
        binding.svipGoogleGoodsList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.svipGoogleGoodsList.adapter = svipGoogleAdapter
        binding.svipPaypalGoodsList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.svipPaypalGoodsList.adapter = svipPaypalAdapter
        // Falls back to the locally stored user when the app-wide LiveData has no value yet, so
        // the header and the goods loading chain start without waiting for it.
        if(MyApplication.getInstance().getAppViewModel().userInfo.value == null) showUserInfo(UserManager.getUserInfo())
    }

    /**
     * Renders the header and then starts loading goods. Login decides name, name color and avatar;
     * membership flags decide the indicator drawable and the two expiry lines. Trace: isVip true
     * with svip_expires_time 0 gives the VIP indicator and a formatted vipTime; isSVip true then
     * switches to the SVIP indicator and a formatted sVipTime, and sets the vip line too when
     * vip_expires_time is non-zero. A user with neither flag keeps the defaults assigned just
     * before the checks.
     */
    override fun showUserInfo(userInfo: UserInfo) {
        var tips: String = getString(2131952369)
        var vipTimeInfo = getString(2131952735)
        var sVipTimeInfo = getString(2131952735)
        var vipIndicator: Drawable = resources.getDrawable(2131231129)
        var userNameColer = resources.getColor(2131099904)
        // Logged-in users get their avatar and user name; others get a placeholder image and the
        // default tip text.
        if (userInfo.isLogin) {
            userNameColer = resources.getColor(2131100687)
            ImageLoader.loadImage(binding.userImage, userInfo.avatar)
            tips = userInfo.user_name
        } else {
            binding.userImage.setImageResource(2131755103)
        }
        // These reassignments set the defaults used by the membership checks; the svip line
        // default here differs from the one declared above.
        vipIndicator = resources.getDrawable(2131231129)
        vipTimeInfo = getString(2131952735)
        sVipTimeInfo = getString(2131952654)
        // An isVip user with a non-zero svip_expires_time also gets the SVIP indicator and SVIP
        // expiry line, even when isSVip is false.
        if (userInfo.isVip) {
            if (userInfo.svip_expires_time != 0L) {
                vipIndicator = resources.getDrawable(2131231127)
                sVipTimeInfo = getString(2131952655, userInfo.sVipTime)
            } else {
                vipIndicator = resources.getDrawable(2131231128)
            }
            vipTimeInfo = getString(2131952716, userInfo.vipTime)
        }
        // Evaluated after the isVip block, so for a user with both flags the SVIP indicator wins.
        if (userInfo.isSVip) {
            if (userInfo.vip_expires_time != 0L) {
                vipTimeInfo = getString(2131952716, userInfo.vipTime)
                binding.vipTime.text = vipTimeInfo
            }
            sVipTimeInfo = getString(2131952655, userInfo.sVipTime)
            vipIndicator = resources.getDrawable(2131231127)
        }
        binding.userName.text = tips
        binding.vipTime.text = vipTimeInfo
        binding.svipTime.text = sVipTimeInfo
        binding.vipIcon.setImageDrawable(vipIndicator)
        // The vip line color is a fixed resource whatever the status.
        binding.vipTime.setTextColor(resources.getColor(2131099674))
        binding.userName.setTextColor(userNameColer)
        // Every render reloads goods for this user, because the isFirst filtering depends on
        // userInfo.isFirstRecharge.
        loadPaypalGoods(userInfo)
        // Both success flags are keyed by user id and reset to false on every render.
        KvStore.getDefault().encode("${UserManager.getUserId()}google_pay_success", false)
        KvStore.getDefault().encode("${UserManager.getUserId()}paypal_pay_success", false)
    }

    /**
     * Each value in data.channel reveals one option: 0 the Google option, 1 the PayPal option, 2
     * the svip option; other values are ignored. data.default then checks one option: in every
     * branch the checked option gets one image resource and the other two another, and the three
     * flags are set to match. A default outside 0 to 2 leaves the check state unchanged.
     */
    private fun observePayment() {
        presenter.getPaymentInfo { _, data ->
            paypalAccount = data.paypal_account
            for (p in data.channel) {
                when(p) {
                    0 -> {
                        binding.googlePayOption.visibility = View.VISIBLE
                    }

                    1 -> {
                        binding.paypalOption.visibility = View.VISIBLE
                    }

                    2 -> {
                        binding.svipOption.visibility = View.VISIBLE
                    }
                }
            }
            when(data.default) {
                0 -> {
                    binding.googlePayCheck.setImageResource(2131230856)
                    binding.paypalCheck.setImageResource(2131230855)
                    binding.svipCheck.setImageResource(2131230855)
                    setGooglePayChecked(true)
                    setPaypalChecked(false)
                    setSvipChecked(false)
                }
                1 -> {
                    binding.googlePayCheck.setImageResource(2131230855)
                    binding.paypalCheck.setImageResource(2131230856)
                    binding.svipCheck.setImageResource(2131230855)
                    setPaypalChecked(true)
                    setGooglePayChecked(false)
                    setSvipChecked(false)
                }
                2 -> {
                    binding.googlePayCheck.setImageResource(2131230855)
                    binding.paypalCheck.setImageResource(2131230855)
                    binding.svipCheck.setImageResource(2131230856)
                    setPaypalChecked(false)
                    setGooglePayChecked(false)
                    setSvipChecked(true)
                }
            }
        }
    }

    /**
     * Asks the presenter for the payment text and renders it.
     */
    override fun observeTxt() {
        presenter.getPayTxt { showPayTxt(it) }
    }

    private fun showPayTxt(it: PayTxt) {
        Log.d("test", "it=$it")
        // The text arrives with literal backslash-n pairs; e.g. Line1\nLine2 as sent, with a real
        // backslash, becomes two lines.
        val txt = it.paytxt.replace("\\n","\n")
        binding.payTxt.text = txt
    }

    /**
     * Asks the presenter for the contact address and opens a mailto intent for it; ACTION_SENDTO
     * with a mailto URI targets email apps.
     */
    private fun onContactClick(view: View) {
        presenter.getMailNotification { _, email -> sendEmailTo(email) }
    }

    private fun sendEmailTo(it: EmailInfo) {
        startActivity(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:${it.email}")))
    }

    private fun onOpenRecordClick(view: View) {
        MyApplication.getEventLogger().logEvent("开通记录点击量")
        // Logged-out users get the login dialog instead of the record screen; the event is logged
        // either way.
        if (!isLoggedIn()) return showLoginDialog()
        startActivity(Intent(this, MVipOpenRecordActivity::class.java))
    }

    /**
     * Shows the login dialog for logged-out users; taps by logged-in users do nothing.
     */
    private fun onCheckLoginClick(view: View) {
        if (!UserManager.isLoggedIn()) return showLoginDialog()
    }

    /**
     * Handles the PayPal screen's result. Only RESULT_OK with data goes on; the paymentId extra
     * and orderNo go to confirmPaypalPurchase. On status "success" the order is closed in the
     * repository and the order manager, coins are stored, and the price saved at order creation is
     * reported to four destinations. Progress is hidden for any status.
     */
    private fun onPayResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.let { resultData ->
                showProgress()
                // Calling toString on a missing extra gives the text "null", which is then sent as
                // the payment id.
                val paymentId = resultData.getStringExtra("paymentId").toString()
                presenter.confirmPaypalPurchase(orderNo, paymentId) {
                    hideProgress()
                    if (it.status == "success") {
                        // Closes the order in the same repository, pending slot and order set that
                        // onPaypalOrderCreated filled.
                        MyApplication.getInstance().getAppViewModel().paypalOrderRepository.orderEnd(orderNo)
                        MyApplication.getPayOrderManager().clearPendingOrder()
                        MyApplication.getPayOrderManager().removeOrder(orderNo)
                        KvStore.getDefault().encode(
                            "${UserManager.getUserId()}google_pay_coins",
                            it.coins
                        )
                        // Reads the price written by onPaypalOrderCreated under user id plus order
                        // number; e.g. user 42 and order A1 read key "42A1", and a missing key
                        // yields "0".
                        val price = KvStore.getDefault()?.getString("${UserManager.getUserId()}$orderNo", "0")
                        // The same price goes to AppEventsLogger in USD, to the server, to the
                        // event logger and to AppsFlyer as af_revenue.
                        AppEventsLogger.newLogger(this.application).logPurchase(BigDecimal(price), Currency.getInstance("USD"))
                        // The server upload gets the price as text together with the order number.
                        newApiViewModel.uploadPurchase(price.toString(), orderNo)
                        MyApplication.getEventLogger().logRevenue(price)
                        // The revenue goes under af_revenue for the af_purchase event; the
                        // listener only logs the outcome.
                        val eventValues = hashMapOf<String, Any>()
                        eventValues["af_revenue"] = price!!
                        AppsFlyerLib.getInstance().logEvent(
                            this.application,
                            "af_purchase",
                            eventValues,
                            object : AppsFlyerRequestListener {
                                override fun onSuccess() {
                                    Log.e(TAG, "onSuccess: ")
                                }

                                override fun onError(i: Int, s: String) {
                                    Log.e(TAG, "onError: $i $s")
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Checks the Google option and shows the base tier (items whose pay_type is neither 1 nor 2)
     * in each column that has items and that pay_ui_switch allows, hiding the vip and svip tiers.
     * E.g. with pay_ui_switch 1 and both base lists filled, only the Google-column base layout is
     * shown.
     */
    private fun selectGooglePay(view: View) {
        binding.googlePayCheck.setImageResource(2131230856)
        binding.paypalCheck.setImageResource(2131230855)
        binding.svipCheck.setImageResource(2131230855)
        setGooglePayChecked(true)
        setPaypalChecked(false)
        setSvipChecked(false)
        if (googleCommodities.isNotEmpty() && ConfigManager.getConfig().pay_ui_switch != 2 && ConfigManager.getConfig().pay_ui_switch != 3) binding.googleGoodsLayout.visibility = View.VISIBLE else binding.googleGoodsLayout.visibility = View.GONE
        if (paypalCommodities.isNotEmpty() && ConfigManager.getConfig().pay_ui_switch != 1 && ConfigManager.getConfig().pay_ui_switch != 3) binding.paypalGoodsLayout.visibility = View.VISIBLE else binding.paypalGoodsLayout.visibility = View.GONE
        binding.vipGoogleGoodsLayout.visibility = View.GONE
        binding.vipPaypalGoodsLayout.visibility = View.GONE
        binding.svipGoogleGoodsLayout.visibility = View.GONE
        binding.svipPaypalGoodsLayout.visibility = View.GONE
        // When no base item is selected, the nullable plus gives the text "nullnull".
        getPaymentAmountView().text =
            getSelectedGoogleCommodity()?.googsInfo?.symbol + getSelectedGoogleCommodity()?.googsInfo?.price
    }

    /**
     * Checks the PayPal option and shows the pay_type 1 tier in both columns under the same
     * emptiness and pay_ui_switch rules; the amount comes from that tier's selected item.
     */
    private fun selectPaypalPay(view: View) {
        binding.googlePayCheck.setImageResource(2131230855)
        binding.paypalCheck.setImageResource(2131230856)
        binding.svipCheck.setImageResource(2131230855)
        setGooglePayChecked(false)
        setPaypalChecked(true)
        setSvipChecked(false)
        binding.googleGoodsLayout.visibility = View.GONE
        binding.paypalGoodsLayout.visibility = View.GONE
        if (vipGoogleCommodities.isNotEmpty() && ConfigManager.getConfig().pay_ui_switch != 2 && ConfigManager.getConfig().pay_ui_switch != 3) binding.vipGoogleGoodsLayout.visibility = View.VISIBLE else binding.vipGoogleGoodsLayout.visibility = View.GONE
        if (vipPaypalCommodities.isNotEmpty() && ConfigManager.getConfig().pay_ui_switch != 1 && ConfigManager.getConfig().pay_ui_switch != 3) binding.vipPaypalGoodsLayout.visibility = View.VISIBLE else binding.vipPaypalGoodsLayout.visibility = View.GONE
        binding.svipGoogleGoodsLayout.visibility = View.GONE
        binding.svipPaypalGoodsLayout.visibility = View.GONE
        getPaymentAmountView().text = getSelectedVipPaypalCommodity()?.googsInfo?.symbol + getSelectedVipPaypalCommodity()?.googsInfo?.price
    }

    /**
     * Checks the svip option and shows the pay_type 2 tier under the same rules; the amount comes
     * from that tier's selected item.
     */
    private fun selectSvipPay(view: View) {
        binding.googlePayCheck.setImageResource(2131230855)
        binding.paypalCheck.setImageResource(2131230855)
        binding.svipCheck.setImageResource(2131230856)
        setGooglePayChecked(false)
        setPaypalChecked(false)
        setSvipChecked(true)
        binding.googleGoodsLayout.visibility = View.GONE
        binding.paypalGoodsLayout.visibility = View.GONE
        binding.vipGoogleGoodsLayout.visibility = View.GONE
        binding.vipPaypalGoodsLayout.visibility = View.GONE
        if (svipGoogleCommodities.isNotEmpty() && ConfigManager.getConfig().pay_ui_switch != 2 && ConfigManager.getConfig().pay_ui_switch != 3) binding.svipGoogleGoodsLayout.visibility = View.VISIBLE else binding.svipGoogleGoodsLayout.visibility = View.GONE
        if (svipPaypalCommodities.isNotEmpty() && ConfigManager.getConfig().pay_ui_switch != 1 && ConfigManager.getConfig().pay_ui_switch != 3) binding.svipPaypalGoodsLayout.visibility = View.VISIBLE else binding.svipPaypalGoodsLayout.visibility = View.GONE
        getPaymentAmountView().text =
            getSelectedSvipGoogleCommodity()?.googsInfo?.symbol + getSelectedSvipGoogleCommodity()?.googsInfo?.price
    }


    /**
     * Calls the base setup first, then wires the three option clicks, the user-info fallback, two
     * app-wide LiveData observers and six list click handlers.
     */
    override fun setupObservers() {
        super.setupObservers()
        binding.googlePayOption.setOnClickListener { selectGooglePay(it) }
        binding.paypalOption.setOnClickListener { selectPaypalPay(it) }
        binding.svipOption.setOnClickListener { selectSvipPay(it) }
        if(MyApplication.getInstance().getAppViewModel().userInfo.value == null) showUserInfo(UserManager.getUserInfo())
        // Both observers are bound to this activity's lifecycle, so LiveData removes them when it
        // is destroyed.
        MyApplication.getInstance().getAppViewModel().networkError.observe(this) { onNetworkErrorChanged(it) }
        MyApplication.getInstance().getAppViewModel().showProgressDialog.observe(this) { onProgressDialogChanged(it) }

        // A tap selects the same position in the lists of the other tiers as well.
        googleAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<CommodityInfo> {
            // For each other tier, the item at the tapped index is selected in its Google-column
            // list and its PayPal-column list is cleared, so a tier holds one selection across
            // both columns; a shorter list falls back to index 0 and an empty one is left alone.
            // E.g. tapping index 2 with two vip items selects vip index 0. Then the previous base
            // selection is cleared and refreshed in both base adapters, and the tapped item
            // becomes the base selection.
            override fun onItemClick(view: View, data: CommodityInfo, position: Int) {
                if (vipGoogleCommodities.size > position) {
                    for (g in vipGoogleCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in vipPaypalCommodities) {
                        g.isSelect = false
                    }
                    vipPaypalAdapter.setData(vipPaypalCommodities)
                    vipGoogleAdapter.setData(vipGoogleCommodities)
                    selectSvipPayIfNeeded(vipGoogleCommodities[position])
                } else if (vipGoogleCommodities.size > 0) {
                    for (g in vipGoogleCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in vipPaypalCommodities) {
                        g.isSelect = false
                    }
                    vipPaypalAdapter.setData(vipPaypalCommodities)
                    vipGoogleAdapter.setData(vipGoogleCommodities)
                    selectSvipPayIfNeeded(vipGoogleCommodities[0])
                }
                if (svipGoogleCommodities.size > position) {
                    for (g in svipGoogleCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in svipPaypalCommodities) {
                        g.isSelect = false
                    }
                    svipPaypalAdapter.setData(svipPaypalCommodities)
                    svipGoogleAdapter.setData(svipGoogleCommodities)
                    selectSvipGoogleIfNeeded(svipGoogleCommodities[position])
                } else if (svipGoogleCommodities.size > 0) {
                    for (g in svipGoogleCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in svipPaypalCommodities) {
                        g.isSelect = false
                    }
                    svipPaypalAdapter.setData(svipPaypalCommodities)
                    svipGoogleAdapter.setData(svipGoogleCommodities)
                    selectSvipGoogleIfNeeded(svipGoogleCommodities[0])
                }
                // Both base-column handlers look up the previous item through
                // getSelectedGoogleCommodity, so the two columns share one base selection, and
                // both adapters are refreshed at its index.
                var commodityInfo = getSelectedGoogleCommodity()
                if (commodityInfo != null) {
                    commodityInfo.isSelect = false
                    googleAdapter.notifyItemChanged(commodityInfo.position)
                    paypalAdapter.notifyItemChanged(commodityInfo.position)
                }
                data.isSelect = true
                googleAdapter.notifyItemChanged(data.position)
                selectGooglePayCommodity(data)
                // The amount is set unconditionally here, whereas the vip and svip handlers set it
                // only while their option is checked.
                getPaymentAmountView().text = data.googsInfo?.symbol + data.googsInfo?.price
            }
        })

        paypalAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<CommodityInfo> {
            // Mirrors the Google base handler with the columns swapped: other tiers take the
            // tapped index in their PayPal-column list and clear their Google-column list.
            override fun onItemClick(view: View, data: CommodityInfo, position: Int) {
                if (vipPaypalCommodities.size > position) {
                    for (g in vipPaypalCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in vipGoogleCommodities) {
                        g.isSelect = false
                    }
                    vipGoogleAdapter.setData(vipGoogleCommodities)
                    vipPaypalAdapter.setData(vipPaypalCommodities)
                    selectSvipPayIfNeeded(vipPaypalCommodities[position])
                } else if (vipPaypalCommodities.size > 0) {
                    for (g in vipPaypalCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in vipGoogleCommodities) {
                        g.isSelect = false
                    }
                    vipGoogleAdapter.setData(vipGoogleCommodities)
                    vipPaypalAdapter.setData(vipPaypalCommodities)
                    selectSvipPayIfNeeded(vipPaypalCommodities[0])
                }
                if (svipPaypalCommodities.size > position) {
                    for (g in svipPaypalCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in svipGoogleCommodities) {
                        g.isSelect = false
                    }
                    svipGoogleAdapter.setData(svipGoogleCommodities)
                    svipPaypalAdapter.setData(svipPaypalCommodities)
                    selectSvipGoogleIfNeeded(svipPaypalCommodities[position])
                } else if (svipPaypalCommodities.size > 0) {
                    for (g in svipPaypalCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in svipGoogleCommodities) {
                        g.isSelect = false
                    }
                    svipGoogleAdapter.setData(svipGoogleCommodities)
                    svipPaypalAdapter.setData(svipPaypalCommodities)
                    selectSvipGoogleIfNeeded(svipPaypalCommodities[0])
                }
                var commodityInfo = getSelectedGoogleCommodity()
                if (commodityInfo != null) {
                    commodityInfo.isSelect = false
                    paypalAdapter.notifyItemChanged(commodityInfo.position)
                    googleAdapter.notifyItemChanged(commodityInfo.position)
                }
                data.isSelect = true
                paypalAdapter.notifyItemChanged(data.position)
                selectGooglePayCommodity(data)
                getPaymentAmountView().text = data.googsInfo?.symbol + data.googsInfo?.price
            }
        })

        vipGoogleAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<CommodityInfo> {
            // Handles a tap in the pay_type 1 Google list: the base and svip tiers follow the
            // tapped index (falling back to 0), the previous pay_type 1 selection from
            // getSelectedVipPaypalCommodity is cleared in both columns, and the tapped item goes
            // to selectSvipPayIfNeeded.
            override fun onItemClick(view: View, data: CommodityInfo, position: Int) {
                if (googleCommodities.size > position) {
                    for (g in googleCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in paypalCommodities) {
                        g.isSelect = false
                    }
                    paypalAdapter.setData(paypalCommodities)
                    googleAdapter.setData(googleCommodities)
                    // The base selection goes through selectGooglePayCommodity, the same call the
                    // base handlers make.
                    selectGooglePayCommodity(googleCommodities[position])
                } else if (googleCommodities.size > 0) {
                    for (g in googleCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in paypalCommodities) {
                        g.isSelect = false
                    }
                    paypalAdapter.setData(paypalCommodities)
                    googleAdapter.setData(googleCommodities)
                    selectGooglePayCommodity(googleCommodities[0])
                }
                if (svipGoogleCommodities.size > position) {
                    for (g in svipGoogleCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in svipPaypalCommodities) {
                        g.isSelect = false
                    }
                    svipPaypalAdapter.setData(svipPaypalCommodities)
                    svipGoogleAdapter.setData(svipGoogleCommodities)
                    selectSvipGoogleIfNeeded(svipGoogleCommodities[position])
                } else if (svipGoogleCommodities.size > 0) {
                    for (g in svipGoogleCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in svipPaypalCommodities) {
                        g.isSelect = false
                    }
                    svipPaypalAdapter.setData(svipPaypalCommodities)
                    svipGoogleAdapter.setData(svipGoogleCommodities)
                    selectSvipGoogleIfNeeded(svipGoogleCommodities[0])
                }
                var commodityInfo = getSelectedVipPaypalCommodity()
                if (commodityInfo != null) {
                    commodityInfo.isSelect = false
                    vipGoogleAdapter.notifyItemChanged(commodityInfo.position)
                    vipPaypalAdapter.notifyItemChanged(commodityInfo.position)
                }
                data.isSelect = true
                vipGoogleAdapter.notifyItemChanged(data.position)
                selectSvipPayIfNeeded(data)
                // The PayPal option is the one that shows this tier, so the amount changes only
                // while it is checked.
                if (isPaypalChecked()) {
                    getPaymentAmountView().text = data.googsInfo?.symbol + data.googsInfo?.price
                }
            }
        })

        vipPaypalAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<CommodityInfo> {
            // Mirrors the vip Google handler with the columns swapped.
            override fun onItemClick(view: View, data: CommodityInfo, position: Int) {
                if (paypalCommodities.size > position) {
                    for (g in paypalCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in googleCommodities) {
                        g.isSelect = false
                    }
                    googleAdapter.setData(googleCommodities)
                    paypalAdapter.setData(paypalCommodities)
                    selectGooglePayCommodity(paypalCommodities[position])
                } else if (paypalCommodities.size > 0) {
                    for (g in paypalCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in googleCommodities) {
                        g.isSelect = false
                    }
                    googleAdapter.setData(googleCommodities)
                    paypalAdapter.setData(paypalCommodities)
                    selectGooglePayCommodity(paypalCommodities[0])
                }
                if (svipPaypalCommodities.size > position) {
                    for (g in svipPaypalCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in svipGoogleCommodities) {
                        g.isSelect = false
                    }
                    svipGoogleAdapter.setData(svipGoogleCommodities)
                    svipPaypalAdapter.setData(svipPaypalCommodities)
                    selectSvipGoogleIfNeeded(svipPaypalCommodities[position])
                } else if (svipPaypalCommodities.size > 0) {
                    for (g in svipPaypalCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in svipGoogleCommodities) {
                        g.isSelect = false
                    }
                    svipGoogleAdapter.setData(svipGoogleCommodities)
                    svipPaypalAdapter.setData(svipPaypalCommodities)
                    selectSvipGoogleIfNeeded(svipPaypalCommodities[0])
                }
                var commodityInfo = getSelectedVipPaypalCommodity()
                if (commodityInfo != null) {
                    commodityInfo.isSelect = false
                    vipPaypalAdapter.notifyItemChanged(commodityInfo.position)
                    vipGoogleAdapter.notifyItemChanged(commodityInfo.position)
                }
                data.isSelect = true
                vipPaypalAdapter.notifyItemChanged(data.position)
                selectSvipPayIfNeeded(data)
                if (isPaypalChecked()) {
                    getPaymentAmountView().text = data.googsInfo?.symbol + data.googsInfo?.price
                }
            }
        })

        svipGoogleAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<CommodityInfo> {
            // Handles a tap in the pay_type 2 Google list: the base and vip tiers follow the
            // tapped index (falling back to 0), and the previous selection from
            // getSelectedSvipGoogleCommodity is cleared in both svip columns before the tapped
            // item is selected.
            override fun onItemClick(view: View, data: CommodityInfo, position: Int) {
                if (googleCommodities.size > position) {
                    for (g in googleCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in paypalCommodities) {
                        g.isSelect = false
                    }
                    paypalAdapter.setData(paypalCommodities)
                    googleAdapter.setData(googleCommodities)
                    selectGooglePayCommodity(googleCommodities[position])
                } else if (googleCommodities.size > 0) {
                    for (g in googleCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in paypalCommodities) {
                        g.isSelect = false
                    }
                    paypalAdapter.setData(paypalCommodities)
                    googleAdapter.setData(googleCommodities)
                    selectGooglePayCommodity(googleCommodities[0])
                }
                if (vipGoogleCommodities.size > position) {
                    for (g in vipGoogleCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in vipPaypalCommodities) {
                        g.isSelect = false
                    }
                    vipPaypalAdapter.setData(vipPaypalCommodities)
                    vipGoogleAdapter.setData(vipGoogleCommodities)
                    selectSvipPayIfNeeded(vipGoogleCommodities[position])
                } else if (vipGoogleCommodities.size > 0) {
                    for (g in vipGoogleCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in vipPaypalCommodities) {
                        g.isSelect = false
                    }
                    vipPaypalAdapter.setData(vipPaypalCommodities)
                    vipGoogleAdapter.setData(vipGoogleCommodities)
                    selectSvipPayIfNeeded(vipGoogleCommodities[0])
                }
                var commodityInfo = getSelectedSvipGoogleCommodity()
                if (commodityInfo != null) {
                    commodityInfo.isSelect = false
                    svipGoogleAdapter.notifyItemChanged(commodityInfo.position)
                    svipPaypalAdapter.notifyItemChanged(commodityInfo.position)
                }
                data.isSelect = true
                svipGoogleAdapter.notifyItemChanged(data.position)
                selectSvipGoogleIfNeeded(data)
                // The svip option is the one that shows this tier, so the amount changes only
                // while it is checked.
                if (isSvipChecked()) {
                    getPaymentAmountView().text = data.googsInfo?.symbol + data.googsInfo?.price
                }
            }
        })

        svipPaypalAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener<CommodityInfo> {
            // Mirrors the svip Google handler with the columns swapped.
            override fun onItemClick(view: View, data: CommodityInfo, position: Int) {
                if (paypalCommodities.size > position) {
                    for (g in paypalCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in googleCommodities) {
                        g.isSelect = false
                    }
                    googleAdapter.setData(googleCommodities)
                    paypalAdapter.setData(paypalCommodities)
                    selectGooglePayCommodity(paypalCommodities[position])
                } else if (paypalCommodities.size > 0) {
                    for (g in paypalCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in googleCommodities) {
                        g.isSelect = false
                    }
                    googleAdapter.setData(googleCommodities)
                    paypalAdapter.setData(paypalCommodities)
                    selectGooglePayCommodity(paypalCommodities[0])
                }
                if (vipPaypalCommodities.size > position) {
                    for (g in vipPaypalCommodities) {
                        g.isSelect = g.position == position
                    }
                    for (g in vipGoogleCommodities) {
                        g.isSelect = false
                    }
                    vipGoogleAdapter.setData(vipGoogleCommodities)
                    vipPaypalAdapter.setData(vipPaypalCommodities)
                    selectSvipPayIfNeeded(vipPaypalCommodities[position])
                } else if (vipPaypalCommodities.size > 0) {
                    for (g in vipPaypalCommodities) {
                        g.isSelect = g.position == 0
                    }
                    for (g in vipGoogleCommodities) {
                        g.isSelect = false
                    }
                    vipGoogleAdapter.setData(vipGoogleCommodities)
                    vipPaypalAdapter.setData(vipPaypalCommodities)
                    selectSvipPayIfNeeded(vipPaypalCommodities[0])
                }
                var commodityInfo = getSelectedSvipGoogleCommodity()
                if (commodityInfo != null) {
                    commodityInfo.isSelect = false
                    svipPaypalAdapter.notifyItemChanged(commodityInfo.position)
                    svipGoogleAdapter.notifyItemChanged(commodityInfo.position)
                }
                data.isSelect = true
                svipPaypalAdapter.notifyItemChanged(data.position)
                selectSvipGoogleIfNeeded(data)
                if (isSvipChecked()) {
                    getPaymentAmountView().text = data.googsInfo?.symbol + data.googsInfo?.price
                }
            }
        })
    }

    override fun createPageState(): PageState = PageState()

    /**
     * Requests the getSupplyGoodsType2 list; renderGoodsList turns its result into the
     * PayPal-column lists.
     */
    fun loadGoogleGoods(userInfo: UserInfo) {
        presenter.getSupplyGoodsType2 { _, data -> renderGoodsList(data, userInfo) }
    }

    /**
     * For users whose isFirstRecharge is false, items flagged isFirst are removed in place: they
     * are collected first and removed afterwards, since removing inside a for-each over the same
     * list would throw ConcurrentModificationException. E.g. items A (isFirst), B, C become B, C.
     * First-recharge users keep the whole list.
     */
    private fun renderGoodsList(it: BaseListInfo<GoogsInfo>, userInfo: UserInfo) {
        if (!userInfo.isFirstRecharge) {
            val removeItems = ArrayList<GoogsInfo>()
            for(item in it.items) {
                if(item.isFirst) removeItems.add(item)
            }
            for(item in removeItems) { it.items.remove(item) }
        }
        updatePaypalGoodsLists(it, vipType)
    }

    /**
     * Requests the getSupplyGoodsType3 list, applies the same isFirst filtering, fills the
     * Google-column lists, and only then calls loadGoogleGoods; this order means
     * updatePaypalGoodsLists sees the Google lists already filled when it picks defaults.
     */
    fun loadPaypalGoods(userInfo: UserInfo) {
        presenter.getSupplyGoodsType3 { _, data ->
            if (!userInfo.isFirstRecharge) {
                val removeItems = ArrayList<GoogsInfo>()
                for(item in data.items) {
                    if(item.isFirst) removeItems.add(item)
                }
                for(item in removeItems) { data.items.remove(item) }
            }
            updateGoogleGoodsLists(data, vipType)
            loadGoogleGoods(userInfo)
        }
    }

    /**
     * Rebuilds the three PayPal-column lists, preselecting at most the first item of each tier,
     * then sets visibility and adapter data.
     */
    fun updatePaypalGoodsLists(data: BaseListInfo<GoogsInfo>, vipType: Int = 1) {
        paypalCommodities.clear()
        vipPaypalCommodities.clear()
        svipPaypalCommodities.clear()
        // A tier preselects its first PayPal item only when that tier's Google list is empty, or
        // in mode 2 where the Google column is hidden. E.g. in mode 0 with three Google base items
        // and no Google pay_type 1 items, no PayPal base item is preselected but the first PayPal
        // pay_type 1 item is.
        var isSelect = googleCommodities.isEmpty()
        var vipSelect = vipGoogleCommodities.isEmpty()
        var svipSelect = svipGoogleCommodities.isEmpty()
        if (ConfigManager.getConfig().pay_ui_switch == 2) {
            isSelect = true
            vipSelect = true
            svipSelect = true
        }
        Log.d("test", "viplist=${googleCommodities.isEmpty()},isselect=$isSelect, ${ConfigManager.getConfig().pay_ui_switch}")
        // pay_type 1 goes to the vip list, 2 to the svip list, anything else to the base list; the
        // third argument is the item's index in its own list (its size before the add), which the
        // click handlers compare with the tapped index.
        for (i in data.items.withIndex()) {
            if (i.value.pay_type == 1) {
                vipPaypalCommodities.add(CommodityInfo(null, vipSelect, vipPaypalCommodities.size, i.value).apply {
                    if (vipSelect) {
                        selectSvipPayIfNeeded(this)
                        if (isPaypalChecked()) {
                            getPaymentAmountView().text = "${googsInfo?.symbol}${googsInfo?.price}"
                        }
                    }
                })
                // Cleared after the first add, so only the first item of this tier can be
                // preselected.
                vipSelect = false
                continue
            }
            if (i.value.pay_type == 2) {
                svipPaypalCommodities.add(CommodityInfo(null, svipSelect, svipPaypalCommodities.size, i.value).apply {
                    if (svipSelect) {
                        selectSvipGoogleIfNeeded(this)
                        if (isSvipChecked()) {
                            getPaymentAmountView().text = "${googsInfo?.symbol}${googsInfo?.price}"
                        }
                    }
                })
                svipSelect = false
                continue
            }
            paypalCommodities.add(CommodityInfo(null, isSelect, paypalCommodities.size, i.value).apply {
                if (isSelect) {
                    selectGooglePayCommodity(this)
                    if (isGooglePayChecked()) {
                        getPaymentAmountView().text = "${googsInfo?.symbol}${googsInfo?.price}"
                    }
                }
            })
            isSelect = false
        }
        when {
            isPaypalChecked() -> {
                binding.paypalGoodsLayout.visibility = View.GONE
                binding.vipPaypalGoodsLayout.visibility = View.VISIBLE
                binding.svipPaypalGoodsLayout.visibility = View.GONE
            }
            isSvipChecked() -> {
                binding.paypalGoodsLayout.visibility = View.GONE
                binding.vipPaypalGoodsLayout.visibility = View.GONE
                binding.svipPaypalGoodsLayout.visibility = View.VISIBLE
            }
            else -> {
                binding.paypalGoodsLayout.visibility = View.VISIBLE
                binding.vipPaypalGoodsLayout.visibility = View.GONE
                binding.svipPaypalGoodsLayout.visibility = View.GONE
            }
        }
        // The adapters receive the rebuilt lists after the loop.
        vipPaypalAdapter.setData(vipPaypalCommodities)
        paypalAdapter.setData(paypalCommodities)
        svipPaypalAdapter.setData(svipPaypalCommodities)
        notifyCommodityOnlyWhenEmpty(paypalCommodities)
        notifyCommodityOnlyWhenEmpty(vipPaypalCommodities)
        notifyCommodityOnlyWhenEmpty(svipPaypalCommodities)
        // Applied after the when block so an empty list, or mode 1 or 3 where the PayPal column is
        // hidden, overrides the option-based visibility; e.g. with PayPal checked and no pay_type
        // 1 PayPal items, the vip PayPal layout is made visible above and hidden here.
        if(paypalCommodities.isEmpty() || ConfigManager.getConfig().pay_ui_switch == 1 || ConfigManager.getConfig().pay_ui_switch == 3) binding.paypalGoodsLayout.visibility = View.GONE
        if(vipPaypalCommodities.isEmpty() || ConfigManager.getConfig().pay_ui_switch == 1 || ConfigManager.getConfig().pay_ui_switch == 3) binding.vipPaypalGoodsLayout.visibility = View.GONE
        if(svipPaypalCommodities.isEmpty() || ConfigManager.getConfig().pay_ui_switch == 1 || ConfigManager.getConfig().pay_ui_switch == 3) binding.svipPaypalGoodsLayout.visibility = View.GONE
        Log.d("test", "svip:${paypalCommodities.isEmpty()}/${vipPaypalCommodities.isEmpty()}/${svipPaypalCommodities.isEmpty()}")
    }

    /**
     * Rebuilds the three Google-column lists with the same pay_type split, preselecting the first
     * item of each tier unless mode 2 hides the Google column.
     */
    fun updateGoogleGoodsLists(data: BaseListInfo<GoogsInfo>, vipType: Int = 1) {
        googleCommodities.clear()
        vipGoogleCommodities.clear()
        svipGoogleCommodities.clear()
        // Preselection here does not look at the PayPal column; in the loading chain this builder
        // runs before the PayPal one.
        var isSelect = ConfigManager.getConfig().pay_ui_switch != 2
        var vipSelect = isSelect
        var svipSelect = isSelect
        for (i in data.items.withIndex()) {
            if (i.value.pay_type == 1) {
                // A preselected item updates the amount only while the option that shows its tier
                // is checked.
                vipGoogleCommodities.add(CommodityInfo(null, vipSelect, vipGoogleCommodities.size, i.value).apply {
                    if (vipSelect) {
                        selectSvipPayIfNeeded(this)
                        if (isPaypalChecked()) {
                            getPaymentAmountView().text = "${googsInfo?.symbol}${googsInfo?.price}"
                        }
                    }
                })
                vipSelect = false
                continue
            }
            if (i.value.pay_type == 2) {
                svipGoogleCommodities.add(CommodityInfo(null, svipSelect, svipGoogleCommodities.size, i.value).apply {
                    if (svipSelect) {
                        selectSvipGoogleIfNeeded(this)
                        if (isSvipChecked()) {
                            getPaymentAmountView().text = "${googsInfo?.symbol}${googsInfo?.price}"
                        }
                    }
                })
                svipSelect = false
                continue
            }
            googleCommodities.add(CommodityInfo(null, isSelect, googleCommodities.size, i.value).apply {
                if (isSelect) {
                    selectGooglePayCommodity(this)
                    if (isGooglePayChecked()) {
                        getPaymentAmountView().text = "${googsInfo?.symbol}${googsInfo?.price}"
                    }
                }
            })
            isSelect = false
        }
        when {
            isPaypalChecked() -> {
                binding.googleGoodsLayout.visibility = View.GONE
                binding.paypalGoodsLayout.visibility = View.GONE
                binding.svipGoogleGoodsLayout.visibility = View.GONE
                binding.svipPaypalGoodsLayout.visibility = View.GONE

                binding.vipGoogleGoodsLayout.visibility = View.VISIBLE
                binding.vipPaypalGoodsLayout.visibility = View.VISIBLE
            }
            isSvipChecked() -> {
                binding.googleGoodsLayout.visibility = View.GONE
                binding.paypalGoodsLayout.visibility = View.GONE
                binding.svipGoogleGoodsLayout.visibility = View.VISIBLE
                binding.svipPaypalGoodsLayout.visibility = View.VISIBLE

                binding.vipGoogleGoodsLayout.visibility = View.GONE
                binding.vipPaypalGoodsLayout.visibility = View.GONE
            }
            else -> {
                binding.googleGoodsLayout.visibility = View.VISIBLE
                binding.paypalGoodsLayout.visibility = View.VISIBLE
                binding.svipGoogleGoodsLayout.visibility = View.GONE
                binding.svipPaypalGoodsLayout.visibility = View.GONE

                binding.vipGoogleGoodsLayout.visibility = View.GONE
                binding.vipPaypalGoodsLayout.visibility = View.GONE
            }
        }
        vipGoogleAdapter.setData(vipGoogleCommodities)
        googleAdapter.setData(googleCommodities)
        svipGoogleAdapter.setData(svipGoogleCommodities)
        notifyCommodityOnlyWhenEmpty(googleCommodities)
        notifyCommodityOnlyWhenEmpty(vipGoogleCommodities)
        notifyCommodityOnlyWhenEmpty(svipGoogleCommodities)
        // Applied last for the same reason as in updatePaypalGoodsLists: mode 2 or 3 or an empty
        // list overrides the option-based visibility above.
        if (googleCommodities.isEmpty() || ConfigManager.getConfig().pay_ui_switch == 2 || ConfigManager.getConfig().pay_ui_switch == 3) binding.googleGoodsLayout.visibility = View.GONE
        if (vipGoogleCommodities.isEmpty() || ConfigManager.getConfig().pay_ui_switch == 2 || ConfigManager.getConfig().pay_ui_switch == 3) binding.vipGoogleGoodsLayout.visibility = View.GONE
        if (svipGoogleCommodities.isEmpty() || ConfigManager.getConfig().pay_ui_switch == 2 || ConfigManager.getConfig().pay_ui_switch == 3) binding.svipGoogleGoodsLayout.visibility = View.GONE
    }

    /**
     * Only an error hides the progress; a false value leaves it as is.
     */
    private fun onNetworkErrorChanged(it: Boolean) {
        if (it) {
            hideProgress()
        }
    }

    /**
     * Mirrors the app-wide progress flag: true shows the progress, false hides it.
     */
    private fun onProgressDialogChanged(it: Boolean) {
        if (it) showProgress() else hideProgress()
    }

    /**
     * Called with the created order for the Google option. Reports add-to-cart with the
     * commodity's product id and price, stores the order number and the id of the currently
     * selected base commodity under user-keyed keys, then either hides progress and reports
     * failure code 101 when commodity.data is null, or starts the Google purchase through
     * startGooglePay.
     */
    private fun onGoogleOrderCreated(commodity: CommodityInfo?, order: OrderInfo) {
        presenter.reportTiktokAddToCart(order.order_no, commodity!!.googsInfo.google_product_id, commodity.googsInfo.price)
        kvStore()?.encode("${UserManager.getUserId()}google_order_num", order.order_no)
        kvStore()?.encode("${UserManager.getUserId()}google_product_id", getSelectedGoogleCommodity()!!.googsInfo.id)
        if (commodity.data == null) {
            hideProgress()
            presenter?.reportPaymentFailure(order.order_no, 101, "未查询到谷歌商店商品信息")
        } else {
            startGooglePay(order, commodity, "googlePay")
        }
    }

    /**
     * Called with the created order for the PayPal option. The order number goes into the field
     * and into storage, the price under user id plus order number for onPayResult to read, the
     * order is registered with the order manager and with the repository as "payed_not_completed",
     * and only then is MPayPalActivity launched with the order number and pay_url, because the
     * result handler reads what was stored.
     */
    private fun onPaypalOrderCreated(commodity: CommodityInfo?, it: OrderInfo) {
        val orderNo = it.order_no
        presenter.reportTiktokAddToCart(orderNo, commodity!!.googsInfo.google_product_id, commodity.googsInfo.price)
        val pay_url = it.pay_url
        orderNo.let { it1 ->
            this.orderNo = it1
        }

        kvStore()?.putString("${UserManager.getUserId()}${this.orderNo}", commodity.googsInfo?.price)
        KvStore.getDefault()?.encode("${UserManager.getUserId()}paypal_order_num", this.orderNo)
        MyApplication.getPayOrderManager().addOrder(this.orderNo)
        MyApplication.getInstance().getAppViewModel().paypalOrderRepository.paypalPayOrder(
            this.orderNo,
            "payed_not_completed",
            ""
        )
        Intent(this, MPayPalActivity::class.java).apply {
            putExtra("orderNum", it.order_no)
            putExtra("pay_url", pay_url)
            // launch runs last inside apply, after both extras are set, so the result reaches
            // onPayResult.
            activityLauncher.launch(this)
        }

    }

    /**
     * Opens ZhuanzhangActivity with the order serialized by JsonUtil.toJson under "order_info".
     */
    private fun onTransferOrderCreated(order: OrderInfo?) {
        hideProgress()
        startActivity(Intent(this, ZhuanzhangActivity::class.java).apply {
            putExtra("order_info", JsonUtil.toJson(order!!))
        })
    }

    /**
     * Dispatches by the checked option: Google passes pay type 1, PayPal 3 and svip 4 to
     * initiatePayment, each with its own order handler. The user id is the stored "sysId" int as
     * text, 0 when absent. The svip branch ignores the argument and pays for the selected svip
     * item; with no option checked nothing happens.
     */
    override fun startPayment(commodityInfo: CommodityInfo?) {
        if (isGooglePayChecked()) {
            val userId = KvStore.getDefault().decodeInt("sysId", 0).toString()
            presenter.initiatePayment(userId, commodityInfo!!.googsInfo.id, novelId, chapterId, 1, contentType) { _, order -> onGoogleOrderCreated(commodityInfo, order) }
        }  else if (isPaypalChecked()) {
            val userId = KvStore.getDefault().decodeInt("sysId", 0).toString()
            presenter.initiatePayment(userId, commodityInfo!!.googsInfo.id, novelId, chapterId, 3, contentType) { _, order -> onPaypalOrderCreated(commodityInfo, order) }
        } else if (isSvipChecked()) {
            val userId = KvStore.getDefault().decodeInt("sysId", 0).toString()
            presenter.initiatePayment(userId, getSelectedSvipGoogleCommodity()!!.googsInfo.id, novelId, chapterId, 4, contentType) { _, order -> onTransferOrderCreated(order) }
        }
    }

    /**
     * orderNo is saved so that a PayPal result arriving after the activity is recreated is still
     * confirmed against the right order.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("order_no", orderNo)
    }

    /**
     * Restores orderNo only when it was saved; otherwise it keeps its empty initial value.
     */
    override fun onInstanceStateRestored(savedInstanceState: Bundle?) {
        savedInstanceState?.getString("order_no")?.let { orderNo = it }
    }

    override fun onResume() {
        super.onResume()
    }
}
