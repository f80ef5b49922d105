/*
 * Stores a BillingExperimentConfig in SharedPreferences under four keys and rebuilds it from them
 * on every read. The getter never returns the cached object. Values saved in an earlier process
 * run show up after a restart.
 */
package com.billing.experiment.library

import android.content.SharedPreferences

internal class BillingExperimentRepository(
    private val preferences: SharedPreferences
) {

    /**
     * A missing trial flag reads as true, and a null isTrialProduct is written as true. Reads
     * therefore never return null for it, while the string ids stay null until saved.
     */
    var config: BillingExperimentConfig = BillingExperimentConfig()
        get() = BillingExperimentConfig(
            preferences.getString(EXPERIMENT_ID_KEY, null),
            preferences.getString(PREMIUM_PRODUCT_ID_KEY, null),
            preferences.getString(PREMIUM_SALE_PRODUCT_ID_KEY, null),
            preferences.getBoolean(IS_TRIAL_PRODUCT_KEY, true)
        )
        set(value) {
            field = value
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // getter sees new values immediately.
            preferences.edit()
                .putString(EXPERIMENT_ID_KEY, value.experimentId)
                .putString(PREMIUM_PRODUCT_ID_KEY, value.premiumProductId)
                .putString(PREMIUM_SALE_PRODUCT_ID_KEY, value.salePremiumProductId)
                .putBoolean(IS_TRIAL_PRODUCT_KEY, value.isTrialProduct ?: true)
                .apply()

            debugLog("Remote config saves locally.")
        }

    companion object {
        /**
         * These stored key strings must not change, or previously saved values are no longer
         * found.
         */
        private const val EXPERIMENT_ID_KEY = "STATE_ID"
        private const val PREMIUM_PRODUCT_ID_KEY = "PREMIUM_PRODUCT_ID"
        private const val PREMIUM_SALE_PRODUCT_ID_KEY = "PREMIUM_SALE_PRODUCT_ID_KEY"
        private const val IS_TRIAL_PRODUCT_KEY = "IS_TRIAL_PRODUCT"
    }
}
