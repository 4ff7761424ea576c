/*
 * Stand-in for androidx.camera.video.Recorder (CameraX, not served by the Maven registry; a camera is a device):
 * records what its VideoCapture feeds it into a file, one recording at a time. The stand-in camera's video is a
 * small plain MP4 file (an ftyp box and an empty mdat box), written when the recording stops. A recording whose
 * VideoCapture was never bound ends with ERROR_NO_VALID_DATA; one whose VideoCapture is unbound meanwhile ends
 * with ERROR_SOURCE_INACTIVE; a file that can't be written ends it with ERROR_UNKNOWN and the IOException.
 */
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

public final class Recorder implements VideoOutput {
    private static final byte[] FTYP = box("ftyp", "isom\0\0\2\0isommp41");
    private static final byte[] MDAT = box("mdat", "");

    private boolean sourceActive;
    private Active active;

    private Recorder() {
    }

    /** The recording going on. */
    private static final class Active {
        final Recording recording;
        final File file;
        final Executor executor;
        final Consumer<VideoRecordEvent> listener;
        boolean hadData;

        Active(Recording recording, File file, Executor executor, Consumer<VideoRecordEvent> listener) {
            this.recording = recording;
            this.file = file;
            this.executor = executor;
            this.listener = listener;
        }
    }

    @NonNull
    public PendingRecording prepareRecording(@NonNull Context context, @NonNull FileOutputOptions outputOptions) {
        return new PendingRecording(this, outputOptions);
    }

    synchronized Recording start(FileOutputOptions outputOptions, boolean audioEnabled, Executor executor,
            Consumer<VideoRecordEvent> listener) {
        if (active != null) {
            throw new IllegalStateException("A recording is already in progress.");
        }
        Recording recording = new Recording(this);
        active = new Active(recording, outputOptions.getFile(), executor, listener);
        active.hadData = sourceActive;
        executor.execute(() -> listener.accept(new VideoRecordEvent.Start()));
        return recording;
    }

    synchronized void stop(Recording recording) {
        if (active == null || active.recording != recording) {
            return;
        }
        Active ending = active;
        active = null;
        if (!ending.hadData) {
            finish(ending, Uri.EMPTY, VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA, null);
            return;
        }
        try (OutputStream out = new FileOutputStream(ending.file)) {
            out.write(FTYP);
            out.write(MDAT);
        } catch (IOException e) {
            finish(ending, Uri.EMPTY, VideoRecordEvent.Finalize.ERROR_UNKNOWN, e);
            return;
        }
        finish(ending, Uri.fromFile(ending.file), VideoRecordEvent.Finalize.ERROR_NONE, null);
    }

    @Override
    public synchronized void onSourceStateChanged(boolean active) {
        sourceActive = active;
        if (this.active == null) {
            return;
        }
        if (active) {
            this.active.hadData = true;
        } else {
            Active ending = this.active;
            this.active = null;
            finish(ending, Uri.EMPTY, VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE,
                    new IllegalStateException("The video source was unbound during the recording."));
        }
    }

    private static void finish(Active ending, Uri uri, int error, Throwable cause) {
        VideoRecordEvent event = new VideoRecordEvent.Finalize(new OutputResults(uri), error, cause);
        ending.executor.execute(() -> ending.listener.accept(event));
    }

    /** An ISO base media file box: 4-byte size, 4-byte type, then the content. */
    private static byte[] box(String type, String content) {
        byte[] body = content.getBytes(StandardCharsets.ISO_8859_1);
        byte[] box = new byte[8 + body.length];
        int size = box.length;
        box[0] = (byte) (size >>> 24);
        box[1] = (byte) (size >>> 16);
        box[2] = (byte) (size >>> 8);
        box[3] = (byte) size;
        System.arraycopy(type.getBytes(StandardCharsets.ISO_8859_1), 0, box, 4, 4);
        System.arraycopy(body, 0, box, 8, body.length);
        return box;
    }

    public static final class Builder {
        /** The stand-in camera records one plain video, whatever the quality. */
        @NonNull
        public Builder setQualitySelector(@NonNull QualitySelector qualitySelector) {
            return this;
        }

        /** AspectRatio.RATIO_4_3 (0) or RATIO_16_9 (1); the stand-in's video has no picture to shape. */
        @NonNull
        public Builder setAspectRatio(int aspectRatio) {
            return this;
        }

        @NonNull
        public Recorder build() {
            return new Recorder();
        }
    }
}
