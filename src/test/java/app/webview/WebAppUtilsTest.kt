/*
 * Pins the behaviour of WebAppUtils helpers under Robolectric: URL pattern rules, window and view
 * flags, cached preferences and device checks, autofill hints, HTTP cache header merging, cookie
 * date parsing, number text, list and byte helpers, JSON decoding, bundles and error logging.
 * Several helpers keep results in static fields. clearCaches therefore runs before every test, and
 * again inside a test whenever the device changes between calls.
 */
package app.webview

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import com.web2native.MainActivity
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import okhttp3.Headers.Companion.headersOf
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WebAppUtilsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun clearCaches() {
        WebAppUtils.prefs = null
        WebAppUtils.cachedIsWatch = null
        WebAppUtils.cachedHasCnGoogle = null
    }

    @Test
    fun urlRules() {
        // The capital S in the host shows that matching ignores case.
        val url = "https://Shop.example.com/cart/item"
        // A MULTIPLE_PAGE or CUSTOM pattern matches when it is found anywhere in the URL, and the
        // pattern's own case does not matter either, as /CART/ shows.
        assertTrue(WebAppUtils.matchesUrlPattern(url, hashMapOf("shop\\.example" to "MULTIPLE_PAGE")))
        assertTrue(WebAppUtils.matchesUrlPattern(url, hashMapOf("/CART/" to "CUSTOM")))
        // A SINGLE_PAGE pattern must match the whole URL: /cart/ alone fails, while the full URL
        // ending in .* passes.
        assertFalse(WebAppUtils.matchesUrlPattern(url, hashMapOf("/cart/" to "SINGLE_PAGE")))
        assertTrue(WebAppUtils.matchesUrlPattern(url, hashMapOf("https://shop.example.com/cart/.*" to "SINGLE_PAGE")))
        // An empty pattern map never matches.
        assertFalse(WebAppUtils.matchesUrlPattern(url, hashMapOf()))
    }

    @Test
    fun windowInsets() {
        val window = Robolectric.buildActivity(MainActivity::class.java).setup().get().window
        // The flag passed to setImmersiveMode becomes the window's decorFitsSystemWindows value,
        // so false lets content draw behind the system bars.
        WebAppUtils.setImmersiveMode(window, false)
        assertFalse(window.decorFitsSystemWindows())
        WebAppUtils.setImmersiveMode(window, true)
        assertTrue(window.decorFitsSystemWindows())
    }

    @Test
    fun viewAlphaVisibilityAndTooltip() {
        // The alpha and visibility helpers are instance members, so an anonymous subclass gives
        // the test an instance to call them on.
        val utils = object : WebAppUtils() {}
        val view = View(context)
        // setViewAlpha writes transitionAlpha, which is separate from view.alpha, and getViewAlpha
        // reads that same value back.
        utils.setViewAlpha(view, 0.25f)
        assertEquals(0.25f, view.transitionAlpha)
        assertEquals(0.25f, utils.getViewAlpha(view))
        utils.setViewVisibility(view, View.INVISIBLE)
        assertEquals(View.INVISIBLE, view.visibility)

        WebAppUtils.setTooltipText(view, "Help")
        assertEquals("Help", view.tooltipText)
        // An empty string clears the tooltip to null instead of setting empty text.
        WebAppUtils.setTooltipText(view, "")
        assertEquals(null, view.tooltipText)
    }

    @Test
    fun appPreferences() {
        val prefs = WebAppUtils.getPrefs(context)!!
        // The second call returns the cached instance held in WebAppUtils.prefs.
        assertSame(prefs, WebAppUtils.getPrefs(context))
        prefs.edit().putString("theme", "dark").commit()
        // The preferences are the app's default file, named after the package plus _preferences,
        // so a value committed through them shows up when that file is opened directly.
        assertEquals("dark", context.getSharedPreferences(context.packageName + "_preferences", 0).getString("theme", null))
    }

    @Test
    fun wearDevice() {
        assertFalse(WebAppUtils.isWearDevice(context))
        // The answer is cached, so the caches are cleared before each change to the device
        // features; otherwise the first false would come back again.
        clearCaches()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_WATCH, true)
        assertTrue(WebAppUtils.isWearDevice(context))
        clearCaches()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_WATCH, false)
        // The cn.google feature alone, without FEATURE_WATCH, also counts as a wear device.
        shadowOf(context.packageManager).setSystemFeature("cn.google", true)
        assertTrue(WebAppUtils.isWearDevice(context))
    }

    @Test
    fun autofillContentType() {
        // A content type built from the single hint username gives back exactly that hint as a
        // one-element array.
        assertArrayEquals(arrayOf("username"), WebAppUtils.contentTypeHints(WebAppUtils.contentTypeOf("username")))
    }

    @Test
    fun httpCacheHeaders() {
        val cached = headersOf("Warning", "110 stale", "Warning", "299 note", "Content-Type", "text/html",
            "ETag", "a", "Connection", "keep-alive")
        val network = headersOf("ETag", "b", "Content-Type", "text/plain", "Connection", "close", "Age", "5")
        // Traced: the cached Warning 110 is dropped as a 1xx warning, while 299 is kept. Cached
        // Content-Type and Connection win over the network values, because content headers and
        // hop-by-hop headers come from the cache. Network ETag b replaces cached a and, together
        // with Age, is appended after the kept cached headers.
        val combined = WebAppUtils.combineHeaders(cached, network)
        assertEquals(
            listOf("Warning: 299 note", "Content-Type: text/html", "Connection: keep-alive", "ETag: b", "Age: 5"),
            (0 until combined.size).map { combined.name(it) + ": " + combined.value(it) },
        )
        // GET and HEAD leave server state alone, while POST changes it.
        assertFalse(WebAppUtils.isMutatingMethod("GET") || WebAppUtils.isMutatingMethod("HEAD"))
        assertTrue(WebAppUtils.isMutatingMethod("POST"))
    }

    @Test
    fun cookieDates() {
        val date = "Wed, 09 Jun 2021 10:18:14 GMT"
        // Epoch 1623196800 s is midnight UTC of that day, and 10:18:14 adds 37094 s, which gives
        // 1623233894000 ms.
        assertEquals(1623233894000L, WebAppUtils.parseDate(date, date.length))
        val shortYear = "09-Jun-21 10:18:14"
        // Without a weekday or a zone the same moment is read: the two-digit year 21 is taken as
        // 2021 and the time as UTC.
        assertEquals(1623233894000L, WebAppUtils.parseDate(shortYear, shortYear.length))
        val noTime = "Wed, 09 Jun 2021 GMT"
        // A date with no time of day is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { WebAppUtils.parseDate(noTime, noTime.length) }
    }

    @Test
    fun numberText() {
        // Hex output has no padding or prefix: 0 is a single digit and 31 is 1f.
        assertEquals("0", WebAppUtils.toHexString(0))
        assertEquals("1f", WebAppUtils.toHexString(31))
        // A negative value prints as its 32-bit two's-complement pattern, so -1 is eight f digits
        // with no minus sign.
        assertEquals("ffffffff", WebAppUtils.toHexString(-1))
        // One decimal is kept, and the exact half 1.25 rounds up to 1.3; NaN and the infinities
        // come back under their usual names.
        assertEquals("1.3", WebAppUtils.formatFloat(1.25f))
        assertEquals("NaN", WebAppUtils.formatFloat(Float.NaN))
        assertEquals("-Infinity", WebAppUtils.formatFloat(Float.NEGATIVE_INFINITY))
    }

    @Test
    fun lists() {
        assertEquals(listOf(1, 2), WebAppUtils.newArrayList(1, 2))
        assertEquals(listOf("a"), WebAppUtils.arrayListOf("a"))
        // A single null element is allowed.
        assertEquals(listOf(null), WebAppUtils.listOfOne(null))
        assertEquals(emptyList<Int>(), WebAppUtils.listOfElements<Int>())
        assertEquals(listOf(3), WebAppUtils.optimizeReadOnlyList(listOf(3)))
        // The last index of a three-element list is 2.
        assertEquals(2, WebAppUtils.lastIndex(listOf(1, 2, 3)))

        // The list is sorted with null first, since null orders below every number here.
        val sorted = arrayListOf(null, 2, 4, 6)
        assertEquals(2, WebAppUtils.binarySearch(sorted, 4))
        assertEquals(0, WebAppUtils.binarySearch(sorted, null))
        // A miss returns minus the insertion point minus one: 3 belongs at index 2, giving -3, and
        // 7 belongs after the end at index 4, giving -5.
        assertEquals(-3, WebAppUtils.binarySearch(sorted, 3))
        assertEquals(-5, WebAppUtils.binarySearch(sorted, 7))

        // Sealing an empty builder gives back v4.b_2.l instead of the builder itself.
        assertSame(v4.b_2.l, WebAppUtils.sealBuilder(v4.b_2<Int>()))
        val builder = v4.b_2<Int>().apply { add(1) }
        // A builder with elements comes back itself, and afterwards add throws
        // UnsupportedOperationException.
        assertSame(builder, WebAppUtils.sealBuilder(builder))
        assertThrows(UnsupportedOperationException::class.java) { builder.add(2) }
    }

    @Test
    fun byteRanges() {
        val a = byteArrayOf(1, 2, 3, 4)
        val b = byteArrayOf(9, 2, 3, 9)
        // The two bytes compared from index 1 of each array are {2, 3} on both sides; from index
        // 0, the first bytes 1 and 9 differ.
        assertTrue(WebAppUtils.arrayRangeEquals(1, 1, 2, a, b))
        assertFalse(WebAppUtils.arrayRangeEquals(0, 0, 2, a, b))
        // For size 4, offset 1 plus count 3 ends exactly at 4 and passes, while offset 2 plus
        // count 3 reaches 5 and throws.
        WebAppUtils.checkOffsetAndCount(4, 1, 3)
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { WebAppUtils.checkOffsetAndCount(4, 2, 3) }
        // throwIndexOverflow always throws, as an ArithmeticException.
        assertThrows(ArithmeticException::class.java) { WebAppUtils.throwIndexOverflow() }
    }

    @Test
    fun jsonDecoder() {
        val element = object : KSerializer<String> {
            override val descriptor = PrimitiveSerialDescriptor("element", PrimitiveKind.STRING)
            override fun serialize(encoder: Encoder, value: String) {}
            // The cast gives the serializer the raw JSON element, which prints back as compact
            // JSON.
            override fun deserialize(decoder: Decoder) = WebAppUtils.asJsonDecoder(decoder).decodeJsonElement().toString()
        }
        assertEquals("{\"a\":1}", Json.decodeFromString(element, "{\"a\":1}"))

        val plain = object : AbstractDecoder() {
            override val serializersModule = Json.serializersModule
            // Returning 0 only satisfies AbstractDecoder; the decoder is never read.
            override fun decodeElementIndex(descriptor: SerialDescriptor) = 0
        }
        // A decoder that is not a JSON decoder is rejected with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { WebAppUtils.asJsonDecoder(plain) }
    }

    @Test
    fun bundles() {
        val bundle = Bundle()
        val inner = Bundle()
        WebAppUtils.putBundle(bundle, "inner", inner)
        WebAppUtils.putString(bundle, "name", "value")
        WebAppUtils.putStringList(bundle, "list", listOf("a", "b"))
        // The nested bundle comes back as the same instance, and the string list comes back as an
        // ArrayList.
        assertSame(inner, bundle.getBundle("inner"))
        assertEquals("value", bundle.getString("name"))
        assertEquals(arrayListOf("a", "b"), bundle.getStringArrayList("list"))
    }

    @Test
    fun errorLog() {
        // The arguments fill the format, so "failed %s" with upload yields a message starting
        // "failed upload", logged at error level under the tag Vision.
        WebAppUtils.logError(RuntimeException("boom"), "failed %s", "upload")
        val entry = ShadowLog.getLogsForTag("Vision").single()
        assertEquals(Log.ERROR, entry.type)
        assertTrue(entry.msg.startsWith("failed upload"))
        // The exception's text is accepted either inside the message or as the attached throwable.
        assertTrue(entry.msg.contains("boom") || entry.throwable?.message == "boom")
    }
}
