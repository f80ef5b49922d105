/*
 * Wraps a possibly null launch intent and reads the premium screen's extras on every access,
 * falling back to defaults when the intent or an extra is missing.
 */
package photo.dizz.prora.com.presentation.premium.adapter

import android.content.Intent
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.constants.PremiumFlowType
import photo.dizz.prora.com.constants.Screen

class PremiumIntentAdapter(private val intent: Intent?) {

    /**
     * With no intent or no stored value, this yields PremiumFlowType.DEFAULT instead of null.
     */
    val flowType get() = intent?.getSerializableExtra(
        Extra.PREMIUM_FLOW_TYPE.name
    ) as PremiumFlowType? ?: PremiumFlowType.DEFAULT

    val screenOnBack get() = intent?.getSerializableExtra(Extra.SCREEN_ON_BACK.name) as Screen?
    val screenAfterSkip get() = intent?.getSerializableExtra(Extra.SCREEN_AFTER_SKIP.name) as Screen?
    fun hasSale() = intent?.getBooleanExtra(Extra.HAS_SALE.name, false) ?: false

}
