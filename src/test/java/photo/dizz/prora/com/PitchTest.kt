/*
 * Tests the pitch screen: slider timing, a description that depends on the billing experiment's
 * trial flag, the sequence of cancelled purchases, and what happens after a purchase. One
 * MockWebServer is shared by all tests in the class and answers every request with the same JSON
 * string. Its URL goes into the "tracker.url" system property in @BeforeClass, ahead of every
 * launch here. The checks wait through waitFor, which idles the main looper while background work
 * gets real time.
 */
package photo.dizz.prora.com

import android.app.AlarmManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.helpers.mylib.billing.BillingUtils
import com.billing.experiment.library.BillingExperimentManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.presentation.start.ui.StartActivity
import photo.dizz.prora.com.presentation.start_video.ui.StartVideoActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PitchTest {
    companion object {
        /**
         * Shared across tests, so recorded requests pile up in its queue. The purchase test
         * therefore scans past any earlier ones.
         */
        private val tracker = MockWebServer()

        @BeforeClass @JvmStatic
        fun pointTrackerHere() {
            // Every path gets the same body, so no tracker request is answered with an error.
            tracker.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setBody("\"install-1\"")
            }
            tracker.start()
            System.setProperty("tracker.url", tracker.url("/").toString())
        }
    }

    private val app = RuntimeEnvironment.getApplication() as App

    private fun launch() = Robolectric.buildActivity(StartVideoActivity::class.java).setup().get()

    /**
     * Reads the TextSwitcher's current child, which holds the text of the last switch.
     */
    private fun shown(a: StartVideoActivity, id: Int) = (a.findViewById<TextSwitcher>(id).currentView as TextView).text.toString()

    /** The slider advances every 3 s and wraps from the last image to the first. */
    @Test
    fun sliderAdvancesAndWraps() {
        val pager = launch().findViewById<ViewPager>(R.id.viewPager)
        assertEquals(0, pager.currentItem)
        // 8000 ms leaves margin over the 3 s step while waitFor repeatedly idles the looper.
        assertTrue(waitFor(8000) { pager.currentItem == 1 })
        // Page 3 is treated as the last page, so the next step must wrap around to 0.
        pager.currentItem = 3
        assertTrue(waitFor(8000) { pager.currentItem == 0 })
    }

    /** The description offers the trial only while the experiment's product has one. */
    @Test
    fun textsFollowTheTrialFlag() {
        // The first launch shows the trial text before any experiment state has been overwritten.
        assertEquals(app.getString(R.string.start_app_text_1), shown(launch(), R.id.tsDesc))
        val prefs = BillingExperimentManager.preferences
        // Waits until the experiment has stored its state, so the flag written below is not
        // overwritten by a first initialization.
        assertTrue(waitFor { prefs.contains("STATE_ID") })
        // commit writes the flag synchronously, and re-initializing makes the manager read it
        // again. The callback is ignored.
        fun storeTrial(trial: Boolean) {
            prefs.edit().putBoolean("IS_TRIAL_PRODUCT", trial).commit()
            BillingExperimentManager.initialize(app) { _, _ -> }
        }
        storeTrial(false)
        try {
            assertEquals(app.getString(R.string.start_app_text_1_without_trial), shown(launch(), R.id.tsDesc))
        } finally {
            storeTrial(true)
        }
    }

    /** A cancel steps to the second pitch, the next to the ad; Skip then opens the start screen by force. */
    @Test
    fun cancelsStepToSecondPitchThenAdThenSkip() {
        // The pitch steps only while nothing is bought, so purchases left by other tests are
        // dropped.
        BillingUtils.getInstance().clearForTest()
        val a = launch()
        val start = a.findViewById<Button>(R.id.btnStart)
        val skip = a.findViewById<View>(R.id.tvSkip)
        // The purchase dialog reports a cancel through an event posted to the main looper. That is
        // why the button text is awaited rather than checked at once.
        start.performClick()
        assertTrue(waitFor { start.text == app.getString(R.string.start_app_btn_2) })
        assertEquals(app.getString(R.string.start_app_title_2), shown(a, R.id.tsTitle))
        assertEquals(View.GONE, skip.visibility)
        // The second cancel leads to the ad. Skip becomes visible only after the ad has been
        // shown.
        start.performClick()
        assertTrue(waitFor { skip.visibility == View.VISIBLE })
        skip.performClick()
        assertTrue(a.isFinishing)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(StartActivity::class.java.name, next.component?.className)
        // Without IS_FORCE_LOADING and without a purchase, StartActivity would route back to the
        // pitch, as LauncherTest shows.
        assertTrue(next.getBooleanExtra(Extra.IS_FORCE_LOADING.name, false))
    }

    /** A purchase is tracked, cancels the reminders, toasts and opens the start screen; a closed pitch does nothing. */
    @Test
    fun purchaseTracksCancelsRemindersAndOpensStart() {
        BillingUtils.getInstance().clearForTest()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Reminders must already be scheduled before the pitch opens, or the check that they were
        // cancelled would prove nothing.
        assertTrue(alarms.scheduledAlarms.isNotEmpty())
        // A pitch taken through destroy before the purchase. It must start nothing once the
        // purchase event arrives.
        val closed = Robolectric.buildActivity(StartVideoActivity::class.java).setup().pause().stop().destroy().get()
        val a = launch()
        // Event 0 carrying the order id is posted, and the idle below delivers it to the
        // listeners.
        BillingUtils.getInstance().recordPurchaseForTest("premium_subscription", "order-1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(app.getString(R.string.you_bought_premium_access), ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
        assertEquals(StartActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        assertNull(shadowOf(closed).nextStartedActivity)
        // takeRequest returns null after 10 s with no request, which ends the sequence. first then
        // throws, so a missing purchase request fails the test.
        val purchase = generateSequence { tracker.takeRequest(10, TimeUnit.SECONDS) }
            .first { it.path!!.startsWith("/application/purchase") }
        // The recorded order id must arrive as original_transaction_id.
        assertTrue(purchase.path!!.contains("original_transaction_id=order-1"))
    }
}
