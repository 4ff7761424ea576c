/*
 * Stand-in for androidx.camera.video.VideoRecordEvent (CameraX, not served by the Maven registry; a camera is a
 * device): what a recording reports to its listener: Start when it begins, Finalize when it has ended (with an
 * error and its cause, or without one).
 */
package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VideoRecordEvent {
    VideoRecordEvent() {
    }

    public static final class Start extends VideoRecordEvent {
        Start() {
        }
    }

    public static final class Finalize extends VideoRecordEvent {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_UNKNOWN = 1;
        public static final int ERROR_SOURCE_INACTIVE = 4;
        public static final int ERROR_NO_VALID_DATA = 8;

        private final OutputResults outputResults;
        private final int error;
        @Nullable
        private final Throwable cause;

        Finalize(OutputResults outputResults, int error, @Nullable Throwable cause) {
            this.outputResults = outputResults;
            this.error = error;
            this.cause = cause;
        }

        @NonNull
        public OutputResults getOutputResults() {
            return outputResults;
        }

        public boolean hasError() {
            return error != ERROR_NONE;
        }

        public int getError() {
            return error;
        }

        @Nullable
        public Throwable getCause() {
            return cause;
        }
    }
}
