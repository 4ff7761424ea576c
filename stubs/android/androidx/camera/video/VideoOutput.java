/*
 * Stand-in for androidx.camera.video.VideoOutput (CameraX, not served by the Maven registry; a camera is a device):
 * where a VideoCapture sends its frames (a Recorder). It hears when its source starts and stops.
 */
package androidx.camera.video;

public interface VideoOutput {
    /** The VideoCapture feeding this output was bound (true) or unbound (false). */
    void onSourceStateChanged(boolean active);
}
