/*
 * Runs the coin recharge screen, which offers up to three payment channels (Google Pay, PayPal and
 * zhuanzhang), each with a grid of first-recharge offers and a grid of regular offers.
 * getPayChannel asks the server which channels to show and which one is preselected.
 * onUserInfoLoaded fetches the goods, splits them by pay_type into six lists and picks one default
 * item per channel, using the per-channel FirstAvailable flags. A single selection listener keeps
 * the three per-channel selections and the highlights of all six grids in step, and the tab click
 * handlers switch which grids and which price are shown. onPayClick creates an order for the
 * active channel; PayPal orders come back through paymentLauncher, which confirms the payment with
 * the server, records the revenue and leaves a success flag that the next onUserInfoLoaded turns
 * into a coin gain dialog.
 */
package com.sollenor.juchang.m_ui

import app.adapter.CommodityAdapter2
import com.facebook.appevents.AppEventsLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.api.request.AppApiRepository
import app.api.request.FinanceApi
import app.api.request.PurchaseViewModel
import base.BaseActivity2
import app.ui.AddressCodec
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.sollenor.juchang.MainActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_entity.CommodityInfo
import com.sollenor.juchang.m_ui.m_webview.MPayPalActivity
import databinding.ActivityRechargeBinding
import app.dialog.CoinGainDialog
import session.UserInfoManager
import storage.KvStore
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap

/**
 * Several methods share three kinds of state: six item lists behind six adapters, three flags that
 * let each channel pick its default once per load, and the active-area flags and per-channel
 * selections reached through selectArea/paypalArea/paypalAreaZhuanzhang and
 * selectData/selectDataPaypal/selectDataPaypalCredit.
 */
class MRechargeActivity :
    BaseActivity2<FinanceApi<MRechargeActivity>, ActivityRechargeBinding>(R.layout.activity_recharge) {
    companion object{
        /**
         * A null context does nothing. initView reads the three ids back from the extras with the
         * same keys, defaulting to 0, and onPayClick passes them to initiatePayment.
         */
        fun start(context: Context?, novelId:Int = 0, chapterId:Int = 0, contentType:Int = 0) {
            if (context != null) {
                val intent = Intent(context, MRechargeActivity::class.java)
                intent.putExtra("novel_id", novelId)
                intent.putExtra("chapter_id", chapterId)
                intent.putExtra("content_type", contentType)
                context.startActivity(intent)
            }
        }
    }

    interface OnPositionListener {
        fun onPosition(position: Int)
    }

    // PayPal 页面返回成功后，向服务端确认该笔支付
    private val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // This runs only when MPayPalActivity finishes with RESULT_OK and returns an intent; a
            // cancelled or data-less return leaves the order exactly as onPayClick recorded it.
            // The confirmation uses orderNumber, which onPayClick sets just before launching.
            result.data?.let { data ->
                showProgressDialog()
                val paymentId = data.getStringExtra("paymentId").toString()
                // The progress dialog is dismissed whatever the status. Only a status of "success"
                // runs the bookkeeping below; any other status leaves the order registered in the
                // monitor and the repository.
                repository.confirmPaypalPurchase(orderNumber,paymentId) {result2 ->
                    dismissProgressDialog()
                    if (result2.status == "success") {
                        paypalPaying = false
                        // onUserInfoLoaded consumes this flag together with the coins stored a few
                        // lines below: it clears the flag and shows CoinGainDialog with the coin
                        // text. onUserInfoLoaded reads that coins key for both the Google and the
                        // PayPal success flags.
                        KvStore.get().encode(UserInfoManager.userId+"paypal_pay_success",true)
                        // These calls are the counterparts of the addPendingOrder and
                        // paypalPayOrder calls that onPayClick makes before opening the payment
                        // page.
                        MyApplication.instance().appViewModel().paypalOrderRepository.orderEnd(orderNumber)
                        MyApplication.orderMonitor().stopChecking()
                        MyApplication.orderMonitor().removePendingOrder(orderNumber)
                        KvStore.get().encode(UserInfoManager.userId+"google_pay_coins",result2.coins)
                        // The price is read back from the key made of the user id plus the order
                        // number, which onPayClick writes through mmkv when it creates the order;
                        // a missing key gives "0". The same price string feeds the Facebook
                        // purchase in USD, the server upload, the event reporter and AppsFlyer.
                        val paypalprice = KvStore.get()?.getString(UserInfoManager.userId+orderNumber,"0")
                        AppEventsLogger.newLogger(application).logPurchase(BigDecimal(paypalprice), Currency.getInstance("USD"))
                        // Uses the view model created at the start of initView, so initView must
                        // have run before any PayPal result arrives.
                        newApiViewModel.uploadPurchase(paypalprice.toString(),orderNumber)

                        MyApplication.eventReporter().reportRevenue(paypalprice)
                        //上报AppFlyer
                        val eventValues = HashMap<String, Any>()
                        eventValues["af_revenue"] = paypalprice!!
                        // Sends an af_purchase event with af_revenue set to the stored price. The
                        // listener only logs the outcome, so a failed send changes nothing on this
                        // screen.
                        AppsFlyerLib.getInstance().logEvent(
                            getApplication(), "af_purchase", eventValues,
                            object : AppsFlyerRequestListener {
                                override fun onSuccess() {
                                    Log.e(TAG,"onSuccess: ")
                                }

                                override fun onError(i: Int, s: String) {
                                    Log.e(TAG,"onError: $i $s")
                                }
                            })
                    }
                }
            }
        }
    }

    var dialog: Dialog? = null
    var appApiRepository: AppApiRepository<MainActivity>? = null
    private var paypalPaying = false

    /**
     * Handles taps from all six grids. A dataType of 1 reads from the three First lists and any
     * other value reads from the regular lists. For each channel it takes the item at pos in the
     * matching list, falls back to index 0 when pos is out of range, and uses null when the list
     * is empty.
     */
    @SuppressLint("SetTextI18n")
    var adapterListener: CommodityAdapter2.CommoditySelectListener = object : CommodityAdapter2.CommoditySelectListener {
        override fun onItemSelected(pos:Int, dataType: Int) {
            val selectItem: CommodityInfo?
            val selectItemPaypal: CommodityInfo?
            val selectItemCredit: CommodityInfo?

            if(dataType == 1) {
                // Example: pos 4 with a googleFirstItems size of 3 gives googleFirstItems[0], and
                // a size of 0 gives null. The same pos is applied to all three channels, so a tap
                // in one channel's grid also moves the other two channels' selections to that
                // position.
                selectItem = if (googleFirstItems.size > pos) googleFirstItems[pos] else if (googleFirstItems.size > 0) googleFirstItems[0] else null
                selectItemPaypal = if (paypalFirstItems.size > pos) paypalFirstItems[pos] else if (paypalFirstItems.size > 0) paypalFirstItems[0] else null
                selectItemCredit = if (zhuanzhangFirstItems.size > pos) zhuanzhangFirstItems[pos] else if (zhuanzhangFirstItems.size > 0) zhuanzhangFirstItems[0] else null
            }else {
                selectItem = if (googleItems.size > pos) googleItems[pos] else if (googleItems.size > 0) googleItems[0] else null
                selectItemPaypal = if (paypalItems.size > pos) paypalItems[pos] else if (paypalItems.size > 0) paypalItems[0] else null
                selectItemCredit = if (zhuanzhangItems.size > pos) zhuanzhangItems[pos] else if (zhuanzhangItems.size > 0) zhuanzhangItems[0] else null
            }
            // Only the active channel sets the amount label, even though the selections for all
            // three channels are computed above.
            if (paypalArea()) {
                paymentAmountView().text = selectItemPaypal?.googsInfo?.symbol + selectItemPaypal?.googsInfo?.price
            } else if (paypalAreaZhuanzhang()) {
                paymentAmountView().text = selectItemCredit?.googsInfo?.symbol + selectItemCredit?.googsInfo?.price
            } else {
                paymentAmountView().text = selectItem?.googsInfo?.symbol + selectItem?.googsInfo?.price
            }
            // A tap on the item already selected in the active channel stops here, so no selection
            // is stored and no grid is redrawn.
            if(selectArea() && selectData() != null && selectData() == selectItem) {
                return
            }else if(paypalArea() && selectDataPaypal() != null && selectDataPaypal() == selectItemPaypal){
                return
            }else if(paypalAreaZhuanzhang() && selectDataPaypalCredit() != null && selectDataPaypalCredit() == selectItemCredit){
                return
            }
            for (info in zhuanzhangItems)
                Log.d("test", "it=" + info.isSelect+"/"+info.googsInfo)

            for (info in zhuanzhangAdapter.dataList())
                Log.d("test", "itt=" + info.isSelect+"/"+info.googsInfo)

            // All three channel selections are replaced together, including those of the inactive
            // channels, and then the grids are redrawn from them.
            setSelectData(selectItem)
            setSelectDataPaypal(selectItemPaypal)
            setSelectDataPaypalCredit(selectItemCredit)

            // Both grids of each channel are refreshed so the highlight can move between the
            // first-recharge grid and the regular grid. Rows are matched by googsInfo id against
            // that channel's stored selection.
            refreshGoogleSelection(googleFirstAdapter)
            refreshGoogleSelection(googleAdapter)
            refreshPaypalSelection(paypalFirstAdapter)
            refreshPaypalSelection(paypalAdapter)
            refreshZhuanzhangSelection(zhuanzhangFirstAdapter)
            refreshZhuanzhangSelection(zhuanzhangAdapter)
        }
    }

    /**
     * Sets isSelect on each row of the given adapter by comparing its googsInfo id with
     * selectData. A matching row is always re-notified; any other row is notified only if it was
     * highlighted, so untouched rows are not redrawn. A null selection clears every highlight in
     * the grid.
     */
    private fun refreshGoogleSelection(targetAdapter: CommodityAdapter2) {
        val infoList = targetAdapter.dataList()
        for (i in infoList.indices) {
            val info = infoList[i]
            val selected = selectData()?.googsInfo
            if (selected != null && info.googsInfo.id == selected.id) {
                info.isSelect = true
                targetAdapter.notifyItemChanged(i)
            } else if (info.isSelect) {
                info.isSelect = false
                targetAdapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Applies the same rule as refreshGoogleSelection, matched against selectDataPaypal.
     */
    private fun refreshPaypalSelection(targetAdapter: CommodityAdapter2) {
        val infoList = targetAdapter.dataList()
        for (i in infoList.indices) {
            val info = infoList[i]
            val selected = selectDataPaypal()?.googsInfo
            if (selected != null && info.googsInfo.id == selected.id) {
                info.isSelect = true
                targetAdapter.notifyItemChanged(i)
            } else if (info.isSelect) {
                info.isSelect = false
                targetAdapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Applies the same rule again, matched against selectDataPaypalCredit. The logging here
     * changes no state.
     */
    private fun refreshZhuanzhangSelection(targetAdapter: CommodityAdapter2) {
        val infoList = targetAdapter.dataList()
        for (info in infoList)
            Log.d("test", "a="+info.isSelect+"/"+info.googsInfo)

        for (i in infoList.indices) {
            val info = infoList[i]
            val id = selectDataPaypalCredit()?.googsInfo?.id
            Log.d("test", "pos="+i+", info="+info.isSelect+"/"+info.googsInfo+"/"+id)
            val selected = selectDataPaypalCredit()?.googsInfo
            if (selected != null && info.googsInfo.id == selected.id) {
                info.isSelect = true
                Log.d("test", "a")
                targetAdapter.notifyItemChanged(i)
            } else if (info.isSelect) {
                info.isSelect = false
                Log.d("test", "t")
                targetAdapter.notifyItemChanged(i)
            }
        }
    }


    /**
     * These lists back the six grids. The First lists hold items whose is_first is 1 and the other
     * lists hold the rest. onUserInfoLoaded clears them at its start, and the select functions
     * fill them inside its goods callback.
     */
    val googleFirstItems = mutableListOf<CommodityInfo>()
    val googleItems = mutableListOf<CommodityInfo>()
    val paypalFirstItems = mutableListOf<CommodityInfo>()
    val paypalItems = mutableListOf<CommodityInfo>()
    val zhuanzhangFirstItems = mutableListOf<CommodityInfo>()
    val zhuanzhangItems = mutableListOf<CommodityInfo>()


    /**
     * Each adapter is built over its list, with 1 for the first-recharge grids and 2 for the
     * regular grids.
     */
    var googleFirstAdapter: CommodityAdapter2 = CommodityAdapter2(googleFirstItems, 1)
    var googleAdapter: CommodityAdapter2 = CommodityAdapter2(googleItems, 2)
    var paypalFirstAdapter: CommodityAdapter2 = CommodityAdapter2(paypalFirstItems, 1)
    var paypalAdapter: CommodityAdapter2 = CommodityAdapter2(paypalItems, 2)
    var zhuanzhangFirstAdapter: CommodityAdapter2 = CommodityAdapter2(zhuanzhangFirstItems, 1)
    var zhuanzhangAdapter: CommodityAdapter2 = CommodityAdapter2(zhuanzhangItems, 2)

    /**
     * Each channel has one flag. It stays true until a select function picks that channel's
     * default item, then turns false so later items stay unselected. onUserInfoLoaded passes its
     * current value into each new CommodityInfo, and onResume sets it back to true.
     */
    var googleFirstAvailable = true
    var paypalFirstAvailable = true
    var zhuanzhangFirstAvailable = true

    /**
     * initView fills these from the launch extras, and onPayClick forwards them to
     * initiatePayment.
     */
    var novelId = 0
    var chapterId = 0
    var contentType = 0

    private lateinit var newApiViewModel: PurchaseViewModel
    /**
     * The PayPal branch of onPayClick sets this, and paymentLauncher's callback reads it to
     * confirm and close that order.
     */
    private var orderNumber = ""

    /**
     * Filled from the channel settings that getPayChannel fetches.
     */
    private var paypalAccount = ""

    /**
     * Returns an empty adapter for the base class; the six grids on this screen use their own
     * adapters, attached in initView.
     */
    override fun createAdapter(): CommodityAdapter2 {
        return CommodityAdapter2()
    }



    override fun initData() {
    }

    /**
     * The view model is created first because purchase callbacks call uploadPurchase on it, and
     * the extras are read before any order can be placed. getPayChannel sets the active area
     * asynchronously, so until its callback arrives the area flags keep whatever values they
     * already had.
     */
    override fun initView() {
        newApiViewModel = ViewModelProvider(this)[PurchaseViewModel::class.java]
        novelId = intent.getIntExtra("novel_id",0)
        chapterId = intent.getIntExtra("chapter_id",0)
        contentType = intent.getIntExtra("content_type",0)
        initListener()
       //获取支付渠道相关
        getPayChannel()
        MyApplication.eventReporter().logEvent("书币充值页面曝光")

        setToolbarTitle(getString(R.string.coin))
        setRightText(getString(R.string.recharge_detail))
        // The detail link needs a login; a guest is sent to the login flow and the record screen
        // does not open.
        setRightClickListener {
            MyApplication.eventReporter().logEvent("明细点击量")
            if(!isLoginIn()) {
                toLogin()
                return@setRightClickListener
            }
            startActivity(Intent(this, MGoldOpenRecordActivity::class.java))
        }

        // All six grids use three columns. getPayChannel, onUserInfoLoaded and the tab handlers
        // decide which grids are visible.
        binding.googleFirstList.layoutManager = GridLayoutManager(this, 3)
        binding.googleFirstList.adapter = googleFirstAdapter
        binding.googleList.layoutManager = GridLayoutManager(this, 3)
        binding.googleList.adapter = googleAdapter
        binding.paypalFirstList.layoutManager = GridLayoutManager(this, 3)
        binding.paypalFirstList.adapter = paypalFirstAdapter
        binding.paypalList.layoutManager = GridLayoutManager(this, 3)
        binding.paypalList.adapter = paypalAdapter
        binding.zhuanzhangFirstList.layoutManager = GridLayoutManager(this, 3)
        binding.zhuanzhangFirstList.adapter = zhuanzhangFirstAdapter
        binding.zhuanzhangList.layoutManager = GridLayoutManager(this, 3)
        binding.zhuanzhangList.adapter = zhuanzhangAdapter
    }

    /**
     * This override hands the base class the pay button of this layout.
     */
    override fun payButton(): TextView {
        return binding.pay
    }

    override fun paymentAmountView(): TextView {
        return binding.paymentAmount
    }

    /**
     * Fetches the channel settings. Each code in channel makes one tab visible (0 Google Pay, 1
     * PayPal, 2 zhuanzhang); codes outside 0 to 2 are ignored, and tabs that are not listed keep
     * their layout visibility.
     */
    fun getPayChannel() {
        repository.getDivisionCore { _, result ->
            paypalAccount = result.paypal_account
            result.channel.forEach {
                when (it) {
                    0 -> binding.googlePayLayout.isVisible = true
                    1 -> binding.paypalLayout.isVisible = true
                    2 -> binding.zhuanzhangLayout.isVisible = true
                }
            }

            // The default code preselects one channel like a tab click does: it sets the check
            // icons, the three area flags and the visible regular grid. It leaves the
            // first-recharge grids and the amount label as they are. A default other than 0, 1 or
            // 2 changes nothing.
            when (result.default) {
                0 -> {
                    binding.googlePayCheck.setImageResource(R.drawable.bg_recharge_select_icon)
                    binding.paypalCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
                    binding.zhuanzhangCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
                    setSelectArea(true)
                    setPaypalArea(false)
                    setPaypalAreaZhuanzhang(false)
                    binding.googleList.isVisible = true
                    binding.paypalList.isVisible = false
                    binding.zhuanzhangList.isVisible = false
                }
                1 -> {
                    binding.googlePayCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
                    binding.paypalCheck.setImageResource(R.drawable.bg_recharge_select_icon)
                    binding.zhuanzhangCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
                    setSelectArea(false)
                    setPaypalArea(true)
                    setPaypalAreaZhuanzhang(false)
                    binding.paypalList.isVisible = true
                    binding.googleList.isVisible = false
                    binding.zhuanzhangList.isVisible = false
                }
                2 -> {
                    binding.googlePayCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
                    binding.paypalCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
                    binding.zhuanzhangCheck.setImageResource(R.drawable.bg_recharge_select_icon)
                    setSelectArea(false)
                    setPaypalArea(false)
                    setPaypalAreaZhuanzhang(true)
                    binding.googleList.isVisible = false
                    binding.paypalList.isVisible = false
                    binding.zhuanzhangList.isVisible = true
                }
            }
        }
    }


    /**
     * One listener serves all six adapters, so every tap goes through onItemSelected, whichever
     * grid it came from.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        googleFirstAdapter.setSelectListener(adapterListener)
        googleAdapter.setSelectListener(adapterListener)
        paypalFirstAdapter.setSelectListener(adapterListener)
        paypalAdapter.setSelectListener(adapterListener)
        zhuanzhangFirstAdapter.setSelectListener(adapterListener)
        zhuanzhangAdapter.setSelectListener(adapterListener)
    }

    /**
     * If the app-wide user info is not loaded yet, the cached UserInfoManager user is passed in so
     * the goods still load; otherwise this method does not call onUserInfoLoaded.
     */
    override fun initObservers() {
        super.initObservers()
        if(MyApplication.instance().appViewModel().userInfo.value == null) {
            onUserInfoLoaded(UserInfoManager.userInfo)
        }

        // A network error only hides the progress dialog; otherwise the app-wide
        // showProgressDialog value shows or hides it.
        MyApplication.instance().appViewModel().networkError.observe(this) {
            if (it) {
                dismissProgressDialog()
            }
        }
        MyApplication.instance().appViewModel().showProgressDialog.observe(this) {
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    /**
     * Rebuilds the whole goods display. The six lists are cleared first so a repeated call does
     * not duplicate items. The goods callback then splits the items by channel, fills the lists
     * through the select functions and hands the lists to the adapters. The success check at the
     * end runs straight away, not inside that callback.
     */
    override fun onUserInfoLoaded(userInfo: UserInfo) {
        googleItems.clear()
        googleFirstItems.clear()
        paypalItems.clear()
        paypalFirstItems.clear()
        zhuanzhangItems.clear()
        zhuanzhangFirstItems.clear()
        binding.coinBalance.text =  userInfo.coins
        repository.getSupplyGoodsType1 { _, result ->
            val aItems = mutableListOf<CommodityInfo>()
            val b1Items = mutableListOf<CommodityInfo>()
            val b2Items = mutableListOf<CommodityInfo>()
            var googleCount = 0
            var paypalCount = 0
            var zhuanzhangCount = 0
            // Items are split by pay_type (0 Google, 1 PayPal, 2 zhuanzhang), and any other
            // pay_type is dropped. Each CommodityInfo gets a running index within its own channel;
            // for example, pay_types 0, 1, 0, 2 give Google indexes 0 and 1, PayPal index 0 and
            // zhuanzhang index 0.
            result.items.forEach {
                when (it.pay_type) {
                    1 -> {
                        b1Items.add(CommodityInfo(null, paypalFirstAvailable, paypalCount, it))
                        paypalCount++
                    }
                    0 -> {
                        aItems.add(CommodityInfo(null, googleFirstAvailable, googleCount, it))
                        googleCount++
                    }
                    2 -> {
                        b2Items.add(CommodityInfo(null, zhuanzhangFirstAvailable, zhuanzhangCount, it))
                        zhuanzhangCount++
                    }
                }
            }

            // The combined list goes to setCommodityList in the order Google, then PayPal, then
            // zhuanzhang.
            val allItems = mutableListOf<CommodityInfo>()
            allItems.addAll(aItems)
            allItems.addAll(b1Items)
            allItems.addAll(b2Items)
            setCommodityList(allItems)

            // Guests and first-recharge users go through the select functions that keep is_first
            // items in the First lists. Returning users go through the variants that leave
            // is_first items out of every list. The function is called once per index in list
            // order, so the earliest qualifying item becomes the default.
            aItems.forEachIndexed { index, _ ->
                if (!isLoginIn()) { //未登录
                    selectGoogleItem(aItems, index)
                } else {
                    userInfo.let {
                        if(it.isFirstRecharge) {
                            selectGoogleItem(aItems, index)
                        }else {
                            selectGoogleItemNoFirstRecharge(aItems, index)
                        }
                    }
                }
            }
            b1Items.forEachIndexed { index, _ ->
                if (!isLoginIn()) { //未登录
                    selectPaypalItem(b1Items, index)
                } else {
                    userInfo.let {
                        if(it.isFirstRecharge) {
                                selectPaypalItem(b1Items, index)
                        }else {
                            selectPayPalItemNoFirstRecharge(b1Items, index)
                        }
                    }
                }
            }
            b2Items.forEachIndexed { index, _ ->
                if (!isLoginIn()) {
                    selectZhuanzhangItem(b2Items, index)
                } else {
                    userInfo.let {
                        if (it.isFirstRecharge) {
                            selectZhuanzhangItem(b2Items, index)
                        } else {
                            selectZhuanzhangItemNoFirst(b2Items, index)
                        }
                    }
                }
            }

            for (infbo in zhuanzhangItems) {
                Log.d("test",
                    "paylistzhuanzhang=" + infbo.isSelect + "/" + infbo.googsInfo
                )
            }

            // Guests and first-recharge users see the First grid of the active channel, while
            // returning users see no First grid at all. If no area flag is set yet, the First
            // grids keep their current visibility.
            if(!isLoginIn()) {
                if(paypalArea()) {
                    binding.paypalFirstList.isVisible = true
                    binding.googleFirstList.isVisible = false
                    binding.zhuanzhangFirstList.isVisible = false
                }else if(selectArea()) {
                    binding.googleFirstList.isVisible = true
                    binding.paypalFirstList.isVisible = false
                    binding.zhuanzhangFirstList.isVisible = false
                }else if (paypalAreaZhuanzhang()) {
                    binding.zhuanzhangFirstList.isVisible = true
                    binding.googleFirstList.isVisible = false
                    binding.paypalFirstList.isVisible = false
                }

                googleFirstAdapter.replaceItems(googleFirstItems)

                paypalFirstAdapter.replaceItems(paypalFirstItems)

                zhuanzhangFirstAdapter.replaceItems(zhuanzhangFirstItems)
            }else {
                // For a logged-in user the First grids depend on isFirstRecharge; a first-recharge
                // user is handled the same way as a guest.
                if (userInfo.isFirstRecharge) {
                    // 首次充值用户：显示所有定价数据
                    if(paypalArea()) {
                        binding.paypalFirstList.isVisible = true
                        binding.googleFirstList.isVisible = false
                        binding.zhuanzhangFirstList.isVisible = false
                    }else if(selectArea()) {
                        binding.googleFirstList.isVisible = true
                        binding.paypalFirstList.isVisible = false
                        binding.zhuanzhangFirstList.isVisible = false
                    }else if (paypalAreaZhuanzhang()) {
                        binding.googleFirstList.isVisible = false
                        binding.paypalFirstList.isVisible = false
                        binding.zhuanzhangFirstList.isVisible = true
                    }

                    googleFirstAdapter.replaceItems(googleFirstItems)

                    paypalFirstAdapter.replaceItems(paypalFirstItems)

                    zhuanzhangFirstAdapter.replaceItems(zhuanzhangFirstItems)
                } else {
                    // 非首次充值用户：只显示 is_first == 0 的数据
                    binding.googleFirstList.isVisible = false
                    binding.paypalFirstList.isVisible = false
                    binding.zhuanzhangFirstList.isVisible = false
                }
            }

            // The regular grid of the active channel is shown in the same way for every user.
            if(paypalArea()) {
                binding.paypalList.isVisible = true
                binding.googleList.isVisible = false
                binding.zhuanzhangList.isVisible = false
            }else if(selectArea()) {
                binding.googleList.isVisible = true
                binding.paypalList.isVisible = false
                binding.zhuanzhangList.isVisible = false
            }else if (paypalAreaZhuanzhang()) {
                binding.googleList.isVisible = false
                binding.paypalList.isVisible = false
                binding.zhuanzhangList.isVisible = true
            }

            // The adapters receive the lists only after all select calls have run, so the isSelect
            // values set there are in place when the grids draw.
            googleAdapter.replaceItems(googleItems)

            paypalAdapter.replaceItems(paypalItems)

            zhuanzhangAdapter.replaceItems(zhuanzhangItems)
        }

        // Either success flag, set after a confirmed purchase, hides the progress dialog and
        // resets both flags so the dialog appears only once. CoinGainDialog is shown only when a
        // non-empty coin text was stored.
        if (KvStore.get().decodeBool(UserInfoManager.userId+"google_pay_success", false) || KvStore.get().decodeBool(UserInfoManager.userId+"paypal_pay_success", false)) {
            MyApplication.instance().appViewModel().showProgressDialog.postValue(false)
            KvStore.get().encode(UserInfoManager.userId+"google_pay_success",false)
            KvStore.get().encode(UserInfoManager.userId+"paypal_pay_success",false)

            val data = KvStore.get().getString(UserInfoManager.userId+"google_pay_coins","")
            if(!data.isNullOrEmpty()) {
                CoinGainDialog.show(this, data)
            }
        }
    }

    /**
     * Each tab click sets its own check icon, makes its own area flag the only true one and shows
     * its grids. The stored selections are kept, so switching back to a tab restores the earlier
     * choice and its price.
     */
    override fun initListener() {
        binding.googlePayLayout.setOnClickListener {
            binding.googlePayCheck.setImageResource(R.drawable.bg_recharge_select_icon)
            binding.paypalCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
            binding.zhuanzhangCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
            setSelectArea(true)
            setPaypalArea(false)
            setPaypalAreaZhuanzhang(false)
            showGoogleLayout()
        }

        binding.paypalLayout.setOnClickListener {
            binding.googlePayCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
            binding.paypalCheck.setImageResource(R.drawable.bg_recharge_select_icon)
            binding.zhuanzhangCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
            setSelectArea(false)
            setPaypalArea(true)
            setPaypalAreaZhuanzhang(false)
            showPaypalLayout()
        }

        binding.zhuanzhangLayout.setOnClickListener {
            binding.googlePayCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
            binding.paypalCheck.setImageResource(R.drawable.bg_recharge_unselect_icon)
            binding.zhuanzhangCheck.setImageResource(R.drawable.bg_recharge_select_icon)
            setSelectArea(false)
            setPaypalArea(false)
            setPaypalAreaZhuanzhang(true)
            showZhuanzhangLayout()
        }
    }

    /**
     * Sorts one Google item by index for guests and first-recharge users. An is_first item goes to
     * googleFirstItems and becomes the default if no default has been taken yet. A regular item
     * goes to googleItems and can become the default only when the list has no is_first item at
     * all. Example: is_first values 1, 1, 0 select index 0 and leave indexes 1 and 2 unselected;
     * values 0, 0 make index 0 the selection and unselect index 1.
     */
    @SuppressLint("SetTextI18n")
    fun selectGoogleItem(aItems: List<CommodityInfo>, index: Int) {
        if(aItems[index].googsInfo.is_first == 1) {
            aItems[index].isSelect = googleFirstAvailable
            if(googleFirstAvailable) {
                setSelectData(aItems[index])
                paymentAmountView().text = aItems[index].googsInfo.symbol + aItems[index].googsInfo.price
                binding.givePoints.text = aItems[index].googsInfo.give_points.toString()
                googleFirstAvailable = false
            }
            googleFirstItems.add(aItems[index])
        }else {
            if (aItems.any { it.googsInfo.is_first == 1 } == false) {
                if(googleFirstAvailable) {
                    setSelectData(aItems[index])
                    paymentAmountView().text = aItems[index].googsInfo.symbol + aItems[index].googsInfo.price
                    binding.givePoints.text = aItems[index].googsInfo.give_points.toString()
                    googleFirstAvailable = false
                } else {
                    aItems[index].isSelect = false
                }
            } else {
                aItems[index].isSelect = false
            }

            googleItems.add(aItems[index])
        }
    }

    /**
     * Used for returning users. It skips is_first items entirely and makes the first remaining
     * item the default. Example: is_first values 1, 0, 0 drop index 0, select index 1 and leave
     * index 2 unselected.
     */
    @SuppressLint("SetTextI18n")
    fun selectGoogleItemNoFirstRecharge(aItems: List<CommodityInfo>, index: Int) {
        if(aItems[index].googsInfo.is_first != 1) {
            aItems[index].isSelect = googleFirstAvailable
            if(googleFirstAvailable) {
                setSelectData(aItems[index])
                paymentAmountView().text = aItems[index].googsInfo.symbol + aItems[index].googsInfo.price
                binding.givePoints.text = aItems[index].googsInfo.give_points.toString()
                googleFirstAvailable = false
            }
            googleItems.add(aItems[index])
        }
    }


    /**
     * The PayPal counterpart of selectGoogleItem. It fills paypalFirstItems and paypalItems and
     * stores the default with setSelectDataPaypal, guarded by paypalFirstAvailable.
     */
    @SuppressLint("SetTextI18n")
    fun selectPaypalItem(b1Items: List<CommodityInfo>, index: Int) {
        Log.d("test", "paypal list="+ b1Items)
        if(b1Items[index].googsInfo.is_first == 1) {
            b1Items[index].isSelect = paypalFirstAvailable
            if(paypalFirstAvailable) {
                setSelectDataPaypal(b1Items[index])
                paymentAmountView().text = b1Items[index].googsInfo.symbol + b1Items[index].googsInfo.price
                binding.givePoints.text = b1Items[index].googsInfo.give_points.toString()
                paypalFirstAvailable = false
            }
            paypalFirstItems.add(b1Items[index])
        }else {
            if (b1Items.any { it.googsInfo.is_first == 1 } == false) {
                if(paypalFirstAvailable) {
                    setSelectDataPaypal(b1Items[index])
                    paymentAmountView().text = b1Items[index].googsInfo.symbol + b1Items[index].googsInfo.price
                    binding.givePoints.text = b1Items[index].googsInfo.give_points.toString()
                    paypalFirstAvailable = false
                }else {
                    b1Items[index].isSelect = false
                }
            } else {
                b1Items[index].isSelect = false
            }

            paypalItems.add(b1Items[index])
        }
    }

    /**
     * The PayPal counterpart of selectGoogleItemNoFirstRecharge, which skips is_first items.
     */
    @SuppressLint("SetTextI18n")
    fun selectPayPalItemNoFirstRecharge(b1Items: List<CommodityInfo>, index: Int) {
        if(b1Items[index].googsInfo.is_first != 1) {
            b1Items[index].isSelect = paypalFirstAvailable
            if(paypalFirstAvailable) {
                setSelectDataPaypal(b1Items[index])
                paymentAmountView().text = b1Items[index].googsInfo.symbol + b1Items[index].googsInfo.price
                binding.givePoints.text = b1Items[index].googsInfo.give_points.toString()
                paypalFirstAvailable = false
            }
            paypalItems.add(b1Items[index])
        }
    }

    /**
     * The zhuanzhang counterpart of selectGoogleItem, which stores the default with
     * setSelectDataPaypalCredit.
     */
    @SuppressLint("SetTextI18n")
    fun selectZhuanzhangItem(b2Items: List<CommodityInfo>, index: Int) {
        Log.d("test", "zhuanzhang list="+b2Items+", pos="+index)
        if(b2Items[index].googsInfo.is_first == 1) {
            b2Items[index].isSelect = zhuanzhangFirstAvailable
            if(zhuanzhangFirstAvailable) {
                setSelectDataPaypalCredit(b2Items[index])
                paymentAmountView().text = b2Items[index].googsInfo.symbol + b2Items[index].googsInfo.price
                binding.givePoints.text = b2Items[index].googsInfo.give_points.toString()
                zhuanzhangFirstAvailable = false
            }
            zhuanzhangFirstItems.add(b2Items[index])
        }else {
            if (b2Items.any { it.googsInfo.is_first == 1 } == false) {
                if(zhuanzhangFirstAvailable) {
                    setSelectDataPaypalCredit(b2Items[index])
                    paymentAmountView().text = b2Items[index].googsInfo.symbol + b2Items[index].googsInfo.price
                    binding.givePoints.text = b2Items[index].googsInfo.give_points.toString()
                    zhuanzhangFirstAvailable = false
                }else {
                    b2Items[index].isSelect = false
                }
            } else {
                b2Items[index].isSelect = false
            }

            zhuanzhangItems.add(b2Items[index])
        }
    }

    /**
     * The zhuanzhang counterpart of selectGoogleItemNoFirstRecharge, which skips is_first items.
     */
    @SuppressLint("SetTextI18n")
    fun selectZhuanzhangItemNoFirst(b2Items: List<CommodityInfo>, index: Int) {
        Log.d("test", "no first")
        if(b2Items[index].googsInfo.is_first != 1) {
            b2Items[index].isSelect = zhuanzhangFirstAvailable
            if(zhuanzhangFirstAvailable) {
                setSelectDataPaypalCredit(b2Items[index])
                paymentAmountView().text = b2Items[index].googsInfo.symbol + b2Items[index].googsInfo.price
                binding.givePoints.text = b2Items[index].googsInfo.give_points.toString()
                zhuanzhangFirstAvailable = false
            }
            zhuanzhangItems.add(b2Items[index])
        }
    }

    /**
     * Starts an order for the active channel; a null commodityInfo does nothing. initiatePayment
     * gets payment type 1 for Google, 3 for PayPal and 4 for zhuanzhang. Each branch reads that
     * channel's stored selection with !!, so the selection must be set. sn is the stored sysId, or
     * 0 when it is absent.
     */
    override fun onPayClick(commodityInfo: CommodityInfo?) {
        if (commodityInfo != null) {
            if(selectArea()) {
                val sn = KvStore.get().decodeInt("sysId",0).toString()
                repository.initiatePayment(sn,selectData()!!.googsInfo.id,novelId,chapterId,1,contentType) { _, data ->
                    repository.reportTiktokAddToCart(data.order_no, selectData()!!.googsInfo.google_product_id,
                        selectData()!!.googsInfo.price
                    )
                    // The order number and product id are saved under keys prefixed by the user id
                    // before the purchase starts.
                    mmkv?.encode(UserInfoManager.userId + "google_order_num", data.order_no)
                    mmkv?.encode(UserInfoManager.userId + "google_product_id", selectData()!!.googsInfo.id)
                    // If commodityInfo carries no store product data, the purchase is not started:
                    // the dialog is dismissed and the order is reported with code 101. Otherwise
                    // startPurchase takes over.
                    if (commodityInfo.data == null) {
                        dismissProgressDialog()
                        Log.d("test", "未查到商品信息")
                        repository?.reportPaymentIssue(data.order_no, 101, "未查询到谷歌商店商品信息")
                    } else {
                        startPurchase(data, commodityInfo, "googlePay")
                    }
                    Log.d("test", "google pay, commodityInfo="+commodityInfo)
                }
            }else if(paypalArea()) {

                val sn = KvStore.get().decodeInt("sysId",0).toString()
                repository.initiatePayment(sn,selectDataPaypal()!!.googsInfo.id,novelId,chapterId,3,contentType) { _, data ->
                    repository.reportTiktokAddToCart(data.order_no, selectDataPaypal()!!.googsInfo.google_product_id,
                        selectDataPaypal()!!.googsInfo.price
                    )
                    val payUrl = data.pay_url
                    // orderNumber must be set before the launch, because paymentLauncher reads it
                    // when MPayPalActivity returns. The price saved under the user id plus the
                    // order number is what that callback reports as revenue.
                    orderNumber = data.order_no
                    mmkv?.putString(UserInfoManager.userId+orderNumber, selectDataPaypal()?.googsInfo?.price)
                    KvStore.get()?.encode(UserInfoManager.userId+"paypal_order_num",orderNumber)

                    // The order is registered in the order monitor and the PayPal order repository
                    // before the payment page opens; paymentLauncher removes it from both after a
                    // confirmed payment.
                    MyApplication.orderMonitor().addPendingOrder(orderNumber)
                    MyApplication.instance().appViewModel().paypalOrderRepository.paypalPayOrder(orderNumber,"payed_not_completed","")
                    val intent = Intent(this, MPayPalActivity::class.java).apply {
                        putExtra("orderNum", data.order_no)
                        putExtra("pay_url", payUrl)
                    }
                    paymentLauncher.launch(intent)

                    Log.d("test", "orderNum="+data.order_no+", paypaldata="+selectDataPaypal()!!.googsInfo.price+", payUrl="+payUrl)
                }
            }else if (paypalAreaZhuanzhang()) {
                Log.d("test", "test zhuan")
                val sn = KvStore.get().decodeInt("sysId",0).toString()
                // The order data goes to ZhuanzhangActivity under order_info, encoded with
                // AddressCodec. That activity is started without a result callback, so this screen
                // gets nothing back.
                repository.initiatePayment(sn,selectDataPaypalCredit()!!.googsInfo.id,novelId,chapterId,4,contentType) { _, data ->
                    Log.d("test", "data="+data)
                    dismissProgressDialog()
                    val intent = Intent(this@MRechargeActivity, ZhuanzhangActivity::class.java)
                    intent.putExtra("order_info", AddressCodec.encode(data))
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Resets the three default flags so the next onUserInfoLoaded can pick a default for each
     * channel again. Without this reset, a reload after the first load would leave every channel
     * without a default.
     */
    override fun onResume() {
        super.onResume()
        googleFirstAvailable = true
        paypalFirstAvailable = true
        zhuanzhangFirstAvailable = true
    }


    /**
     * Visibility for the Google tab: its First grid is shown to guests and first-recharge users
     * and hidden for returning users, and its regular grid is always shown. The amount label is
     * refreshed from the stored Google selection.
     */
    @SuppressLint("SetTextI18n")
    fun showGoogleLayout() {
        if(!isLoginIn()) {
            binding.googleFirstList.isVisible = true
            binding.paypalFirstList.isVisible = false
            binding.zhuanzhangFirstList.isVisible = false
        }else {
            UserInfoManager.userInfo.let {
                if(it.isFirstRecharge) {
                    binding.googleFirstList.isVisible = true
                    binding.paypalFirstList.isVisible = false
                    binding.zhuanzhangFirstList.isVisible = false
                }else {
                    binding.googleFirstList.isVisible = false
                    binding.paypalFirstList.isVisible = false
                    binding.zhuanzhangFirstList.isVisible = false
                }
            }
        }

        binding.googleList.isVisible = true
        binding.paypalList.isVisible = false
        binding.zhuanzhangList.isVisible = false
        paymentAmountView().text = selectData()?.googsInfo?.symbol + selectData()?.googsInfo?.price
    }

    /**
     * Works like showGoogleLayout for PayPal, using the stored PayPal selection.
     */
    @SuppressLint("SetTextI18n")
    fun showPaypalLayout() {
        if(!isLoginIn()) {
            binding.paypalFirstList.isVisible = true
            binding.googleFirstList.isVisible = false
            binding.zhuanzhangFirstList.isVisible = false
        }else {
            UserInfoManager.userInfo.let {
                if(it.isFirstRecharge) {
                    binding.paypalFirstList.isVisible = true
                    binding.googleFirstList.isVisible = false
                    binding.zhuanzhangFirstList.isVisible = false
                }else {
                    binding.googleFirstList.isVisible = false
                    binding.paypalFirstList.isVisible = false
                    binding.zhuanzhangFirstList.isVisible = false
                }
            }
        }

        binding.paypalList.isVisible = true
        binding.googleList.isVisible = false
        binding.zhuanzhangList.isVisible = false

        Log.d("test", "paypal_list="+paypalItems.size)

        paymentAmountView().text = selectDataPaypal()?.googsInfo?.symbol + selectDataPaypal()?.googsInfo?.price
    }

   /**
    * Works like showGoogleLayout for zhuanzhang, using the selection from selectDataPaypalCredit.
    */
   @SuppressLint("SetTextI18n")
   fun showZhuanzhangLayout() {
       if(!isLoginIn()) {
           binding.zhuanzhangFirstList.isVisible = true
           binding.paypalFirstList.isVisible = false
           binding.googleFirstList.isVisible = false
       }else {
           UserInfoManager.userInfo.let {
               if(it.isFirstRecharge) {
                   binding.zhuanzhangFirstList.isVisible = true
                   binding.paypalFirstList.isVisible = false
                   binding.googleFirstList.isVisible = false
               }else {
                   binding.zhuanzhangFirstList.isVisible = false
                   binding.googleFirstList.isVisible = false
                   binding.paypalFirstList.isVisible = false
               }
           }
       }

        binding.zhuanzhangList.isVisible = true
        binding.paypalList.isVisible = false
        binding.googleList.isVisible = false

        Log.d("test", "zhuanzhang_list="+zhuanzhangItems.size)

        paymentAmountView().text = selectDataPaypalCredit()?.googsInfo?.symbol + selectDataPaypalCredit()?.googsInfo?.price
    }
}
