/*
 * Creates an interstitial ad bound to the given ad unit id. It sends no request, so the caller
 * must load it before showing it.
 */
package photo.dizz.prora.com.managers.admob.interstitial

import android.content.Context

import com.google.android.gms.ads.InterstitialAd

class AdmobInterstitialAdFactory(private val context: Context) {
    companion object {
        private const val TEST_KEY = "ca-app-pub-3940256099942544/1033173712"
    }

    fun createInterstitialAd(key: String): InterstitialAd {
        return InterstitialAd(context).also {
            it.adUnitId = key
        }
    }
}
