/*
 * Names billing experiment events; INSTALL_WITH_EXPERIMENT is its only value.
 */
package com.billing.experiment.library

enum class BillingExperimentEvent {
    INSTALL_WITH_EXPERIMENT
}
