/*
 * Exposes one share call to page JavaScript; its JSON string, which may be null, goes with the
 * activity to WebAppUtils.shareText.
 */
package core

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.webview.WebAppUtils
import com.web2native.MainActivity

// What the page calls through its JavaScript interface.
class JsBridge(val activity: MainActivity, val webView: WebView?) {
    @JavascriptInterface
    fun share(json: String?) = WebAppUtils.shareText(activity, json)
}
