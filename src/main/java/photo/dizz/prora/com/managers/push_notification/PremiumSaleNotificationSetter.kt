/*
 * Schedules one premium-sale notification for each entry of an hour list, each offset from noon
 * today, through the alarm manager. Times already past are skipped.
 */
package photo.dizz.prora.com.managers.push_notification

import java.util.Calendar

class PremiumSaleNotificationSetter(private val notificationFactory: NotificationFactory,
                                    private val pushNotificationAlarmManager: PushNotificationAlarmManager) {

    /**
     * Set notifications in a moment of hours
     */
    fun set(hours: Array<Int>) {
        hours.forEachIndexed { index, hour ->
            val date = Calendar.getInstance()

            date.timeInMillis = System.currentTimeMillis()
            date[Calendar.HOUR_OF_DAY] = 12
            date[Calendar.MINUTE] = 0
            date[Calendar.SECOND] = 0

            date[Calendar.MILLISECOND] = 0
            // Offsets are added to noon, so hours [2, 26] give 14:00 today and 14:00 tomorrow,
            // with ids 0 and 1.
            date.add(Calendar.HOUR, hour)
            if (date.timeInMillis > System.currentTimeMillis()) {
                pushNotificationAlarmManager.setAlarm(
                    notificationFactory.createPremiumSaleNotification(index), date.timeInMillis
                )
            }

        }
    }

}
