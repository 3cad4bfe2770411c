/*
 * Hosts a WebView for the "url" extra that start puts in. The title bar follows each page's title.
 * The on-screen back arrow and the system back key both go through one back callback.
 */
package com.obsadex.play.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityWebviewBinding
import com.whcy.musicfree.R

/**
 * Shows the page at the Intent's "url" inside the app, titled with the page's own title. Back goes
 * back through the pages visited, then closes the screen.
 */
class WebViewActivity : BusinessBaseActivity<BaseViewModel<*>, ActivityWebviewBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_webview

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // The arrow goes through the dispatcher rather than calling finish(), so it steps back
        // through the page history just as the system back key does.
        mDataBinding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        mDataBinding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String?) {
                    mDataBinding.tvTitle.text = title
                }
            }
            loadUrl(intent.getStringExtra("url").orEmpty())
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Each back press steps one page back while the WebView has history; when none is
                // left, the screen closes.
                if (mDataBinding.webView.canGoBack()) mDataBinding.webView.goBack() else finish()
            }
        })
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy and is not touched after this.
        mDataBinding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Puts url in as the "url" extra that initView reads when it loads the page.
         */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url))
        }
    }
}
