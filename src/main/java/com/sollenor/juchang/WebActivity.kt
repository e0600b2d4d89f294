/*
 * Shows the URL from its intent in the layout's web view under the title extra. start builds that
 * intent, initView sets up the view through WebPages before loading, and the back button is handed
 * to WebPages.back with the same view.
 */
package com.sollenor.juchang

import android.content.Context
import android.content.Intent
import base.BaseActivity
import com.sollenor.juchang.m_ui.m_webview.WebPages
import databinding.ActivityWebBinding

/** A web page (agreements, the official site, zone pages) under its title. */
class WebActivity : BaseActivity<Any, ActivityWebBinding>(R.layout.activity_web) {

    override fun initView() {
        setTitle(intent.getStringExtra(EXTRA_TITLE) ?: "")
        WebPages.setup(this, binding.webView)
        setBackClickListener { WebPages.back(this, binding.webView) }
        // Without a URL extra the view stays blank; start always puts one.
        intent.getStringExtra(EXTRA_URL)?.let { binding.webView.loadUrl(it) }
    }

    override fun onDestroy() {
        // The view is destroyed before super.onDestroy; the ?. calls skip it when no binding
        // exists.
        binding?.webView?.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        /** Opens [url] under [title]; nothing opens without a context. */
        @JvmStatic
        fun start(context: Context?, title: String?, url: String) {
            context ?: return
            context.startActivity(
                Intent(context, WebActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
            )
        }
    }
}
