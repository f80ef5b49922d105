/*
 * Holds the billing experiment settings: an experiment id, a premium product id, a sale product id
 * and a trial flag. initialize() loads them from SharedPreferences through the repository. If
 * either the id or the premium product is missing, it fetches Firebase Remote Config in the
 * background, reports an install event to the callback and stores the result. Each getter waits
 * for a fetch still in progress, then reads the shared config. initialize() must run before any
 * getter, because the getters read the lateinit config.
 */
package com.billing.experiment.library

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object BillingExperimentManager {
    private lateinit var application: Application
    /**
     * A background scope on the IO dispatcher that runs the fetch, the install-event job and the
     * bodies of every suspend getter.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Stays null when a complete config was found locally, so the getters skip waiting.
     */
    private var fetchingConfigDeferred: Deferred<Unit>? = null
    private lateinit var billingExperimentConfig: BillingExperimentConfig

    /**
     * Lazy, so it is first read inside initialize() after application is assigned; touching it
     * earlier would hit the uninitialized lateinit.
     */
    internal val preferences: SharedPreferences by lazy { application.getSharedPreferences("${application.packageName}.billing_experiment_config", Context.MODE_PRIVATE) }
    private val billingExperimentRepository: BillingExperimentRepository by lazy { BillingExperimentRepository(preferences) }



    fun initialize(application: Application, callback: (event: String, parameters: Map<String, String>) -> Unit) {
        debugLog("BillingExperimentManager's initialization is started.")
        this.application = application
        billingExperimentConfig = billingExperimentRepository.config
        // Remote config is fetched only when no complete config is stored locally
        val configExists = billingExperimentConfig.experimentId != null && billingExperimentConfig.premiumProductId != null
        if (!configExists) {
            // LAZY start means the fetch begins only when something awaits it: the launch below or
            // an earlier getter call.
            fetchingConfigDeferred = scope.async(start = CoroutineStart.LAZY) { billingExperimentConfig = getRemoteConfig() }
            scope.launch {
                fetchingConfigDeferred?.await()
                val parameters = HashMap<String, String>()
                billingExperimentConfig.experimentId?.let { id -> parameters[BillingExperimentEventParameter.ID.name] = id }
                callback(BillingExperimentEvent.INSTALL_WITH_EXPERIMENT.name, parameters)
                // Saving after the callback means the next initialize() finds a complete config
                // and neither fetches nor reports the install event again.
                saveConfigLocally()
            }
        }
        debugLog("BillingExperimentManager is initialized.")
    }

    fun getProductId(callback: (premiumProductId: String?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            callback(getProductId())
        }
    }

    suspend fun getProductId(): String? {
        return withContext(scope.coroutineContext) {
            // This waits only while a fetch is pending; after completion the fetched config is
            // already assigned to the field.
            if (fetchingConfigDeferred != null && !fetchingConfigDeferred!!.isCompleted) {
                fetchingConfigDeferred?.await()
            }
            return@withContext billingExperimentConfig.premiumProductId
        }
    }

    fun getSaleProductId(callback: (saleProductId: String?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            callback(getSaleProductId())
        }
    }

    suspend fun getSaleProductId(): String? {
        return withContext(scope.coroutineContext) {
            if (fetchingConfigDeferred != null && !fetchingConfigDeferred!!.isCompleted) {
                fetchingConfigDeferred?.await()
            }
            return@withContext billingExperimentConfig.salePremiumProductId
        }
    }

    fun isTrialProduct(callback: (isTrialProduct: Boolean) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            callback(isTrialProduct())
        }
    }

    suspend fun isTrialProduct(): Boolean {
        return withContext(scope.coroutineContext) {
            if (fetchingConfigDeferred != null && !fetchingConfigDeferred!!.isCompleted) {
                fetchingConfigDeferred?.await()
            }
            // A missing trial flag is treated as a trial product.
            return@withContext billingExperimentConfig.isTrialProduct ?: true
        }
    }

    /**
     * Bridges the callback-based fetch into a suspend call. The listener resumes on any
     * completion, including failure, so values then come from the XML defaults or previously
     * activated values.
     */
    private suspend fun getRemoteConfig() = suspendCoroutine<BillingExperimentConfig> { continuation ->
        val setting = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(TimeUnit.DAYS.toSeconds(1)).build()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettingsAsync(setting)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            val experimentId = remoteConfig.getString("state_id")
            val premiumProductId = remoteConfig.getString("product_id")
            val salePremiumProductId = remoteConfig.getString("sale_product_id")
            val isTrialProduct = remoteConfig.getBoolean("is_trial_product")

            val config = BillingExperimentConfig(experimentId, premiumProductId, salePremiumProductId, isTrialProduct)
            debugLog("Remote Config is fetched. Config = $config")
            continuation.resume(config)
        }
    }



    /**
     * Writes through the repository's config property to persist the current config.
     */
    private fun saveConfigLocally() {
        billingExperimentRepository.config = billingExperimentConfig
    }
}

internal fun debugLog(any: Any) {
}
