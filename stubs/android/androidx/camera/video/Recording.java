/*
 * Stand-in for androidx.camera.video.Recording (CameraX, not served by the Maven registry; a camera is a device):
 * a recording going on; stop() ends it, and its listener then gets the Finalize event.
 */
package androidx.camera.video;

public final class Recording {
    private final Recorder recorder;

    Recording(Recorder recorder) {
        this.recorder = recorder;
    }

    public void stop() {
        recorder.stop(this);
    }
}
