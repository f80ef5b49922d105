/*
 * Tests PremiumActivity across its sale, default, rewarded, back and purchase paths. Each test
 * starts from cleared billing. launch then puts each extra under its enum name and idles the
 * looper after setup, so posted start-up work has run before any assertion. Purchase dialogs
 * always report a cancel through an event posted to the main looper, so follow-up states are
 * awaited with waitFor. The activity's result is read back from its shadow through success.
 */
package photo.dizz.prora.com

import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.helpers.mylib.billing.BillingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.constants.PremiumFlowType
import photo.dizz.prora.com.constants.Screen
import photo.dizz.prora.com.managers.PremiumSaleManager
import photo.dizz.prora.com.presentation.premium.ui.PremiumActivity
import photo.dizz.prora.com.presentation.start.ui.StartActivity

@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Also drops listeners, so activities from earlier tests no longer react to billing events.
     */
    @Before
    fun clearBilling() = BillingUtils.getInstance().clearForTest()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Serializable values cover the Boolean, Screen and PremiumFlowType extras used here.
     */
    private fun launch(vararg extras: Pair<Extra, java.io.Serializable>): PremiumActivity {
        val intent = Intent(app, PremiumActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key.name, value) }
        return Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun PremiumActivity.view(id: Int) = findViewById<View>(id)

    /**
     * Returns null when no result intent or no flag was set. Otherwise it returns the boxed
     * Boolean, which is compared with true or false.
     */
    private fun PremiumActivity.success() = shadowOf(this).resultIntent.extras?.get(Extra.IS_SUCCESSFUL_ACTION.name)

    /** Labels, DEFAULT flow with a sale: sale flag stored, a cancelled purchase shows the interstitial, skip opens the start screen. */
    @Test
    fun defaultFlowWithSaleShowsInterstitialAfterCancelAndSkipOpensStart() {
        val activity = launch(Extra.HAS_SALE to true, Extra.SCREEN_AFTER_SKIP to Screen.START,
            Extra.SCREEN_AFTER_LOAD to Screen.PREMIUM)
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvTexts).adapter!!.itemCount)
        // A fresh PremiumSaleManager reads the stored state, which shows the sale flag was
        // persisted and not merely held by the activity.
        assertTrue(PremiumSaleManager(app).hasSale)
        assertEquals(View.GONE, activity.view(R.id.tvSkip).visibility)

        activity.view(R.id.btnSubscribe).performClick()
        // The cancel event arrives later on the main looper. Skip appears once the interstitial
        // has been shown.
        assertTrue(waitFor { activity.view(R.id.tvSkip).visibility == View.VISIBLE })
        // With HAS_SALE set, the sale SKU is requested instead of the regular one.
        assertEquals("premium_subscription_sale", BillingUtils.getInstance().lastRequestedSkuForTest())
        assertTrue(activity.view(R.id.btnSubscribe).isEnabled)

        activity.view(R.id.tvSkip).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StartActivity::class.java.name, started.component!!.className)
        // None of the routing extras is forwarded, so StartActivity does not route back to this
        // screen.
        listOf(Extra.SCREEN_AFTER_LOAD, Extra.SCREEN_AFTER_SKIP, Extra.HAS_SALE)
            .forEach { assertFalse(it.name, started.hasExtra(it.name)) }
        assertTrue(activity.isFinishing)
    }

    /** Cancels in a row while the interstitial is loading show it, then stop polling for it. */
    @Test
    fun cancelsWhileTheInterstitialLoadsShowItThenStopPolling() {
        val activity = launch()
        // The three cancels are queued without idling in between, all while the interstitial is
        // still loading.
        repeat(3) { activity.presenter.onPurchaseCancelled() }
        assertTrue(waitFor { activity.view(R.id.progressContainer).visibility == View.GONE })
        // Keeps idling for 300 ms to drain the pending polls. After the extra sleep, no task may
        // be due, which shows the polling stopped instead of re-posting itself.
        waitFor(300) { false }
        Thread.sleep(200)
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }

    /** REWARDED flow: first subscribe buys, the cancel shows the ad text, the next plays the video, which closes with success. */
    @Test
    fun rewardedFlowShowsAdTextAfterCancelAndAWatchedVideoClosesWithSuccess() {
        // In the rewarded flow, the first subscribe requests the regular SKU. Its cancel swaps the
        // text list for the ad text, and the activity stays open.
        val activity = launch(Extra.PREMIUM_FLOW_TYPE to PremiumFlowType.REWARDED)
        activity.view(R.id.btnSubscribe).performClick()
        assertTrue(waitFor { activity.view(R.id.tvAdText).visibility == View.VISIBLE })
        assertEquals("premium_subscription", BillingUtils.getInstance().lastRequestedSkuForTest())
        assertEquals(View.GONE, activity.view(R.id.rvTexts).visibility)
        assertFalse(activity.isFinishing)

        // The second click plays the rewarded video. A watched video is expected to close the
        // screen with success.
        activity.view(R.id.btnSubscribe).performClick()
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(true, activity.success())
    }

    /** Back routes to the start screen when asked to, else closes unsuccessfully. */
    @Test
    fun backOpensStartWhenAskedElseClosesWithoutSuccess() {
        // HAS_SALE is set but must not be forwarded by the back route.
        val routed = launch(Extra.SCREEN_ON_BACK to Screen.START, Extra.HAS_SALE to true)
        routed.onBackPressed()
        val started = shadowOf(routed).nextStartedActivity
        assertEquals(StartActivity::class.java.name, started.component!!.className)
        assertFalse(started.hasExtra(Extra.HAS_SALE.name))
        assertTrue(routed.isFinishing)

        val plain = launch()
        plain.onBackPressed()
        assertTrue(plain.isFinishing)
        // Even an unsuccessful close reports RESULT_OK, so callers must read the success flag
        // rather than the result code.
        assertEquals(Activity.RESULT_OK, shadowOf(plain).resultCode)
        assertEquals(false, plain.success())
    }

    /** A purchase cancels the reminders, toasts and closes with success. */
    @Test
    fun purchaseCancelsRemindersToastsAndClosesWithSuccess() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Reminders must be scheduled before the purchase, or the emptiness check below would
        // prove nothing.
        assertTrue(alarms.scheduledAlarms.isNotEmpty())
        val activity = launch()
        BillingUtils.getInstance().recordPurchaseForTest("premium_subscription", "order-1")
        // Delivers the posted purchase event. The reminders are cancelled, the toast is shown and
        // the activity finishes with success.
        idle()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(app.getString(R.string.you_bought_premium_access), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        assertEquals(true, activity.success())
    }
}
