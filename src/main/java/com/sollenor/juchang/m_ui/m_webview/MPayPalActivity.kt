package com.sollenor.juchang.m_ui.m_webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import base.BaseActivity
import com.sollenor.juchang.R
import databinding.ActivityWebBinding

/**
 * The PayPal checkout page of an order: shows the pay_url the server made for orderNum. When
 * PayPal approves the payment it sends the page back to the return address with the payment's
 * paymentId; the screen then ends with RESULT_OK and that paymentId, which the caller confirms
 * with the server. Leaving the page any other way ends it cancelled.
 */
class MPayPalActivity : BaseActivity<Any, ActivityWebBinding>(R.layout.activity_web) {

    private var orderNum: String? = null

    override fun initView() {
        orderNum = intent.getStringExtra("orderNum")
        setTitle(getString(R.string.i_paypal_title))
        setResult(Activity.RESULT_CANCELED)
        WebPages.setup(this, binding.webView) { url -> onLink(url) }
        setBackClickListener { WebPages.back(this, binding.webView) }
        val payUrl = intent.getStringExtra("pay_url")
        if (payUrl.isNullOrEmpty()) finish() else binding.webView.loadUrl(payUrl)
    }

    /** The return address after approval carries paymentId: that ends the checkout. */
    private fun onLink(url: String): Boolean {
        val paymentId = Uri.parse(url).getQueryParameter("paymentId")
        if (paymentId.isNullOrEmpty()) return false
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("paymentId", paymentId).putExtra("orderNum", orderNum)
        )
        finish()
        return true
    }

    override fun onDestroy() {
        binding?.webView?.destroy()
        super.onDestroy()
    }
}
