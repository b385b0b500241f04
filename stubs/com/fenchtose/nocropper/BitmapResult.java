// Stand-in for nocropper (JCenter-only, not served by any registry): a cropped bitmap (or none) with the state of the crop.
package com.fenchtose.nocropper;

import android.graphics.Bitmap;

public class BitmapResult {

    private final Bitmap bitmap;
    private final CropState state;

    public BitmapResult(Bitmap bitmap, CropState state) {
        this.bitmap = bitmap;
        this.state = state;
    }

    /** The cropped bitmap; null unless the state is SUCCESS. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public CropState getState() {
        return state;
    }
}
