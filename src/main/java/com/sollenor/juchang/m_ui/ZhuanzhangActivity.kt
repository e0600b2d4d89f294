/*
 * Shows the bank details of a transfer order, passed as JSON in the order_info extra, and lets the
 * user copy them. initView decodes the JSON with AddressCodec into OrderInfo, sets up the
 * clipboard, and fills the text fields and the currency spinner. initListener wires each field to
 * its copy handler and wires the detail button to onRemitDetailClick. remitId, taken from the
 * decoded order, is the state that links that decoding to the detail button.
 */
package com.sollenor.juchang.m_ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import app.api.request.RemitStatusApi
import app.ui.AddressCodec
import base.BaseActivity
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.OrderInfo
import com.sollenor.juchang.m_entity.StatusInfo
import databinding.ActivityZhuanzhangBinding

/**
 * 账户转账成功页面
 */
class ZhuanzhangActivity: BaseActivity<RemitStatusApi<ZhuanzhangActivity>, ActivityZhuanzhangBinding>(R.layout.activity_zhuanzhang), AdapterView.OnItemSelectedListener {
    /**
     * Assigned in initView and used by every copy handler, so those handlers must not run before
     * initView.
     */
    private lateinit var clipboardManager: ClipboardManager
    /**
     * Stays null when no order was decoded; while it is null the detail button does nothing.
     */
    var remitId: String?=null

    override fun initData() {


    }

    override fun initView() {
        // 获取ClipboardManager实例
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        showToast(getString(R.string.transfer_success_success))
        val orderInfoJson = intent.getStringExtra("order_info")
        var orderInfo:OrderInfo?=null
        // Without the extra, orderInfo stays null and the apply block is skipped, leaving the
        // fields and the spinner empty.
        if(orderInfoJson!=null){
            orderInfo = AddressCodec.fromJson(orderInfoJson, OrderInfo::class.java)
        }

        Log.d("test","orderInfo=$orderInfo")
        val spinner: Spinner = binding.spinner
        // Spinner 的选择监听器
        spinner.onItemSelectedListener = this@ZhuanzhangActivity
        orderInfo?.apply {
            binding.goodsNameText.setText(goods_name)   //商品名称
            binding.cardNumberText.setText(bank_no)   //卡号
            binding.accountNameText.setText(account_name)    //账户名称
            binding.bankNameText.setText( bank_name)    //银行名称
            binding.bankAddressText.setText(bank_address)    //银行地址
            binding.swiftCodeText.setText(swift)    //swift
            binding.remarkText.setText(remark)    //附言
            remitId = remit_id

             // 设置 Spinner 的数据

            val currencyList = mutableListOf<String>()
            for (item in currency!!){
                // Each currency entry becomes one label with the amount first: local_amount 100
                // and currency USD give "100 USD".
                currencyList.add("${item.local_amount} ${item.currency}")
            }

            // 创建 ArrayAdapter 并设置数据源

            val adapter = ArrayAdapter(this@ZhuanzhangActivity, R.layout.xlistitem_spinner, currencyList)
            // xlistitem_spinner draws the closed spinner, and this layout draws each row of the
            // open list.
            adapter.setDropDownViewResource(R.layout.xipmiandantiem_spinner_dropdown)
            spinner.adapter = adapter
        }
    }

    override fun onSavedState(savedInstanceState: Bundle?) {
    }

    /**
     * Each tappable field copies the text it shows at the moment it is tapped.
     */
    override fun initListener()= binding.run {
        detailButton.setOnClickListener(::onRemitDetailClick)
        cardNumberText.setOnClickListener(::onCopyCardNumber)    //卡号
        accountNameText.setOnClickListener(::onCopyAccountName)    //账户名称
        bankNameText.setOnClickListener(::onCopyBankName)    //银行名称
        bankAddressText.setOnClickListener(::onCopyBankAddress)    //银行地址
        swiftCodeText.setOnClickListener(::onCopySwiftCode)    //swift
        remarkText.setOnClickListener(::onCopyRemark)    //附言
    }

    /**
     * Every copy handler follows one pattern: wrap the field's current text in a plain-text
     * ClipData with its own label, replace the primary clip, then show a toast. The View argument
     * is not used.
     */
    fun onCopyBankName(view: View){
        val clip = ClipData.newPlainText("bankName", binding.bankNameText.text)
        clipboardManager.setPrimaryClip(clip)
        // 显示复制成功的提示
        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
    }
    fun onCopyAccountName(view: View){
        val clip = ClipData.newPlainText("accountName", binding.accountNameText.text)
        clipboardManager.setPrimaryClip(clip)
        // 显示复制成功的提示
        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
    }
    fun onCopyCardNumber(view: View){
        val clip = ClipData.newPlainText("kahao", binding.cardNumberText.text)
        clipboardManager.setPrimaryClip(clip)
        // 显示复制成功的提示
        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
    }
    /**
     * The status update and the navigation happen only when remitId is set. The detail screen
     * opens at once with that id and does not wait for editRemitStatus to answer.
     */
    fun onRemitDetailClick(view: View){
        Log.d("test","remitId=$remitId")
        val mIntent = Intent(this@ZhuanzhangActivity,
            ZhuanzhangDetailActivity::class.java)
        remitId?.let {
            repository.editRemitStatus(it,::onRemitStatus)
            mIntent.putExtra("id", it)
            startActivity(mIntent)
        }
    }
    fun onRemitStatus(status: StatusInfo){

    }
    fun onCopyBankAddress(view: View){
        val clip = ClipData.newPlainText("bankAddress", binding.bankAddressText.text)
        clipboardManager.setPrimaryClip(clip)
        // 显示复制成功的提示
        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
    }
    fun onCopySwiftCode(view: View){
        val clip = ClipData.newPlainText("swiftCode", binding.swiftCodeText.text)
        clipboardManager.setPrimaryClip(clip)
        // 显示复制成功的提示
        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
    }
    fun onCopyRemark(view: View){
        val clip = ClipData.newPlainText("remark", binding.remarkText.text)
        clipboardManager.setPrimaryClip(clip)
        // 显示复制成功的提示
        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
    }
    // 选中某一项的回调
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    // 未选中任何项的回调
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
