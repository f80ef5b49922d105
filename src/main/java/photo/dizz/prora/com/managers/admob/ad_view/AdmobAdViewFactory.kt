/*
 * Builds a banner AdView with the given size and ad unit, full width and content height on a black
 * background, and starts loading it immediately with a default request.
 */
package photo.dizz.prora.com.managers.admob.ad_view

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdmobAdViewFactory(private val context: Context) {
    companion object {
        private const val TEST_KEY = "ca-app-pub-3940256099942544/6300978111"
    }

    fun createAdView(adSize: AdSize, key: String): AdView {
        return AdView(context).also {
            it.adSize = adSize
            it.adUnitId = key
            it.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            it.setBackgroundColor(Color.BLACK)
            // Size and unit id are set before loadAd, which needs both.
            it.loadAd(AdRequest.Builder().build())
        }
    }
}
