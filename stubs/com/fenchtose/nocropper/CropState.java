// Stand-in for nocropper (JCenter-only, not served by any registry): how a crop request ended.
package com.fenchtose.nocropper;

public enum CropState {
    SUCCESS,
    FAILURE_GESTURE_IN_PROCESS,
    FAILURE_NO_BITMAP
}
