/*
 * Names billing experiment event parameters; ID is its only value.
 */
package com.billing.experiment.library

enum class BillingExperimentEventParameter {
    ID
}
