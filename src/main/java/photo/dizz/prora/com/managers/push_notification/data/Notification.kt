/*
 * Supplies what an alarm needs to post a notification: the channel, the id and the built
 * notification.
 */
package photo.dizz.prora.com.managers.push_notification.data

import android.app.NotificationChannel

interface Notification {

    val notificationChannel: NotificationChannel

    val notificationId: Int

    val build: android.app.Notification

}
