package com.evsara.versant.vrm.facedetection;

import K1.j_2;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.evsara.mdt.vrm.model.Face;

import java.util.ArrayList;
import java.util.List;

import m3.a_2;
import m3.c_2;
import m3.d_2;
import m3.e_2;

/**
 * Runs face detection on camera frames and reports each result, or failure, to one listener.
 */
public class FaceDetector {
    private d_2 detector;
    private FaceDetectorListener listener;

    public interface FaceDetectorListener {
        public void onFaceDetectSuccess(List<Face> faces);
        public void onFaceDetectError(Exception e);
    }

    public FaceDetector(FaceDetectorListener listener) {
        this.listener = listener;

        detector = c_2.a(new e_2.a_2()
            .b(1)
            .d(1)
            .c(1)
            .f(1)
            .e(0.5f)
            .a()
        );
    }

    /**
     * Each analyzer shares the detector built in the constructor and reports to this instance's
     * listener.
     */
    public YourAnalyzer createAnalyzer() {
        return new YourAnalyzer(detector);
    }

    public class YourAnalyzer implements ImageAnalysis.Analyzer {
        private final d_2 detector;

        public YourAnalyzer(d_2 detector) {
            this.detector = detector;
        }

        /**
         * Frames arrive already rotated by the camera; the rotation is passed along so faces are
         * found in the upright image.
         */
        @Override
        public void analyze(ImageProxy imageProxy) {
            @SuppressLint("UnsafeExperimentalUsageError")
            Image mediaImage = imageProxy.getImage();
            // A frame without an image is not analysed and no listener call is made for it.
            if (mediaImage != null) {
                k3.a_2 image = k3.a_2.b(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
                j_2<List<a_2>> result = detector.v(image);
                result.f(result2 -> {
                    listener.onFaceDetectSuccess(convert(result2));
                });
                result.d(e -> {
                    listener.onFaceDetectError(e);
                });
                // Called when analysis is complete (after the success/failure listener
                // is called). Used to release resources (eg: the ImageProxy instance).
                result.b(result2 -> {
                    imageProxy.close();
                });
            }
        }
    }

    /**
     * Wraps each detected face, keeping the detector's order. An empty detection gives an empty
     * list.
     */
    private List<Face> convert(List<a_2> faces) {
        var list = new ArrayList<Face>();

        for (var face: faces) {
            list.add(new FaceImpl(face));
        }

        return list;
    }

    /**
     * A frame counts as valid only with exactly one face; none and several both fail.
     */
    public boolean isValidFaceFrame(List<Face> faces) {
        return faces.size() == 1;
    }

    /**
     * Exposes a detected face through the Face interface without copying its data.
     */
    private static class FaceImpl implements Face {
        private final a_2 face;

        public FaceImpl(a_2 face) {
            this.face = face;
        }

        @Override
        public Rect getBoundingBox() {
            return face.a();
        }

        @Override
        public Integer getTrackingId() {
            return face.d();
        }
    }
}
