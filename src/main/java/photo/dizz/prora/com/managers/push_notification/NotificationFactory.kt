/*
 * Builds premium-sale notifications, giving each index as the notification id and index plus one
 * as the push number.
 */
package photo.dizz.prora.com.managers.push_notification

import android.content.Context

import photo.dizz.prora.com.managers.push_notification.data.NotificationPremiumSale

class NotificationFactory(private val context: Context) {

    fun createPremiumSaleNotification(index: Int): NotificationPremiumSale {
        return NotificationPremiumSale(context, index, index + 1)
    }

}
