package com.evsara.mdt.vrm.model;

import android.graphics.Rect;

/**
 * A face found in a camera frame.
 */
public interface Face {

    Rect getBoundingBox();

    Integer getTrackingId();
}
