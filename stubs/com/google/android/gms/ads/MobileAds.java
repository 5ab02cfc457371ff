// Stand-in for the ad SDK, which is not served here: there is no ad network, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** Initialises the SDK for the app id: nothing to set up here. */
    public static void initialize(Context context, String appId) {
    }
}
