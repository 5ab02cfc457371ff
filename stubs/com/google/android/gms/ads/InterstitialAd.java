// Stand-in for the ad SDK, which is not served here: there is no ad network, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** With no ad network, no ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, unlike the SDK, which shows the loaded ad.
     */
    public void show() {
    }
}
