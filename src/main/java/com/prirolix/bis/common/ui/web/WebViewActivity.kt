/*
 * Shows a web page full screen. onInitData reads the "title" and "url" extras, getTitleText
 * returns the title, and Content hosts a WebView with JavaScript and DOM storage enabled that
 * loads the url.
 */
package com.prirolix.bis.common.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.base.BaseEmptyViewModel
import com.prirolix.lib.base.ui.BaseViewModel

/**
 * 网页页面：标题栏显示 "title"，页面加载 "url"（toWebView 传入的两个 extra）
 */
class WebViewActivity : BaseComposeActivity() {

    private val viewModel by viewModels<BaseEmptyViewModel>()

    private var pageTitle: String = ""
    private var pageUrl: String = ""

    /**
     * Missing extras become empty strings, so the title bar is blank.
     */
    override fun onInitData(intent: Intent) {
        pageTitle = intent.getStringExtra("title").orEmpty()
        pageUrl = intent.getStringExtra("url").orEmpty()
    }

    override fun getTitleText() = pageTitle

    override fun getViewModel(): BaseViewModel = viewModel

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    override fun BoxScope.Content() {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // 页面内的链接在本页打开
                    webViewClient = WebViewClient()
                    // The factory runs only when the view is first created, so the page loads
                    // once; a later change to pageUrl would not reload it.
                    loadUrl(pageUrl)
                }
            }
        )
    }
}
