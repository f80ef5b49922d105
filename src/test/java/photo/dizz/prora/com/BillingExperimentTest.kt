package photo.dizz.prora.com

import com.billing.experiment.library.BillingExperimentManager
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingExperimentTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val stored get() = BillingExperimentManager.preferences

    @Before
    fun waitForTheStartToStoreTheExperiment() = assertTrue(waitForStoredConfig())

    /** The manager keeps the first test's preferences for the JVM: clearing them makes every test's start a first start. */
    @After
    fun forgetTheExperiment() {
        waitForStoredConfig()
        stored.edit().clear().commit()
    }

    /** On a first start (nothing stored) the getters wait for the fetch in flight and read the defaults' values. */
    @Test
    fun gettersOnAFirstStartReadTheFetchedConfig() = runBlocking<Unit> {
        stored.edit().clear().commit()
        BillingExperimentManager.initialize(app) { _, _ -> }
        val product = async { BillingExperimentManager.getProductId() }
        val sale = async { BillingExperimentManager.getSaleProductId() }
        assertEquals(listOf("premium_subscription", "premium_subscription_sale"), listOf(product.await(), sale.await()))
        assertTrue(BillingExperimentManager.isTrialProduct())
    }

    /** A stored config is read back, and a missing stored trial flag counts as trial. */
    @Test
    fun storedConfigWithoutTrialFlagIsATrial() = runBlocking<Unit> {
        stored.edit().clear().putString("STATE_ID", "s").putString("PREMIUM_PRODUCT_ID", "p").commit()
        BillingExperimentManager.initialize(app) { _, _ -> }
        assertEquals("p", BillingExperimentManager.getProductId())
        assertTrue(BillingExperimentManager.isTrialProduct())
    }

    private fun waitForStoredConfig() = waitFor { stored.contains("STATE_ID") }
}
