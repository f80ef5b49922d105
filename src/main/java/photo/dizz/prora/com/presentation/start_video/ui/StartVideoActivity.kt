/*
 * Runs a premium upsell onboarding screen: an auto-advancing image slider, a title and description
 * that change at each step, a start button that opens a purchase dialog, and a skip link to
 * StartActivity. The current step is held in screenIndex. A purchase that is cancelled, fails or
 * has no product calls handleCancelPurchase, which moves to the next step's texts and, on the
 * third step, shows an interstitial ad, polling until it has loaded. A billing listener registered
 * in onCreate closes this screen and opens StartActivity after a successful purchase. Timers, the
 * billing listener and the coroutine scope are set up in onCreate and released in onDestroy.
 */
package photo.dizz.prora.com.presentation.start_video.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import app.helpers.mylib.analytics.main.GlobalAnalytics
import app.helpers.mylib.billing.BillingUtils

import com.billing.experiment.library.BillingExperimentManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_start_video.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import photo.dizz.prora.com.App
import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseActivity
import photo.dizz.prora.com.constants.Event
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.managers.DisplayManager
import photo.dizz.prora.com.managers.PremiumSaleManager
import photo.dizz.prora.com.managers.admob.interstitial.AdmobInterstitialAdFactory
import photo.dizz.prora.com.managers.push_notification.PushNotificationAlarmManager
import photo.dizz.prora.com.presentation.start.ui.StartActivity
import photo.dizz.prora.com.presentation.start_video.di.DaggerStartVideoComponent

/**
 * Acts as its own CoroutineScope, so the launch in the start button's click handler is tied to
 * this activity's lifetime.
 */
class StartVideoActivity : BaseActivity(), CoroutineScope {

    companion object {

        /**
         * Used for both fades of each text switcher and as the fade-in's start offset, so new text
         * appears only after the old text has faded out.
         */
        private const val ANIMATION_DURATION = 500L

        /**
         * Both the delay before the first automatic slide and the interval between later slides.
         */
        private const val SLIDE_TIME = 3000L

        /**
         * Bundle key that carries the slider page across recreation; it is written in
         * onSaveInstanceState and read at the end of onCreate.
         */
        private const val VIEW_PAGER_CURRENT_ITEM = "VIEW_PAGER_CURRENT_ITEM"
    }

    /**
     * Main dispatcher, so launched blocks may touch views. SupervisorJob keeps one failed child
     * from cancelling the scope; onDestroy cancels the whole context.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Created with the activity and cancelled only in onDestroy; its thread drives the image
     * slider.
     */
    private val slideTimer = Timer()

    /**
     * Set only while handleCancelPurchase is polling for the ad to load. It is cancelled by a
     * non-network load failure or by onDestroy.
     */
    private var adTimer: Timer? = null

    private var billingListener: BillingUtils.Listener? = null

    private lateinit var titles: Array<String>

    private lateinit var texts: Array<String>

    private lateinit var btns: Array<String>

    /**
     * Step counter: 0 is the first pitch, 1 the second, and 2 is the step that shows the
     * interstitial. It only ever grows, in handleCancelPurchase.
     */
    var screenIndex = 0

    private var interstitialAd: InterstitialAd? = null

    override fun layout() = R.layout.activity_start_video

    /**
     * Injects this activity from a component built on the application-wide component.
     */
    public override fun setupComponent() {
        DaggerStartVideoComponent.builder()
            .appComponent(App.get(this).getAppComponent())
            .build()
            .inject(this)
    }

    override fun attachToPresenter() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titles = arrayOf(
            getString(R.string.app_name),
            getString(R.string.start_app_title_2)
        )
        // Blocks the main thread until the experiment answers. texts must be assigned before
        // tsDesc reads texts[0] further down, or the lateinit access would throw.
        runBlocking {
            val isTrialBillingUIEnabled = BillingExperimentManager.isTrialProduct()
            texts = if (isTrialBillingUIEnabled) {
                arrayOf(
                    getString(R.string.start_app_text_1),
                    getString(R.string.start_app_text_2)
                )
            } else {
                arrayOf(
                    getString(R.string.start_app_text_1_without_trial),
                    getString(R.string.start_app_text_2_without_trial)
                )
            }
        }
        btns = arrayOf(
            getString(R.string.start_app_btn_1),
            getString(R.string.start_app_btn_2)
        )
        //Prepare interstitial
        AdmobInterstitialAdFactory(this)
            .createInterstitialAd(
                getString(R.string.admob_interstitial_id)
            ).apply {
                // Kept in a field so handleCancelPurchase can show or reload the ad later.
                interstitialAd = this
                adListener = object : AdListener() {

                    override fun onAdClosed() {
                        super.onAdClosed()
                        // Requests the next ad as soon as one closes, so a later show has a loaded
                        // ad. The skip link becomes visible only after an ad has been seen.
                        loadAd(
                            AdRequest.Builder()
                                .build()
                        )
                        findViewById<TextView>(R.id.tvSkip).visibility = View.VISIBLE
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        // The spinner is hidden on every failure. A network error only triggers a
                        // reload, so a running poll in handleCancelPurchase keeps waiting; any
                        // other error stops the poll and reveals skip instead.
                        findViewById<ConstraintLayout>(R.id.progressBarContainer).visibility =
                            View.GONE
                        if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                            loadAd(AdRequest.Builder().build())
                        } else {
                            adTimer?.cancel()
                            findViewById<TextView>(R.id.tvSkip).visibility = View.VISIBLE
                        }
                    }

                }
            }


        // Event 0 is a completed purchase and 3 a cancelled one; other event codes are ignored. A
        // purchase skips the remaining pitch screens and goes straight to StartActivity. The
        // listener is removed in onDestroy.
        billingListener = BillingUtils.Listener { eventMessage ->
                when (eventMessage.eventName) {
                    // purchase succeeded
                    0 -> {
                        Log.d("myLogs", "success ${eventMessage.bundle as? String}")
                        val purchaseGoogleId = eventMessage.bundle as? String
                        if (purchaseGoogleId != null) {
                            Log.d("myLogs", "track")
                            GlobalAnalytics.tracker.trackPurchase(
                                purchaseGoogleId,
                                "photo.dizz.prora.com"
                            )
                        }
                        // Pending push notification alarms are cancelled once the user has bought
                        // premium.
                        PushNotificationAlarmManager(applicationContext).cancelAll()
                        Toast.makeText(
                            applicationContext,
                            R.string.you_bought_premium_access,
                            Toast.LENGTH_LONG
                        )
                            .show()
                        // Finishing before the new activity starts keeps the pitch out of the back
                        // stack.
                        finish()
                        startActivity(Intent(applicationContext, StartActivity::class.java))
                    }
                    // purchase cancelled
                    3 -> {
                        handleCancelPurchase()
                    }
                }
            }.also { BillingUtils.getInstance().addListener(it) }
        GlobalAnalytics.tracker.trackEvent(Event.FIRST_PREMIUM_SCREEN_SHOW.name)
        supportActionBar?.hide()
        //image slider
        viewPager.adapter = ImagePageAdapter(
            supportFragmentManager,
            listOf(
                R.drawable.img_slide_1,
                R.drawable.img_slide_2,
                R.drawable.img_slide_3,
                R.drawable.img_slide_4
            )
        )
        // Runs on the Timer thread, so the page change is posted to the UI thread. With 4 slides,
        // page 3 gives currentImage 4, which equals count, so it wraps to 0. With no adapter,
        // count is 0 and the page just advances.
        slideTimer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {

                    val currentImage = viewPager.currentItem + 1
                    if (currentImage == viewPager.adapter?.count ?: 0) {
                        viewPager.currentItem = 0
                    } else {
                        viewPager.currentItem = viewPager.currentItem + 1
                    }
                }
            }
        }, SLIDE_TIME, SLIDE_TIME)
        //title and desc view switcher
        tsDesc.apply switcher@{
            val inAnimation = AnimationUtils.loadAnimation(
                this@StartVideoActivity,
                android.R.anim.fade_in
            )
            // The fade-in waits 500 ms, which is exactly the fade-out's length. A text change
            // therefore finishes about 1000 ms after setText.
            inAnimation
                .apply { duration = ANIMATION_DURATION }
                .apply { startOffset = ANIMATION_DURATION }
            this.inAnimation = inAnimation
            this.outAnimation =
                AnimationUtils.loadAnimation(
                    this@StartVideoActivity,
                    android.R.anim.fade_out
                )
                    .apply { duration = ANIMATION_DURATION }
            // The switcher calls this factory for each child view it needs, so both children get
            // the same 20sp centred style.
            this.setFactory {
                val displayManager = DisplayManager(applicationContext)
                TextView(applicationContext).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    setLineSpacing(displayManager.convertDpToPixels(5f).toFloat(), 1f)
                    textSize = 20f
                    setTextColor(
                        this@switcher.resources.getColor(R.color.colorText)
                    )
                }
            }
            this.setCurrentText(texts[0])
        }
        tsTitle.apply switcher@{
            val inAnimation = AnimationUtils.loadAnimation(
                this@StartVideoActivity,
                android.R.anim.fade_in
            )
            inAnimation
                .apply { duration = ANIMATION_DURATION }
                .apply { startOffset = ANIMATION_DURATION }
            this.inAnimation = inAnimation
            this.outAnimation =
                AnimationUtils.loadAnimation(
                    this@StartVideoActivity,
                    android.R.anim.fade_out
                )
                    .apply { duration = ANIMATION_DURATION }
            // Same setup as tsDesc, but larger (30sp) and using a bold font loaded from the app
            // assets.
            this.setFactory {
                val displayManager = DisplayManager(applicationContext)
                TextView(applicationContext).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    setLineSpacing(
                        displayManager.convertDpToPixels(5f).toFloat(),
                        1f
                    )
                    textSize = 30f
                    setTextColor(
                        this@switcher.resources.getColor(R.color.colorText)
                    )
                    typeface = Typeface.createFromAsset(
                        assets,
                        "fonts/lora/Lora-Bold.ttf"
                    )
                }
            }
            this.setCurrentText(titles[0])
        }
        val premiumSaleManager = PremiumSaleManager(applicationContext)
        btnStart.setOnClickListener {
            when (screenIndex) {
                0 -> {
                    GlobalAnalytics.tracker
                        .trackEvent(Event.FIRST_PREMIUM_SCREEN_CLICK.name)
                }
                1 -> {
                    GlobalAnalytics.tracker
                        .trackEvent(Event.SECOND_PREMIUM_SCREEN_CLICK.name)
                }
            }
            // Blocks a second dialog while one is pending. The button is enabled again only at the
            // end of handleCancelPurchase, so after a dialog opens it stays disabled until the
            // billing listener reports a cancel.
            btnStart.isClickable = false
            btnStart.isFocusable = false
            launch {
                // The sale product replaces the regular one while a sale is active. A null product
                // id means no dialog and is treated like a cancellation, which advances the screen.
                val productId = if (!premiumSaleManager.hasSale) {
                    BillingExperimentManager.getProductId()
                } else {
                    BillingExperimentManager.getSaleProductId()
                }
                productId
                    ?.let {
                        // Any exception while opening the purchase dialog is treated as a
                        // cancellation, so the flow still moves on to the next step.
                        try {
                            BillingUtils.getInstance()
                                .withPurchaseDetails()
                                .showPurchaseBottomDialog(
                                    this@StartVideoActivity,
                                    productId
                                )
                        } catch (exception: Exception) {
                            handleCancelPurchase()
                        }
                    } ?: handleCancelPurchase()
            }
        }
        tvSkip.setOnClickListener {
            GlobalAnalytics.tracker
                .trackEvent(Event.TRIAL_PERIOD_SKIPPED.name)
            // Unlike the purchase path, skipping starts StartActivity with IS_FORCE_LOADING set to
            // true.
            finish()
            startActivity(
                Intent(
                    applicationContext,
                    StartActivity::class.java
                ).apply {
                    putExtra(Extra.IS_FORCE_LOADING.name, true)
                }
            )
        }
        viewPager.adapter = ImagePageAdapter(
            supportFragmentManager,
            listOf(
                R.drawable.img_slide_1,
                R.drawable.img_slide_2,
                R.drawable.img_slide_3,
                R.drawable.img_slide_4
            )
        )
        // Restored only after an adapter is attached, because ViewPager ignores setCurrentItem
        // when it has no adapter. On a first launch the bundle is null and the slider starts at
        // page 0.
        viewPager.currentItem = savedInstanceState?.getInt(VIEW_PAGER_CURRENT_ITEM, 0) ?: 0
    }

    override fun onViewReady(savedInstanceState: Bundle?, intent: Intent) {
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // outState may be null in this signature, in which case the page is not saved.
        outState?.run {
            putInt(
                VIEW_PAGER_CURRENT_ITEM,
                viewPager.currentItem
            )
        }
    }

    override fun detachFromPresenter() {
    }

    /**
     * Advances one step and refreshes the title, description and button text for it. Reached from
     * the billing listener's cancel event and from the start button when no dialog could be shown.
     */
    fun handleCancelPurchase() {
        screenIndex++
        if (titles.indices.contains(screenIndex)) {
            tsTitle.setText(titles[screenIndex])
        }
        if (texts.indices.contains(screenIndex)) {
            tsDesc.setText(texts[screenIndex])
        }
        if (btns.indices.contains(screenIndex)) {
            btnStart.text = btns[screenIndex]
        }
        if (screenIndex == 1) {
            GlobalAnalytics.tracker.trackEvent(Event.SECOND_PREMIUM_SCREEN_SHOW.name)
        }
        if (screenIndex == 2) {
            interstitialAd?.let {
                // If an ad is already loaded it is shown at once. Otherwise a load is started, the
                // spinner is shown, and the ad is shown as soon as it becomes loaded.
                if (it.isLoaded) {
                    GlobalAnalytics.tracker
                        .trackEvent(Event.THIRD_PREMIUM_ADS_SHOWN.name)
                    it.show()
                } else {
                    it.loadAd(AdRequest.Builder().build())
                    findViewById<ConstraintLayout>(R.id.progressBarContainer).visibility =
                        View.VISIBLE
                    // The Handler is bound to the looper of the thread that calls
                    // handleCancelPurchase. The ad check and show are posted to it from the Timer
                    // thread.
                    val handler = Handler()
                    val timer = Timer().also { adTimer = it }
                    // poll until the ad has loaded, then show it
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            handler.post {
                                if (it.isLoaded) {
                                    GlobalAnalytics.tracker
                                        .trackEvent(
                                            Event.THIRD_PREMIUM_ADS_SHOWN.name
                                        )
                                    findViewById<ConstraintLayout>(
                                        R.id.progressBarContainer
                                    ).visibility =
                                        View.GONE
                                    it.show()
                                    // Cancelling inside the task stops further checks, so the ad
                                    // is shown only once by this poll.
                                    timer.cancel()
                                    timer.purge()
                                }
                            }
                        }
                    }, 0, 50)
                }
            }
            interstitialAd?.show()
        }
        // Pairs with the disable in the start button's click handler, letting the user try the
        // next step.
        btnStart.apply {
            isClickable = true
            isFocusable = true
        }
    }

    override fun onDestroy() {
        // The slider and ad timers run on their own threads and would keep posting to a destroyed
        // activity unless cancelled here; so would the billing listener and the coroutines.
        slideTimer.cancel()
        // Purge clears cancelled tasks from the timer's queue. The ad timer and billing listener
        // are released next in the same way.
        slideTimer.purge()
        adTimer?.cancel()
        billingListener?.let { BillingUtils.getInstance().removeListener(it) }
        coroutineContext.cancel()
        super.onDestroy()
    }
}
