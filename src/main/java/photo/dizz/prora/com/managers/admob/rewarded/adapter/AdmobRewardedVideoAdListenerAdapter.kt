/*
 * Passes each rewarded video ad callback straight to an optional wrapped listener and does nothing
 * when that listener is null. Subclasses override only the callbacks they need and can call super
 * to keep the forwarding. The class is abstract although it declares no abstract members, so it is
 * used only through a subclass.
 */
package photo.dizz.prora.com.managers.admob.rewarded.adapter

import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener

abstract class AdmobRewardedVideoAdListenerAdapter(
    private val rewardedVideoAdListener: RewardedVideoAdListener?,
) : RewardedVideoAdListener {
    override fun onRewardedVideoAdLoaded() {
        rewardedVideoAdListener?.onRewardedVideoAdLoaded()
    }

    override fun onRewardedVideoAdOpened() {
        rewardedVideoAdListener?.onRewardedVideoAdOpened()
    }

    override fun onRewardedVideoStarted() {
        rewardedVideoAdListener?.onRewardedVideoStarted()
    }

    override fun onRewardedVideoAdClosed() {
        rewardedVideoAdListener?.onRewardedVideoAdClosed()
    }

    override fun onRewarded(rewardItem: RewardItem) {
        rewardedVideoAdListener?.onRewarded(rewardItem)
    }

    override fun onRewardedVideoAdLeftApplication() {
        rewardedVideoAdListener?.onRewardedVideoAdLeftApplication()
    }

    /**
     * The error code is passed through unchanged.
     */
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        rewardedVideoAdListener?.onRewardedVideoAdFailedToLoad(errorCode)
    }

    override fun onRewardedVideoCompleted() {
        rewardedVideoAdListener?.onRewardedVideoCompleted()
    }
}
