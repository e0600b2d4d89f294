/*
 * Lists shipping addresses and lets the user delete one or make one the default, using the server
 * API (otherRequest) together with a local store behind AddressViewModel. Each onResume fetches
 * the list from the server, maps every item to an AddressInfo and writes them all through the view
 * model. The rows shown come from observing viewModel.addressList, not from the fetch itself.
 * Delete and setDefault actions call the server and then fetch again, so the observed list
 * refreshes. manageAddressAdapter is lateinit and assigned in setupViews, and the list observer
 * needs it to exist.
 */
package com.sollenor.juchang.m_ui

import app.adapter.AddressAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import app.listener.ManageAddressListener
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.AddressInfo
import databinding.ActivityManageAddressBinding
import app.api.request.AddressShopApi
import app.api.request.AddressViewModel
import app.api.request.AddressViewModelFactory

class ManageAddressActivity : BaseActivity<AddressShopApi<ManageAddressActivity>, ActivityManageAddressBinding>(R.layout.activity_manage_address) {

    /**
     * Created on first access, scoped to this activity's ViewModelStore, and built by the factory
     * from createViewModelFactory.
     */
    private val viewModel: AddressViewModel by ViewModelLazy(
        AddressViewModel::class,
        { this.viewModelStore },
        { createViewModelFactory() },
        { this.defaultViewModelCreationExtras }
    )

    private lateinit var manageAddressAdapter: AddressAdapter
    private var addressList: List<AddressInfo> = emptyList()



    /**
     * The cast throws ClassCastException if the application object is not MyApplication.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // 初始化ViewModel所需的依赖，如Repository
        val repository = (application as com.sollenor.juchang.MyApplication).getAddressRepository()
        return AddressViewModelFactory(repository)
    }

    private var cachedAddressList:MutableList<AddressInfo> = mutableListOf()

    private fun loadAddresses() {

        otherRequest.getAddressList { activityC, addressInfo ->
            cachedAddressList?.clear()
            // Each network item is copied field by field. The server's default flag becomes
            // defaultAddress.
            val networkAddressList = addressInfo.getItems().map { it -> AddressInfo(  id = it.getId(),
                defaultAddress = it.getDefault(),
                name = it.getName(),
                phone = it.getPhone(),
                address = it.getAddress(),
                remark = it.getRemark(),
                country = it.getCountry(),
                postcode = it.getPostcode() ) }


            addressList = networkAddressList

            // The new list reaches the screen only through the addressList observer set up in
            // bindListeners.
            viewModel.insertAllAddress(addressList)
        }

    }

    override fun onBeforeViewCreated() {

    }

    override fun observeAddressList(onSavedInstanceState:Bundle?) {

    }

    override fun setupViews() {
        // 初始化顶部栏
        binding.titleBar.backLayout.setVisibility(View.VISIBLE)
        binding.titleBar.backIcon.setImageResource(R.drawable.selector_item_back)
        binding.titleBar.titleText.setText(this.getString(R.string.address))

        // 初始化编辑地址回调
        manageAddressAdapter = AddressAdapter(
            this,
            object : ManageAddressListener {
                override fun onAddressAction(id: String, actionType: String) {
                    when (actionType) {
                        "delete" -> {
                            showLoading()
                            // The server is called with the id as a string. The local copy is
                            // removed only after the server call succeeds.
                            otherRequest.deleteAddress(id) { activityC, _ ->
                                hideLoading()
                                // Integer.parseInt throws NumberFormatException if the id is not
                                // numeric. For example, "12" deletes local row 12 before the list
                                // is fetched again.
                                viewModel.deleteAddress2(Integer.parseInt(id))
                                loadAddresses()

                            }
                        }

                        "setDefault" -> {
                            showLoading()
                            // Only the refetch updates the local data. The new default flag
                            // arrives with the fetched items.
                            otherRequest.setDefaultAddress(id) { activityC, _ ->
                                hideLoading()
                                loadAddresses()

                            }
                        }
                    }
                }
            }
        )

        // 初始化地址列表视图
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = manageAddressAdapter

        // A shared error stream hides the spinner, so a failed delete or setDefault does not leave
        // the loading view on screen.
        MyApplication.getInstance().getAppViewModel().otherErrorMessage.observe(this) { message ->
            onErrorMessage(message)
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.logRepositoryState()

        // Fetching on every resume means an address added in NewAddressActivity shows up when the
        // user returns here.
        loadAddresses()

        viewModel.runNoOp()
    }

    override fun bindListeners() {
        // 关闭页面按钮监听
        binding.titleBar.backLayout.setOnClickListener { view ->
            onCloseClick(view)
        }

        // 添加地址按钮监听
        binding.addAddressButton.setOnClickListener { view ->
            onAddClick(view)
        }

        val addressListData = viewModel.addressList
        addressListData.observe(this) { list ->
            onAddressesChanged(list)
        }
        val countData = viewModel.countData
        countData.observe(this) { deletedCount ->
            onDeletedCount(deletedCount)
        }
    }//===================功能函数区================================

    private fun onCloseClick(view:View){
        finish()
    }

    private fun onAddClick(view:View){
        val intent = Intent(this, NewAddressActivity::class.java)
        startActivity(intent)
    }


    /**
     * The whole list is replaced and the adapter is fully redrawn on each emission.
     */
    private fun onAddressesChanged(addresses: List<AddressInfo>){
        addressList = addresses
        manageAddressAdapter.addresses = addresses
        manageAddressAdapter.notifyDataSetChanged()
    }

    /**
     * Repository state is logged only when at least one row was deleted.
     */
    private fun onDeletedCount(deletedCount: Int){
        if (deletedCount > 0) {
            viewModel.logRepositoryState()
        }
    }

    private fun onErrorMessage(message: String?){
        hideLoading()
    }

}
