/*
 * Contract for one analytics integration: set it up, log named events, and resolve deep links.
 */
package app.helpers.mylib.analytics.base

import com.google.android.gms.ads.identifier.AdvertisingIdClient

interface Analytics {
    fun build()
    fun trackEvent(eventName: String, vararg pair: Pair<String,String>)
    suspend fun checkDeep(advertisingIdInfo: AdvertisingIdClient.Info?)
}
