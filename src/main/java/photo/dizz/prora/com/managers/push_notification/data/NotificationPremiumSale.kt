/*
 * Prepares a premium-sale notification that, when tapped, opens the start activity with extras
 * aimed at the premium screen. The builder is filled once, at construction. Each read of build
 * makes a new platform notification from it, and each read of notificationChannel makes a new
 * high-importance channel object with a fixed id and name. The push number passed in is used both
 * as an extra and as the content intent's request code.
 */
package photo.dizz.prora.com.managers.push_notification.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import photo.dizz.prora.com.R
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.constants.Screen
import photo.dizz.prora.com.presentation.start.ui.StartActivity

class NotificationPremiumSale(private val context: Context, override val notificationId: Int, private val number: Int) :
    Notification {
    private val builder: NotificationCompat.Builder

    /**
     * pendingIntent is a getter with no backing field, so init can read it before its declaration;
     * it uses only constructor properties.
     */
    init {
        builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            .setContentTitle(context.getString(R.string.push_notification_title))
            .setContentText(context.getString(R.string.push_notification_text))
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        // From Lollipop on, a separate drawable small icon and the accent colour are used; older
        // versions reuse the launcher mipmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_launcher)
            builder.setColor(context.resources.getColor(R.color.colorAccent))
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher)
        }
    }

    @get:RequiresApi(Build.VERSION_CODES.O)
    override val notificationChannel: NotificationChannel
        get() = NotificationChannel(
            CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
        )

    override val build: android.app.Notification
        get() = builder.build()

    private val pendingIntent: PendingIntent
        get() {
            val startIntent = Intent(context, StartActivity::class.java)
            // The tap starts a fresh task and clears any existing one, so the start activity sits
            // at the root.
            startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startIntent.putExtra(Extra.SCREEN_AFTER_LOAD.name, Screen.PREMIUM)
            startIntent.putExtra(Extra.SCREEN_AFTER_SKIP.name, Screen.START)
            startIntent.putExtra(Extra.SCREEN_ON_BACK.name, Screen.START)
            startIntent.putExtra(Extra.IS_FORCE_LOADING.name, true)
            startIntent.putExtra(Extra.HAS_SALE.name, true)
            startIntent.putExtra(Extra.PUSH_NUMBER.name, number)
            // The push number is the request code, so each notification keeps its own extras.
            return PendingIntent.getActivity(context, number, startIntent, 0)
        }

    companion object {
        private const val CHANNEL_NAME = "VIDEO_EDITOR_CHANNEL"
        private const val CHANNEL_ID = "NOTIFICATION_PREMIUM_SALE"
    }
}
