/*
 * Returns text with prefix cut from its start once; text that does not start with prefix comes
 * back unchanged.
 */
package app.webview

object StringHelpers {
    fun stripPrefix(prefix: String, text: String): String = text.removePrefix(prefix)
}
