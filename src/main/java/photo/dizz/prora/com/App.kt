/*
 * Sets up, at process start, ads, analytics with deep-link tracking, the default font and the
 * billing experiment manager, whose events go to the analytics tracker. The experiment's product
 * ids are then fetched on an IO coroutine and registered with the billing helper. Meanwhile,
 * premium sale notifications are cleared and rescheduled on the main thread.
 */
package photo.dizz.prora.com

import android.app.Application
import android.content.Context
import app.helpers.mylib.analytics.component.SupportAnalytics
import app.helpers.mylib.analytics.main.GlobalAnalytics
import app.helpers.mylib.billing.BillingUtils
import com.billing.experiment.library.BillingExperimentManager
import com.google.android.gms.ads.MobileAds
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import photo.dizz.prora.com.common.components.AppComponent
import photo.dizz.prora.com.common.components.DaggerAppComponent
import photo.dizz.prora.com.common.modules.AppModule
import photo.dizz.prora.com.managers.push_notification.NotificationFactory
import photo.dizz.prora.com.managers.push_notification.PremiumSaleNotificationSetter
import photo.dizz.prora.com.managers.push_notification.PushNotificationAlarmManager
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class App @Inject constructor() : Application(), CoroutineScope {

    private var appComponent: AppComponent? = null
    private lateinit var pushNotificationAlarmManager: PushNotificationAlarmManager
    private lateinit var premiumSaleNotificationSetter: PremiumSaleNotificationSetter

    /**
     * Coroutines launched here run on the IO pool, and nothing here cancels this Job.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    override fun onCreate() {
        super.onCreate()

        MobileAds.initialize(this, getString(R.string.admob_app_id))

        GlobalAnalytics.Builder(this)
            .addLibrary(SupportAnalytics.FACEBOOK)
            .addOrganicLink("myapp://trk4ppl.com/deeplink/4455?")
            .build()
        // Reports the install once; trackPurchase waits for the install id it saves.
        GlobalAnalytics.tracker.trackDeepLink()

        CalligraphyConfig.initDefault(
            CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/open_sans/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        )

        BillingExperimentManager.initialize(this) { eventName, eventParameters ->
            GlobalAnalytics.tracker.trackEvent(eventName, *eventParameters.toList().toTypedArray())
        }

        // onCreate does not wait for this block, so the billing SKU list may be built after the
        // notification setup below.
        launch {
            BillingExperimentManager.run {
                val productId: String? = getProductId()
                val saleId: String? = getSaleProductId()

                // Null or empty ids are skipped: if only productId is set, the list holds one id,
                // and if neither is, an empty list is passed.
                BillingUtils.getInstance().addSkuList(ArrayList<String>().apply {
                    productId?.let { if (it.isNotEmpty()) add(it) }
                    saleId?.let { if (it.isNotEmpty()) add(it) }
                }).build(this@App)
            }
        }

        pushNotificationAlarmManager = PushNotificationAlarmManager(applicationContext)
        val notificationFactory = NotificationFactory(applicationContext)
        premiumSaleNotificationSetter = PremiumSaleNotificationSetter(notificationFactory, pushNotificationAlarmManager)

        // cancelAll runs before set, so alarms left from an earlier start are cleared without
        // removing the ones set next.
        cancelAllNotifications()
        setNotifications()
    }

    /**
     * The first call builds the component and injects this App; later calls return that same
     * instance.
     */
    fun getAppComponent(): AppComponent {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
            appComponent!!.inject(this)
        }
        return appComponent!!
    }

    private fun cancelAllNotifications() {
        pushNotificationAlarmManager.cancelAll()
    }

    private fun setNotifications() {
        premiumSaleNotificationSetter.set(arrayOf(6, 24, 30, 48, 72, 96))
    }

    companion object {
        /**
         * Enables App[context]; the cast throws ClassCastException if the application context is
         * not an App.
         */
        operator fun get(context: Context): App {
            return context.applicationContext as App
        }
    }
}
