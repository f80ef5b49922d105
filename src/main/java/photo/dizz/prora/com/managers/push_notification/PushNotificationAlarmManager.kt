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

    /**
     * Request codes of the alarms set, kept so that cancelAll reaches them from any instance.
     */
    private val preferences = context.getSharedPreferences("push_notification_alarms", Context.MODE_PRIVATE)

    override fun setAlarm(notification: Notification, atMillis: Long) {
        // Each notification's alarm has its id as request code, so alarms set together stay apart
        // and setting one again replaces it; FLAG_ONE_SHOT lets each fire once.
        val pendingIntent = getOneShotPendingIntent(notification)
        preferences.edit().putStringSet(ALARM_IDS_KEY, alarmIds() + notification.notificationId.toString()).apply()

        // From M on the alarm uses RTC, which does not wake the device; older versions use
        // RTC_WAKEUP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(
                AlarmManager.RTC, atMillis, pendingIntent
            )
        } else {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP, atMillis, pendingIntent
            )
        }
    }

    override fun cancelAll() {
        // Extras take no part in matching, so an intent with the same receiver, request code and
        // flags finds each alarm set.
        alarmIds().forEach {
            val intent = Intent(context, NotificationReceiver::class.java)
            val sender = PendingIntent.getBroadcast(context, it.toInt(), intent, PendingIntent.FLAG_ONE_SHOT)
            alarmManager.cancel(sender)
            sender.cancel()
        }
        preferences.edit().remove(ALARM_IDS_KEY).apply()
    }

    private fun alarmIds(): Set<String> = preferences.getStringSet(ALARM_IDS_KEY, null) ?: emptySet()

    private fun getIntent(notification: Notification): Intent {
        return Intent(context, NotificationReceiver::class.java).apply {
            putExtra(NotificationReceiver.EXTRA_NOTIFICATION, notification.build)
            // The channel is only added from O on, because the notificationChannel getter needs
            // API O.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putExtra(NotificationReceiver.EXTRA_NOTIFICATION_CHANNEL, notification.notificationChannel)
            }
            putExtra(NotificationReceiver.EXTRA_ID, notification.notificationId)
        }
    }

    private fun getOneShotPendingIntent(notification: Notification): PendingIntent {
        return PendingIntent.getBroadcast(
            context, notification.notificationId,
            getIntent(notification), PendingIntent.FLAG_ONE_SHOT
        )
    }

    companion object {
        private const val ALARM_IDS_KEY = "ALARM_IDS"
    }
}
