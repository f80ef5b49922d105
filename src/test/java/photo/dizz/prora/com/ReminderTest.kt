/*
 * Plays each scheduled reminder alarm into NotificationReceiver and checks the notification it
 * posts. The checks cover the notification's channel and the extras its tap intent carries. The
 * last tap intent is then used to launch StartActivity, which is expected to move on to the
 * premium screen with the sale.
 */
package photo.dizz.prora.com

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.constants.Screen
import photo.dizz.prora.com.presentation.premium.ui.PremiumActivity
import photo.dizz.prora.com.presentation.start.ui.StartActivity
import photo.dizz.prora.com.receiver.NotificationReceiver

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val manager = app.getSystemService(NotificationManager::class.java)
    /**
     * The shadow records every notification posted through the manager.
     */
    private val notifications = shadowOf(manager)

    /** An intent without a notification posts nothing; each fired alarm posts its notification on its channel, whose tap opens StartActivity with the sale, which goes on to the premium screen. */
    @Test
    fun firedAlarmPostsItsNotificationWhoseTapOpensTheSale() {
        // An intent with no notification extras must post nothing.
        NotificationReceiver().onReceive(app, Intent(app, NotificationReceiver::class.java))
        assertTrue(notifications.allNotifications.isEmpty())

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertTrue(alarms.isNotEmpty())
        var tap = Intent()
        for (alarm in alarms) {
            // Each alarm's PendingIntent keeps the intent the alarm would deliver, and that intent
            // is fed to the receiver as if the alarm had fired.
            val fired = shadowOf(alarm.operation).savedIntent
            NotificationReceiver().onReceive(app, fired)
            // -1 is the default when the id is missing. getNotification then finds nothing, and
            // the channel check fails.
            val id = fired.getIntExtra(NotificationReceiver.EXTRA_ID, -1)
            val posted = notifications.getNotification(id)
            assertEquals("NOTIFICATION_PREMIUM_SALE", posted.channelId)
            tap = shadowOf(posted.contentIntent).savedIntent
            assertEquals(StartActivity::class.java.name, tap.component?.className)
            assertEquals(Screen.PREMIUM, tap.getSerializableExtra(Extra.SCREEN_AFTER_LOAD.name))
            assertTrue(tap.getBooleanExtra(Extra.HAS_SALE.name, false))
            // The push number is the id plus one: the reminder with id 0 carries 1, and id 3
            // carries 4.
            assertEquals("push number of reminder $id", id + 1, tap.getIntExtra(Extra.PUSH_NUMBER.name, -1))
        }
        assertNotNull(manager.getNotificationChannel("NOTIFICATION_PREMIUM_SALE"))
        // One notification per alarm, so no two alarms share an id.
        assertEquals(alarms.size, notifications.allNotifications.size)

        // Only the tap intent of the last alarm is launched here. It is expected to route on to
        // PremiumActivity and keep HAS_SALE.
        val next = shadowOf(Robolectric.buildActivity(StartActivity::class.java, tap).setup().get()).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra(Extra.HAS_SALE.name, false))
    }
}
