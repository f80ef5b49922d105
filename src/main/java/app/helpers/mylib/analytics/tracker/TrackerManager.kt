/*
 * Fans analytics events out to every BaseAnalytics in the list, resolves an install ID once from
 * the advertising ID and deep-link checks, and reports purchases tagged with that ID. All work
 * runs on IO coroutines under one Job. trackDeepLink stores its pending result in asyncInstallId,
 * and trackPurchase waits on it, so the ID is only awaited when trackDeepLink ran first.
 */
package app.helpers.mylib.analytics.tracker

import android.app.Application
import app.helpers.mylib.analytics.api.TrackerApi
import app.helpers.mylib.analytics.base.BaseAnalytics
import app.helpers.mylib.analytics.component.AnalyticsAdsModTAG
import app.helpers.mylib.analytics.component.Logger
import app.helpers.mylib.analytics.component.Preference
import app.helpers.mylib.analytics.component.TrackerManagerTAG
import app.helpers.mylib.analytics.component.TypeDeeplink
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class TrackerManager(
    private val application: Application,
    private val myAnalytics: List<BaseAnalytics>
) : Tracker, CoroutineScope {

    /**
     * Written by trackDeepLink and read by trackPurchase; each trackDeepLink call replaces the
     * pending result, and it stays null until the first call.
     */
    private var asyncInstallId: Deferred<String?>? = null

    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    override fun trackEvent(eventName: String, vararg pair: Pair<String, String>) {
        // Returns at once; the trackers receive the event in list order on an IO thread.
        launch {
            myAnalytics.forEach { it.trackEvent(eventName, *pair) }
        }
    }

    override fun trackDeepLink() {
        asyncInstallId = async {
            try {
                Logger.d(TrackerManagerTAG, "TrackDeep:${Thread.currentThread()}")
                // The advertising info is fetched before the stored-ID check, and it is null when
                // the lookup failed.
                val info = getAdvertisingIdInfoAsync().await()

                // A stored install ID is returned as is, without saving it again
                if (Preference.hasInstallId()) return@async Preference.getInstallID()

                // Every tracker checks the deep link concurrently, and all must finish before one
                // is chosen to send.
                myAnalytics.map { async { it.checkDeep(info) } }.awaitAll()

                // A PARTNER tracker wins over an ORGANIC one; with neither, nothing is sent.
                val myAsyncDeepLink = myAnalytics.firstOrNull { it.typeDeepLink == TypeDeeplink.PARTNER }?.sendDeepLinkAsync() ?:
                    myAnalytics.firstOrNull { it.typeDeepLink == TypeDeeplink.ORGANIC }?.sendDeepLinkAsync()
                // apply is not null-safe, so saveInstallID runs even for a null body, and the
                // deferred result is that body.
                myAsyncDeepLink?.await()?.body().apply { Preference.saveInstallID(this) }
            }catch (e: Throwable) {
                e.printStackTrace()
                ""
            }
        }
    }

    override fun trackPurchase(orderID: String, applicationId: String) {
        launch(Dispatchers.IO) {
            Logger.d(TrackerManagerTAG, "Start wait DeviceID")
            // Suspends until trackDeepLink's result is ready; when it was never called, this is
            // null and the purchase goes out without waiting.
            val installID = asyncInstallId?.await()
            Logger.d(TrackerManagerTAG, "Send Purchase to Tracker")
            val isSuccess = TrackerApi.instance?.service?.sendPurchaseAsync(
                installID.toString(),
                orderID,
                application.packageName
            )?.await()?.isSuccessful
            Logger.d(TrackerManagerTAG, "Request Purchase to Tracker is Success: $isSuccess")
        }
    }

    private fun getAdvertisingIdInfoAsync(): Deferred<AdvertisingIdClient.Info?> =  async {
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(application)
            Logger.d(TrackerManagerTAG, "AdsMod initialized ${advertisingIdInfo.id}")
            return@async advertisingIdInfo
        } catch (e: IOException) { Logger.d(AnalyticsAdsModTAG, e.message.toString()) }
        catch (e: GooglePlayServicesNotAvailableException) { Logger.d(AnalyticsAdsModTAG, e.message.toString()) }
        catch (e: GooglePlayServicesRepairableException) { Logger.d(AnalyticsAdsModTAG, e.message.toString()) }
        catch (e: IllegalStateException) { e.printStackTrace() }
        // Reached only after one of the four caught exception types; any other exception fails the
        // deferred.
        return@async null
    }
}
