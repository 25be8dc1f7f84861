/*
 * Drives MainActivity under Robolectric by launching it with intents and reading back the shadow
 * WebView, started activities, alarms and notifications. start builds a MAIN intent from string
 * extras and an optional data URI, then runs the activity through setup; web returns the WebView's
 * shadow. viewerFor adds an outside app for the chosen schemes to the shared package manager. That
 * registration lasts for the rest of the test, which is why launchRouting calls it between cases
 * to change the outcome.
 */
package com.web2native

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import app.webview.WebAppUtils
import core.JsBridge
import links.LinkLoader
import notifications.NotificationScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// an app on the device that opens links of these schemes
fun viewerFor(vararg schemes: String) {
    val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    val viewer = ComponentName("org.viewer", "org.viewer.View")
    // Robolectric attaches an intent filter only to an activity it already knows, so the component
    // is added first.
    packages.addActivityIfNotPresent(viewer)
    packages.addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
        // Implicit view intents match only filters that include the default category; without it
        // nothing would resolve.
        addCategory(Intent.CATEGORY_DEFAULT)
        schemes.forEach(::addDataScheme)
    })
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun start(vararg extras: Pair<String, String>, data: String? = null): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN, data?.let(Uri::parse))
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun web(activity: MainActivity) = shadowOf(activity.dataObject.webView!!)

    @Test
    fun startLoadsTheUrlAndRegistersTheBridge() {
        val activity = start("url" to "https://example.com/a")
        assertEquals("https://example.com/a", web(activity).lastLoadedUrl)
        assertEquals("https://example.com/a", activity.dataObject.currentUrl)
        // The bridge registered under Android is the very object the activity keeps, so page calls
        // reach activity.bridge.
        assertSame(activity.bridge, web(activity).getJavascriptInterface("Android"))
    }

    @Test
    fun launchRouting() {
        // This url extra is handed to an outside activity, marks openedExternally and leaves the
        // WebView unloaded.
        val whatsapp = start("url" to "https://wa.me/123")
        assertEquals(Uri.parse("https://wa.me/123"), shadowOf(whatsapp).nextStartedActivity.data)
        assertTrue(whatsapp.dataObject.openedExternally)
        assertNull(web(whatsapp).lastLoadedUrl)

        viewerFor("tel")
        // Once a tel viewer is installed, a tel link is likewise started as a view intent outside
        // the app.
        val call = start("url" to "tel:123")
        assertEquals(Intent.ACTION_VIEW, shadowOf(call).nextStartedActivity.action)
        assertTrue(call.dataObject.openedExternally)

        // An empty url neither starts an activity nor loads a page.
        val nothing = start("url" to "")
        assertNull(shadowOf(nothing).nextStartedActivity)
        assertNull(web(nothing).lastLoadedUrl)

        val unrouted = start("openURL" to "https://example.com/b")
        // When no app can view https, openURL loads a page whose URL contains
        // handleDemoRedirection instead of the target.
        assertTrue(web(unrouted).lastLoadedUrl.contains("handleDemoRedirection"))
        viewerFor("https")
        // Once an https viewer exists, the same extra loads the target in the WebView and records
        // it as currentUrl.
        val routed = start("openURL" to "https://example.com/b")
        assertEquals("https://example.com/b", web(routed).lastLoadedUrl)
        assertEquals("https://example.com/b", routed.dataObject.currentUrl)

        // The wton. prefix is stripped from a deepLink extra, leaving the https URL that gets
        // loaded.
        val deepLink = start("deepLink" to "wton.https://example.com/c")
        assertEquals("https://example.com/c", web(deepLink).lastLoadedUrl)
        assertEquals("https://example.com/c", deepLink.dataObject.currentUrl)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("wton://https://example.com/d")))
        assertEquals("https://example.com/d", web(controller.get()).lastLoadedUrl)

        // only web pages are loaded where the page reaches the bridge
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("wton://file:///sdcard/page.html")))
        assertEquals("https://example.com/d", web(controller.get()).lastLoadedUrl)
        assertNull(web(start("deepLink" to "file:///sdcard/page.html")).lastLoadedUrl)
        viewerFor("file")
        // A file URL is not loaded from openURL, even when an app for file links exists.
        assertNull(web(start("openURL" to "file:///sdcard/page.html")).lastLoadedUrl)

        // closeApp has to be an Int extra, which start cannot put, so this intent is built here;
        // the value 1 makes the activity finish during startup.
        val closing = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("closeApp", 1)).setup().get()
        assertTrue(closing.isFinishing)
    }

    @Test
    fun loadWithHeaders() {
        val activity = start()
        val view = activity.dataObject.webView!!
        // LinkLoader passes an empty header map, which leaves no additional headers on the load.
        LinkLoader(activity.dataObject).load(view, "https://example.com/1")
        assertEquals("https://example.com/1", web(activity).lastLoadedUrl)
        assertTrue(web(activity).lastAdditionalHttpHeaders.isNullOrEmpty())
        assertEquals("https://example.com/1", activity.dataObject.currentUrl)

        val custom = hashMapOf("X-App" to "1")
        WebAppUtils.loadUrlWithHeaders("https://example.com/2", view, custom, activity.dataObject)
        // With an empty history, the given map is sent unchanged.
        assertEquals(custom, web(activity).lastAdditionalHttpHeaders)

        web(activity).pushEntryToHistory("https://example.com/1")
        web(activity).pushEntryToHistory("https://example.com/2")
        // With two history entries whose current one is /2, loading /3 adds a Referer naming /2 to
        // the given headers.
        WebAppUtils.loadUrlWithHeaders("https://example.com/3", view, custom, activity.dataObject)
        assertEquals("https://example.com/3", web(activity).lastLoadedUrl)
        assertEquals(mapOf("Referer" to "https://example.com/2", "X-App" to "1"), web(activity).lastAdditionalHttpHeaders)

        // A w2n: URL is not loaded in the WebView, so /3 stays the last load.
        WebAppUtils.loadUrlWithHeaders("w2n://share", view, custom, activity.dataObject)
        assertEquals("https://example.com/3", web(activity).lastLoadedUrl)
    }

    @Test
    fun addOnStatusReachesThePage() {
        val activity = start()
        WebAppUtils.sendAddOnStatus("scanner", true, activity.bridge)
        val json = "{\"addOnName\":\"scanner\",\"status\":\"Active\"}"
        // The status JSON reaches the page twice. It is posted through evaluateJavascript as
        // window.postMessage, the same form BridgeRunnable mode 2 builds, and it is logged through
        // a javascript: URL load.
        assertEquals("window.postMessage($json, '*')", web(activity).lastEvaluatedJavascript)
        assertEquals("javascript:console.log($json);", web(activity).lastLoadedUrl)
        WebAppUtils.sendAddOnStatus("scanner", false, activity.bridge)
        // A false status is spelled InActive, with a capital A.
        assertTrue(web(activity).lastEvaluatedJavascript.contains("\"status\":\"InActive\""))
    }

    @Test
    fun shareFromThePage() {
        val activity = start()
        val bridge = web(activity).getJavascriptInterface("Android") as JsBridge
        bridge.share("{\"text\":\"hello\",\"url\":\"https://example.com\",\"title\":\"Send\"}")
        var chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Send", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        var shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // When both are present, the url, not the text, is what gets shared, as plain text.
        assertEquals("https://example.com", shared.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("text/plain", shared.type)

        bridge.share("{\"text\":\"hello\"}")
        chooser = shadowOf(activity).nextStartedActivity
        // Without a title the chooser falls back to Share, and without a url the text itself is
        // shared.
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("hello", shared.getStringExtra(Intent.EXTRA_TEXT))

        // A null payload starts no chooser.
        bridge.share(null)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun localNotification() {
        // A time a minute ahead keeps the alarm in the future, so it is scheduled normally.
        val time = System.currentTimeMillis() + 60_000
        val activity = start("notificationTime" to "{\"time\":$time,\"title\":\"Sale\",\"body\":\"Today only\"}")
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(time, alarm.triggerAtMs)

        alarms.fireAlarm(alarm)
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // notification exists.
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Sale", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Today only", posted.extras.getString(Notification.EXTRA_TEXT))

        val scheduled = alarms.scheduledAlarms.size
        // With no time, getLong throws inside the scheduler's try, the error is logged and the
        // alarm count stays the same.
        NotificationScheduler(activity).schedule("{\"title\":\"no time\"}")
        assertEquals(scheduled, alarms.scheduledAlarms.size)
    }
}
