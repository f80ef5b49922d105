/*
 * Hosts the premium subscription screen as the passive view of PremiumPresenter. Setup builds the
 * Dagger component and injects the presenter. onViewReady then gives the presenter its ad
 * factories and an intent reader, registers a billing listener that forwards purchase results, and
 * wires the clicks. From there the presenter drives the screen through the PremiumView methods.
 */
package photo.dizz.prora.com.presentation.premium.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.helpers.mylib.analytics.main.GlobalAnalytics
import app.helpers.mylib.billing.BillingUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_premium.*
import photo.dizz.prora.com.App
import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseActivity
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.constants.Screen
import photo.dizz.prora.com.managers.admob.interstitial.AdmobInterstitialAdFactory
import photo.dizz.prora.com.managers.admob.rewarded.AdmobRewardedVideoAdFactory
import photo.dizz.prora.com.presentation.premium.adapter.PremiumIntentAdapter
import photo.dizz.prora.com.presentation.premium.adapter.PremiumLabelAdapter
import photo.dizz.prora.com.presentation.premium.di.DaggerPremiumComponent
import photo.dizz.prora.com.presentation.premium.di.PremiumComponent
import photo.dizz.prora.com.presentation.premium.di.PremiumModule
import photo.dizz.prora.com.presentation.start.ui.StartActivity

class PremiumActivity : BaseActivity(), PremiumView {

    override fun layout() = R.layout.activity_premium

    override fun setupComponent() {
        // The null check makes the component get built, and the presenter injected, only once.
        if (null == component) {
            component = DaggerPremiumComponent.builder()
                .appComponent(App[this].getAppComponent())
                .premiumModule(PremiumModule())
                .build()
            component?.inject(this)
        }
    }

    private var component: PremiumComponent? = null

    @Inject
    lateinit var presenter: PremiumPresenter

    override fun attachToPresenter() {
        presenter.attachView(this)
    }

    override fun detachFromPresenter() {
        // Removes the same listener instance that onViewReady registered. If onViewReady never
        // ran, the field is null and nothing is removed.
        billingListener?.let { BillingUtils.getInstance().removeListener(it) }
        presenter.detachView()
    }

    private var billingListener: BillingUtils.Listener? = null

    private val premiumLabelAdapter by lazy {
        PremiumLabelAdapter()
    }

    override fun onViewReady(savedInstanceState: Bundle?, intent: Intent) {
        // These presenter properties are assigned here rather than injected. They are set before
        // the click listeners below are attached.
        presenter.interstitialAdFactory = AdmobInterstitialAdFactory(this)
        presenter.rewardedVideoAdFactory = AdmobRewardedVideoAdFactory(this)
        presenter.intentAdapter = PremiumIntentAdapter(intent)
        // Event 0 means purchase completed and 3 means cancelled; other event codes are ignored.
        // The listener is removed when the presenter is detached, on destroy.
        billingListener = BillingUtils.Listener { eventMessage ->
            when (eventMessage.eventName) {
                // purchase completed
                0 -> {
                    (eventMessage.bundle as? String)?.let {
                        // Tracking needs the bundle to be a String. When it is not, no purchase is
                        // tracked, but onPurchaseSucceed is still called.
                        GlobalAnalytics.tracker.trackPurchase(
                            it, "photo.dizz.prora.com")
                    }
                    presenter.onPurchaseSucceed()
                }
                // purchase cancelled
                3 -> {
                    presenter.onPurchaseCancelled()
                }
            }
        }.also { BillingUtils.getInstance().addListener(it) }
        supportActionBar?.hide()
        rvTexts.setHasFixedSize(true)
        rvTexts.layoutManager = LinearLayoutManager(this)
        rvTexts.adapter = premiumLabelAdapter
        ibClose.setOnClickListener { presenter.onCloseClicked() }
        btnSubscribe.setOnClickListener { presenter.onSubscribeClicked() }
        tvSkip.setOnClickListener { presenter.onSkipClicked() }
    }

    override fun showSkipButton() {
        tvSkip.visibility = View.VISIBLE
    }

    override fun showProgress() {
        progressContainer.visibility = View.VISIBLE
    }

    override fun showSuccessMessage() {
        Toast.makeText(this, R.string.you_bought_premium_access, Toast.LENGTH_LONG).show()
    }

    override fun hideProgress() {
        progressContainer.visibility = View.GONE
    }

    override fun showDefaultTexts(list: List<String>) {
        premiumLabelAdapter.setData(list as MutableList<String>)
    }

    override fun showAdText() {
        rvTexts.visibility = View.GONE
        tvAdText.visibility = View.VISIBLE
        // Cloning keeps the current constraints of layoutContent. Only the top of tvAdText is
        // changed, pinning it below titleTextBarrier while rvTexts is hidden.
        val constraintSet = ConstraintSet()
        constraintSet.clone(layoutContent)
        constraintSet.connect(
            R.id.tvAdText,
            ConstraintSet.TOP,
            R.id.titleTextBarrier,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(layoutContent)
    }

    override fun disableSubscribeButton() {
        // All three flags are cleared together, so the button takes neither focus nor clicks.
        btnSubscribe.isFocusable = false
        btnSubscribe.isClickable = false
        btnSubscribe.isEnabled = false
    }

    override fun enableSubscribeButton() {
        btnSubscribe.isFocusable = true
        btnSubscribe.isClickable = true
        btnSubscribe.isEnabled = true
    }

    override fun backPress(isSuccessfulAction: Boolean) {
        // The result code is always RESULT_OK. Success is reported through the
        // IS_SUCCESSFUL_ACTION extra on this activity's own launch intent, which is returned as
        // the result data.
        intent.putExtra(Extra.IS_SUCCESSFUL_ACTION.name, isSuccessfulAction)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun buySubsPurchase(sku: String) {
        // Any exception while opening the purchase dialog is treated like billing event 3, a
        // cancellation.
        try {
            BillingUtils.getInstance().withPurchaseDetails()
                .showPurchaseBottomDialog(this, sku)
        } catch (e: Exception) {
            presenter.onPurchaseCancelled()
        }
    }

    override fun startScreen(screen: Screen) {
        // Only Screen.START maps to an activity. For any other screen the let block is skipped, so
        // nothing starts and this activity stays open.
        when (screen) {
            Screen.START -> StartActivity::class.java
            else -> null
        }?.let { activityClass ->
            finish()
            val intent = Intent(applicationContext, activityClass).apply {
                // Inside apply, intent resolves to this activity's launch intent, because the new
                // Intent has no such property. The removals therefore strip the routing, push and
                // sale extras before the remaining extras are copied across.
                intent.removeExtra(Extra.SCREEN_AFTER_LOAD.name)
                intent.removeExtra(Extra.PUSH_NUMBER.name)
                intent.removeExtra(Extra.SCREEN_AFTER_SKIP.name)
                intent.removeExtra(Extra.SCREEN_ON_BACK.name)
                intent.removeExtra(Extra.HAS_SALE.name)
                putExtras(this@PremiumActivity.intent)
            }
            startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // The default back handling is not called, so closing the screen is left to the presenter.
        presenter.onBackPressed()
    }

}
