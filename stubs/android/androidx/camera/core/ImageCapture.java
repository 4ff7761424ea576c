/*
 * Stand-in for androidx.camera.core.ImageCapture (CameraX, not served by the Maven registry; a camera is a device):
 * takes a still picture. The stand-in camera's picture is a plain generated one, a solid colour at the target
 * resolution (turned for a 90/270 target rotation), written as a JPEG to the output stream on the caller's executor.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_INVALID_CAMERA = 4;

    /** The colour of the stand-in camera's pictures. */
    private static final int PICTURE_COLOR = Color.rgb(0xC8, 0x96, 0x78);

    private final Size targetResolution;
    private final int targetRotation;

    private ImageCapture(Size targetResolution, int targetRotation) {
        this.targetResolution = targetResolution;
        this.targetRotation = targetRotation;
    }

    public void takePicture(@NonNull OutputFileOptions outputFileOptions, @NonNull Executor executor,
            @NonNull OnImageSavedCallback callback) {
        if (!isBound()) {
            executor.execute(() -> callback.onError(
                    new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)));
            return;
        }
        // Surface.ROTATION_90 (1) and ROTATION_270 (3) turn the picture on its side.
        boolean sideways = targetRotation % 2 == 1;
        int width = sideways ? targetResolution.getHeight() : targetResolution.getWidth();
        int height = sideways ? targetResolution.getWidth() : targetResolution.getHeight();
        executor.execute(() -> {
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(PICTURE_COLOR);
            try {
                if (!picture.compress(Bitmap.CompressFormat.JPEG, 90, outputFileOptions.outputStream)) {
                    throw new IOException("JPEG compression failed");
                }
                outputFileOptions.outputStream.flush();
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write the picture", e));
                return;
            } finally {
                picture.recycle();
            }
            callback.onImageSaved(new OutputFileResults());
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(@NonNull OutputFileResults outputFileResults);

        void onError(@NonNull ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        private final OutputStream outputStream;

        private OutputFileOptions(OutputStream outputStream) {
            this.outputStream = outputStream;
        }

        public static final class Builder {
            private final OutputStream outputStream;

            public Builder(@NonNull OutputStream outputStream) {
                this.outputStream = outputStream;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(outputStream);
            }
        }
    }

    /** What was saved: the stand-in writes only to output streams, so there is no saved Uri. */
    public static class OutputFileResults {
        OutputFileResults() {
        }
    }

    public static final class Builder {
        private Size targetResolution = new Size(480, 640);
        private int targetRotation;

        /** The stand-in camera takes every picture at once, whatever the mode. */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetResolution(@NonNull Size targetResolution) {
            this.targetResolution = targetResolution;
            return this;
        }

        public Builder setTargetRotation(int targetRotation) {
            this.targetRotation = targetRotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(targetResolution, targetRotation);
        }
    }
}
