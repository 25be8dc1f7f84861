/*
 * Gathers mutable page state in one place that the activity, link loading and page items share;
 * context and pageHost both simply return the activity.
 */
package core

import android.content.Context
import android.webkit.WebView
import com.web2native.MainActivity

// The state of the page that the activity shows.
class DataObject(val activity: MainActivity, val webView: WebView?) {
    val context: Context
        get() = activity

    val pageHost: MainActivity
        get() = activity

    var openedExternally = false
    var currentUrl: String? = null

    // the page item shown natively, if any
    var pageItemId: Int? = null
}
