/*
 * Turns a JSON request into a wake-up alarm whose broadcast carries the title and body to
 * NotificationReceiver. Parsing, the time lookup and scheduling sit in one try, so malformed JSON
 * or a missing time is only logged and no alarm is set.
 */
package notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import org.json.JSONException
import org.json.JSONObject

// Sets an alarm that posts a local notification; the body is JSON with time (epoch millis), title and body.
class NotificationScheduler(private val context: Context) {
    fun schedule(body: String) {
        try {
            val json = JSONObject(body)
            val time = json.getLong("time")
            val intent = Intent(context, NotificationReceiver::class.java)
                .putExtra(NotificationReceiver.TITLE, json.optString("title"))
                .putExtra(NotificationReceiver.TEXT, json.optString("body"))
            // The request code is the time cut to an Int. A second request for the same time
            // matches the same PendingIntent, FLAG_UPDATE_CURRENT swaps in its extras, and the
            // alarm set with it replaces the first.
            val alarm = PendingIntent.getBroadcast(
                context, time.toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, time, alarm)
        } catch (e: JSONException) {
            Log.e("NotificationScheduler", "cannot schedule $body", e)
        }
    }
}
