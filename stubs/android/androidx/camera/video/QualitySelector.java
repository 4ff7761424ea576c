/*
 * Stand-in for androidx.camera.video.QualitySelector (CameraX, not served by the Maven registry; a camera is a
 * device): the quality a Recorder records at.
 */
package androidx.camera.video;

import androidx.annotation.NonNull;

public final class QualitySelector {
    private QualitySelector() {
    }

    @NonNull
    public static QualitySelector from(@NonNull Quality quality) {
        return new QualitySelector();
    }
}
