/*
 * Stand-in for androidx.camera.video.PendingRecording (CameraX, not served by the Maven registry; a camera is a
 * device): a recording set up by Recorder.prepareRecording, started with start().
 */
package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class PendingRecording {
    private final Recorder recorder;
    private final FileOutputOptions outputOptions;
    private boolean audioEnabled;

    PendingRecording(Recorder recorder, FileOutputOptions outputOptions) {
        this.recorder = recorder;
        this.outputOptions = outputOptions;
    }

    @NonNull
    public PendingRecording withAudioEnabled() {
        audioEnabled = true;
        return this;
    }

    /** Throws IllegalStateException while the recorder has another recording going. */
    @NonNull
    public Recording start(@NonNull Executor listenerExecutor, @NonNull Consumer<VideoRecordEvent> listener) {
        return recorder.start(outputOptions, audioEnabled, listenerExecutor, listener);
    }
}
