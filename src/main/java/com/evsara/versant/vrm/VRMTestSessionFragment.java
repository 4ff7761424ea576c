/*
 * Connects the camera child fragment to the shared VRM session from VersantTestMgr and shows a
 * draggable debug panel. Camera callbacks flow inward: face detections are reported to the session
 * and switch the neutral and negative overlays, and captured pictures are added to the session as
 * media frames. Session callbacks flow outward to the UI: uploaded frames update the sequence
 * label and periscope, recognition results tint the debug frame, status results fill the counters,
 * and storage errors are passed to the host. The session listener is added in onResume and removed
 * in onPause. The host activity must implement VRMTestSessionFragmentListener, which also supplies
 * the view the debug panel is attached to.
 */
package com.evsara.versant.vrm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.evsara.mdt.vrm.dto.APIError;
import com.evsara.mdt.vrm.dto.Enums;
import com.evsara.mdt.vrm.dto.MediaFrame;
import com.evsara.mdt.vrm.dto.RecognitionInfo;
import com.evsara.mdt.vrm.dto.SendMediaFrameResponse;
import com.evsara.mdt.vrm.dto.SendVideoFileResponse;
import com.evsara.mdt.vrm.dto.SessionStatus;
import com.evsara.mdt.vrm.dto.ValidateMediaFrameResponse;
import com.evsara.mdt.vrm.model.Face;
import com.evsara.mdt.vrm.session.VRMSession;
import com.evsara.versant.BuildConfig;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.FragmentVrmTestSessionBinding;
import com.evsara.versant.databinding.VrmDebugViewBinding;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.viewControllers.fragment.BaseFragment;
import com.evsara.versant.vrm.adapter.VRMLogAdapter;
import com.evsara.versant.vrm.facedetection.FaceDetector;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

/**
 * This fragment handles camera and VRM SDK. It binds an observer to watch VRM events and updates UI if needed.
 */
public class VRMTestSessionFragment extends BaseFragment implements
        CameraViewFragment.CameraViewFragmentListener,
        VRMSession.VRMSessionListener {

    /**
     * Number of failed non-reference frame stores after which the host is told; a failing
     * reference frame is passed on at once, whatever this count is.
     */
    private static final int FRAME_STORAGE_FAIL_ATTEMPTS = 3;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; every debug-panel update and delayed session request goes through it.
     */
    private final Handler handler = new Handler();
    /**
     * vrm fields
     */
    private VRMTestSessionFragmentListener listener;
    /**
     * Inflated in onViewCreated and attached to a view supplied by the host, not to this
     * fragment's layout, which is why onDestroyView has to detach it explicitly.
     */
    private VrmDebugViewBinding vrmDebugViewBinding;
    private FragmentVrmTestSessionBinding binding;
    private VRMLogAdapter vrmLogAdapter;
    /**
     * Frame last shown in the periscope; onVRMSessionRecognitionInfo applies only results whose
     * sequence number equals this frame's.
     */
    private MediaFrame vrmMediaFrame;
    /**
     * Counts non-reference store failures for the lifetime of the fragment; nothing in this class
     * resets it.
     */
    private int frameStoreFailures = 0;

    /**
     * Stores the two View visibility constants under the same keys that onViewCreated reads back.
     */
    public static VRMTestSessionFragment createInstance(int cameraPreviewVisibility, int debugViewVisibility) {
        VRMTestSessionFragment f = new VRMTestSessionFragment();
        Bundle b = new Bundle();
        b.putInt("cameraPreviewVisibility", cameraPreviewVisibility);
        b.putInt("debugViewVisibility", debugViewVisibility);
        f.setArguments(b);
        return f;
    }

    private void setRecognitionInfo(RecognitionInfo recognitionInfo) {

        // A null result means no verdict yet, so the frame stays neutral; a verdict shows success
        // or error styling for 1000 ms, then returns to neutral.
        if (recognitionInfo.getResult() != null) {
            if (recognitionInfo.isAffirmative()) {
                vrmDebugViewBinding.vrmDebugViewFrame.setBackgroundResource(ResourceIds.drawable.vrm_debug_success_view_background);

            } else {
                vrmDebugViewBinding.vrmDebugViewFrame.setBackgroundResource(ResourceIds.drawable.vrm_debug_error_view_background);
            }

            handler.postDelayed(
                    () -> vrmDebugViewBinding.vrmDebugViewFrame.setBackgroundResource(ResourceIds.drawable.vrm_debug_view_background),
                    1000
            );
        } else {
            vrmDebugViewBinding.vrmDebugViewFrame.setBackgroundResource(ResourceIds.drawable.vrm_debug_view_background);
        }

        logVrm(String.format("Recognition info: %s", recognitionInfo));
    }

    /**
     * @param mediaFrame what ended up in periscope
     * @param data       potential image data if periscope was triggered from settings button
     */
    private void setVrmPeriscopeFrame(MediaFrame mediaFrame, byte[] data) {
        vrmMediaFrame = mediaFrame;

        VRMSession vrmSession = VersantTestMgr.getInstance().getVRMSession();
        // Recognition results are cached by sequence number; on a miss, the frame's number is
        // passed as both bounds of a request sent after 3000 ms.
        RecognitionInfo recognitionInfo = vrmSession.getRecognitionInfos().get(mediaFrame.getSequenceNum());
        if (recognitionInfo == null) {
            handler.postDelayed(
                    () -> vrmSession.requestGetRecognitionInfo(mediaFrame.getSequenceNum(), mediaFrame.getSequenceNum()),
                    3000
            );
        } else {
            setRecognitionInfo(recognitionInfo);
        }

        logVrm(mediaFrame.toString());
    }

    private void logVrm(CharSequence message) {
        // Posted so the adapter and list view are changed on the handler's thread; the count check
        // keeps scrollToPosition from receiving -1.
        handler.post(() -> {
            vrmLogAdapter.addItem(new VRMLogAdapter.LogEntry(new Date(), message));
            if (vrmLogAdapter.getItemCount() > 0) {
                vrmDebugViewBinding.vrmLogView.scrollToPosition(vrmLogAdapter.getItemCount() - 1);
            }
        });
    }

    /*
     * Camera features requested from the camera fragment
     */
    @Override
    public Set<CameraViewFragment.CameraViewFragmentListener.CameraFeature> cameraGetRequestedFeatures() {
        // A new set is built on each call; video recording is not among the requested features.
        return new HashSet<>(Arrays.asList(
                CameraViewFragment.CameraViewFragmentListener.CameraFeature.PREVIEW,
                CameraViewFragment.CameraViewFragmentListener.CameraFeature.IMAGE_CAPTURE,
                CameraViewFragment.CameraViewFragmentListener.CameraFeature.FACE_DETECTION));
    }

    /*
     * Proxies the request to the main listener
     */
    @Override
    public String getCurrentTestItem() {
        // Relies on the listener stored in onAttach, which is null before attach and after
        // onDetach.
        return listener.getCurrentTestItem();
    }

    /**
     * @return default creation extras
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras, so view models created with this fragment as owner get no default
        // values from it.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Save the main listener passed to fragment
        if (context instanceof VRMTestSessionFragmentListener) {
            listener = (VRMTestSessionFragmentListener) context;
        }
    }

    /*
     * Face detection callback, reports the detection result to the VRM session and updates the overlays
     */
    @Override
    public void onCameraFacesDetect(List<Face> faces, FaceDetector detector) {
        VRMSession vrmSession = VersantTestMgr.getInstance().getVRMSession();

        // The session check comes first, so the detector is consulted only when a session exists;
        // with no session the negative overlay is shown and nothing is reported.
        if (vrmSession != null && detector.isValidFaceFrame(faces)) {
            vrmSession.setLastFaceDetectionSuccess(faces);
            binding.overlayNegative.setVisibility(View.GONE);
            binding.overlayNeutral.setVisibility(View.VISIBLE);
        } else {
            if (vrmSession != null) {
                vrmSession.setLastFaceDetectionError(faces);
            }
            binding.overlayNegative.setVisibility(View.VISIBLE);
            binding.overlayNeutral.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraFacesDetectError(Exception exception) {

    }

    /*
     * Intercepts ImageCapture use case output image and forwards it to the VRM session
     */
    @Override
    public void onCameraPictureTaken(byte[] data) {
        // Each captured picture is added as a Monitoring picture frame stamped with the current
        // time.
        VersantTestMgr.getInstance()
                .getVRMSession()
                .addMediaFrame(false, Enums.FrameType.Monitoring, Enums.MediaType.Picture, data, new Date());
    }

    /*
     * Mandatory method from fragment listener
     */
    @Override
    public void onCameraPermissionsRejected() {
    }

    @Override
    public void onCameraUseCasesBound() {
        VersantTestMgr.getInstance().notifyVrmCameraUseCasesBound();
    }

    @Override
    public void onCameraVideoRecordError(Throwable throwable) {

    }

    @Override
    public void onCameraVideoRecorded(Uri uri) {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentVrmTestSessionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // The debug panel lives in the host's view, so it must be removed here; otherwise it stays
        // on screen after this view is gone, and a second panel is added when the view is
        // recreated.
        if (vrmDebugViewBinding != null) {
            View debugRoot = vrmDebugViewBinding.getRoot();
            if (debugRoot.getParent() instanceof ViewGroup) {
                ((ViewGroup) debugRoot.getParent()).removeView(debugRoot);
            }
        }
        super.onDestroyView();
    }

    /*
     * Disassociate VRM observer
     */
    @Override
    public void onPause() {
        super.onPause();
        // Because the listener is removed on pause and added again on resume, session callbacks
        // reach this fragment only while it is resumed.
        VRMSession vrmSession = VersantTestMgr.getInstance().getVRMSession();
        if (vrmSession != null) {
            vrmSession.unregisterListener(this);
        }
    }

    /*
     * associate VRM observer
     */
    @Override
    public void onResume() {
        super.onResume();
        VRMSession vrmSession = VersantTestMgr.getInstance().getVRMSession();
        if (vrmSession != null) {
            vrmSession.registerListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onVRMAPIError(APIError apiError) {
        handler.post(() -> logVrm(apiError.getMessage()));
    }

    @Override
    public void onVRMRequestError(Request request, Throwable t) {

    }

    @Override
    public void onVRMSessionRecognitionInfo(List<RecognitionInfo> recognitionInfo) {
        // Nothing is applied until a frame has reached the periscope; every result that matches
        // its sequence number is applied, so when there are duplicates the last one sets the final
        // background.
        if (vrmMediaFrame != null) {
            for (RecognitionInfo recognitionInfoItem : recognitionInfo) {
                if (recognitionInfoItem.getSequenceNum() == vrmMediaFrame.getSequenceNum()) {
                    setRecognitionInfo(recognitionInfoItem);
                }
            }
        }
    }

    @Override
    public void onVRMSessionRequestMediaFrame() {
        // Requires the camera child fragment to be in this fragment's layout under
        // camera_face_view_fragment.
        CameraViewFragment fragment = (CameraViewFragment) getChildFragmentManager().findFragmentById(ResourceIds.id.camera_face_view_fragment);
        fragment.requestTakePicture();
        logVrm(String.format("Frame captured"));
    }

    @Override
    public void onVRMSessionSentMediaFrame(MediaFrame mediaFrame, byte[] data, SendMediaFrameResponse sendMediaFrameResponse) {
        // The sequence label and periscope are updated for every upload; the extra polling is
        // scheduled only while the debug panel is visible.
        binding.vrmFrameSequence.setText(Integer.toString(mediaFrame.getSequenceNum()));
        setVrmPeriscopeFrame(mediaFrame, data);

        if (vrmDebugViewBinding.vrmDebugView.getVisibility() == View.VISIBLE) {
            handler.postDelayed(
                    () -> {
                        // After 3000 ms, both the session status and the recognition info for this
                        // one sequence number are requested.
                        VersantTestMgr.getInstance().getVRMSession().getSessionStatus();
                        VersantTestMgr.getInstance().getVRMSession().requestGetRecognitionInfo(
                                mediaFrame.getSequenceNum(),
                                mediaFrame.getSequenceNum()
                        );
                    },
                    3000
            );
        }

        logVrm(String.format("Frame: %d uploaded", mediaFrame.getSequenceNum()));
    }

    @Override
    public void onVRMSessionStatus(SessionStatus sessionStatus) {
        // All view updates are posted to the handler; the aggregated counters become visible on
        // the first status received, because onViewCreated sets them to INVISIBLE.
        handler.post(() -> {
            vrmDebugViewBinding.vrmAggregatedInfoView.setVisibility(View.VISIBLE);
            vrmDebugViewBinding.faceMatchedCount.setText(Integer.toString(sessionStatus.getFaceMatchedCnt()));
            vrmDebugViewBinding.faceUnmatchedCount.setText(Integer.toString(sessionStatus.getFaceUnmatchedCnt()));
            vrmDebugViewBinding.noFaceTargetCount.setText(Integer.toString(sessionStatus.getNoFaceTargetCnt()));
            vrmDebugViewBinding.poseBoundsExceedCount.setText(Integer.toString(sessionStatus.getPoseBoundsExceededCnt()));
            vrmDebugViewBinding.multiFaceTargetCount.setText(Integer.toString(sessionStatus.getMultiFaceTargetCnt()));
            vrmDebugViewBinding.sessionKey.setText(sessionStatus.getSessionKey());
            vrmDebugViewBinding.sessionStatus.setText(sessionStatus.getSessionStatus());

            // Matches exact strings: ok gives green, suspicious gives yellow, and any other value,
            // including a different letter case, gives red.
            switch (sessionStatus.getSessionStatus()) {
                case "ok":
                    vrmDebugViewBinding.sessionStateView.setBackgroundColor(ContextCompat.getColor(requireContext(), ResourceIds.color.color_indicator_green_inactive));
                    break;
                case "suspicious":
                    vrmDebugViewBinding.sessionStateView.setBackgroundColor(ContextCompat.getColor(requireContext(), ResourceIds.color.color_indicator_yellow_inactive));
                    break;
                default:
                    vrmDebugViewBinding.sessionStateView.setBackgroundColor(ContextCompat.getColor(requireContext(), ResourceIds.color.color_indicator_red_inactive));
            }

            logVrm(sessionStatus.toString());
        });
    }

    @Override
    public void onVRMStoreError(MediaFrame mediaFrame) {
        // The short-circuit order matters: a reference frame is escalated without touching the
        // counter, while other frames increment it first. For example, three non-reference
        // failures give counts 1, 2 and 3, and the third failure and every later one call the
        // host.
        if ((mediaFrame != null && mediaFrame.isReferenceFrame())
                || ++frameStoreFailures >= FRAME_STORAGE_FAIL_ATTEMPTS) {
            if (listener != null) {
                listener.onVRMMediaStoreError();
            }
        }
    }

    @Override
    public void onVRMValidateMediaFrameResponse(ValidateMediaFrameResponse response, byte[] data, Bitmap.CompressFormat fileType, Date uploadSystemTimeStampUTC, APIError apiError, Throwable t) {

    }

    @Override
    public void onVRMValidateVideFileResponse(SendVideoFileResponse response, File videoFile, APIError apiError, Throwable t) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.cameraFaceSettings.setVisibility(BuildConfig.VRM_DEBUG_ENABLED ? View.VISIBLE : View.GONE);
        binding.cameraDebugView.setVisibility(BuildConfig.VRM_DEBUG_ENABLED ? View.VISIBLE : View.GONE);

        // Inflated without a parent because it is added to the host's root view at the end of this
        // method.
        vrmDebugViewBinding = VrmDebugViewBinding.inflate(LayoutInflater.from(requireContext()));

        // Defaults applied before the arguments: counters hidden until a status arrives, and the
        // panel hidden.
        vrmDebugViewBinding.vrmAggregatedInfoView.setVisibility(View.INVISIBLE);
        vrmDebugViewBinding.vrmDebugView.setVisibility(View.GONE);

        // Missing keys fall back to the same defaults as the branch with no arguments: preview
        // visible, debug panel gone.
        Bundle b = getArguments();
        if (b != null) {
            int cameraPreviewVisibility = b.getInt("cameraPreviewVisibility", View.VISIBLE);
            int debugViewVisibility = b.getInt("debugViewVisibility", View.GONE);
            binding.cameraFaceView.setVisibility(cameraPreviewVisibility);
            vrmDebugViewBinding.vrmDebugView.setVisibility(debugViewVisibility);
        } else {
            binding.cameraFaceView.setVisibility(View.VISIBLE);
            vrmDebugViewBinding.vrmDebugView.setVisibility(View.GONE);
        }

        vrmDebugViewBinding.closeVrmDebug.setOnClickListener(view1 -> {
            vrmDebugViewBinding.vrmDebugView.setVisibility(View.GONE);
        });

        vrmDebugViewBinding.vrmDebugView.setOnTouchListener(new TouchMoveListener());

        binding.cameraFaceSettings.setOnClickListener(view12 -> {
            // Replays the last uploaded frame into the periscope, which repeats the recognition
            // lookup for it; nothing happens if no frame has been sent.
            VRMSession.MediaFrameItem frameItem = VersantTestMgr.getInstance().getVRMSession().getLastSentMediaFrame();
            if (frameItem != null) {
                setVrmPeriscopeFrame(frameItem.mediaFrame, frameItem.data);
            }
        });

        binding.cameraDebugView.setOnClickListener(view13 -> {
            // Toggles the panel and requests fresh session status either way, including when the
            // panel is being hidden.
            vrmDebugViewBinding.vrmDebugView.setVisibility(vrmDebugViewBinding.vrmDebugView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            VersantTestMgr.getInstance().getVRMSession().getSessionStatus();
        });

        // init log view
        vrmLogAdapter = new VRMLogAdapter();
        vrmDebugViewBinding.vrmLogView.setAdapter(vrmLogAdapter);

        // Runs after the adapter is set, so the panel is complete when it is added; a null root
        // view leaves the panel unattached, and its updates are never seen.
        ViewGroup rootView = listener.getVRMDebugRootView();
        if (rootView != null) {
            rootView.addView(vrmDebugViewBinding.getRoot());
        }
    }

    /**
     * Drags the debug panel with the finger by keeping the offset captured at touch-down.
     */
    private class TouchMoveListener implements View.OnTouchListener {
        private float dX;
        private float dY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Offset from the finger to the view origin; for example, view x 100 and touch
                    // rawX 150 give dX -50, and a move to rawX 200 places the view at x 150.
                    dX = v.getX() - event.getRawX();
                    dY = v.getY() - event.getRawY();
                    // Returning true on down is needed for the view to receive the move events
                    // that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float newX = event.getRawX() + dX;
                    float newY = event.getRawY() + dY;
                    v.setX(newX);
                    v.setY(newY);
                    return true;
                default:
                    // Up, cancel and all other actions are not consumed.
                    return false;
            }
        }
    }


    /*
    * Toast error message
    *
    */
    protected void showErrorToast(String message) {
        // Uses the red indicator colour with the shared toast layout.
        showToast(message, ContextCompat.getColor(requireContext(), ResourceIds.color.color_indicator_red_active));
    }

    /**
     * Shows a custom toast
     *
     * @param message         to be shown to user
     * @param backgroundColor background color of toast
     */
    protected void showToast(String message, Integer backgroundColor) {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // Inflated without a parent because the toast holds it; a null colour keeps the layout's
        // own background.
        ViewGroup rootView = (ViewGroup) inflater.inflate(ResourceIds.layout.view_toast_message, null, false);

        if (backgroundColor != null) {
            rootView.setBackgroundColor(backgroundColor);
        }

        TextView text = rootView.findViewById(android.R.id.text1);
        text.setText(message);

        Toast toast = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT);
        // Placed at the bottom and stretched across the full width.
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setView(rootView);
        toast.show();
    }

    /**
     * Host contract: supplies the current test item name and an optional container for the debug
     * panel, and is told when frame storage keeps failing or a reference frame fails to store.
     */
    public interface VRMTestSessionFragmentListener {
        @NonNull String getCurrentTestItem();
        @Nullable ViewGroup getVRMDebugRootView();
        void onVRMMediaStoreError();
    }
}
