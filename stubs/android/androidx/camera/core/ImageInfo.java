/*
 * Stand-in for androidx.camera.core.ImageInfo (CameraX, not served by the Maven registry; a camera is a device):
 * the rotation of an analysed frame.
 */
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
