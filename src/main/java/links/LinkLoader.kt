/*
 * Loads a URL through WebAppUtils with an empty header map, then records it as the data object's
 * current URL.
 */
package links

import android.webkit.WebView
import app.webview.WebAppUtils
import core.DataObject

class LinkLoader(private val dataObject: DataObject) {
    fun load(webView: WebView, url: String) {
        WebAppUtils.loadUrlWithHeaders(url, webView, HashMap(), dataObject)
        dataObject.currentUrl = url
    }
}
