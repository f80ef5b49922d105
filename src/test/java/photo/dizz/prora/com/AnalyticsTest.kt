package photo.dizz.prora.com

import app.helpers.mylib.analytics.main.GlobalAnalytics
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    companion object {
        private val server = MockWebServer()
        @Volatile private var installBody = "\"abc\""

        /** TrackerApi reads tracker.url once, at the first App start's install request. */
        @BeforeClass @JvmStatic
        fun pointTheTrackerAtALocalServer() {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    MockResponse().setBody(if (request.path!!.startsWith("/application/install")) installBody else "ok")
            }
            server.start()
            System.setProperty("tracker.url", server.url("/").toString())
        }

        @AfterClass @JvmStatic
        fun stopTheServer() = server.shutdown()
    }

    private val app = RuntimeEnvironment.getApplication() as App
    private val installIds get() = app.getSharedPreferences("library", 0)

    /** trackEvent reaches the Facebook app-events logger with its parameters. */
    @Test
    fun trackEventReachesTheFacebookLogger() {
        GlobalAnalytics.tracker.trackEvent("X", "k" to "v")
        assertTrue(waitFor { ShadowLog.getLogsForTag("AppEventsLogger").any { it.msg == "event X k=v" } })
    }

    /** The start sends the organic install body; only a numeric answer is saved and sent with purchases, and a saved id stops further install requests. */
    @Test
    fun savesANumericInstallIdAndSendsItWithPurchases() {
        val tracker = GlobalAnalytics.tracker
        val install = next("/application/install").requestUrl!!
        assertEquals("myapp://trk4ppl.com/deeplink/4455?", install.queryParameter("deeplink"))
        assertEquals(app.packageName, install.queryParameter("bundle_id"))
        listOf("mobile_cookie", "extinfo", "fb_bundle_version", "fb_bundle_short_version")
            .forEach { assertNotNull(it, install.queryParameter(it)) }
        tracker.trackPurchase("order1", app.packageName)
        next("/application/purchase")
        assertFalse(installIds.contains("installID"))

        installBody = "42"
        tracker.trackDeepLink()
        tracker.trackPurchase("order2", app.packageName)
        val purchase = next("/application/purchase").requestUrl!!
        assertEquals(listOf("42", "order2", app.packageName),
            listOf("id", "original_transaction_id", "bundle_id").map { purchase.queryParameter(it) })
        assertEquals("42", installIds.getString("installID", null))

        val sent = server.requestCount
        tracker.trackDeepLink()
        tracker.trackPurchase("order3", app.packageName)
        assertEquals("42", next("/application/purchase").requestUrl!!.queryParameter("id"))
        assertEquals(sent + 1, server.requestCount)
    }

    /** Takes requests until one for path (earlier tests' starts may have left install requests). */
    private fun next(path: String): RecordedRequest {
        while (true) {
            val request = server.takeRequest(5, TimeUnit.SECONDS)
            assertNotNull("no request for $path", request)
            if (request!!.path!!.startsWith(path)) return request
        }
    }
}
