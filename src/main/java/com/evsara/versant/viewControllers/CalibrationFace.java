/*
 * Runs one step of a calibration flow in which the user takes a reference photo of their face and
 * has it checked by the VRM session. On view creation it fills the step header, shows the live
 * camera and plays an audio prompt from the app assets, keeping the capture button disabled until
 * playback ends or fails. A picture from the child CameraViewFragment switches the screen to a
 * review state, where the user can retake or use the photo. Using it sends the bytes and capture
 * time to VRMSession.validateMediaFrame, and the reply arrives in onVRMValidateMediaFrameResponse.
 * An accepted frame is stored and the host is told to go next, while a rejection or error shows an
 * error state with retake options. The host activity is reached through listener, set in onAttach,
 * and the fragment is registered as a session listener from onCreate until onDestroy.
 */
package com.evsara.versant.viewControllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.AudioPlayerDelegates;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.utils.ImageUtils;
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
import com.evsara.versant.R;
import com.evsara.versant.databinding.FragmentCalibrationFaceBinding;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.util.RedesignSpinnerHelper;
import com.evsara.versant.util.VersantError;
import com.evsara.versant.viewControllers.fragment.BaseFragment;
import com.evsara.versant.vrm.CameraViewFragment;
import com.evsara.versant.vrm.CameraViewHelper;
import com.evsara.versant.vrm.facedetection.FaceDetector;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

public class CalibrationFace extends BaseFragment implements CameraViewFragment.CameraViewFragmentListener, VRMSession.VRMSessionListener, AudioPlayerDelegates {

    /**
     * Bundle keys written by createInstance and read back in onViewCreated.
     */
    private static final String ARG_NUM_PAGES = "numPages";
    private static final String ARG_PAGE_NO = "pageNo";
    /**
     * Asset file name of the spoken prompt, turned into a file URI under android_asset by
     * startReadPrompt.
     */
    private static final String FACE_CALIB_PROMPT = "face_calibration_prompt.mp3";

    /**
     * Set in onCreateView and used by every callback that changes the UI, including the posted
     * validation handler.
     */
    private FragmentCalibrationFaceBinding binding;
    /**
     * The host activity, assigned in onAttach only when it implements CalibrationScreenListener
     * and cleared in onDetach, so it may be null.
     */
    private CalibrationScreenListener listener;

    /**
     * For example, createInstance(2, 4) stores pageNo 2 and numPages 4, which onViewCreated passes
     * in that order as the two format arguments of R.string.step_n_of_n.
     */
    public static Fragment createInstance(int pageNumber, int pageCount) {
        Fragment fragment = new CalibrationFace();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NO, pageNumber);
        args.putInt(ARG_NUM_PAGES, pageCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCalibrationFaceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        int pageCount = requireArguments().getInt(ARG_NUM_PAGES);
        int pageNumber = requireArguments().getInt(ARG_PAGE_NO);
        binding.stepHeader.setText(getString(R.string.step_n_of_n, pageNumber, pageCount));

        // Sets the initial capture state: live camera and active overlay visible, photo, review,
        // error and retake controls hidden.
        showCameraStepIcon();

        // the continue button is enabled but stays hidden on this step
        enableNextButton(true);
        // showNextButton uses listener without a null check, so this step relies on the host
        // having been attached as a CalibrationScreenListener.
        showNextButton(false);
        binding.use.setVisibility(View.INVISIBLE);
        binding.retakePicture.setVisibility(View.INVISIBLE);
        binding.retakePicture2.setVisibility(View.INVISIBLE);
        binding.capture.setVisibility(View.VISIBLE);
        binding.cameraFaceView.setVisibility(View.VISIBLE);
        binding.photoView.setVisibility(View.GONE);
        binding.setupLabel.setVisibility(View.VISIBLE);
        binding.reviewLabel.setVisibility(View.INVISIBLE);
        binding.errorLabel.setVisibility(View.INVISIBLE);
        binding.hintLabel.setVisibility(View.VISIBLE);
        hideValidationSpinner();
        binding.overlayActive.setVisibility(View.VISIBLE);
        binding.overlayNeutral.setVisibility(View.GONE);
        binding.overlayPositive.setVisibility(View.GONE);
        binding.overlayNegative.setVisibility(View.GONE);


        // Capture disables itself before asking the camera for a picture, so repeated taps do not
        // queue extra requests; the retake listener enables it again.
        binding.capture.setOnClickListener(view2 -> {
            binding.capture.setEnabled(false);
            onTakePictureClicked();
        });

        // start playing the face calibration prompt here
        startReadPrompt();
    }

    /**
     * Capture stays disabled from here until promptPlaybackCompleted runs, which happens on
     * MediaPlayer completion, on an AudioTrack marker, or right away if starting playback throws.
     */
    private void startReadPrompt() {
        binding.capture.setEnabled(false);
        try {
            playAudioFileWithPath(new Uri.Builder()
                    .scheme("file")
                    .authority("android_asset")
                    .path(FACE_CALIB_PROMPT)
                    .build());
        } catch (IOException e) {
            Logger.log(Logger.error, "[VRM][Video] CalibrationFace error playing mic calibration prompt", e);
            // A prompt that cannot be played still enables capture, so the user is not left
            // without a way to take the photo.
            promptPlaybackCompleted();
        }
    }

    private void playAudioFileWithPath(@NonNull Uri audioFileURL) throws IOException {

        Logger.log(Logger.info, "[VRM][Video] CalibrationFace play audio prompt: {}", audioFileURL);
        // Passing this as the delegate is what routes onCompletion and onMarkerReached back here;
        // the final false is the allowConcurrent argument of this method.
        MediaManager.getInstance().playAudioWithPath_sender_allowConcurrent(requireContext(), audioFileURL, this, false);
    }

    private void promptPlaybackCompleted() {
        // Enable the photo capture button
        binding.capture.setEnabled(true);
    }

    /**
     * Looks up the camera child fragment by its container id and asks it for a picture; the result
     * comes back through onCameraPictureTaken.
     */
    public void onTakePictureClicked() {
        CameraViewFragment cameraViewFragment = (CameraViewFragment) getChildFragmentManager()
                .findFragmentById(R.id.camera_face_view_fragment);
        cameraViewFragment.requestTakePicture();
    }

    private void showCameraStepIcon() {
        binding.mainIcon.setImageResource(R.drawable.camera_ell);
        setMainIconSizeDimens(R.dimen.redesign_calibration_face_icon_width, R.dimen.redesign_calibration_face_icon_height);
    }

    /**
     * The warning icon is square, so one dimension is used for both width and height.
     */
    private void showWarningStepIcon() {
        binding.mainIcon.setImageResource(R.drawable.warning_rm_ell);
        int size = getResources().getDimensionPixelSize(R.dimen.redesign_admin_warning_icon_size);
        setMainIconSizePx(size, size);
    }

    private void setMainIconSizeDimens(@DimenRes int widthId, @DimenRes int heightId) {
        setMainIconSizePx(getResources().getDimensionPixelSize(widthId), getResources().getDimensionPixelSize(heightId));
    }

    /**
     * Changes the existing layout params in place and sets them again so the icon is laid out at
     * the new size.
     */
    private void setMainIconSizePx(int width, int height) {
        ViewGroup.LayoutParams params = binding.mainIcon.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.mainIcon.setLayoutParams(params);
    }

    /**
     * The spinner is configured before it is shown and started; hideValidationSpinner reverses
     * this in the opposite order.
     */
    private void showValidationSpinner() {
        RedesignSpinnerHelper.configureValidationSpinner(binding.progressBig);
        binding.progressBig.setVisibility(View.VISIBLE);
        RedesignSpinnerHelper.startSpinning(binding.progressBig);
    }

    private void hideValidationSpinner() {
        RedesignSpinnerHelper.stopSpinning(binding.progressBig);
        binding.progressBig.setVisibility(View.GONE);
    }

    @Override
    public Set<CameraViewFragment.CameraViewFragmentListener.CameraFeature> cameraGetRequestedFeatures() {
        return new HashSet<>(Arrays.asList(
                CameraViewFragment.CameraViewFragmentListener.CameraFeature.PREVIEW,
                CameraViewFragment.CameraViewFragmentListener.CameraFeature.IMAGE_CAPTURE));
    }

    @Override
    public void onCameraPictureTaken(@NonNull byte[] imageData) {
        Logger.log(Logger.info, "[VRM] Reference frame captured.");

        binding.capture.setVisibility(View.INVISIBLE);
        binding.use.setVisibility(View.VISIBLE);
        binding.use.setEnabled(true);
        binding.retakePicture.setVisibility(View.VISIBLE);
        binding.retakePicture.setEnabled(true);
        binding.photoView.setVisibility(View.VISIBLE);
        binding.cameraFaceView.setVisibility(View.INVISIBLE);
        binding.setupLabel.setVisibility(View.INVISIBLE);
        binding.reviewLabel.setVisibility(View.VISIBLE);
        binding.hintLabel.setVisibility(View.INVISIBLE);
        binding.errorLabel.setVisibility(View.INVISIBLE);
        hideValidationSpinner();
        binding.overlayNeutral.setVisibility(View.VISIBLE);
        binding.overlayActive.setVisibility(View.GONE);
        binding.overlayPositive.setVisibility(View.GONE);
        binding.overlayNegative.setVisibility(View.GONE);

        Bitmap bmp = ImageUtils.loadBitmap(imageData);
        binding.photo.setImageBitmap(bmp);

        // Capture time sent along with the frame for validation
        Date capturedAt = new Date();

        // Shared by both retake buttons; it restores the capture state from onViewCreated,
        // re-enables capture and puts back the camera icon that a rejection may have replaced with
        // the warning icon.
        View.OnClickListener retakeListener = (View view1) -> {
            view1.setEnabled(false);
            showCameraStepIcon();
            binding.retakePicture.setEnabled(false);
            binding.retakePicture.setVisibility(View.INVISIBLE);
            binding.retakePicture2.setEnabled(false);
            binding.retakePicture2.setVisibility(View.INVISIBLE);
            binding.use.setVisibility(View.INVISIBLE);
            binding.capture.setVisibility(View.VISIBLE);
            binding.capture.setEnabled(true);
            binding.photoView.setVisibility(View.GONE);
            binding.cameraFaceView.setVisibility(View.VISIBLE);
            binding.setupLabel.setVisibility(View.VISIBLE);
            binding.reviewLabel.setVisibility(View.INVISIBLE);
            binding.hintLabel.setVisibility(View.VISIBLE);
            binding.errorLabel.setVisibility(View.INVISIBLE);
            hideValidationSpinner();
            binding.overlayNeutral.setVisibility(View.GONE);
            binding.overlayActive.setVisibility(View.VISIBLE);
            binding.overlayPositive.setVisibility(View.GONE);
            binding.overlayNegative.setVisibility(View.GONE);
        };

        binding.retakePicture.setOnClickListener(retakeListener);
        binding.retakePicture2.setOnClickListener(retakeListener);

        // Locks every control and shows the big spinner while validation runs; the session answers
        // through onVRMValidateMediaFrameResponse, which this fragment receives because it
        // registered in onCreate.
        binding.use.setOnClickListener(view -> {
            binding.use.setEnabled(false);
            binding.capture.setVisibility(View.INVISIBLE);
            binding.retakePicture.setEnabled(false);
            binding.retakePicture2.setEnabled(false);
            binding.progressSmall.setVisibility(View.GONE); // hide the small indeterminate spinner
            // the big spinner is shown instead
            showValidationSpinner();
            // Back navigation is blocked until the response handler sets it back to true.
            listener.setCanGoBack(false);
            VRMSession vrmSession = VersantTestMgr.getInstance().getVRMSession();
            vrmSession.validateMediaFrame(imageData, capturedAt);
        });

    }

    @Override
    public void onCameraVideoRecorded(@Nullable Uri videoFileUri) {
        // Unused
    }

    @Override
    public void onCameraVideoRecordError(@NonNull Throwable error) {
        // Unused
    }

    @Override
    public void onCameraFacesDetect(@Nullable List<Face> faces, @NonNull FaceDetector detector) {
        if (detector.isValidFaceFrame(faces)) {
            binding.overlayActive.setVisibility(View.GONE);
            binding.overlayPositive.setVisibility(View.VISIBLE);
            binding.overlayNegative.setVisibility(View.GONE);
        }
        else {
            binding.overlayActive.setVisibility(View.GONE);
            binding.overlayPositive.setVisibility(View.GONE);
            binding.overlayNegative.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraFacesDetectError(@NonNull Exception error) {
        // Unused
    }

    @Override
    public void onCameraUseCasesBound() {
        CameraViewHelper.attachListener(this);
    }

    @Override
    public void onCameraPermissionsRejected() {
        // Permission rejection is passed to the host if one is attached; this fragment does not
        // handle it itself.
        if (listener != null) {
            listener.onCameraPermissionsRejected();
        }
    }

    @Override
    @Nullable
    public String getCurrentTestItem() {
        return null;
    }

    /**
     * MediaPlayer completion of the prompt enables the capture button.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        promptPlaybackCompleted();
    }

    @Override
    public void onDetach() {
        // Cleared before the superclass detaches so this fragment keeps no reference to the
        // activity after detaching.
        listener = null;
        super.onDetach();
    }

    private void enableNextButton(boolean enable) {
        Logger.log(Logger.debug, "CalibrationMic enabling next button on mic calibration");

        if (listener != null) {
            listener.enableContinueButton(enable);
        }
    }

    private void showNextButton(boolean show) {
        listener.showContinueButton(show);
    }

    @Override
    public void onMarkerReached(AudioTrack audioTrack) {
        promptPlaybackCompleted();
    }

    @Override
    public void onPeriodicNotification(AudioTrack audioTrack) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null.
        if (context instanceof CalibrationScreenListener) {
            listener = (CalibrationScreenListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is skipped when no session exists yet; onDestroy removes it with the same
        // check.
        VRMSession vrmSession = VersantTestMgr.getInstance().getVRMSession();
        if (vrmSession != null) {
            vrmSession.registerListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VRMSession vrmSession = VersantTestMgr.getInstance().getVRMSession();
        if (vrmSession != null) {
            vrmSession.unregisterListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The spinner is stopped before the view is destroyed, since it belongs to the binding's
        // view tree.
        hideValidationSpinner();
        super.onDestroyView();
    }

    @Override
    public void onVRMValidateMediaFrameResponse(@Nullable ValidateMediaFrameResponse response, @NonNull byte[] imageData, @NonNull Bitmap.CompressFormat imageFormat, @NonNull Date capturedAt, @Nullable APIError apiError, @Nullable Throwable error) {
        // Posting to the root view's queue runs all UI updates below on the main thread, whatever
        // thread delivered the response.
        binding.getRoot().post(() -> {
            listener.setCanGoBack(true);

            hideValidationSpinner();

            // Only a non-null response that reports itself acceptable counts as success; the same
            // image bytes and capture time are then added as a monitoring picture frame before the
            // host moves on.
            if ((response != null) && response.isAcceptable()) {
                Logger.log(Logger.info, "[VRM] Reference frame accepted.");
                VersantTestMgr.getInstance().getVRMSession().addMediaFrame(true, Enums.FrameType.Monitoring, Enums.MediaType.Picture, imageData, capturedAt);
                listener.goNext();
            }
            else {
                // A non-null error is handled as a failed request, not a rejected face: a dialog
                // appears only for lost internet or an unreachable VRM server (internet is checked
                // first), and Use stays available so the same photo can be sent again.
                if (error != null) {
                    Logger.log(Logger.error, "[VRM] Reference frame invalid, error {}", error);
                    if (!Reachability.getInstance().isInternetReachable()) {
                        String msg = VersantError.getVersantErrorMessage(com.evsara.mdt.system.Error.NoNetworkConnection);
                        AlertBoxUtil.showErrorDialog(requireContext(),
                                "Error",
                                msg);
                    } else if (!Reachability.getInstance().isVRMServerReachable()) {
                        String msg = VersantError.getVersantErrorMessage(com.evsara.mdt.system.Error.ServicesNotReachableError);
                        AlertBoxUtil.showErrorDialog(requireContext(),
                                "Error",
                                msg);
                    }
                    binding.retakePicture2.setVisibility(View.GONE);
                    binding.retakePicture2.setEnabled(false);
                    binding.retakePicture.setVisibility(View.VISIBLE);
                    binding.retakePicture.setEnabled(true);
                    binding.use.setEnabled(true);
                    binding.use.setVisibility(View.VISIBLE);
                }
                else {
                    // A rejection with no error shows the warning icon and only the second retake
                    // button; Use is enabled but invisible, so the user has to take a new photo.
                    Logger.log(Logger.error, "[VRM] Reference frame invalid.");
                    showWarningStepIcon();
                    binding.retakePicture2.setVisibility(View.VISIBLE);
                    binding.retakePicture2.setEnabled(true);
                    binding.retakePicture.setVisibility(View.INVISIBLE);
                    binding.use.setEnabled(true);
                    binding.use.setVisibility(View.INVISIBLE);
                }

                // Shared by both failure branches: the error label and negative overlay replace
                // the review labels.
                binding.errorLabel.setVisibility(View.VISIBLE);
                binding.overlayNeutral.setVisibility(View.GONE);
                binding.overlayActive.setVisibility(View.GONE);
                binding.overlayPositive.setVisibility(View.GONE);
                binding.overlayNegative.setVisibility(View.VISIBLE);
                binding.hintLabel.setVisibility(View.INVISIBLE);
                binding.reviewLabel.setVisibility(View.INVISIBLE);
                binding.setupLabel.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * The video, status, frame-sending and error callbacks below are not used by this step; only
     * the frame validation response changes this screen.
     */
    @Override
    public void onVRMValidateVideFileResponse(@Nullable SendVideoFileResponse response, @Nullable File videoFile, @Nullable APIError apiError, @Nullable Throwable error) {
        // Unused
    }

    @Override
    public void onVRMSessionStatus(@NonNull SessionStatus status) {
        // Unused
    }

    @Override
    public void onVRMSessionRequestMediaFrame() {
        // Unused
    }

    @Override
    public void onVRMSessionSentMediaFrame(@NonNull MediaFrame mediaFrame, byte[] imageData, @Nullable SendMediaFrameResponse response) {
        // Unused
    }

    @Override
    public void onVRMSessionRecognitionInfo(@Nullable List<RecognitionInfo> recognitionInfo) {
        // Unused
    }

    @Override
    public void onVRMStoreError(@NonNull MediaFrame mediaFrame) {
        // Unused
    }

    @Override
    public void onVRMAPIError(@Nullable APIError apiError) {
        // Unused
    }

    @Override
    public void onVRMRequestError(@Nullable Request request, @Nullable Throwable error) {
        // Unused
    }

}
