package app.helpers.mylib.analytics.base

import app.helpers.mylib.analytics.component.TypeDeeplink
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Deferred
import retrofit2.Response

abstract class BaseAnalytics : Analytics {
    protected val deepLinkBody = HashMap<String, String>()
    protected var initAdvMobClient: AdvertisingIdClient.Info? = null
    var organic = ""
    var typeDeepLink = TypeDeeplink.UNKNOWN

    protected abstract fun createDeepLinkMap(deepLink: String): HashMap<String, String>
    abstract suspend fun sendDeepLinkAsync(): Deferred<Response<String>>?

    /**
     * Maps are built by the passed instance b, while this instance keeps the state, so b may
     * differ from this.
     */
    fun initDeepLink(b: BaseAnalytics, mapDeepLink: String) {
        // Cleared first so keys from an earlier call never survive.
        deepLinkBody.clear()
        // Compares with the literal text "null", which is what a null value gives when turned into
        // a string.
        if (mapDeepLink != "null") {
            typeDeepLink = TypeDeeplink.PARTNER
            deepLinkBody.putAll(b.createDeepLinkMap(mapDeepLink))
        } else {
            typeDeepLink = TypeDeeplink.ORGANIC
            deepLinkBody.putAll(b.createDeepLinkMap(organic))
        }
    }
}
