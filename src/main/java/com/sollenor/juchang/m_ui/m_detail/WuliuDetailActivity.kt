/*
 * Shows the shipping and order details of one order. initData reads the "id" extra into trackId,
 * shows the loading state and calls loadDetail; the request callback hands the WuliuInfo to
 * showDetail, which fills both layouts and hides the loading state. Pull-to-refresh repeats the
 * same request with the same id. Any message on the app-wide error LiveData only hides the loading
 * state. Tapping the tracking number or the order number copies it to the clipboard.
 */
package com.sollenor.juchang.m_ui.m_detail

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import app.api.request.AddressShopApi
import com.sollenor.juchang.MyApplication
import com.sollenor.juchang.R
import com.sollenor.juchang.m_entity.WuliuInfo
import databinding.ActivityWuliuDetailBinding2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import base.BaseActivity
import java.text.SimpleDateFormat
import java.util.Date

class WuliuDetailActivity : BaseActivity<AddressShopApi<WuliuDetailActivity>, ActivityWuliuDetailBinding2>(R.layout.activity_wuliu_detail) {

    /**
     * Stays empty when the intent has no "id" extra, and that empty id is then sent on the first
     * load and on every refresh.
     */
    var trackId = ""
    override fun initState(savedInstanceState: Bundle?) {
    }

    private fun loadDetail(id: String) {
        // The callback receives this activity and the parsed WuliuInfo and passes both straight to
        // showDetail.
        request.getShopOrderInfo(id) { activityRequest: WuliuDetailActivity, data: WuliuInfo ->
            showDetail(activityRequest, data)
        }
    }

    private fun showDetail(activityRequest: WuliuDetailActivity, data: WuliuInfo) {
        hideLoading()
        // Without a courier name and a tracking number both fields show the placeholder text
        val noTracking = data.track_name.isNullOrEmpty() && data.track_no.isNullOrEmpty()
        binding.trackLayout.isVisible = true
        binding.orderLayout.isVisible = true
        binding.tvTrackName.text = if (noTracking) getString(R.string.about_weizi) else data.track_name
        binding.tvTrackNo.text = if (noTracking) getString(R.string.about_weizi) else data.track_no
        binding.tvOrderNo.text = data.order_no
        // pay_time is taken as seconds, so 1700000000 becomes 1700000000000 ms before formatting.
        // The formatter uses the device's default time zone and locale.
        binding.tvPayTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(data.pay_time.toLong() * 1000))
        binding.tvAddress.text = data.address
        binding.tvContact.text = "${data.name} ${data.phone}"
    }


    fun onRefresh(refreshLayout: RefreshLayout) {
        // The refresh indicator closes after a fixed 3000 ms delay, whether or not the request has
        // returned by then.
        refreshLayout.finishRefresh(3000)
        loadDetail(trackId)
    }

    fun onError(msg: String) {
        hideLoading()
    }

    fun onBackClick(v: View) {
        finish()
    }
    fun onCopyTrackNoClick(v: View) {
        // This compares against the exact string that showDetail writes, so the placeholder is
        // never copied.
        if (binding.tvTrackNo.text == getString(R.string.about_weizi)) return
        val clipboard: ClipboardManager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("dingdanhao", binding.tvTrackNo.text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, getString(R.string.yifuzhi), Toast.LENGTH_SHORT).show()
    }

    fun onCopyOrderNoClick(v: View) {
        val clipboard: ClipboardManager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("dingdanhao", binding.tvOrderNo.text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, getString(R.string.yifuzhi2), Toast.LENGTH_SHORT).show()
    }

    /**
     * trackId must be set before loadDetail, because the request reads it.
     */
    override fun initData() {
        Log.d("test11","id=${intent.getStringExtra("id")}")
        intent.getStringExtra("id")?.let { trackId = it }
        showLoading()
        loadDetail(trackId)
    }
    override fun initViews() {
        binding.titleBar.backView.isVisible = true
        binding.titleBar.ivBackIcon.setImageResource(R.drawable.fanhui_right)
        binding.titleBar.tvTitle.text= getString(R.string.wuliucahxun)

        Log.d("test11","id=${intent.getStringExtra("id")}")
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        // The observer is bound to this activity's lifecycle. It hides the spinner on any error
        // message but never shows the message itself.
        MyApplication.Companion.getAppComponent().getViewModel().getOtherErrorMessage()
            .observe(this) {
                onError(it)
            }
    }

    override fun bindEvents() {
        binding.titleBar.backView.setOnClickListener(this::onBackClick)
        binding.tvTrackNo.setOnClickListener(this::onCopyTrackNoClick)
        binding.tvOrderNo.setOnClickListener(this::onCopyOrderNoClick)
    }
}
