/*
 * Stand-in for androidx.camera.core.Preview (CameraX, not served by the Maven registry; a camera is a device): the
 * live picture. While bound, the stand-in camera "streams" into the surface provider (a PreviewView), which shows a
 * plain placeholder; unbinding releases it.
 */
package androidx.camera.core;

import android.content.Context;
import android.util.Size;

import androidx.annotation.Nullable;

public final class Preview extends UseCase {
    /** A target that shows the preview (PreviewView.getSurfaceProvider()). */
    public interface SurfaceProvider {
        /** The camera streams at this resolution from now on; null: the stream has stopped. */
        void onSurfaceRequested(@Nullable Size resolution);
    }

    private final Size resolution;
    @Nullable
    private SurfaceProvider surfaceProvider;

    private Preview(Size resolution) {
        this.resolution = resolution;
    }

    public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
        if (this.surfaceProvider != null && isBound()) {
            this.surfaceProvider.onSurfaceRequested(null);
        }
        this.surfaceProvider = surfaceProvider;
        if (surfaceProvider != null && isBound()) {
            surfaceProvider.onSurfaceRequested(resolution);
        }
    }

    @Override
    public void onBind(Context context) {
        super.onBind(context);
        if (surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(resolution);
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(null);
        }
    }

    public static final class Builder {
        /** AspectRatio.RATIO_4_3 (0) or RATIO_16_9 (1). */
        private int aspectRatio = 0;

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Preview build() {
            return new Preview(aspectRatio == 1 ? new Size(720, 1280) : new Size(480, 640));
        }
    }
}
