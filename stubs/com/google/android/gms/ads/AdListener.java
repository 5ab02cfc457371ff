// Stand-in for the ad SDK, which is not served here: there is no ad network, so no ad ever loads
// and no listener is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
