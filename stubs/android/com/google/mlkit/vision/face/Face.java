/*
 * Stand-in for com.google.mlkit.vision.face.Face (ML Kit face detection, not served by the Maven registry): one
 * detected face, its box in the upright frame and its tracking id (null: tracking is not enabled).
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Face {
    private final Rect boundingBox;
    @Nullable
    private final Integer trackingId;

    Face(Rect boundingBox, @Nullable Integer trackingId) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
    }

    @NonNull
    public Rect getBoundingBox() {
        return boundingBox;
    }

    @Nullable
    public Integer getTrackingId() {
        return trackingId;
    }
}
