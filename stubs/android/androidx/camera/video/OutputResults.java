/*
 * Stand-in for androidx.camera.video.OutputResults (CameraX, not served by the Maven registry; a camera is a device):
 * where a finished recording was written.
 */
package androidx.camera.video;

import android.net.Uri;

import androidx.annotation.NonNull;

public final class OutputResults {
    private final Uri outputUri;

    OutputResults(Uri outputUri) {
        this.outputUri = outputUri;
    }

    /** The recording's file, or Uri.EMPTY when nothing was written. */
    @NonNull
    public Uri getOutputUri() {
        return outputUri;
    }
}
