/*
 * Gets the Mobile Ads SDK's rewarded video ad for a context, with no listener set and nothing
 * loaded.
 */
package photo.dizz.prora.com.managers.admob.rewarded

import android.content.Context

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardedVideoAd

class AdmobRewardedVideoAdFactory(private val context: Context) {
    fun createRewardedAd(): RewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
}
