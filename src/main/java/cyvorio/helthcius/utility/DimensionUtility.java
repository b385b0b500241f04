package cyvorio.helthcius.utility;

import android.content.res.Resources;

/**
 * Converts dimensions for views built in code.
 */
public class DimensionUtility {

    /**
     * Density-independent pixels to pixels with the screen's density, rounded. At density 3,
     * dpToPx(12) gives 36.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
