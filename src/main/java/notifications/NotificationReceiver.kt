/*
 * Builds and posts a notification from the title and body extras of the broadcast. On Android O
 * and later it uses a channel, and below that the older builder. The content intent relaunches
 * MainActivity, and auto-cancel removes the notification once it is tapped. A missing extra gives
 * a null title or text.
 */
package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.web2native.MainActivity

// Posts the notification that NotificationScheduler set an alarm for; a tap opens the app.
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every broadcast is fine.
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT))
            Notification.Builder(context, CHANNEL)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        // From Android 12 a PendingIntent needs an explicit mutability flag, and nothing has to
        // fill in this intent later.
        val open = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        val notification = builder.setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(intent.getStringExtra(TITLE))
            .setContentText(intent.getStringExtra(TEXT))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The id is the current time truncated to an Int, so broadcasts in different milliseconds
        // normally post separate notifications instead of replacing one another.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }

    /**
     * These keys are shared with NotificationScheduler, which writes them; the text travels under
     * "body".
     */
    companion object {
        const val CHANNEL = "notifications"
        const val TITLE = "title"
        const val TEXT = "body"
    }
}
