/*
 * Reads the notification extras from a possibly null intent on every access, without caching. With
 * no intent, or a missing extra, both objects come back null and id comes back 0.
 */
package photo.dizz.prora.com.receiver.notification

import android.app.Notification
import android.app.NotificationChannel
import android.content.Intent

import photo.dizz.prora.com.receiver.NotificationReceiver

class NotificationReceiverIntentAdapter(
        private val intent: Intent?
) {

    val notification: Notification?
        get() = intent?.getParcelableExtra(NotificationReceiver.EXTRA_NOTIFICATION)

    val notificationChannel: NotificationChannel?
        get() = intent?.getParcelableExtra(NotificationReceiver.EXTRA_NOTIFICATION_CHANNEL)

    val id: Int
        get() = intent?.getIntExtra(NotificationReceiver.EXTRA_ID, 0) ?: 0
}
