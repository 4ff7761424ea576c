/*
 * Stand-in for androidx.camera.core.Camera (CameraX, not served by the Maven registry; a camera is a device):
 * what ProcessCameraProvider.bindToLifecycle returns. The app keeps it and calls nothing on it.
 */
package androidx.camera.core;

public interface Camera {
}
