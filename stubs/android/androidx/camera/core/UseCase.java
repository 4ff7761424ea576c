/*
 * Stand-in for androidx.camera.core.UseCase (CameraX, not served by the Maven registry; a camera is a device): the
 * base of Preview, ImageCapture, ImageAnalysis and VideoCapture. ProcessCameraProvider binds a use case to the
 * stand-in camera and unbinds it; each use case works only while it is bound.
 */
package androidx.camera.core;

import android.content.Context;

import androidx.annotation.Nullable;

public abstract class UseCase {
    @Nullable
    private Context context;

    public boolean isBound() {
        return context != null;
    }

    /** Called by ProcessCameraProvider when the use case is bound to the camera. */
    public void onBind(Context context) {
        this.context = context;
    }

    /** Called by ProcessCameraProvider when the use case is unbound, or its lifecycle ends. */
    public void onUnbind() {
        this.context = null;
    }
}
