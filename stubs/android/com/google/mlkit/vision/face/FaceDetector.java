/*
 * Stand-in for com.google.mlkit.vision.face.FaceDetector (ML Kit face detection, not served by the Maven registry;
 * no detection model can be had here): it reports one face in the middle of each frame, half the upright frame's
 * width wide, unless that is smaller than the options' smallest face size. A frame whose image has been closed
 * fails. The result comes as a completed Task; its listeners run on the main thread.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    @NonNull
    public Task<List<Face>> process(@NonNull InputImage image) {
        int width;
        int height;
        try {
            // A closed image throws here.
            image.getMediaImage().getPlanes();
            boolean sideways = image.getRotationDegrees() % 180 != 0;
            width = sideways ? image.getHeight() : image.getWidth();
            height = sideways ? image.getWidth() : image.getHeight();
        } catch (IllegalStateException e) {
            return Tasks.forException(e);
        }
        List<Face> faces = new ArrayList<>();
        int side = width / 2;
        if (side >= options.getMinFaceSize() * width) {
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            faces.add(new Face(new Rect(left, top, left + side, top + side), null));
        }
        return Tasks.forResult(faces);
    }
}
