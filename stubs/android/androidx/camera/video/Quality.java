/*
 * Stand-in for androidx.camera.video.Quality (CameraX, not served by the Maven registry; a camera is a device):
 * a video quality. The app asks for SD.
 */
package androidx.camera.video;

public class Quality {
    public static final Quality SD = new Quality();

    private Quality() {
    }
}
