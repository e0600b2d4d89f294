/*
 * Lists saved addresses so the user can pick one. The pick is returned to the calling screen as an
 * extra under "addressInfo", and the screen then closes. The list comes from a view model built on
 * the application's address repository. Each list the view model emits replaces the adapter's
 * contents. A title-bar action opens the address management screen, and each time this screen
 * resumes the view model logs its repository state.
 */
package com.sollenor.juchang.m_ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AddressAdapter2
import app.api.request.AddressShopApi
import app.api.request.AddressViewModel
import app.api.request.AddressViewModelFactory
import app.ui.AddressCodec
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_db.entity.AddressInfo
import databinding.ActivityChooseAddressBinding
import listener.AddressChooseListener
import base.BaseActivity

class ChooseAddressActivity : BaseActivity<AddressShopApi<ChooseAddressActivity>,ActivityChooseAddressBinding>(R.layout.activity_choose_address) {

    lateinit var chooseAddressAdapter: AddressAdapter2
    /**
     * Created on first access through the factory below, which casts the application to
     * MyApplication, so any other application class fails with a ClassCastException.
     */
    private val viewModel: AddressViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): AddressViewModelFactory {
        val application = this.application as MyApplication
        val repository = application.addressRepository
        return AddressViewModelFactory(repository)
    }

    override fun onInitState() {

    }

    override fun initView() {
        mBind.titleBar.backLayout.visibility = View.VISIBLE
        mBind.titleBar.backImage.setImageResource(R.drawable.back_shop)
        mBind.titleBar.titleText.text = getString(R.string.address_choose_title)
        mBind.titleBar.rightLayout.visibility = View.VISIBLE
        mBind.titleBar.rightText.text = getString(R.string.address_manage)
        mBind.titleBar.rightText.setTextColor(resources.getColor(R.color.blue))

        chooseAddressAdapter = AddressAdapter2(object : AddressChooseListener {
            override fun onAddressChosen(addressInfo: AddressInfo) {
                val resultIntent = Intent().apply {
                    // The address is stored in its AddressCodec-encoded form, so the caller must
                    // decode it with the same codec and read the same key.
                    putExtra("addressInfo", AddressCodec.encode(addressInfo))
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        })
        mBind.recyclerView.layoutManager = LinearLayoutManager(this)
        mBind.recyclerView.adapter = chooseAddressAdapter
    }

    override fun onResume() {
        super.onResume()
        viewModel.logRepositoryState()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {

    }

    override fun bindListeners() {
        mBind.titleBar.backLayout.setOnClickListener { onBackClick(it) }
        mBind.titleBar.rightLayout.setOnClickListener { onManageClick(it) }

        // Delivery is tied to this activity's lifecycle. chooseAddressAdapter is lateinit, so
        // initView must have run before the first list arrives here.
        viewModel.addressList.observe(this) { addresses ->
            updateAddresses(addresses)
        }
    }

    private fun onBackClick(view: View) {
        finish()  // 返回上一个页面
    }

    private fun onManageClick(view: View) {
        val intent = Intent(this, ManageAddressActivity::class.java)
        startActivity(intent)
        overridePendingTransition(0, 0)  // 跳过动画
    }

    private fun updateAddresses(addresses: List<AddressInfo>) {
        chooseAddressAdapter.addresses = addresses
        // The whole list is swapped rather than diffed, so every row is redrawn.
        chooseAddressAdapter.notifyDataSetChanged()
    }
}
