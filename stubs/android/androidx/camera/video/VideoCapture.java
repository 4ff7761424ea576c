/*
 * Stand-in for androidx.camera.video.VideoCapture (CameraX, not served by the Maven registry; a camera is a device):
 * the use case that feeds a video output (a Recorder) while it is bound.
 */
package androidx.camera.video;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.UseCase;

public final class VideoCapture<T extends VideoOutput> extends UseCase {
    private final T output;

    private VideoCapture(T output) {
        this.output = output;
    }

    @NonNull
    public static <T extends VideoOutput> VideoCapture<T> withOutput(@NonNull T videoOutput) {
        return new VideoCapture<>(videoOutput);
    }

    @NonNull
    public T getOutput() {
        return output;
    }

    @Override
    public void onBind(Context context) {
        super.onBind(context);
        output.onSourceStateChanged(true);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        output.onSourceStateChanged(false);
    }
}
