package com.billing.experiment.library

/**
 * Body is empty, so every debug message here is dropped.
 */
internal fun debugLog(any: Any) {
}
