/*
 * Wraps ML Kit face detection for CameraX frames. The constructor builds a fast detector with
 * classification, landmarks and contours turned off and a minimum face size ratio of 0.5, and
 * createAnalyzer hands that detector to an ImageAnalysis.Analyzer. Each analysed frame's result
 * reaches the listener as a list of Face objects, or as an exception on failure. Each ML Kit face
 * is wrapped in FaceImpl, which exposes only its bounding box and tracking id, and
 * isValidFaceFrame accepts a result with exactly one face.
 */
package com.evsara.versant.vrm.facedetection;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.evsara.mdt.vrm.model.Face;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    private com.google.mlkit.vision.face.FaceDetector detector;
    private FaceDetectorListener listener;

    public interface FaceDetectorListener {
        public void onFaceDetectSuccess(List<Face> faces);
        public void onFaceDetectError(Exception e);
    }

    /**
     * The listener is shared by every analyzer this instance creates and receives both results and
     * errors.
     */
    public FaceDetector(FaceDetectorListener listener) {
        this.listener = listener;

        detector = FaceDetection.getClient(new FaceDetectorOptions.Builder()
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setMinFaceSize(0.5f)
            .build()
        );
    }

    public YourAnalyzer createAnalyzer() {
        return new YourAnalyzer(detector);
    }

    /**
     * An inner class, so its callbacks can reach the outer listener and the convert method.
     */
    public class YourAnalyzer implements ImageAnalysis.Analyzer {
        private final com.google.mlkit.vision.face.FaceDetector detector;

        public YourAnalyzer(com.google.mlkit.vision.face.FaceDetector detector) {
            this.detector = detector;
        }

        @Override
        public void analyze(ImageProxy imageProxy) {
            @SuppressLint("UnsafeExperimentalUsageError")
            Image mediaImage = imageProxy.getImage();
            // A frame without an image is not analysed and no listener call is made for it; it is
            // closed at once so that the next frame comes.
            if (mediaImage != null) {
                // Passes the frame's rotation so ML Kit reads the image upright.
                InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
                Task<List<com.google.mlkit.vision.face.Face>> result = detector.process(image);
                // These listeners run when the detection task finishes, not during analyze, so
                // analyze returns before any result is delivered.
                result.addOnSuccessListener(result2 -> {
                    listener.onFaceDetectSuccess(convert(result2));
                });
                result.addOnFailureListener(e -> {
                    listener.onFaceDetectError(e);
                });
                // Called when analysis is complete (after the success/failure listener
                // is called). Used to release resources (eg: the ImageProxy instance).
                result.addOnCompleteListener(result2 -> {
                    imageProxy.close();
                });
            } else {
                imageProxy.close();
            }
        }
    }

    /**
     * Builds a new list of wrappers in the order the detector returned; an empty result gives an
     * empty list.
     */
    private List<Face> convert(List<com.google.mlkit.vision.face.Face> faces) {
        var list = new ArrayList<Face>();

        for (var face: faces) {
            list.add(new FaceImpl(face));
        }

        return list;
    }

    /**
     * True only for exactly one face; a frame with no faces or with several is rejected.
     */
    public boolean isValidFaceFrame(List<Face> faces) {
        return faces.size() == 1;
    }

    private static class FaceImpl implements Face {
        private final com.google.mlkit.vision.face.Face face;

        public FaceImpl(com.google.mlkit.vision.face.Face face) {
            this.face = face;
        }

        @Override
        public Rect getBoundingBox() {
            return face.getBoundingBox();
        }

        @Override
        public Integer getTrackingId() {
            // Returned as an Integer and may be null; the options built in the constructor do not
            // turn on tracking.
            return face.getTrackingId();
        }
    }
}
