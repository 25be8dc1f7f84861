/*
 * Static helpers for a WebView-based app: shims for view alpha, view visibility and window inset
 * flags, tooltips, text sharing, bundle and list builders, HTTP header merging, cookie-date
 * parsing, URL pattern checks, and routing of intent extras into the WebView. Most members sit in
 * the companion object, and its mutable fields are process-wide caches. alphaSupported turns false
 * for good after the first NoSuchMethodError, the reflected view-flags field is looked up only
 * once, and the device-feature and preference values are filled on first use. parseDate uses
 * skipToDelimiter to split its input into tokens, combineHeaders uses isEndToEnd, and binarySearch
 * uses compareNullable.
 */
package app.webview

import B0.j0_2

import P.X_2
import P.k_2
import P.o_2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import android.webkit.WebView

import com.web2native.MainActivity

import core.BridgeRunnable
import core.DataObject
import core.JsBridge
import core.PageItem

import i5.j

import java.lang.reflect.Field
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder

import kotlin.math.abs
import kotlin.math.pow

import links.LinkLoader

import m.Z0_2
import m.b1_2

import m2.y_2

import notifications.NotificationScheduler

import okhttp3.Headers

import org.json.JSONException
import org.json.JSONObject

import pages.PageItemContent
import pages.PageItemEffect

import router.UrlRouter

import theme.AppTheme

import ui.PageItemRestart

import w5.b_2

abstract class WebAppUtils {

    fun setViewAlpha(view: View, alpha: Float) {
        // alphaSupported is shared with getViewAlpha, so a NoSuchMethodError in either method
        // sends both to the plain View.alpha property for the rest of the process.
        if (alphaSupported) {
            try {
                y_2.b(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                // After the flag is cleared, execution falls through to the property assignment
                // below, so this call still sets the alpha.
                alphaSupported = false
            }
        }
        view.alpha = alpha
    }

    // Writes the visibility bits (mask 0xc) straight into the view's private flags field.
    fun setViewVisibility(view: View, visibility: Int) {
        // The reflective lookup runs only once; if the field is missing, viewFlagsField stays null
        // and every later call does nothing.
        if (!viewFlagsFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val flags = field.getInt(view)
                // Only bits 0xc are cleared before visibility is OR-ed in, and visibility itself
                // is not masked, so callers must pass values inside 0xc. Example: flags 0x0D with
                // visibility 4 gives (0x0D and not 0xC) = 0x01, and 0x01 or 4 = 0x05.
                field.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // the flags stay unchanged
            }
        }
    }

    fun getViewAlpha(view: View): Float {
        if (alphaSupported) {
            try {
                return y_2.a(view)
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        return view.alpha
    }

    companion object {

        @JvmField
        var cachedIsWatch: Boolean? = null

        @JvmField
        var cachedHasCnGoogle: Boolean? = null

        @JvmField
        var cachedValueC: Boolean? = null

        @JvmField
        var cachedValueD: Boolean? = null

        @JvmField
        var prefs: SharedPreferences? = null

        @JvmField
        var alphaSupported: Boolean = true

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFetched: Boolean = false

        /**
         * Only the exact uppercase strings GET and HEAD count as non-mutating; the comparison is
         * case-sensitive, so "get" returns true.
         */
        @JvmStatic
        fun isMutatingMethod(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        @JvmStatic
        fun putBundle(bundle: Bundle, key: String, value: Bundle) {
            bundle.putBundle(key, value)
        }

        @JvmStatic
        fun putString(bundle: Bundle, key: String, value: String) {
            bundle.putString(key, value)
        }

        @JvmStatic
        fun putStringList(bundle: Bundle, key: String?, value: List<String>) {
            // A list that is already an ArrayList is passed as it is; any other List is copied
            // into a new ArrayList, because putStringArrayList takes only that type.
            bundle.putStringArrayList(key, if (value is ArrayList) value else ArrayList(value))
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun sendAddOnStatus(addOnName: String, status: Boolean, bridge: JsBridge) {
            val data = JSONObject()
            data.put("addOnName", addOnName)
            // The status field is "Active" for true and "InActive" for false.
            if (status){
                data.put("status", "Active")
            } else {
                data.put("status", "InActive")
            }

            val result = try {
                data.toString()
            } catch (e: Exception) {
                "{\"type\":\"RESPONSE_EXCEPTION\"}" // Use error response if the conversion fails
            }

            // Two runnables are posted to the UI thread in order: the raw JSON with mode 2, then a
            // javascript: console.log URL with mode 1. The second is posted only when the bridge's
            // webView is non-null.
            bridge.activity.runOnUiThread(
                BridgeRunnable(
                bridge, result, 2))

            // The object is interpolated through its toString, so the console receives a
            // JavaScript object literal rather than a quoted string.
            val responseUrl = "javascript:console.log($data);"

            if (bridge.webView != null) bridge.activity.runOnUiThread(BridgeRunnable( bridge, responseUrl, 1))
        }

        @JvmStatic
        fun setImmersiveMode(window: Window, decorFitsSystemWindows: Boolean) {
            // The branches are checked from the newest API level down, so the first matching level
            // wins.
            when {
                // --- Android 15 (Level 35) ---
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                    E0.e_2.e(window, decorFitsSystemWindows)
                }

                // --- Android 11 to 14 (Level 30 to 34) ---
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                   E0.e_2.d(window, decorFitsSystemWindows)
                }

                // --- Android 10 and below (Level 29 and below) ---
                else -> {
                    @Suppress("DEPRECATION")
                    val decorView = window.decorView
                    @Suppress("DEPRECATION")
                    val currentFlags = decorView.systemUiVisibility

                    @Suppress("DEPRECATION")
                    decorView.systemUiVisibility = if (decorFitsSystemWindows) {
                        // With decorFitsSystemWindows true, the three layout flags are cleared and
                        // every other bit is kept; with false they are OR-ed in. Example: fitting
                        // a window whose flags hold only LAYOUT_STABLE leaves 0.
                        currentFlags and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
                    } else {
                        currentFlags or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    }
                }
            }
        }

        /**
         * Sets a view's tooltip, falling back to a long-click/hover handler before API 26.
         */
        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Z0_2.a(view, tooltipText)
                return
            }

            // Clear out the existing tooltip, if applicable.
            val tooltipToClear: b1_2? = b1_2.s
            if (tooltipToClear != null && tooltipToClear.i === view) {
                b1_2.b(null)
            }

            // An empty or null text removes the long-click and hover listeners and turns off
            // long-clicking, so no fallback handler stays attached to the view.
            if (TextUtils.isEmpty(tooltipText)) {
                val tooltipToCancel: b1_2? = b1_2.t
                if (tooltipToCancel != null && tooltipToCancel.i === view) {
                    tooltipToCancel.a()
                }

                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
            } else {
                b1_2(view, tooltipText)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun shareText(activity: MainActivity, jsonString: String?) {
            // A null argument returns without effect, while malformed JSON throws JSONException to
            // the caller.
            if (jsonString == null) {
                return
            }

            val jsonObject = JSONObject(jsonString)
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
            }
            if (jsonObject.has("text")) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, jsonObject.getString("text"))
            }
            if (jsonObject.has("url")) {
                // Both keys write Intent.EXTRA_TEXT, so when the JSON holds both text and url, the
                // url replaces the text.
                shareIntent.putExtra(Intent.EXTRA_TEXT, jsonObject.getString("url"))
            }
            activity.startActivity(
                Intent.createChooser(
                    shareIntent,
                    if (jsonObject.has("title")) jsonObject.getString("title") else "Share"
                )
            )
        }

        @JvmStatic
        fun throwIndexOverflow() {
            // Always throws and never returns normally.
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun toHexString(i: Int): String {
            // Zero is returned at once because the leading-zero loop below would otherwise skip
            // all eight characters and return an empty string.
            if (i == 0) {
                return "0"
            }

            val buf = CharArray(8)

            // Each 4-bit group, from the highest nibble down, indexes b_2.a, so a negative input
            // fills all eight positions.
            buf[0] = b_2.a[(i shr 28) and 0xF]
            buf[1] = b_2.a[(i shr 24) and 0xF]
            buf[2] = b_2.a[(i shr 20) and 0xF]
            buf[3] = b_2.a[(i shr 16) and 0xF]
            buf[4] = b_2.a[(i shr 12) and 0xF]
            buf[5] = b_2.a[(i shr 8) and 0xF]
            buf[6] = b_2.a[(i shr 4) and 0xF]
            buf[7] = b_2.a[i and 0xF]

            // skip leading zeros
            var offset = 0
            // Only characters equal to '0' are skipped, so stripping leading zeros relies on index
            // 0 of b_2.a being '0'.
            while (offset < buf.size && buf[offset] == '0') {
                offset++
            }

            return buf.concatToString(startIndex = offset, endIndex = buf.size)
        }

        // format a float to one decimal place
        @JvmStatic
        fun formatFloat(value: Float): String {
            // NaN and both infinities return fixed strings before any scaling, because toInt on
            // them would not give a usable value.
            if (value.isNaN()) {
                return "NaN"
            }
            val absValue = abs(value)
            if (absValue.isInfinite()) {
                return if (value < 0) "-Infinity" else "Infinity"
            }

            val fractionDigits = 1

            // Use the formula to round to specific decimal places. Since we only want one decimal place,
            // the formula becomes simpler.
            val factor = 10.0.pow(fractionDigits.toDouble()).toFloat()

            // Multiplying the floating-point value by 10
            val scaledValue = value * factor
            // Rounding the scaledValue
            val fraction = scaledValue - scaledValue.toInt()
            // toInt truncates toward zero, so the leftover fraction decides rounding half away
            // from zero. Example: 1.26 scales to 12.6, truncates to 12 with fraction 0.6, and
            // becomes 13, giving "1.3"; -1.26 becomes -12 with fraction -0.6 and rounds to -13,
            // giving "-1.3".
            val rounded = scaledValue.toInt() + if (fraction >= 0.5f) 1 else if (fraction <= -0.5f) -1 else 0
            // Dividing the rounded value by 10 to get the final value
            val roundedValue = rounded.toFloat() / factor

            return if (fractionDigits > 0) {
                // 1 decimal place is needed
                "$roundedValue"
            } else {
                // Only use the integer value, dropping the ".0"
                roundedValue.toInt().toString()
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun getPrefs(context: Context): SharedPreferences? {
            // Locking on the SharedPreferences class object makes the lazy initialisation happen
            // once even with concurrent callers; later calls return the cached instance.
            synchronized(SharedPreferences::class.java) {
                if (prefs == null) {
                    prefs = c.l_2.p0(i3.b_2(context)) as SharedPreferences?
                }
                return prefs
            }
        }

        // Composable that draws through the given callback.
        @JvmStatic
        fun drawCanvas(modifier: c0.m_2, onDraw: (Any?) -> Any?, composer: o_2, changed: Int) {
            composer.U(-932836462)
            // Each input adds one of two bits depending on the composer check: the modifier adds 4
            // or 2, and onDraw adds 32 or 16. Example: with changed 0 and neither input reporting
            // true, dirty is 18, and (18 and 0x13) equals 18.
            val dirty = (if (composer.g(modifier)) 4 else 2) or changed or (if (composer.i(onDraw)) 32 else 16)
            if (composer.K(dirty and 1, (dirty and 0x13) != 18)) {
                a.a_2.e(composer, androidx.compose.ui.draw.a_2.a(modifier, onDraw))
            } else {
                composer.N()
            }
            val endRestartGroup = composer.r()
            if (endRestartGroup != null) {
                // The restart object gets the original changed value rather than dirty, together
                // with the same modifier and callback.
                endRestartGroup.d = j0_2(changed, 12, modifier, onDraw)
            }
        }

        @JvmStatic
        fun contentTypeOf(hint: String): d0.d_2 {
            // Wraps the single hint in a one-element set; contentTypeHints turns a d0.d_2 back
            // into a string array.
            return d0.d_2(setOf(hint))
        }

        // Composes the given page item; nothing is shown while it is null.
        @JvmStatic
        fun renderPageItem(
            dataObject: DataObject,
            pageItem: PageItem?,
            activity: MainActivity?,
            onClick: (Any?) -> Any?,
            composer: o_2,
            changed: Int,
        ) {
            composer.U(-693251603)
            // The four inputs add bit pairs 4/2, 32/16, 256/128 and 2048/1024. When every input
            // takes its lower bit and changed adds nothing else, dirty and 0x493 equals 1170
            // (2+16+128+1024).
            val dirty =
                changed or (if (composer.i(dataObject)) 4 else 2) or (if (composer.i(pageItem)) 32 else 16) or
                    (if (composer.i(activity)) 256 else 128) or (if (composer.i(onClick)) 2048 else 1024)
            if (composer.K(dirty and 1, (dirty and 0x493) != 1170)) {
                var rememberedState = composer.H()
                val empty = k_2.a
                // A remembered value identical to k_2.a means this slot was empty, so the boolean
                // state is created from false and stored; later compositions reuse the stored
                // instance.
                if (rememberedState === empty) {
                    rememberedState = P.b_2.q(false)
                    composer.d0(rememberedState)
                }
                val state = rememberedState as X_2
                if (pageItem == null) {
                    // The null and non-null branches pass different keys to S, so each branch's
                    // content is kept apart.
                    composer.S(1839568258)
                } else {
                    composer.S(1839568259)
                    // A page item whose id is null throws NullPointerException here.
                    val itemId = pageItem.id!!
                    val inputsChanged =
                        composer.i(dataObject) or composer.g(itemId) or composer.i(activity)
                    var effect = composer.H()
                    // The effect object is rebuilt when dataObject, itemId or activity reports a
                    // change, or when the slot was empty; otherwise the stored instance is reused.
                    if (inputsChanged || effect === empty) {
                        effect = PageItemEffect(dataObject, itemId, activity, null)
                        composer.d0(effect)
                    }
                    P.b_2.e(effect as (Any?, Any?) -> Any?, composer, true)
                    AppTheme.wrap(
                        X.k_2.d(
                            -1047208931,
                            PageItemContent(itemId, dataObject, pageItem, onClick, state),
                            composer
                        ), composer, 384, 3
                    )
                }
                // This call runs on both branches, after either the null or the non-null key.
                composer.p(false)
            } else {
                composer.N()
            }
            val endRestartGroup = composer.r()
            if (endRestartGroup != null) {
                // The restart object gets the original changed value and the constant 1, together
                // with the same four arguments.
                endRestartGroup.d = PageItemRestart(
                    dataObject,
                    pageItem,
                    activity,
                    onClick,
                    changed,
                    1
                )
            }
        }

        @JvmStatic
        fun <E> newArrayList(vararg elements: E): ArrayList<E> =
            if (elements.isEmpty()) ArrayList() else ArrayList(u4.i(elements, true))

        @JvmStatic
        fun arrayRangeEquals(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
            // There is no bounds check of its own: a range past either array's end throws
            // ArrayIndexOutOfBoundsException, and a byteCount of 0 or less returns true.
            for (index in 0 until byteCount) {
                if (a[index + aOffset] != b[index + bOffset]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            // A safe cast, so any decoder other than a JsonDecoder leads to the
            // IllegalStateException below, which names the actual class.
            val jsonDecoder = decoder as? JsonDecoder
            if (jsonDecoder == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " +
                        decoder::class
                )
            }
            return jsonDecoder
        }

        @JvmStatic
        fun <T : Comparable<T>> binarySearch(list: ArrayList<T?>, element: T?): Int {
            var high = list.size
            val size = list.size
            if (high < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($high).")
            }
            if (high > size) {
                throw IndexOutOfBoundsException("toIndex ($high) is greater than size ($size).")
            }
            high--
            var low = 0
            while (low <= high) {
                // The unsigned shift halves the sum without a negative result, even if low + high
                // passes Int.MAX_VALUE.
                val mid = (low + high) ushr 1
                val comparison = compareNullable(list[mid], element)
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            // A missing element returns -(insertion point + 1). Example: searching 4 in [1, 3, 5]
            // moves low to 2 after comparing 3, lowers high to 1 after comparing 5, and returns
            // -3.
            return -(low + 1)
        }

        @JvmStatic
        fun sealBuilder(builder: v4.b_2<*>): v4.b_2<*> {
            // After p() is called and k is set, the builder itself is returned only when j is
            // above zero; otherwise v4.b_2.l is returned, so callers must use the return value.
            builder.p()
            builder.k = true
            if (builder.j > 0) {
                return builder
            }
            return v4.b_2.l
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // Infix or binds tighter than <, so (offset or byteCount) is negative when either
            // value is negative. Writing size - offset < byteCount avoids the overflow that offset
            // + byteCount could cause. Example: size 10, offset 4 and byteCount 7 throws, because
            // 6 < 7.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException(
                    "size=$size offset=$offset byteCount=$byteCount"
                )
            }
        }

        // Keeps cached headers unless the network response replaces them; drops "Warning 1xx" entries.
        @JvmStatic
        fun combineHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
            val headersBuilder = Headers.Builder()
            val cachedSize = cachedHeaders.size
            for (index in 0 until cachedSize) {
                val fieldName = cachedHeaders.name(index)
                val value = cachedHeaders.value(index)
                // A cached header is dropped if it is a Warning whose value starts with "1".
                // Otherwise it is kept if it is a content header, a hop-by-hop header, or absent
                // from the network headers.
                if ((!"Warning".equals(fieldName, ignoreCase = true) || !value.startsWith("1")) &&
                    ("Content-Length".equals(fieldName, ignoreCase = true) ||
                        "Content-Encoding".equals(fieldName, ignoreCase = true) ||
                        "Content-Type".equals(fieldName, ignoreCase = true) ||
                        !isEndToEnd(fieldName) ||
                        networkHeaders[fieldName] == null)
                ) {
                    headersBuilder.addUnsafeNonAscii(fieldName, value)
                }
            }
            val networkSize = networkHeaders.size
            for (index in 0 until networkSize) {
                val fieldName = networkHeaders.name(index)
                // Only end-to-end, non-content network headers are added, so content headers and
                // hop-by-hop headers always come from the cached set. Cached entries come first in
                // the result.
                if (!"Content-Length".equals(fieldName, ignoreCase = true) &&
                    !"Content-Encoding".equals(fieldName, ignoreCase = true) &&
                    !"Content-Type".equals(fieldName, ignoreCase = true) &&
                    isEndToEnd(fieldName)
                ) {
                    headersBuilder.addUnsafeNonAscii(fieldName, networkHeaders.value(index))
                }
            }
            return headersBuilder.build()
        }

        @JvmStatic
        fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
            // The identity check covers two nulls; after it, a null sorts before any non-null
            // value.
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }
            return a.compareTo(b)
        }

        @JvmStatic
        fun matchesUrlPattern(url: String, regexList: HashMap<String, String>): Boolean {
            for (entry in regexList.entries) {
                val key = entry.key
                val value = entry.value
                // Each key is compiled as a case-insensitive regex on every call; an invalid key
                // throws PatternSyntaxException.
                val pattern = Pattern.compile(key, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
                // SINGLE_PAGE needs the whole URL to match, while MULTIPLE_PAGE and CUSTOM accept
                // a match anywhere in it. Example: key "shop" against ".../shop/item" passes with
                // find but fails with matches. Any other value never matches.
                if (value == "MULTIPLE_PAGE" && pattern.matcher(url).find() ||
                    value == "SINGLE_PAGE" && pattern.matcher(url).matches() ||
                    value == "CUSTOM" && pattern.matcher(url).find()
                ) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun skipToDelimiter(pos: Int, limit: Int, input: String, skipDateCharacters: Boolean): Int {
            var i = pos

            while (i < limit) {
                val currentChar = input[i]
                // Date characters are letters, digits, colon, control characters other than tab,
                // and code 127 or above; spaces, tabs and other punctuation count as delimiters.
                val isDateCharacter = (currentChar < ' ' && currentChar != '\t')
                        || currentChar.code >= 127
                        || ('0' <= currentChar && currentChar < ':')
                        || ('a' <= currentChar && currentChar < '{')
                        || ('A' <= currentChar && currentChar < '[') || currentChar == ':'

                // With skipDateCharacters true the scan stops at the first delimiter, and with
                // false at the first date character; if no such character appears before limit,
                // limit is returned.
                if (isDateCharacter != skipDateCharacters) {
                    return i
                }
                i++
            }

            return limit
        }

        @JvmStatic
        fun logError(e: Exception?, message: String, vararg objects: Any?) {
            if (Log.isLoggable("Vision", Log.ERROR)) {
                if (!Log.isLoggable("Vision", Log.DEBUG)) {
                    // Without DEBUG logging, only the exception's toString is appended to the
                    // message; with DEBUG, the throwable is passed so its stack trace is logged.
                    // The message is used as the String.format pattern.
                    Log.e("Vision", String.format(message, *objects) + ": " + e)
                } else {
                    Log.e("Vision", String.format(message, *objects), e)
                }
            }
        }

        @JvmStatic
        fun contentTypeHints(contentType: d0.m_2?): Array<String> {
            // The cast throws ClassCastException for any d0.m_2 that is not a d0.d_2, and the
            // array is copied out of field b.
            return (contentType as d0.d_2).b.toTypedArray()
        }

        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            // An empty list gives -1.
            return list.size - 1
        }

        @JvmStatic
        fun handleIntentExtras(dataObject: DataObject, intent: Intent) {
            val pageHost = dataObject.pageHost
            val webView = dataObject.webView
            val intentData = intent.data

            if (intent.hasExtra("url")) {
                // A null url extra returns from the whole method, so the later extras in this
                // intent are not handled.
                val incomingUrl = intent.extras!!.getString("url") ?: return
                if (incomingUrl.startsWith("https") || incomingUrl.startsWith("http")) {
                    // An http(s) URL that contains either of the two checked substrings goes to
                    // urlOpener and is marked as opened externally; any other http(s) URL loads in
                    // the WebView through LinkLoader.
                    if (incomingUrl.contains("wa.me") || incomingUrl.contains("whatsapp")) {
                        dataObject.openedExternally = true
                        pageHost.urlOpener.open(incomingUrl)
                    } else {
                        val loader = LinkLoader(dataObject)
                        loader.load(webView!!, incomingUrl)
                    }
                } else if (UrlRouter.handle(dataObject, incomingUrl)) {
                    dataObject.openedExternally = true
                    pageHost.urlOpener.open(incomingUrl)
                }
            }

            if (intent.hasExtra("closeApp") && intent.extras!!.getInt("closeApp") == 1) {
                dataObject.activity.finishAndRemoveTask()
            }

            if (intent.hasExtra("openURL")) {
                val openUrl = intent.extras!!.getString("openURL").toString()
                // The URL loads and becomes currentUrl only when UrlRouter.handle accepts it, it
                // is a network URL and it lacks the excluded prefix. When UrlRouter.handle rejects
                // it, a fixed redirection address loads instead.
                if (UrlRouter.handle(dataObject, openUrl)) {
                    if (!openUrl.startsWith("https://widget.connect.vendor.example") && URLUtil.isNetworkUrl(openUrl)) {
                        webView?.loadUrl(openUrl)
                        dataObject.currentUrl = openUrl
                    }
                } else {
                    webView?.loadUrl("https://www.builder.example/api/v1/demo/handleDemoRedirection?requestId=REQUEST_ID_PLACEHOLDER")
                }
            }

            // A deepLink extra takes priority; intent data is used only when that extra is absent.
            // In both paths only a network URL is loaded and recorded as currentUrl.
            if (intent.hasExtra("deepLink")) {
                val deepLink = intent.extras!!.getString("deepLink").toString()
                val validDeepLink = if (deepLink.startsWith("wton.")) {
                    StringHelpers.stripPrefix("wton.", deepLink)
                } else {
                    deepLink
                }
                if (URLUtil.isNetworkUrl(validDeepLink)) {
                    webView?.loadUrl(validDeepLink)
                    dataObject.currentUrl = validDeepLink
                }

            } else if (intentData != null) {
                var replaceIntentUrl = intentData.toString()
                if (replaceIntentUrl.startsWith("wton.")) {
                    replaceIntentUrl = StringHelpers.stripPrefix("wton.", replaceIntentUrl)
                } else if (replaceIntentUrl.startsWith("wton:")) {
                    replaceIntentUrl = StringHelpers.stripPrefix("wton://", replaceIntentUrl)
                }
                if (URLUtil.isNetworkUrl(replaceIntentUrl)) {
                    webView?.loadUrl(replaceIntentUrl)
                    dataObject.currentUrl = replaceIntentUrl
                }
            }

            if (intent.hasExtra("notificationTime")) {
                val scheduler = NotificationScheduler(dataObject.context)
                // A notificationTime extra that is present but not a string throws
                // NullPointerException here.
                val body = intent.extras!!.getString("notificationTime")!!
                scheduler.schedule(body)
            }
        }

        @JvmStatic
        fun isEndToEnd(fieldName: String): Boolean {
            // Returns false for the eight hop-by-hop header names, matched case-insensitively;
            // every other name counts as end-to-end.
            return !"Connection".equals(fieldName, ignoreCase = true) &&
                !"Keep-Alive".equals(fieldName, ignoreCase = true) &&
                !"Proxy-Authenticate".equals(fieldName, ignoreCase = true) &&
                !"Proxy-Authorization".equals(fieldName, ignoreCase = true) &&
                !"TE".equals(fieldName, ignoreCase = true) &&
                !"Trailers".equals(fieldName, ignoreCase = true) &&
                !"Transfer-Encoding".equals(fieldName, ignoreCase = true) &&
                !"Upgrade".equals(fieldName, ignoreCase = true)
        }

        @JvmStatic
        fun isWearDevice(context: Context): Boolean {
            val packageManager: PackageManager = context.packageManager

            // Both feature lookups are cached in the companion after their first call, so later
            // calls do not query the PackageManager.
            if (cachedIsWatch == null) {
                cachedIsWatch = packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)
            }

            if (cachedHasCnGoogle == null) {
                cachedHasCnGoogle = packageManager.hasSystemFeature("cn.google")
            }

            // && binds tighter than ||, so a watch feature alone is enough, while the second
            // feature counts only below API 26 or from API 30 on. Example: only the second feature
            // on API 28 gives false.
            return cachedIsWatch == true || cachedHasCnGoogle == true &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        }

        @JvmStatic
        fun listOfOne(element: Any?): List<Any?> {
            return listOf(element)
        }

        @JvmStatic
        fun <T> listOfElements(vararg elements: T): List<T> {
            if (elements.isNotEmpty()) {
                // asList returns a list backed by the vararg array rather than a copy.
                return elements.asList()
            }
            return emptyList()
        }

        @JvmStatic
        fun loadUrlWithHeaders(
            url: String,
            view: WebView,
            customHeaders: HashMap<String, String>,
            dataObject: DataObject,
        ) {
            try {
                if (url.startsWith("w2n://")) {
                   UrlRouter.handle(dataObject , url)
                } else {
                    // The Referer header is taken from the entry at currentIndex, the page now
                    // shown. It is added only when that index is above 0, so the first history
                    // entry or an empty history sends only the custom headers.
                    val webBackForwardList = view.copyBackForwardList()
                    val currentIndex = webBackForwardList.currentIndex
                    if (currentIndex > 0) {
                        val previousItem = webBackForwardList.getItemAtIndex(currentIndex)
                        val previousUrl = previousItem.url
                        val allHeaders = HashMap<String, String>()

                        allHeaders["Referer"] = previousUrl

                        if (customHeaders.isNotEmpty()) {
                            // customHeaders are added after Referer, so a custom "Referer" entry
                            // replaces the one taken from history.
                            allHeaders.putAll(customHeaders)
                        }

                        view.loadUrl(url, allHeaders)
                    } else {
                        if (customHeaders.isNotEmpty()) {
                            view.loadUrl(url, customHeaders)
                        } else {
                            view.loadUrl(url)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by UrlRouter.handle for a w2n URL, ends in a
                // plain load of the same URL without headers.
                view.loadUrl(url)
            }
        }

        @JvmStatic
        fun <E> arrayListOf(vararg elements: E): ArrayList<E> =
            if (elements.isEmpty()) ArrayList() else ArrayList(u4.i(elements, true))

        @JvmStatic
        fun <T> optimizeReadOnlyList(list: List<T>): List<Any?> {
            // Empty and single-element lists are replaced by compact read-only lists; longer lists
            // are returned as the same instance.
            return when (list.size) {
                0 -> emptyList()
                1 -> listOfOne(list[0])
                else -> list
            }
        }

        // Parses a cookie-style date, e.g. "Wed, 09 Jun 2021 10:18:14 GMT", into epoch millis (UTC).
        @JvmStatic
        fun parseDate(input: String, limit: Int): Long {
            // The first skip passes over leading delimiters. Each loop pass then takes the token
            // up to the next delimiter and tries time, day of month, month and year in that order,
            // filling each field only once.
            var pos = skipToDelimiter(0, limit, input, false)
            val matcher = j.m.matcher(input)
            var year = -1
            var hour = -1
            var dayOfMonth = -1
            var month = -1
            var minute = -1
            var second = -1
            while (pos < limit) {
                val end = skipToDelimiter(pos + 1, limit, input, true)
                matcher.region(pos, end)
                if (hour == -1 && matcher.usePattern(j.m).matches()) {
                    hour = matcher.group(1).toInt()
                    minute = matcher.group(2).toInt()
                    second = matcher.group(3).toInt()
                } else if (dayOfMonth == -1 && matcher.usePattern(j.l).matches()) {
                    dayOfMonth = matcher.group(1).toInt()
                } else if (month == -1 && matcher.usePattern(j.k).matches()) {
                    val monthString = matcher.group(1).lowercase(Locale.US)
                    // month names sit four characters apart in the pattern
                    month = j.k.pattern().indexOf(monthString) / 4
                } else if (year == -1 && matcher.usePattern(j.j).matches()) {
                    year = matcher.group(1).toInt()
                }
                pos = skipToDelimiter(end + 1, limit, input, false)
            }

            // Two-digit years are widened: 70–99 map to the 1900s and 0–69 to the 2000s. For
            // example, 95 becomes 1995 and 21 becomes 2021.
            if (year in 70..99) {
                year += 1900
            }
            if (year in 0..69) {
                year += 2000
            }
            // A missing or out-of-range field makes require throw IllegalArgumentException, and
            // the parse fails.
            require(year >= 1601)
            require(month != -1)
            require(dayOfMonth in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)

            val calendar = GregorianCalendar(j5.b_2.d)
            // Non-lenient mode makes an impossible date, such as day 31 in a 30-day month, throw
            // when timeInMillis is read instead of rolling over.
            calendar.isLenient = false
            calendar.set(Calendar.YEAR, year)
            // Calendar months are zero-based, so this treats the computed month as one-based.
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, second)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }
    }
}
