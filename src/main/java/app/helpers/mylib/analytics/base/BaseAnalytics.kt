/*
 * Abstract base that keeps shared deep-link state: the query body, the advertising ID, the organic
 * fallback link and the detected link type. Subclasses supply how a link becomes a map and how
 * that map is sent.
 */
package app.helpers.mylib.analytics.base

import app.helpers.mylib.analytics.component.TypeDeeplink
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Deferred
import retrofit2.Response

abstract class BaseAnalytics : Analytics {
    protected val deepLinkBody = HashMap<String, String>()
    protected var advertisingIdInfo: AdvertisingIdClient.Info? = null
    var organic = ""
    var typeDeepLink = TypeDeeplink.UNKNOWN

    /**
     * Turns one link string into the query parameters that sendDeepLinkAsync later sends from
     * deepLinkBody.
     */
    protected abstract fun createDeepLinkMap(deepLink: String): HashMap<String, String>
    /**
     * Nullable, so a subclass can report that nothing was sent.
     */
    abstract suspend fun sendDeepLinkAsync(): Deferred<Response<String>>?

    /**
     * Maps are built by the passed instance analytics, while this instance keeps the state, so
     * analytics may differ from this.
     */
    fun initDeepLink(analytics: BaseAnalytics, deepLink: String) {
        // Clearing first keeps keys from an earlier link from mixing into the new body.
        deepLinkBody.clear()
        // A link given as the literal text "null" counts as absent, so the organic string is
        // mapped instead and the type becomes ORGANIC.
        if (deepLink != "null") {
            typeDeepLink = TypeDeeplink.PARTNER
            deepLinkBody.putAll(analytics.createDeepLinkMap(deepLink))
        } else {
            typeDeepLink = TypeDeeplink.ORGANIC
            deepLinkBody.putAll(analytics.createDeepLinkMap(organic))
        }
    }
}
