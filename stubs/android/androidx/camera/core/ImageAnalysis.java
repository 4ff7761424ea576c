/*
 * Stand-in for androidx.camera.core.ImageAnalysis (CameraX, not served by the Maven registry; a camera is a device):
 * hands camera frames to an analyser on the analyser's executor. The stand-in camera's frames are plain ones (a
 * uniform grey YUV_420_888 image, 480x640, rotation 0), one every FRAME_INTERVAL_MS while bound. With
 * KEEP_ONLY_LATEST, as here, the next frame comes only after the analyser has closed the one it holds.
 */
package androidx.camera.core;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    static final long FRAME_INTERVAL_MS = 200;
    private static final int FRAME_WIDTH = 480;
    private static final int FRAME_HEIGHT = 640;

    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = this::deliverFrame;
    @Nullable
    private Executor executor;
    @Nullable
    private Analyzer analyzer;
    /** The frame the analyser holds and has not closed yet. */
    @Nullable
    private Frame open;

    private ImageAnalysis() {
    }

    public void setAnalyzer(@NonNull Executor executor, @NonNull Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        scheduleFrame();
    }

    @Override
    public void onBind(Context context) {
        super.onBind(context);
        scheduleFrame();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        handler.removeCallbacks(nextFrame);
    }

    private void scheduleFrame() {
        handler.removeCallbacks(nextFrame);
        if (isBound() && analyzer != null && open == null) {
            handler.postDelayed(nextFrame, FRAME_INTERVAL_MS);
        }
    }

    private void deliverFrame() {
        Executor executor = this.executor;
        Analyzer analyzer = this.analyzer;
        if (!isBound() || analyzer == null || open != null) {
            return;
        }
        Frame frame = open = new Frame();
        executor.execute(() -> analyzer.analyze(frame));
    }

    private void frameClosed(Frame frame) {
        handler.post(() -> {
            if (open == frame) {
                open = null;
                scheduleFrame();
            }
        });
    }

    /** One plain frame: its proxy and its image. */
    private final class Frame implements ImageProxy, ImageInfo {
        private final PlainImage image = new PlainImage(SystemClock.elapsedRealtimeNanos());
        private boolean closed;

        @Nullable
        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public int getRotationDegrees() {
            return 0;
        }

        @Override
        public synchronized void close() {
            if (!closed) {
                closed = true;
                image.close();
                frameClosed(this);
            }
        }
    }

    /** A uniform grey YUV_420_888 image. */
    private static final class PlainImage extends Image {
        private final long timestamp;
        private Plane[] planes;

        PlainImage(long timestamp) {
            this.timestamp = timestamp;
            mIsImageValid = true;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return FRAME_WIDTH;
        }

        @Override
        public int getHeight() {
            return FRAME_HEIGHT;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public synchronized Plane[] getPlanes() {
            throwISEIfImageIsInvalid();
            if (planes == null) {
                planes = new Plane[] {new GreyPlane(FRAME_WIDTH, FRAME_HEIGHT),
                        new GreyPlane(FRAME_WIDTH / 2, FRAME_HEIGHT / 2), new GreyPlane(FRAME_WIDTH / 2, FRAME_HEIGHT / 2)};
            }
            return planes;
        }

        @Override
        public synchronized void close() {
            mIsImageValid = false;
            planes = null;
        }
    }

    private static final class GreyPlane extends Image.Plane {
        private final int rowStride;
        private final ByteBuffer buffer;

        GreyPlane(int width, int height) {
            byte[] bytes = new byte[width * height];
            Arrays.fill(bytes, (byte) 128);
            rowStride = width;
            buffer = ByteBuffer.wrap(bytes);
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    public static final class Builder {
        /** The stand-in keeps only the latest frame, whatever the strategy. */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
