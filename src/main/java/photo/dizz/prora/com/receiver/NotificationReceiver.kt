/*
 * Receives a broadcast that carries a prebuilt notification and posts it.
 * NotificationReceiverIntentAdapter reads the channel, notification and id extras under the
 * companion's keys. On Android O and later the channel is registered first, and then the
 * notification is shown under the id.
 */
package photo.dizz.prora.com.receiver

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import photo.dizz.prora.com.receiver.notification.NotificationReceiverIntentAdapter

class NotificationReceiver : BroadcastReceiver() {

    companion object {
        const val EXTRA_NOTIFICATION_CHANNEL = "EXTRA_NOTIFICATION_CHANNEL"
        const val EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION"
        const val EXTRA_ID = "EXTRA_ID"
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val adapter = NotificationReceiverIntentAdapter(intent)
            val notificationChannel = adapter.notificationChannel
            val notificationService =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created before notify so that a notification aimed at it can post on
            // O and later. Creating an existing channel again is allowed.
            notificationChannel?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationService.createNotificationChannel(it)
                }
            }
            val notification = adapter.notification
            // A missing id extra yields 0, so notifications sent without an id replace one
            // another.
            val id = adapter.id
            notification?.let {
                notificationService.notify(id, it)
            }
        }
    }
}
