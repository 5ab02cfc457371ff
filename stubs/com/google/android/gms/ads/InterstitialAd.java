// Stand-in for the ad SDK, which is not served here: there is no ad network, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    /** The ad that loadAd loads; with no ad network it never holds one. */
    public final Ad a = new Ad();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public static final class Ad {
        /** Whether an ad is loaded and can be shown. */
        public boolean a() {
            return false;
        }

        /** Shows the loaded ad. */
        public void c() {
        }
    }
}
