// Stand-in for the Facebook SDK entry point: the SDK can't be had here and there are no Facebook
// servers, so there is nothing to start.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() { }

    public static void setAutoInitEnabled(boolean enabled) { }

    /**
     * Does nothing here, unlike the SDK, which starts itself.
     */
    public static void fullyInitialize() { }
}
