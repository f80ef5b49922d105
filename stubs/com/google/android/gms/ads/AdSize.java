// Stand-in for Google Mobile Ads' AdSize: the ad SDK can't be had here; only the banner size is used.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() { }
}
