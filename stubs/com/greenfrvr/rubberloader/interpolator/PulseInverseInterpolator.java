// Stand-in for rubber-loader (not served by any registry): a pulse that starts and ends at full size and shrinks
// to nothing halfway through.
package com.greenfrvr.rubberloader.interpolator;

import android.view.animation.Interpolator;

public class PulseInverseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return 1f - (float) Math.sin(Math.PI * input);
    }
}
