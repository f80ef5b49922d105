/*
 * Keeps a single premium-sale flag in the default shared preferences. Each get reads it fresh,
 * each set writes it asynchronously with apply, and it reads false until it is first set.
 */
package photo.dizz.prora.com.managers

import android.content.Context
import android.preference.PreferenceManager

class PremiumSaleManager(
        private val context: Context
) {
    /**
     * JvmName gives Java callers hasSale() and setSale().
     */
    var hasSale: Boolean
        @JvmName("hasSale")
        get() = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(HAS_SALE_KEY, false)
        @JvmName("setSale")
        set(value) = PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(HAS_SALE_KEY, value)
                .apply()

    companion object {
        private const val HAS_SALE_KEY = "HAS_SALE"
    }
}
