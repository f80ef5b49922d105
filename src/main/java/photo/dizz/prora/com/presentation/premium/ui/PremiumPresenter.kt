/*
 * Runs the premium subscription screen. On attach it prepares an interstitial ad and a rewarded
 * video ad, logs which flow opened the screen, shows three texts and records any sale. A subscribe
 * click starts a purchase through a main-dispatcher coroutine. In the rewarded flow after a
 * cancelled purchase, the click shows the rewarded video instead. cancelAttempts counts cancelled
 * purchases; it decides when the rewarded flow offers its ad and when the default flow shows the
 * interstitial. While an ad is still loading, a Timer polls it every 50 ms through a main-thread
 * Handler, and detachView cancels that timer.
 */
package photo.dizz.prora.com.presentation.premium.ui

import android.os.Handler
import app.helpers.mylib.analytics.main.GlobalAnalytics
import com.billing.experiment.library.BillingExperimentManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.reward.RewardedVideoAd
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BasePresenter
import photo.dizz.prora.com.constants.Event
import photo.dizz.prora.com.constants.PremiumFlowType
import photo.dizz.prora.com.constants.Screen
import photo.dizz.prora.com.managers.PremiumSaleManager
import photo.dizz.prora.com.managers.ResourceManager
import photo.dizz.prora.com.managers.admob.interstitial.AdmobInterstitialAdFactory
import photo.dizz.prora.com.managers.admob.rewarded.AdmobRewardedVideoAdFactory
import photo.dizz.prora.com.managers.admob.rewarded.adapter.AdmobRewardedVideoAdListenerAdapter
import photo.dizz.prora.com.managers.push_notification.PushNotificationAlarmManager
import photo.dizz.prora.com.presentation.premium.adapter.PremiumIntentAdapter

/**
 * Takes ad factories and the intent adapter as settable properties, not constructor arguments;
 * attachView reads them, so they must be set before it to get ads and flow tracking.
 */
class PremiumPresenter(
    private val premiumSaleManager: PremiumSaleManager,
    private val pushNotificationAlarmManager: PushNotificationAlarmManager,
    private val resourceManager: ResourceManager
) : BasePresenter<PremiumView>(), CoroutineScope {

    /**
     * Coroutines started by buyPremium run on the main dispatcher, so their view calls happen on
     * the UI thread.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    /**
     * Number of cancelled purchases on this presenter. At 0 a rewarded-flow click buys; above 0 it
     * shows the rewarded video.
     */
    private var cancelAttempts = 0
    /**
     * Becomes true once a rewarded video has played to the end. It decides whether closing the
     * video leaves the screen or reloads the ad.
     */
    private var isCompletelyWatch = false
    private var interstitialAd: InterstitialAd? = null
    private var rewardedVideoAd: RewardedVideoAd? = null
    /**
     * The single poll in progress, shared by both flows, so starting a new poll must not leave an
     * old one running.
     */
    private var timer: Timer? = null

    /**
     * When this is null no interstitial is created, and the default flow's post-cancel ad step
     * does nothing.
     */
    var interstitialAdFactory: AdmobInterstitialAdFactory? = null
    var rewardedVideoAdFactory: AdmobRewardedVideoAdFactory? = null
    var intentAdapter: PremiumIntentAdapter? = null

    override fun attachView(view: PremiumView) {
        super.attachView(view)

        // After a close or a failed load the interstitial always reloads, so a later cancellation
        // finds a fresh ad.
        interstitialAd = interstitialAdFactory?.createInterstitialAd(resourceManager.getString(R.string.admob_interstitial_id))?.apply {
            adListener = object : AdListener() {

                override fun onAdClosed() {
                    super.onAdClosed()

                    loadAd(AdRequest.Builder().build())

                    // The skip button appears only when the intent names a screen to go to after
                    // skipping.
                    if (intentAdapter?.screenAfterSkip != null) {
                        view.showSkipButton()
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)

                    // A network error only clears the progress; any other error offers skip where
                    // allowed. Both cases then request another load.
                    if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        view.hideProgress()
                    } else if (intentAdapter?.screenAfterSkip != null) {
                        view.showSkipButton()
                    }

                    loadAd(AdRequest.Builder().build())
                }
            }

            loadAd(AdRequest.Builder().build())
        }

        rewardedVideoAd = rewardedVideoAdFactory?.createRewardedAd()?.apply {
            // The adapter receives the listener already on the ad, and the overrides below add
            // screen behaviour on top of it.
            rewardedVideoAdListener = object : AdmobRewardedVideoAdListenerAdapter(rewardedVideoAdListener) {

                override fun onRewardedVideoAdClosed() {
                    super.onRewardedVideoAdClosed()

                    // Re-enables the subscribe button that onSubscribeClicked disabled before
                    // showing the video.
                    view.enableSubscribeButton()

                    // A fully watched video ends the screen with backPress(true). A video closed
                    // early is reloaded so the next click can show it again.
                    if (isCompletelyWatch) {
                        view.backPress(true)
                    } else {
                        loadAd(resourceManager.getString(R.string.admob_rewarded_id), AdRequest.Builder().build())
                    }
                }

                override fun onRewardedVideoCompleted() {
                    super.onRewardedVideoCompleted()

                    GlobalAnalytics.tracker.trackEvent(Event.SAVE_PREMIUM_REWARD_VIEWED.name)
                    isCompletelyWatch = true
                }

                override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                    super.onRewardedVideoAdFailedToLoad(errorCode)

                    // On a network error the load is retried and the progress hidden. Any other
                    // error ends the screen with backPress(true), the same result as a completed
                    // video.
                    if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        view.hideProgress()
                        loadAd(resourceManager.getString(R.string.admob_rewarded_id), AdRequest.Builder().build())
                    } else {
                        view.backPress(true)
                    }
                }
            }
        }

        // A null flow type logs no show event.
        intentAdapter?.flowType?.let {
            when (it) {
                PremiumFlowType.REWARDED ->
                    GlobalAnalytics.tracker.trackEvent(Event.SAVE_PREMIUM_SCREEN_SHOW.name)
                PremiumFlowType.DEFAULT ->
                    GlobalAnalytics.tracker.trackEvent(Event.ACTION_PREMIUM_SCREEN_SHOW.name)
            }
        }

        view.showDefaultTexts(listOf(
            R.string.premium_text_1,
            R.string.premium_text_2,
            R.string.premium_text_3
        ).map { resourceManager.getString(it) })

        // The flag lives in the shared manager; getProductId later reads it to choose the sale
        // product.
        if (intentAdapter?.hasSale() == true) {
            premiumSaleManager.hasSale = true
            GlobalAnalytics.tracker.trackEvent(Event.SALE_ACTIVATED.name)
        }
    }

    override fun detachView() {
        // A poll for an ad still loading stops with the screen.
        timer?.cancel()
        super.detachView()
    }

    /**
     * The button stays disabled until a rewarded video closes or a purchase is cancelled. Both
     * re-enable it.
     */
    fun onSubscribeClicked() {
        view?.disableSubscribeButton()

        intentAdapter?.flowType?.let {
            when (it) {
                PremiumFlowType.REWARDED -> {
                    GlobalAnalytics.tracker.trackEvent(Event.SAVE_PREMIUM_SCREEN_CLICK.name)

                    // Example: the first click has cancelAttempts 0 and starts a purchase; after
                    // one cancellation the count is 1, so the next click goes to the video.
                    if (cancelAttempts == 0) {
                        buyPremium()
                    } else if (cancelAttempts > 0) {
                        rewardedVideoAd?.let { ad ->
                            if (ad.isLoaded) {
                                GlobalAnalytics.tracker.trackEvent(Event.SAVE_PREMIUM_REWARD_SHOWN.name)
                                ad.show()
                            } else {
                                // An unloaded rewarded ad is reloaded with the rewarded id, and
                                // the poll below shows it once it is ready.
                                ad.loadAd(resourceManager.getString(R.string.admob_rewarded_id), AdRequest.Builder().build())
                                view?.showProgress()

                                // Poll on the main thread until the ad has loaded, then show it
                                val handler = Handler()
                                // Each tick posts to the main thread through a Handler built on
                                // the calling (main) thread, so isLoaded, the view and show() are
                                // only touched there; the 0 ms delay and 50 ms period mean a check
                                // roughly 20 times a second until the ad loads or the view is
                                // detached.
                                timer = Timer()
                                timer?.schedule(object : TimerTask() {
                                    override fun run() {
                                        handler.post {
                                            if (ad.isLoaded) {
                                                GlobalAnalytics.tracker.trackEvent(Event.SAVE_PREMIUM_REWARD_SHOWN.name)
                                                view?.hideProgress()
                                                // The timer is cancelled before show() so a later
                                                // tick cannot show the ad a second time; purge drops
                                                // the cancelled task from the timer's queue.
                                                timer?.cancel()
                                                timer?.purge()
                                                ad.show()
                                            }
                                        }
                                    }
                                }, 0, 50)
                            }
                        }
                    }
                }
                PremiumFlowType.DEFAULT -> {
                    GlobalAnalytics.tracker.trackEvent(Event.ACTION_PREMIUM_SCREEN_CLICK.name)
                    buyPremium()
                }
            }
        }
    }

    fun onSkipClicked() {
        // Only a START target is opened directly. Any other target, or none, falls through to the
        // back-press handling.
        intentAdapter?.screenAfterSkip?.let {
            when (it) {
                Screen.START -> {
                    view?.startScreen(it)
                    return
                }
                else -> {}
            }
        }

        onBackPressed()
    }

    fun onBackPressed() {
        // A START back target opens that screen; every other case leaves with backPress(false).
        intentAdapter?.screenOnBack?.let {
            when (it) {
                Screen.START -> {
                    view?.startScreen(it)
                    return
                }
                else -> {}
            }
        }

        view?.backPress(false)
    }

    fun onCloseClicked() {
        view?.backPress(false)
    }

    /**
     * A successful purchase cancels all scheduled push notifications, then leaves the screen with
     * backPress(true).
     */
    fun onPurchaseSucceed() {
        pushNotificationAlarmManager.cancelAll()
        view?.showSuccessMessage()
        view?.backPress(true)
    }

    fun onPurchaseCancelled() {
        handleCancellationPurchase()
    }

    /**
     * Suspends inside the BillingExperimentManager calls. It picks the sale product only when
     * attachView found a sale in the intent.
     */
    private suspend fun getProductId(): String? {
        return if (premiumSaleManager.hasSale) {
            BillingExperimentManager.getSaleProductId()
        } else {
            BillingExperimentManager.getProductId()
        }
    }

    /**
     * Every cancellation re-enables the button and raises the count before the flow is checked, so
     * the count is at least 1 below.
     */
    private fun handleCancellationPurchase() {
        view?.enableSubscribeButton()
        cancelAttempts++

        intentAdapter?.flowType?.let {
            when (it) {
                PremiumFlowType.REWARDED -> {
                    // Example: the ad text appears on the first cancellation (count 1) but not on
                    // the second or third (2, 3).
                    if (cancelAttempts == 1) {
                        view?.showAdText()
                    }
                }
                PremiumFlowType.DEFAULT -> {
                    // Always true after the increment, so the interstitial is shown or polled for
                    // after every cancellation in the default flow.
                    if (cancelAttempts >= 1) {
                        interstitialAd?.let { ad ->
                            if (ad.isLoaded) {
                                GlobalAnalytics.tracker.trackEvent(Event.ACTION_PREMIUM_ADS_SHOWN.name)
                                ad.show()
                            } else {
                                // An unloaded interstitial is reloaded and then polled for at the
                                // same 50 ms rate as the rewarded case.
                                ad.loadAd(AdRequest.Builder().build())
                                view?.showProgress()

                                // Poll on the main thread until the ad has loaded, then show it
                                val handler = Handler()
                                // An earlier poll is cancelled before its timer reference is
                                // replaced.
                                timer?.cancel()
                                timer = Timer()
                                timer?.schedule(object : TimerTask() {
                                    override fun run() {
                                        handler.post {
                                            if (ad.isLoaded) {
                                                GlobalAnalytics.tracker.trackEvent(Event.ACTION_PREMIUM_ADS_SHOWN.name)
                                                view?.hideProgress()
                                                // Stopping the timer before show() keeps the ad to a
                                                // single showing for this cancellation.
                                                timer?.cancel()
                                                timer?.purge()
                                                ad.show()
                                            }
                                        }
                                    }
                                }, 0, 50)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun buyPremium() {
        // The configured product, the sale product while a sale is on; a null id opens no dialog.
        launch { getProductId()?.let { view?.buySubsPurchase(it) } }
    }
}
