/*
 * Holds an experiment id, two product ids and a trial flag, all nullable.
 */
package com.billing.experiment.library

data class BillingExperimentConfig(
    val experimentId: String? = null,
    val premiumProductId: String? = null,
    val salePremiumProductId: String? = null,
    val isTrialProduct: Boolean? = null
)
