/*
 * Shows a front-camera preview and, on demand, takes JPEG pictures, records video to a file and
 * runs face detection, reporting results to a listener that is the host activity or the parent
 * fragment. Once the view exists it checks the camera permission, asks for it if needed, then gets
 * the CameraX provider and binds just the features the listener requests, keeping each use case in
 * a field or null. Picture, video and binding results are posted through handler before reaching
 * the listener, which is null-checked each time because onDetach drops it.
 */
package com.evsara.versant.vrm;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.common.util.concurrent.ListenableFuture;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.vrm.model.Face;
import com.evsara.versant.databinding.FragmentCameraViewBinding;
import com.evsara.versant.viewControllers.fragment.BaseFragment;
import com.evsara.versant.vrm.facedetection.FaceDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CameraViewFragment extends BaseFragment {

    /**
     * Implemented by the host; it chooses the features to bind and receives the camera results.
     */
    public interface CameraViewFragmentListener {

        enum CameraFeature {
            PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE, FACE_DETECTION
        }

        /**
         * Read once per bind, after the provider is ready; features missing from the set get no
         * use case.
         */
        Set<CameraFeature> cameraGetRequestedFeatures();

        void onCameraFacesDetect(List<Face> faces, FaceDetector faceDetector);

        void onCameraFacesDetectError(Exception e);

        void onCameraPermissionsRejected();

        void onCameraPictureTaken(byte[] jpegBytes);

        void onCameraUseCasesBound();

        void onCameraVideoRecordError(Throwable throwable);

        void onCameraVideoRecorded(Uri uri);
    }

    /**
     * Lets onRequestPermissionsResult tell this fragment's camera request apart from other
     * requests.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 100;
    /**
     * One background thread shared by face analysis and picture saving, so their work runs off the
     * main thread and one task at a time.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private FaceDetector faceDetector;
    /**
     * Results are posted through this handler, which runs them on the looper of the thread that
     * created the fragment rather than on the executor.
     */
    private Handler handler = new Handler();
    private CameraViewFragmentListener listener;
    private FragmentCameraViewBinding binding;

    /**
     * Each use-case field is rebuilt or set to null on every bind; null means the feature was not
     * requested.
     */
    private VideoCapture<Recorder> videoCapture;

    private ImageCapture imageCapture;
    /**
     * Set by startVideoRecording and cleared by stopVideoRecording, which only calls stop while it
     * is non-null.
     */
    private Recording activeRecording;

    private ImageAnalysis imageAnalysis;
    private boolean isRecording;
    private Preview preview;
    private Camera camera;

    private void hideCameraPreviewForeground() {
        binding.cameraPreviewForeground.setVisibility(View.GONE);
    }

    /**
     * The answer arrives in onRequestPermissionsResult under REQUEST_CAMERA_PERMISSIONS.
     */
    private void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSIONS);
    }

    private void startCamera() {
        // The provider arrives asynchronously; the listener below runs on the main executor, where
        // binding and view access happen.
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());
        cameraProviderFuture.addListener(() -> {
            try {
                bindUseCases(
                        cameraProviderFuture.get(),
                        listener.cameraGetRequestedFeatures());
            } catch (ExecutionException | InterruptedException | IllegalArgumentException e) {
                // Failures to get the provider and any IllegalArgumentException from binding are
                // only logged, so onCameraUseCasesBound is not called.
                Logger.log(Logger.error, "Exception while initializing CameraX: {}", e);
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    /**
     * Rebuilds the camera session from scratch: each requested feature gets a new use case, all
     * are bound together to the view lifecycle on the front lens, and the listener is told once
     * binding returns. Example: a set of PREVIEW and FACE_DETECTION binds two use cases and leaves
     * imageCapture and videoCapture null.
     */
    void bindUseCases(ProcessCameraProvider cameraProvider, Set<CameraViewFragmentListener.CameraFeature> requestedFeatures) {
        //release all use cases
        cameraProvider.unbindAll();

        // When the device has no front camera, bindToLifecycle throws IllegalArgumentException,
        // which startCamera catches.
        final CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                .build();

        // Used only for the display rotation given to image capture, so pictures follow the screen
        // orientation at bind time.
        final WindowManager windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);

        final List<UseCase> useCases = new ArrayList<>();

        if (requestedFeatures.contains(CameraViewFragmentListener.CameraFeature.PREVIEW)) {
            preview = new Preview.Builder()
                    .setTargetAspectRatio(0)
                    .build();
            // FILL_CENTER scales the preview to cover the view, cropping whatever does not fit.
            binding.preview.setScaleType(PreviewView.ScaleType.FILL_CENTER);
            preview.setSurfaceProvider(binding.preview.getSurfaceProvider());
            useCases.add(preview);
        } else {
            preview = null;
        }

        if (requestedFeatures.contains(CameraViewFragmentListener.CameraFeature.IMAGE_CAPTURE)) {
            // Minimize-latency mode favours capture speed over image quality, and 480x640 asks for
            // a small portrait-shaped picture.
            imageCapture = new ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setTargetResolution(new Size(480, 640))
                    .setTargetRotation(windowManager.getDefaultDisplay().getRotation())
                    .build();
            useCases.add(imageCapture);
        } else {
            imageCapture = null;
        }

        if (requestedFeatures.contains(CameraViewFragmentListener.CameraFeature.VIDEO_CAPTURE)) {
            // Every recording made through this use case is asked for SD quality.
            QualitySelector qualitySelector = QualitySelector.from(Quality.SD);
            videoCapture = VideoCapture.withOutput(new Recorder.Builder()
                    .setQualitySelector(qualitySelector)
                    .setAspectRatio(0)
                    .build()
            );
            useCases.add(videoCapture);
        } else {
            videoCapture = null;
        }

        if (requestedFeatures.contains(CameraViewFragmentListener.CameraFeature.FACE_DETECTION)) {
            // Only the latest frame is kept, so a slow detector skips frames instead of queueing
            // them.
            imageAnalysis = new ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build();
            // The new detector is kept in the field as well as the local, and its results are
            // forwarded to the listener, which is null-checked; a later bind replaces it.
            final FaceDetector faceDetector = this.faceDetector = new FaceDetector(new FaceDetector.FaceDetectorListener() {
                @Override
                public void onFaceDetectError(Exception e) {
                    if (listener != null) {
                        listener.onCameraFacesDetectError(e);
                    }
                }

                @Override
                public void onFaceDetectSuccess(List<Face> faces) {
                    if (listener != null) {
                        listener.onCameraFacesDetect(faces, CameraViewFragment.this.faceDetector);
                    }
                }
            });
            // The analyzer runs on the background executor, not on the main thread.
            imageAnalysis.setAnalyzer(executor, faceDetector.createAnalyzer());
            useCases.add(imageAnalysis);
        }else {
            imageAnalysis = null;
        }

        // Bind use cases
        camera = cameraProvider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector,
                useCases.toArray(new UseCase[0]));
        // Defers onCameraUseCasesBound to the handler's thread after binding has returned.
        handler.post(() -> {
            if (listener != null) {
                listener.onCameraUseCasesBound();
            }
        });
    }

    /**
     * Gets the extras to pass into the creation of a new ViewModel.
     *
     * @return the creation extras to use when creating a new ViewModel
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * True from a started recording until its Finalize event is handled or stopVideoRecording is
     * called.
     */
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // When both implement the interface, the host activity is chosen over the parent fragment.
        if (context instanceof CameraViewFragmentListener) {
            listener = (CameraViewFragmentListener) context;
        } else if (getParentFragment() instanceof CameraViewFragmentListener) {
            listener = (CameraViewFragmentListener) getParentFragment();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept so bindUseCases and hideCameraPreviewForeground can reach the preview views later.
        binding = FragmentCameraViewBinding.inflate(inflater, container, false);

        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so results that arrive after detach are skipped by their null checks.
        listener = null;
    }

    /**
     * Checks the result of a {@link #requestPermissions(String[], int)} call.
     * <p>
     * If the camera permission is
     * {@link PackageManager#PERMISSION_GRANTED granted},
     * then start the camera.
     * Otherwise, notify the listener and ask for the permission again, unless it is denied for good.
     *
     * @param requestCode  the permission request code.
     * @param permissions  the requested permissions. May be empty if the request was cancelled.
     * @param grantResults the grant results for the permissions,
     *                     either {@link PackageManager#PERMISSION_GRANTED} if granted
     *                     or {@link PackageManager#PERMISSION_DENIED} if denied.
     * @see #requestCameraPermission()
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSIONS) {
            // A cancelled request gives an empty array, which fails the length test before
            // grantResults is indexed.
            if (permissions.length == 1 && permissions[0].equals(Manifest.permission.CAMERA) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.log(Logger.info, "[VRM] Camera permission granted.");
                startCamera();
            } else {
                Logger.log(Logger.error, "[VRM] Camera permission NOT granted.");

                // The listener is told about the rejection before the request is repeated. A
                // permission denied for good is not asked for again.
                if (listener != null) {
                    listener.onCameraPermissionsRejected();
                }
                // Example: after a first denial this returns true and the dialog is shown again;
                // once the user chooses not to be asked again it returns false and only the
                // listener hears of it.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestCameraPermission();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting waits for the view, because bindUseCases needs binding and the view lifecycle
        // owner.
        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            //Camera is enabled
            startCamera();
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Encodes the picture into an in-memory stream rather than a file; on success the bytes reach
     * the listener through handler, and on error only a stack trace is printed. IMAGE_CAPTURE must
     * have been bound, because imageCapture is used here without a null check.
     */
    public void requestTakePicture() {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(bos).build();
        imageCapture.takePicture(
                outputFileOptions,
                executor,
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onError(ImageCaptureException error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                        Logger.log(Logger.info, "requestTakePicture. Picture taken, buffer size: {}", bos.size());
                        handler.post(() -> {
                            if (listener != null) {
                                // toByteArray gives the listener its own copy of the JPEG bytes.
                                listener.onCameraPictureTaken(bos.toByteArray());
                            }
                        });
                    }
                }
        );
    }

    /**
     * Does nothing when VIDEO_CAPTURE was not bound; otherwise records into the given file, with
     * audio when permitted.
     */
    public void startVideoRecording(File calibrationVideo) {
        if (videoCapture == null) {
            return;
        }
        PendingRecording pendingRecording = videoCapture.getOutput()
                .prepareRecording(requireContext(), new FileOutputOptions.Builder(calibrationVideo).build());

        // Enable audio capture when RECORD_AUDIO is granted.
        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            try {
                // If audio cannot be enabled, the failure is logged and the recording goes on
                // without sound.
                pendingRecording = pendingRecording.withAudioEnabled();
            } catch (IllegalStateException e) {
                Logger.log(Logger.warn, "[VRM] Could not enable audio for video recording: {}", e);
            }
        } else {
            Logger.log(Logger.warn, "[VRM] RECORD_AUDIO not granted; calibration video will have no audio.");
        }

        // Only Finalize events are handled and all other events are ignored. Its hasError() picks
        // the error path over the recorded-URI path. State changes are posted to handler.
        activeRecording = pendingRecording.start(ContextCompat.getMainExecutor(requireContext()), recordEvent -> {
                    // Handling the event related to recording
                    if (recordEvent instanceof VideoRecordEvent.Finalize) {
                        final VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) recordEvent;
                        handler.post(() -> {
                            // Cleared before the listener runs, so isRecording() is already false
                            // inside either callback.
                            isRecording = false;
                            if (finalizeEvent.hasError()) {
                                if (listener != null) {
                                    listener.onCameraVideoRecordError(finalizeEvent.getCause());
                                }
                            } else {
                                if (listener != null) {
                                    listener.onCameraVideoRecorded(finalizeEvent.getOutputResults().getOutputUri());
                                }
                            }
                        });
                    }
                }
        );
        // Set after start returns; the later Finalize event clears it again.
        isRecording = true;
    }

    public void stopVideoRecording() {
        if (activeRecording != null) {
            // The Finalize event that follows reaches the callback from startVideoRecording, which
            // reports the file URI or the error.
            activeRecording.stop(); // device recording is now completed
            activeRecording = null;
        }
        // Cleared at once even when nothing was recording, so isRecording() reads false before the
        // Finalize event arrives.
        isRecording = false;
    }
}
