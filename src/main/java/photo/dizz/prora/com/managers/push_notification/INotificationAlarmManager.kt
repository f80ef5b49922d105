package photo.dizz.prora.com.managers.push_notification

import photo.dizz.prora.com.managers.push_notification.data.Notification

interface INotificationAlarmManager {

    /**
     * Set alarm on specific time that will show specific notification
     */
    fun setAlarm(notification: Notification, atMillis: Long)

    /**
     * Cancels every alarm set through setAlarm.
     */
    fun cancelAll()
}
