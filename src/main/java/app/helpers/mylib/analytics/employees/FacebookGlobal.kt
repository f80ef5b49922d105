/*
 * Connects the Facebook SDK to the shared analytics base. build starts the SDK, and trackEvent
 * forwards string pairs as a Bundle to an app events logger. checkDeep waits for the deferred app
 * link, then passes its URI to the inherited initDeepLink. The advertising id that checkDeep
 * stores is read later by createDeepLinkMap, so a map built before checkDeep runs carries "-1".
 * sendDeepLinkAsync hands the inherited deepLinkBody to the service's sendAfterInstallationFBAsync
 * call.
 */
package app.helpers.mylib.analytics.employees

import android.app.Application
import android.os.Bundle
import android.util.Log

import app.helpers.mylib.analytics.api.TrackerApi
import app.helpers.mylib.analytics.base.BaseAnalytics
import app.helpers.mylib.analytics.component.DeviceInfo
import app.helpers.mylib.analytics.component.FacebookTag
import app.helpers.mylib.analytics.component.Logger
import app.helpers.mylib.analytics.component.TrackerManagerTAG

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ensureActive

import retrofit2.Response

import java.util.concurrent.TimeUnit

/**
 * Instances come only from create, and each call gives a new object.
 */
class FacebookGlobal private constructor(private val application: Application) : BaseAnalytics() {

    /**
     * Built on first use, which is in createDeepLinkMap.
     */
    private val deviceInfo: DeviceInfo by lazy { DeviceInfo(application) }
    private var advertisingId: String = "-1"
    override fun build() {
        // Exceptions from SDK start are printed and swallowed, so build never throws out of here.
        try {
            FacebookSdk.setAutoInitEnabled(true)
            FacebookSdk.fullyInitialize()
            Logger.d(FacebookTag, "Build"+Thread.currentThread())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun trackEvent(eventName: String, vararg pair: Pair<String, String>) {

        val bundle = Bundle()
        // toMap keeps the last value for a repeated key, so duplicate keys send one entry.
        pair.toMap().forEach {
            bundle.putString(it.key, it.value)
        }
        // A new logger is made for each event.
        AppEventsLogger.newLogger(application).logEvent(eventName,bundle)
        Logger.d(FacebookTag, "event:$eventName,${pair.toMap()}")
    }


    override suspend fun sendDeepLinkAsync(): Deferred<Response<String>>? {
        // The safe calls return null when TrackerApi.instance or its service is null.
        return TrackerApi.instance?.service?.sendAfterInstallationFBAsync(this.deepLinkBody)
    }

    override suspend fun checkDeep(advertisingIdInfo: AdvertisingIdClient.Info?) {
        // blocker is cleared either by the app link callback or by the timeout branch.
        var blocker = true
        var indexRetry = 0

        // Spins until the deferred app link callback unblocks it or one minute passes
        val startWaitTime: Long = System.currentTimeMillis()
        while (blocker) {
            // Throws CancellationException once the calling coroutine is cancelled, which is the
            // only exit besides the two unblocks.
            coroutineContext.ensureActive()
            when (indexRetry) {
                // Only the first pass, with indexRetry 0, starts the fetch; every later pass just
                // checks the clock.
                0 -> {
                    // A null info or id stores the text "null" here, not "-1".
                    advertisingId = advertisingIdInfo?.id.toString()
                    AppLinkData.fetchDeferredAppLinkData(application){
                        Logger.d(FacebookTag, "Conversion:${it?.targetUri},${Thread.currentThread()}")
                        // A missing link still calls initDeepLink, with the text "null", because
                        // toString runs on the null URI.
                        initDeepLink(this, it?.targetUri.toString())
                        blocker = false
                    }
                }
                else -> {
                    // For example, after 60001 ms of looping the wait gives up without calling
                    // initDeepLink.
                    if ((System.currentTimeMillis() - startWaitTime) > TimeUnit.MINUTES.toMillis(1)) {
                        blocker = false
                        Log.d(TrackerManagerTAG, "Unblock(timeout)")
                    }
                }

            }
            indexRetry++
        }
    }

    /**
     * Keys are fixed; the values come from the stored advertising id, DeviceInfo and the package
     * name.
     */
    override fun createDeepLinkMap(deepLink: String): HashMap<String, String> {
        Logger.d(FacebookTag, "Create DeepLinkMap")
        return hashMapOf<String, String>().apply {
            put("deeplink", deepLink)
            put("mobile_cookie", advertisingId)
            put("extinfo", deviceInfo.toString())
            put("bundle_id", application.packageName)
            put("fb_bundle_version", deviceInfo.appVersion)
            put("fb_bundle_short_version", deviceInfo.appVersionCode.toString())
        }
    }

    companion object {
        fun create(application: Application): FacebookGlobal = FacebookGlobal(application)
    }

}
