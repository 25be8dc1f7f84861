/*
 * Hands one string to the bridge's WebView when run; a missing view or a mode other than 1 or 2
 * does nothing.
 */
package core

// Hands text to the page on the UI thread: mode 1 loads it as a URL, mode 2 posts it to the page as a message.
class BridgeRunnable(private val bridge: JsBridge, private val text: String, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            1 -> bridge.webView?.loadUrl(text)
            // The text goes in unquoted, so it must already be a JavaScript expression such as a
            // JSON object.
            2 -> bridge.webView?.evaluateJavascript("window.postMessage($text, '*')", null)
        }
    }
}
