package photo.dizz.prora.com.managers.push_notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import photo.dizz.prora.com.managers.push_notification.data.Notification
import photo.dizz.prora.com.receiver.NotificationReceiver

class PushNotificationAlarmManager(private val context: Context) :
    INotificationAlarmManager {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    override fun setAlarm(notification: Notification, atMillis: Long) {
        // A fresh request code per call keeps earlier alarms from being replaced; FLAG_ONE_SHOT
        // lets each fire once.
        val intent = getPendingIntentCancelCurrent(notification)

        // From M on the alarm uses RTC, which does not wake the device; older versions use
        // RTC_WAKEUP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(
                AlarmManager.RTC, atMillis, intent
            )
        } else {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP, atMillis, intent
            )
        }
    }

    override fun cancelAll() {
        // This rebuilds an intent with request code 0 and no extras to match the alarm being
        // cancelled.
        val intent = Intent(context, NotificationReceiver::class.java)
        val sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        alarmManager.cancel(sender)
    }

    private fun getIntent(notification: Notification): Intent {
        return Intent(context, NotificationReceiver::class.java).apply {
            putExtra("EXTRA_NOTIFICATION", notification.build)
            // The channel is only added from O on, because the notificationChannel getter needs
            // API O.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putExtra("EXTRA_NOTIFICATION_CHANNEL", notification.notificationChannel)
            }
            putExtra("EXTRA_ID", notification.notificationId)
        }
    }

    private fun getPendingIntentCancelCurrent(notification: Notification): PendingIntent {
        // Request codes come from the current time truncated to Int, so two calls in the same
        // millisecond share a code.
        return PendingIntent.getBroadcast(
            context, System.currentTimeMillis().toInt(),
            getIntent(notification), PendingIntent.FLAG_ONE_SHOT
        )
    }
}
