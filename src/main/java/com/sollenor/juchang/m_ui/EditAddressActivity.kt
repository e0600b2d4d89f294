/*
 * Lets the user edit or delete one saved address that arrives as an encoded string extra. initData
 * decodes that extra into addressInfo, fills the form and sets the default flag, and bindListeners
 * wires the back, save, delete and default-toggle views. Save sends the form fields, the address
 * id and defaultAddress to the remote API, and its callback returns RESULT_OK and closes the
 * screen. Delete calls the remote API first, and its callback also removes the address through the
 * view model before closing.
 */
package com.sollenor.juchang.m_ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import base.BaseActivity
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.AddressInfo
import com.sollenor.juchang.m_entity.SimpleReturn
import databinding.ActivityEditAddressBinding2
import app.api.request.AddressShopApi
import app.api.request.AddressViewModel
import app.api.request.AddressViewModelFactory
import app.ui.AddressCodec

class EditAddressActivity :
    BaseActivity<AddressShopApi<EditAddressActivity>, ActivityEditAddressBinding2>(
        R.layout.activity_edit_address
    ) {
    /**
     * Built lazily on first use, which here happens only in onDeleteResult; the factory casts
     * application to MyApplication, so any other Application class would throw at that point.
     */
    private  val viewModel: AddressViewModel by viewModels {
    createViewModelFactory()
    }
    private fun createViewModelFactory(): AddressViewModelFactory {
        val app = application as MyApplication
        val repository = app.getAddressRepository()
        return AddressViewModelFactory(repository)
    }
    /**
     * Stays null when decoding yields nothing; the form then stays blank, and both save and delete
     * send the text "null" as the id.
     */
    var addressInfo: AddressInfo? = null

    override fun initViews() {

    }

    override fun onPreCreate(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        getBinding().titleBar.run {
            backLayout.setVisibility(View.VISIBLE)
            backIcon.setImageResource(R.drawable.arrow_left_black)
            titleText.setText(getString(R.string.title_edit_address))
        }

        // The string template turns a missing extra into the literal text "null", so decode always
        // receives a non-null String.
        val addressInfoStr = "${intent.getStringExtra("addressInfo")}"
        addressInfo = AddressCodec.decode(addressInfoStr, AddressInfo::class.java)
        if (addressInfo != null) {
            getBinding().etName.setText(addressInfo!!.name)
            getBinding().etPhone.setText(addressInfo!!.phone)
            getBinding().etAddress.setText(addressInfo!!.address)
            getBinding().etRemark.setText(addressInfo!!.remark)
            // A value of 1 marks the stored address as the default; the two icons are
            // switched here, and the value saved follows them.
            if (addressInfo!!.defaultAddress == 1) {
               getBinding().ivDefaultOff.setVisibility(View.GONE)
                getBinding().ivDefaultOn.setVisibility(View.VISIBLE)
                defaultAddress = 1
            }
        }

        // The observer is tied to this activity's lifecycle; its handler ignores the message and
        // only hides the loading indicator that save or delete started.
        MyApplication.getInstance().getAppViewModel().otherErrorMessage.observe(this) {
            onOtherErrorMessage(it)
        }
    }

    private fun onOtherErrorMessage(s: String) {
        hideLoading()
    }


/**
 * Holds 0 or 1; initData and the two icon handlers set it, and onSaveClicked sends it as "0" or
 * "1".
 */
private var defaultAddress = 0


/**
 * Tapping the off icon swaps the icons and sets the flag, so the icon shown matches the value
 * saved; onDefaultUnselected does the reverse.
 */
private fun onDefaultSelected(view: View) {
   getBinding().ivDefaultOff.setVisibility(View.GONE)
    getBinding().ivDefaultOn.setVisibility(View.VISIBLE)
    defaultAddress = 1
}

private fun onDefaultUnselected(view: View) {
   getBinding().ivDefaultOff.setVisibility(View.VISIBLE)
    getBinding().ivDefaultOn.setVisibility(View.GONE)
    defaultAddress = 0
}

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onDeleteClicked(view: View) {
        showLoading()
        getApi().deleteAddress(
            "${addressInfo?.id}"
        ) { activity: EditAddressActivity, sr: SimpleReturn ->
            onDeleteResult(activity, sr)
        }
    }

    /**
     * The result sr is not inspected; once the callback runs, the local copy is removed by id and
     * the screen closes.
     */
    private fun onDeleteResult(activity: EditAddressActivity, sr: SimpleReturn) {
        hideLoading()
        if (addressInfo != null)
            viewModel.deleteAddress2(addressInfo!!.id)
        finish()
    }

    private fun onSaveClicked(view: View) {
        // Remark may be blank, but name, phone and address must not be; if any of them is empty
        // nothing happens, and no message or loading indicator is shown.
        if (getBinding().etName.text.isNotEmpty() && getBinding().etPhone.text.isNotEmpty() && getBinding().etAddress.text.isNotEmpty()) {
            showLoading()
            getApi().editAddress(
                "${addressInfo?.id}",
                "中国",
                getBinding().etAddress.text.toString(), // address
                getBinding().etPhone.text.toString(), // phone
                getBinding().etName.text.toString(), // name
                getBinding().etRemark.text.toString(), // remark
                "$defaultAddress"
            ) { activity: EditAddressActivity, info: AddressInfo ->
                onSaveResult(activity, info)
            }
        }
    }

    /**
     * The returned info is ignored; the caller only receives RESULT_OK with an empty Intent.
     */
    private fun onSaveResult(activity: EditAddressActivity, info: AddressInfo) {
        hideLoading()
        val data = Intent()
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun bindListeners() {
        getBinding().titleBar.backLayout.setOnClickListener { view -> onBackClicked(view) }
        getBinding().btnDelete.setOnClickListener { view -> onDeleteClicked(view) }
        getBinding().btnSave.setOnClickListener { view -> onSaveClicked(view) }
        getBinding().ivDefaultOff.setOnClickListener { view -> onDefaultSelected(view) }
        getBinding().ivDefaultOn.setOnClickListener { view -> onDefaultUnselected(view) }
    }


}
