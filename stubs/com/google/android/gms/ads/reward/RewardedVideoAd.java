// Stand-in for Google Mobile Ads' RewardedVideoAd: the ad SDK can't be had here; MobileAds supplies
// an implementation serving blank ads.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    boolean isLoaded();
    void loadAd(String adUnitId, AdRequest request);
    void show();
    RewardedVideoAdListener getRewardedVideoAdListener();
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
}
