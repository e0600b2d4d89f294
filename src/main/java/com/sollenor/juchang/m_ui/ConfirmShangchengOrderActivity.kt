package com.sollenor.juchang.m_ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.api.request.AddressShopApi
import app.api.request.AddressViewModel
import app.api.request.AddressViewModelFactory
import app.dialog.RechargeDialog
import app.ui.AddressCodec
import com.android.baselib.network.protocol.BaseListInfo
import com.bumptech.glide.Glide
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.UserInfo
import com.sollenor.juchang.m_db.AddressRepository
import com.sollenor.juchang.m_db.entity.AddressInfo
import com.sollenor.juchang.m_entity.JiFenShangPinInfo
import com.sollenor.juchang.m_entity.NetworkAddressInfo
import callback.ResultCallback
import databinding.ActivityConfirmShangchengOrderBinding
import session.UserInfoManager
import base.BaseActivity

/**
 * Confirms the exchange of a points-mall item. It reads the product from intent extras and shows a
 * delivery address. It checks the stored coin and point balances against the item's price, then
 * calls presenter.exchangeShop. On success it returns to ShangChengActivity.
 */
class ConfirmShangchengOrderActivity : BaseActivity<AddressShopApi<ConfirmShangchengOrderActivity>, ActivityConfirmShangchengOrderBinding>(R.layout.activity_confirm_shangcheng_order) {

    /**
     * The view model is created on first access to vm and is scoped to this activity's
     * viewModelStore. Its factory is built from the application's address repository.
     */
    private val viewModelLazy: Lazy<AddressViewModel> = ViewModelLazy(
        AddressViewModel::class,
        {
            viewModelStore
        },
        { createViewModelFactory() },
        { defaultViewModelCreationExtras }
    )

    /**
     * This assumes the application object is MyApplication; the cast throws for any other
     * Application class.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val repository: AddressRepository = (application as MyApplication).getAddressRepository()
        return AddressViewModelFactory(repository)
    }

    private val vm: AddressViewModel
        get() = viewModelLazy.value

    /**
     * This holds the latest address list, either converted from the server or emitted by the view
     * model. onAddressAreaClick uses its emptiness to choose between the choose screen and the
     * new-address screen.
     */
    private var addressList: List<AddressInfo> = emptyList()
    private var defaultAddress: AddressInfo? = null
    // Address returned from the choose/new address screens; once set, list updates no longer override it.
    private var pickedAddress: AddressInfo? = null

    private var shopId: String = ""
    private var shopName: String = ""
    private var points: String = ""
    private var tag: String = ""
    private var imageUrl: String = ""
    /**
     * An empty value means no address is selected, and onSubmitOrderClick refuses to submit. It is
     * set by showAddressList and both result handlers, and cleared when the server returns no
     * addresses.
     */
    private var addressId: String = ""
    /**
     * Both coins and points are later passed to Integer.parseInt. A missing extra becomes the text
     * "null" in initData, and parsing it throws NumberFormatException.
     */
    private var coins: String = ""

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        // getStringExtra returns null for an absent key, and toString() turns that into the
        // four-character string "null", not an empty one.
        shopId = intent.getStringExtra("shop_id").toString()
        shopName = intent.getStringExtra("name").toString()
        points = intent.getStringExtra("jifen").toString()
        coins = intent.getStringExtra("coins").toString()
        tag = intent.getStringExtra("tag").toString()
        imageUrl = intent.getStringExtra("img_url").toString()

        binding.tvProductName.text = shopName
        binding.tvProductPoints.text = String.format(getString(R.string.prod_need_jifen_coins), points, coins)

        Glide.with(binding.root).load(imageUrl).into(binding.ivProduct)

        // This gives the same text as the product line above. For example, with points "100" and
        // coins "5", both views show the prod_need_jifen_coins format filled with 100 and 5.
        binding.tvTotalPrice.text = getString(R.string.prod_need_jifen_coins, points, coins)
        binding.tvTag.text = String.format(getString(R.string.tag), tag)
    }

    override fun bindListeners() {
        binding.addAddressLayout.setOnClickListener(::onAddressAreaClick)
        binding.addressLayout.setOnClickListener(::onChooseAddressClick)
        binding.btnSubmit.setOnClickListener(::onSubmitOrderClick)
        binding.titleBar.llBack.setOnClickListener(::onBackClick)

        // This observer only fills the name, phone and address views. It never sets addressId, so
        // submitting still depends on showAddressList or a picked address.
        vm.defaultAddressData
            .observe(this) { info -> showDefaultAddress(info) }

        vm.addressList.observe(this){ list -> showAddressList(list) }
    }

    /**
     * The error LiveData comes from the application-wide error state. It is observed with this
     * activity as lifecycle owner, so messages only reach handlers while the screen is active.
     */
    override fun observeErrors() {

        binding.titleBar.llBack.visibility = View.VISIBLE
        binding.titleBar.ivBack.setImageResource(R.drawable.dl_back)
        binding.titleBar.tvTitle.text = getString(R.string.exchange)
        MyApplication.getInstance().getErrorState()
            .errorMessage
            .observe(this) { message ->
                handleOrderError(message)
            }
        MyApplication.getInstance().getErrorState()
            .otherErrorMessage
            .observe(this) { message ->
                handleOtherError(message)
            }
    }

    /**
     * This runs again each time the screen returns, for example after the address screens close.
     * The address list and the stored user info used by the balance checks are then refreshed.
     */
    override fun onResume() {
        super.onResume()

        loadAddresses()

        presenter.getAccountData(ResultCallback { activity, info ->
            applyUserInfo(activity, info)
        })
    }

    fun loadAddresses() {
        presenter.getAddressList(ResultCallback { activity, result ->
            onAddressListLoaded(activity, result)
        })
    }

    /**
     * Server items are mapped field by field into local AddressInfo entities. Then the local store
     * is cleared before the new list is inserted, so rows removed on the server do not survive.
     * The view-side addressList is replaced immediately, before any view-model emission.
     */
    private fun onAddressListLoaded(activity: ConfirmShangchengOrderActivity, result: BaseListInfo<NetworkAddressInfo>) {
        if (result.items.isEmpty()) addressId = ""
        val apiList = result.items
        val local = ArrayList<AddressInfo>(apiList.size)
        for (api in apiList) {
            val e = AddressInfo(
                id = api.id,
                defaultAddress = api.default,
                name = api.name,
                phone = api.phone,
                address = api.address,
                remark = api.remark,
                country = api.country,
                postcode = api.postcode
            )
            local.add(e)
        }
        addressList = local
        vm.deleteAll2()
        vm.insertAllAddress(addressList)
    }

    /**
     * If at least one address is known, the user picks from them. Otherwise the user goes straight
     * to creating a new one.
     */
    fun onAddressAreaClick(view: View) {
        if (addressList.isNotEmpty()) {
            val intent = Intent(this, ChooseAddressActivity::class.java)
            chooseAddressLauncher.launch(intent)
        } else {
            val intent = Intent(this, NewAddressActivity::class.java)
            newAddressLauncher.launch(intent)
        }
    }

    fun onChooseAddressClick(view: View) {
        val chooseIntent = Intent(this, ChooseAddressActivity::class.java)
        chooseAddressLauncher.launch(chooseIntent)
    }

    /**
     * The checks run in order: address, then coins, then points. If both balances are short, only
     * the coin recharge dialog appears. For example, stored coins "3" against a required "5" shows
     * that dialog and sends no request. showLoading is matched by dismissLoading in onOrderSuccess
     * or in either error handler.
     */
    fun onSubmitOrderClick(view: View) {
        if (addressId.length == 0) {
            Toast.makeText(this, "未選擇地址!", Toast.LENGTH_SHORT).show()
            return
        }
        if (Integer.parseInt(UserInfoManager.getUserInfo().coins) < Integer.parseInt(coins)) {
            RechargeDialog.FACTORY.showDialog(this, getString(R.string.coin_must_recharge), getString(R.string.ljcz))
            return
        } else if (Integer.parseInt(UserInfoManager.getUserInfo().points) < Integer.parseInt(points)) {
            RechargeDialog.FACTORY.showDialog(this, getString(R.string.jifen_must_recharge), getString(R.string.ljcz))
            return
        }
        val shopId1 = shopId
        showLoading()
        val addressId2 = addressId
        presenter.exchangeShop(shopId1, addressId2, tag, ResultCallback { activity, result ->
            onOrderSuccess(activity, result)
        })
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing ShangChengActivity in the
     * task, including this one. Passing 0, 0 suppresses the transition animation.
     */
    private fun onOrderSuccess(activity: ConfirmShangchengOrderActivity, result: JiFenShangPinInfo) {
        dismissLoading()
        val homeIntent = Intent(this, ShangChengActivity::class.java)
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(homeIntent)
        overridePendingTransition(0, 0)
        finish()
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * A null default address leaves the current views unchanged.
     */
    private fun showDefaultAddress(info: AddressInfo?) {
        Log.d("test", "observe defaultAddress=$info")
        if (info == null) {
            return
        }
        binding.addressLayout.visibility = View.VISIBLE
        binding.tvName.text = info.name
        binding.tvPhone.text = info.phone
        binding.tvAddress.text = info.address
    }

    /**
     * Once the user has picked an address, list emissions are ignored so they cannot replace the
     * choice. The loop keeps the last entry with defaultAddress == 1. For [A(0), B(1), C(1)] it
     * selects C. If no entry is marked, the first entry is used. The text set inside the loop is
     * overwritten by the block after it.
     */
    private fun showAddressList(list: List<AddressInfo>) {
        Log.d("test", "observe addressList=$list")
        if (pickedAddress != null) {
            return
        }
        if (list.isEmpty()) {
            binding.addressLayout.visibility = View.GONE
            binding.addAddressLayout.visibility = View.VISIBLE
            return
        }
        binding.addressLayout.visibility = View.VISIBLE
        binding.addAddressLayout.visibility = View.GONE
        addressList = list
        defaultAddress = null
        for (info in list) {
            if (info.defaultAddress == 1) {
                defaultAddress = info
                binding.tvName.text = info.name
                binding.tvPhone.text = info.phone
                binding.tvAddress.text = info.address
            }
        }
        if (defaultAddress != null) {
            binding.tvName.text = defaultAddress!!.name
            binding.tvPhone.text = defaultAddress!!.phone
            binding.tvAddress.text = defaultAddress!!.address
            addressId = defaultAddress!!.id.toString()
        } else {
            binding.tvName.text = addressList[0].name
            binding.tvPhone.text = addressList[0].phone
            binding.tvAddress.text = addressList[0].address
            addressId = addressList[0].id.toString()
        }
    }


    /**
     * Only these two exact server messages open a dialog. The choice between them is made again
     * from the locally stored balances. If those balances look sufficient, no dialog is shown.
     */
    private fun handleOrderError(message: String) {
        dismissLoading()
        if (message == "金幣數量不足!" || message == "積分不足!") {
            if (Integer.parseInt(UserInfoManager.getUserInfo().coins) < Integer.parseInt(coins)) {
                RechargeDialog.FACTORY.showDialog(this, getString(R.string.coin_must_recharge), getString(R.string.ljcz))
            } else if (Integer.parseInt(UserInfoManager.getUserInfo().points) < Integer.parseInt(points)) {
                RechargeDialog.FACTORY.showDialog(this, getString(R.string.jifen_must_recharge), getString(R.string.ljcz))
            }
        }
    }

    /**
     * Any other error only ends the loading state, and the user stays on this screen.
     */
    private fun handleOtherError(message: String) {
        dismissLoading()
    }

    /**
     * The launchers are registered as properties during construction. registerForActivityResult
     * must be called before the activity reaches STARTED.
     */
    val chooseAddressLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult(), ::onChooseAddressResult)

    /**
     * A result with no data or no addressInfo extra is ignored. A decode that yields null still
     * clears pickedAddress, so later list emissions control the displayed address again.
     */
    private fun onChooseAddressResult(result: ActivityResult) {
        val data = result.data
        if (data == null) return
        val addressJson = data.getStringExtra("addressInfo") ?: return
        val info = AddressCodec.fromJson(addressJson, AddressInfo::class.java)
        pickedAddress = info
        if (info != null) {
            binding.tvName.text = info.name
            binding.tvPhone.text = info.phone
            binding.tvAddress.text = info.address
            addressId = info.id.toString()
        }
    }

    val newAddressLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult(), ::onNewAddressResult)

    /**
     * This handler works like onChooseAddressResult, for addresses created on the new-address
     * screen.
     */
    private fun onNewAddressResult(result: ActivityResult) {
        val data = result.data
        if (data == null) return
        val addressJson = data.getStringExtra("addressInfo") ?: return
        val info = AddressCodec.fromJson(addressJson, AddressInfo::class.java)
        pickedAddress = info
        if (info != null) {
            binding.tvName.text = info.name
            binding.tvPhone.text = info.phone
            binding.tvAddress.text = info.address
            addressId = info.id.toString()
        }
    }

    /**
     * The !! throws if the account call ever delivers a null UserInfo. A non-null value replaces
     * the stored user used by the balance checks.
     */
    private fun applyUserInfo(activity: ConfirmShangchengOrderActivity, info: UserInfo?) {
        UserInfoManager.saveUserInfo(info!!)
    }

}
