/*
 * Stand-in for androidx.camera.core.ImageProxy (CameraX, not served by the Maven registry; a camera is a device):
 * one frame handed to an ImageAnalysis.Analyzer. The analyser must close it before the next frame comes.
 */
package androidx.camera.core;

import android.media.Image;

import androidx.annotation.Nullable;

public interface ImageProxy extends AutoCloseable {
    @Nullable
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
