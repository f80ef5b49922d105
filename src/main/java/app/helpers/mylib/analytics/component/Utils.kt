/*
 * Shared log tags, deep-link constants, an organic install map builder and a helper that waits for
 * an asynchronous callback.
 */
package app.helpers.mylib.analytics.component

import android.app.Application
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

const val AnalyticsAdsModTAG = "#AnalyticsAdsMob"
const val FacebookTag = "#FacebookBuild"
const val AppsflyerTag = "#AppsflyerBuild"
const val GlobalAnalyticsTAG = "#GlobalBuilder"
const val TrackerManagerTAG = "#TrackerManager"
const val MyPreferenceTAG = "#MyPreference"
const val DEEPLINK_PARTNER = "myapp://trk.example/deeplink/3675?"
const val DEEPLINK_ORGANIC = "myapp://trk.example/deeplink/3674?"

/**
 * Builds the query map for an install with no partner link, marking it with the organic deep link
 * and the given advertising ID.
 */
fun buildOrganicDeepLink(application: Application, adv: String): HashMap<String, String> {
    val map = HashMap<String, String>()
    map["appId"] = application.packageName
    map["eventName"] = "install" //Название события
    map["eventValue"] = "true"
    map["af_events_api"] = "true"
    map["advertising_id"] = adv //Адвер ид который генерят гугол сервисы
    map["deeplink"] = DEEPLINK_ORGANIC

    return map
}

/**
 * Calls block exactly once, on the first pass, handing it a callback that ends the wait. The loop
 * then repeats until that callback runs, a minute has passed since the start, or the coroutine is
 * cancelled, since ensureActive throws on cancellation. If block calls the callback at once, the
 * loop ends after one pass and logs counter 0.
 */
suspend inline fun blockScopeWaitOther(
    crossinline block: (() -> Unit) -> Unit,
) {
    var isRun = true
    var counter = 0
    val startTime = System.currentTimeMillis()
    while (isRun) {
        coroutineContext.ensureActive()
        if (counter == 0) {
            block {
                isRun = false
                Log.d(TrackerManagerTAG, "Unblock(action): $counter")
            }
        } else {
            if (System.currentTimeMillis() - startTime > TimeUnit.MINUTES.toMillis(1)) {
                isRun = false
                Log.d(TrackerManagerTAG, "Unblock(timeout)")
            }
        }
        counter++
    }
}
