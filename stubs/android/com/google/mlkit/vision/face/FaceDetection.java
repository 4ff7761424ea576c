/*
 * Stand-in for com.google.mlkit.vision.face.FaceDetection (ML Kit face detection, not served by the Maven
 * registry): makes a FaceDetector with the given options.
 */
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

public class FaceDetection {
    private FaceDetection() {
    }

    @NonNull
    public static FaceDetector getClient(@NonNull FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
