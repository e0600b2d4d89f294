package com.sollenor.juchang

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import base.BaseActivity
import com.sollenor.juchang.m_ui.m_webview.WebPages
import databinding.ActivityAuthorWebBinding

/**
 * The signed-in user's web pages (messages, feedback submissions, author pages, the service page):
 * their forms may ask for files, which the system picker supplies.
 */
class AuthorWebActivity : BaseActivity<Any, ActivityAuthorWebBinding>(R.layout.activity_author_web) {

    private var fileCallback: ValueCallback<Array<Uri>>? = null

    private val filePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        fileCallback = null
    }

    override fun initView() {
        setTitle(intent.getStringExtra(EXTRA_TITLE) ?: "")
        WebPages.setup(this, binding.webView)
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams
            ): Boolean {
                // A picker still open for an earlier request is answered with nothing first.
                fileCallback?.onReceiveValue(null)
                fileCallback = callback
                filePicker.launch(params.createIntent())
                return true
            }
        }
        setBackClickListener { WebPages.back(this, binding.webView) }
        intent.getStringExtra(EXTRA_URL)?.let { binding.webView.loadUrl(it) }
    }

    override fun onDestroy() {
        fileCallback?.onReceiveValue(null)
        binding?.webView?.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        /**
         * Opens [url] under [title]. [newTask] is for a context that is not a screen (the update
         * dialog's), which can start a screen only in a new task.
         */
        @JvmStatic
        fun start(context: Context?, title: String?, url: String, newTask: Boolean = false) {
            context ?: return
            val intent = Intent(context, AuthorWebActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
