// Stand-in for crosswall coverflow (not served by any registry): tells taps beside a centred pager from taps on it.
package me.crosswall.lib.coverflow.core;

public final class Utils {

    /** Moves further than this many pixels between down and up are drags, not taps. */
    private static final float TAP_SLOP = 20f;

    private Utils() {
    }

    /**
     * For a pager of pagerWidth centred in a container of containerWidth: -1 when a tap (down at oldX, up at newX)
     * lands left of the pager, 1 when it lands right of it, 0 when it lands on it or was a drag.
     */
    public static int isInNonTappableRegion(int containerWidth, int pagerWidth, float oldX, float newX) {
        if (Math.abs(newX - oldX) > TAP_SLOP) {
            return 0;
        }
        float margin = (containerWidth - pagerWidth) / 2f;
        if (newX < margin) {
            return -1;
        }
        if (newX > containerWidth - margin) {
            return 1;
        }
        return 0;
    }
}
