/*
 * Collects a new address from a form and saves it through the api's addAddress call, closing with
 * RESULT_OK once the callback returns the saved AddressInfo. A default toggle keeps defaultFlag in
 * step with which of two views is visible, and the flag is sent as "0" or "1". Loading is shown
 * before the save and hidden on success or when the app-wide error message fires. The screen also
 * closes when the view model's insertedIdData reports a positive id.
 */
package com.sollenor.juchang.m_ui

import app.api.request.AddressShopApi
import app.api.request.AddressViewModel
import app.api.request.AddressViewModelFactory
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import base.BaseActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.m_db.entity.AddressInfo
import databinding.ActivityNewAddressBinding

class NewAddressActivity : BaseActivity<AddressShopApi<NewAddressActivity>, ActivityNewAddressBinding>(2131558456) {

    // 定义一个变量来记录当前选中的类型（0或1）
    private var defaultFlag: Int = 0


    /**
     * Built lazily on first access by casting application to MyApplication to reach its address
     * repository.
     */
    private val viewModel: AddressViewModel by viewModels {
        val application = application as MyApplication
        val repository = application.getAddressRepository()
        AddressViewModelFactory(repository)
    }

    override fun onBeforeViewCreated() {
    }


    override fun setupViews() {
        binding.titleBar.llBack.visibility = View.VISIBLE
        binding.titleBar.ivBack.setImageResource(2131231044)
        binding.titleBar.tvTitle.text = getString(2131952668)

        viewModel.logRepositoryState()

        //得到错误信息
        MyApplication.getInstance().getAppViewModel().otherErrorMessage.observe(this) {
            onErrorMessage(it)
        }

    }

    override fun observeAddressList(savedInstanceState: Bundle?) {
        viewModel.addressList.observe(this) { addressList ->
            Log.d("test", "addressList=" + addressList)
        }

    }

    override fun bindListeners() {
        binding.titleBar.llBack.setOnClickListener { onBackClick() }
        binding.btnSave.setOnClickListener { onSaveClick() }
        //添加地址的监听
        viewModel.insertedIdData.observe(this) { insertedId ->
            if (insertedId > 0) {
                onCloseSignal(insertedId)
            }
        }

        binding.defaultUnchecked.setOnClickListener {
            onTypeOneSelected()
        }
        binding.defaultChecked.setOnClickListener {
            onTypeZeroSelected()
        }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onSaveClick() {
        // Remark is not checked and may be empty; whitespace-only text in the other three fields
        // still passes.
        if (binding.etName.text.isNotEmpty()&&binding.etPhone.text.isNotEmpty() &&
            binding.etAddress.text.isNotEmpty()
        ) {
            saveAddress(
                "中国",
                binding.etAddress.text.toString(),
                binding.etPhone.text.toString(),
                binding.etName.text.toString(),
                binding.etRemark.text.toString(),
                defaultFlag.toString()
            )
        } else {
            Toast.makeText(this, "請填寫完整資訊", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 设置为默认
     */
    private fun onTypeOneSelected() {
        // Exactly one of the two views is visible after either handler runs.
        binding.defaultUnchecked.visibility = View.GONE;
        binding.defaultChecked.visibility = View.VISIBLE;
        defaultFlag = 1;

    }

    /**
     * 取消默认
     */
    private fun onTypeZeroSelected() {
        binding.defaultUnchecked.visibility = View.VISIBLE;
        binding.defaultChecked.visibility = View.GONE;
        defaultFlag = 0;

    }



    /**
     * 保存地址
     */
    private fun saveAddress(
        chName: String,
        address: String,
        mobile: String,
        firstname: String,
        remarks: String,
        defaultFlag: String
    ) {
        showLoading()


        api.addAddress(
            chName,
            address,
            mobile,
            firstname,
            remarks,
            defaultFlag
        ) { _, addressInfo ->
                onAddressSaved(addressInfo)
        }
    }

    /**
     * 添加地址的回调
     */
    private fun onCloseSignal(closeSignal: Long) {
        if (closeSignal > 0) {
            finish()
        }
    }

    /**
     * 成功后得到的addressInfo
     */
    private fun onAddressSaved(addressInfo: AddressInfo) {
        hideLoading()
        val resultIntent = Intent()
        // The intent has no extras, so the caller learns only that the save succeeded, not which
        // address.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
    /**
     * 收到错误信息时关闭加载
     */
    private fun onErrorMessage(message: String?) {
        // The message itself is not shown; only loading is dismissed.
        hideLoading()
    }
}
