/*
 * Declares one contract for reporting deep links, named events with string key-value pairs, and
 * purchases.
 */
package app.helpers.mylib.analytics.tracker

import kotlin.Pair

interface Tracker {
    fun trackDeepLink()
    fun trackEvent(eventName: String, vararg pair: Pair<String, String>)
    fun trackPurchase(orderID: String, applicationId: String)
}
