/*
 * Converts the fixed list spacing from density-independent pixels to device pixels.
 */
package com.zennelio.tvremotecontrol;

import android.content.Context;

public final class DimensionUtils {
    /**
     * The spacing between list rows, in dp.
     */
    private static final float SPACING_DP = 8;

    private DimensionUtils() {
    }

    /**
     * The list spacing in pixels for the context's screen density.
     */
    public static float dpToPx(Context context) {
        // For example, density 2.0 gives 8 * 2 = 16 pixels; the result is a float and is not
        // rounded.
        return SPACING_DP * context.getResources().getDisplayMetrics().density;
    }
}
