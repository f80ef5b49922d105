/*
 * Placeholder Tracker that ignores every call and only logs a debug note. It stands in until a
 * real tracker is set up.
 */
package app.helpers.mylib.analytics.component

import app.helpers.mylib.analytics.tracker.Tracker

class EmptyTrackManager : Tracker {
    override fun trackPurchase(orderID: String, applicationId: String) {
        Logger.d(TrackerManagerTAG, "Tracker is't initialized")
    }

    override fun trackDeepLink() {
        Logger.d(TrackerManagerTAG, "Tracker is't initialized")
    }

    override fun trackEvent(eventName: String, vararg pair: Pair<String, String>) {
        Logger.d(TrackerManagerTAG, "Tracker is't initialized")
    }
}
