// Stand-in for Google Mobile Ads' MobileAds: no ad network here; initializing does nothing and each
// rewarded video instance serves blank ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Every load succeeds, so onRewardedVideoAdFailedToLoad is never called, unlike the real SDK,
 * which can report network or no-fill errors.
 */
public final class MobileAds {
    private MobileAds() { }

    public static void initialize(Context context, String appId) { }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new BlankRewardedVideoAd();
    }

    /** Loads later on the main thread; a shown video is always watched to the end. */
    private static final class BlankRewardedVideoAd implements RewardedVideoAd {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            mainHandler.post(() -> {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            });
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            if (listener != null) {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                // The reward has an empty type and zero amount, unlike the real SDK, which reports
                // the reward set for the ad unit.
                listener.onRewarded(new BlankRewardItem());
                listener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public RewardedVideoAdListener getRewardedVideoAdListener() {
            return listener;
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    /** A blank ad carries no reward data. */
    private static final class BlankRewardItem implements RewardItem {
        @Override
        public String getType() {
            return "";
        }

        @Override
        public int getAmount() {
            return 0;
        }
    }
}
