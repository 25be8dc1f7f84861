/*
 * Shows the web app in one JavaScript-enabled WebView built in code, with a DataObject and a
 * JsBridge sharing that view and the activity; the launch intent and any later one both go through
 * WebAppUtils.handleIntentExtras.
 */
package com.web2native

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import app.webview.WebAppUtils
import core.DataObject
import core.JsBridge

class MainActivity : Activity() {

    lateinit var dataObject: DataObject
    lateinit var bridge: JsBridge
    val urlOpener = UrlOpener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        dataObject = DataObject(this, webView)
        bridge = JsBridge(this, webView)
        // A WebView exposes an added interface only to pages loaded after the call, so this has to
        // come before the intent handling loads the first page.
        webView.addJavascriptInterface(bridge, "Android")
        setContentView(webView)
        WebAppUtils.handleIntentExtras(dataObject, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Kept so getIntent afterwards returns this newer intent rather than the launch one.
        setIntent(intent)
        WebAppUtils.handleIntentExtras(dataObject, intent)
    }

    // Opens a URL outside the app.
    inner class UrlOpener {
        fun open(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
