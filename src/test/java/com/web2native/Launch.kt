/*
 * Runs MainActivity once with an intent assembled from JVM system properties, then prints what
 * happened. The printout covers the WebView's last loaded URL and extra headers, the next activity
 * started outside the app, whether the activity is finishing and when the next alarm fires. It
 * asserts nothing, so it only reports.
 */
package com.web2native

import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Starts the app as the host would: `mvn -B test -Dtest=Launch -Durl=…` (see README), then prints what it did.
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun launch() {
        // the device's browser, which opens web links
        viewerFor("http", "https")

        // The data property, when set, becomes the intent's data URI; otherwise the intent carries
        // none.
        val intent = Intent(Intent.ACTION_MAIN, System.getProperty("data")?.let(Uri::parse))
        // Each of these properties is copied as a String extra only when it is set, so unset keys
        // are simply absent.
        listOf("url", "openURL", "deepLink", "notificationTime").forEach { key ->
            System.getProperty(key)?.let { intent.putExtra(key, it) }
        }
        // closeApp is put as an Int, so a non-numeric value throws NumberFormatException before
        // the activity starts.
        System.getProperty("closeApp")?.let { intent.putExtra("closeApp", it.toInt()) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        val web = shadowOf(activity.dataObject.webView!!)
        println("loaded: ${web.lastLoadedUrl} headers: ${web.lastAdditionalHttpHeaders}")
        println("opened outside: ${shadowOf(activity).nextStartedActivity}")
        println("finished: ${activity.isFinishing}")
        // With no alarm scheduled this is null, and the safe call then prints null.
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        println("alarm at: ${alarm?.triggerAtMs}")
    }
}
