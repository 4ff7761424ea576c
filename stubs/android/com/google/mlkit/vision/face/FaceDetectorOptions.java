/*
 * Stand-in for com.google.mlkit.vision.face.FaceDetectorOptions (ML Kit face detection, not served by the Maven
 * registry): how a FaceDetector works. The stand-in finds no landmarks, contours or classifications whatever the
 * modes; it keeps the smallest face size, as a share of the frame's width.
 */
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int PERFORMANCE_MODE_FAST = 1;

    private final float minFaceSize;

    private FaceDetectorOptions(float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public float getMinFaceSize() {
        return minFaceSize;
    }

    public static class Builder {
        private float minFaceSize = 0.1f;

        @NonNull
        public Builder setClassificationMode(int classificationMode) {
            return this;
        }

        @NonNull
        public Builder setContourMode(int contourMode) {
            return this;
        }

        @NonNull
        public Builder setLandmarkMode(int landmarkMode) {
            return this;
        }

        @NonNull
        public Builder setPerformanceMode(int performanceMode) {
            return this;
        }

        @NonNull
        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        @NonNull
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(minFaceSize);
        }
    }
}
