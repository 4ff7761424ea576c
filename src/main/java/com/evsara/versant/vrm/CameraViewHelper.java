/*
 * Abstract holder for a single static method that takes a camera fragment listener.
 */
package com.evsara.versant.vrm;

public abstract class CameraViewHelper {
    public static void attachListener(final CameraViewFragment.CameraViewFragmentListener listener) {
    }
}
