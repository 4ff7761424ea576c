/*
 * Runs one calibration step: it plays an audio prompt, records a 15-second video through a child
 * camera fragment while a separate microphone recording drives a level indicator, lets the user
 * review the clip, and sends it to the VRM session for validation. Control starts in onViewCreated
 * with startFlow. When the prompt finishes, onCompletion or onMarkerReached enables the record
 * button. The record button shows a countdown fragment, whose elapsed callback calls
 * onStartRecording. The timer's onFinish calls stopRecording, the camera reports the clip to
 * onCameraVideoRecorded, and the "use" button uploads it, with the result arriving in
 * onVRMValidateVideFileResponse. Pause and resume handling shares the flags
 * wasPausedDuringRecording and wasPausedDuringPlaying, stopPosition and a single Handler used only
 * for review-progress polling.
 */
package com.evsara.versant.viewControllers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.AudioPlayerDelegates;
import com.evsara.mdt.media.AudioRecorder;
import com.evsara.mdt.media.AudioRecorderDelegate;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.vrm.dto.APIError;
import com.evsara.mdt.vrm.dto.MediaFrame;
import com.evsara.mdt.vrm.dto.RecognitionInfo;
import com.evsara.mdt.vrm.dto.SendMediaFrameResponse;
import com.evsara.mdt.vrm.dto.SendVideoFileResponse;
import com.evsara.mdt.vrm.dto.SessionStatus;
import com.evsara.mdt.vrm.dto.ValidateMediaFrameResponse;
import com.evsara.mdt.vrm.model.Face;
import com.evsara.mdt.vrm.session.VRMSession;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.customViews.PlayerMediaIndicator;
import com.evsara.versant.customViews.RecorderMediaIndicator;
import com.evsara.versant.databinding.FragmentCalibrationVoiceBinding;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.util.PausableCountdownTimer;
import com.evsara.versant.util.RedesignSpinnerHelper;
import com.evsara.versant.util.VersantError;
import com.evsara.versant.viewControllers.activity.BaseActivity;
import com.evsara.versant.viewControllers.fragment.BaseFragment;
import com.evsara.versant.vrm.CameraViewFragment;
import com.evsara.versant.vrm.CameraViewHelper;
import com.evsara.versant.vrm.facedetection.FaceDetector;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Request;

/**
 * Implements the camera, VRM session, countdown and audio-player callback interfaces so one object
 * receives every event of the step; only the callbacks that drive this flow have bodies, and the
 * rest are empty.
 */
public class CalibrationVoice extends BaseFragment
        implements CameraViewFragment.CameraViewFragmentListener,
        VRMSession.VRMSessionListener,
        RecordingCountdownFragment.RecordingCountdownFragmentListener,
        AudioPlayerDelegates, AudioRecorderDelegate {
    /**
     * Stores the page number and page count in the arguments bundle; onViewCreated reads both back
     * and formats them into the step_n_of_n header string, e.g. createInstance(2, 4) passes 2 and
     * 4 in that order.
     */
    public static Fragment createInstance(int currentPage, int numberOfPages) {
        CalibrationVoice fragment = new CalibrationVoice();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NO, currentPage);
        args.putInt(ARG_NUM_PAGES, numberOfPages);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The recording duration.
     */
    private static final int RECORDING_TIME_MS = 15 * 1000;

    /**
     * The argument names for this fragment.
     */
    private static final String ARG_PAGE_NO = "pageNo";
    /**
     * Key under which the total number of steps is stored; read with requireArguments, so the
     * fragment must be created through createInstance.
     */
    private static final String ARG_NUM_PAGES = "numPages";
    /**
     * Name of the capture file in the app cache directory; every attempt writes to the same file,
     * and onViewCreated deletes any leftover copy before the flow starts.
     */
    private static final String VIDEO_FILENAME = "capture.mp4";
    /**
     * Tag used to find the countdown fragment again in the activity's fragment manager so it can
     * be removed once the countdown ends.
     */
    private static final String COUNTDOWN_FRAGMENT_TAG = "recordingCountdown";

    /**
     * Listener for host Activity's to handle fragment interactions.
     */
    private CalibrationScreenListener listener;

    /**
     * Camera Fragment.
     */
    private CameraViewFragment cameraViewFragment;

    /**
     * Preview for video playback.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Placeholder for progress updates.
     */
    private final Handler handler = new Handler();

    /**
     * Indicates whether we paused the execution while playing the preview video.
     */
    private boolean wasPausedDuringPlaying;

    /**
     * Records the position when the playback was stopped (due to pausing app).
     */
    private int stopPosition;

    /**
     * Indicates whether we paused the execution while recording.
     */
    private boolean wasPausedDuringRecording;

    /**
     * Asset name of the spoken prompt; startReadPrompt turns it into a file URI with the
     * android_asset authority before playing it.
     */
    private static final String VIDEO_CALIB_PROMPT = "video_calibration_prompt.mp3";

    /**
     * Output file to save video recording.
     */
    private File recordingFile;

    /**
     * Handles recording timer and progress updates.
     */
    private final PausableCountdownTimer timer = new PausableCountdownTimer(RECORDING_TIME_MS, 500) {
        // Fires every 500 ms during the 15 000 ms recording; progress is total minus remaining, so
        // 9 500 ms left gives a bar value of 5 500 out of 15 000.
        @Override
        public void onTick(long millisUntilFinished) {
            setRecordingProgress(millisUntilFinished, RECORDING_TIME_MS);
        }

        @Override
        public void onFinish() {
            // Fills the bar completely and then ends both camera and microphone recording; the
            // camera's completion later arrives in onCameraVideoRecorded, which builds the review
            // screen.
            setRecordingProgress(0, RECORDING_TIME_MS);
            stopRecording();
        }
    };


    /**
     * Level indicator for the speaker while the prompt is played.
     */
    private PlayerMediaIndicator indicatorSpeaker;
    /**
     * Set in onCreateView; handleNavigateBack checks it for null because back navigation can be
     * asked for before the view exists.
     */
    private FragmentCalibrationVoiceBinding binding;

    @Override
    public void onCameraPictureTaken(byte[] rawBuffer) {

    }

    @Override
    public void onCameraPermissionsRejected() {

    }

    @Override
    public void onCameraVideoRecorded(final Uri videoUri) {
        // Called by the camera fragment when a clip is written. This method switches the screen to
        // review mode, wires playback, retake and submit buttons, and finally hands the URI to the
        // VideoView, which triggers the prepared listener.
        Logger.log(Logger.info, "[VRM] Reference video captured: {}", videoUri);

        /* Do nothing if paused during recording intentionally. */
        if (wasPausedDuringRecording) {
            // onPause stops the camera, which also ends up here; returning keeps the partial clip
            // out of review, and onResume starts a fresh recording into the same file.
            return;
        }

        binding.play.setVisibility(View.VISIBLE);
        binding.pause.setVisibility(View.GONE);
        binding.actionLayout.setVisibility(View.VISIBLE);
        binding.reviewLabel.setVisibility(View.VISIBLE);
        binding.errorLabel.setVisibility(View.INVISIBLE);
        binding.reviewProgress.setMax(100);
        binding.reviewProgress.setProgress(0);
        // On completion the player reference is cleared only if it is the one captured at
        // preparation. The bar is filled and polling is stopped. wasPausedDuringPlaying is reset
        // so onResume does not restart a finished clip.
        binding.video.setOnCompletionListener(mp -> {
            Logger.log(Logger.debug, "[VRM][Video] Video playback completed.");
            if (mp == mediaPlayer) mediaPlayer = null;

            binding.play.setVisibility(View.VISIBLE);
            binding.pause.setVisibility(View.GONE);
            binding.reviewProgress.setMax(100);
            binding.reviewProgress.setProgress(100);
            handler.removeCallbacksAndMessages(null);
            wasPausedDuringPlaying = false;
        });

        // Clears old play/pause handlers so that, until the new clip is prepared, taps do nothing
        // instead of acting on the previous video.
        binding.play.setOnClickListener(null);
        binding.pause.setOnClickListener(null);
        binding.video.setOnPreparedListener(mp -> {
            Logger.log(Logger.debug, "[VRM][Video] Video prepared");
            binding.video.seekTo(100);
            mediaPlayer = mp;

            // The prepared MediaPlayer provides the clip size, which sets the card's aspect ratio;
            // e.g. a 720×1280 clip yields the ratio string "720:1280". It is applied only when the
            // card sits in a ConstraintLayout.
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();

            ViewGroup.LayoutParams videoViewParams = binding.videoViewCard.getLayoutParams();
            if (videoViewParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) videoViewParams).dimensionRatio =
                        String.format(Locale.US, "%d:%d", videoWidth, videoHeight);
            }

            binding.play.setOnClickListener(v -> {
                binding.play.setVisibility(View.GONE);
                binding.pause.setVisibility(View.VISIBLE);

                // When the clip has played to its end (position 15 000 of 15 000, for example),
                // playback rewinds to 0 so play starts over instead of finishing at once.
                if (binding.video.getCurrentPosition() >= binding.video.getDuration()) {
                    binding.video.seekTo(0);
                }

                binding.video.start();

                // Starts the 500 ms polling loop that moves the review bar; it runs until pause,
                // completion or a new submission removes the Handler's callbacks.
                updateVideoPlaybackProgress();
                Logger.log(Logger.debug, "[VRM][Video] Play click");
            });

            binding.pause.setOnClickListener(v -> {
                binding.play.setVisibility(View.VISIBLE);
                binding.pause.setVisibility(View.GONE);
                binding.video.pause();
                // Removing the pending callbacks freezes the review bar at the paused position.
                handler.removeCallbacksAndMessages(null);

                Logger.log(Logger.debug, "[VRM][Video] Pause click");
            });
        });
        // A VideoView keeps one completion listener, so this registration is the one in effect; it
        // matches the earlier one apart from the log line.
        binding.video.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) mediaPlayer = null;

            binding.play.setVisibility(View.VISIBLE);
            binding.pause.setVisibility(View.GONE);
            binding.reviewProgress.setMax(100);
            binding.reviewProgress.setProgress(100);
            handler.removeCallbacksAndMessages(null);
            wasPausedDuringPlaying = false;
        });
        // Returning true marks the error as handled, so VideoView neither shows its own error
        // dialog nor calls the completion listener; the failure is only logged.
        binding.video.setOnErrorListener((mp, what, extra) -> {
            Logger.log(Logger.error, "[VRM][Video] Error while video playback. what: {}, extra: {}", what, extra);
            return true;
        });

        Logger.log(Logger.info, "[VRM] Reference video captured.");

        // With a clip in review, back navigation is allowed again; handleNavigateBack then turns a
        // back press into a retake.
        listener.setCanGoBack(true);

        setVideoBorderValid(true);
        binding.use.setVisibility(View.VISIBLE);
        binding.retakeVideo.setVisibility(View.VISIBLE);
        binding.videoView.setVisibility(View.VISIBLE);
        binding.reviewLabel.setVisibility(View.VISIBLE);
        binding.errorLabel.setVisibility(View.INVISIBLE);
        binding.progressBig.setVisibility(View.GONE);

        // Both the "record again" and "retake" buttons share one listener, so either one restarts
        // the full prompt-and-record flow.
        final View.OnClickListener orButtonListener = v -> retakeRecording();
        binding.recordAgain.setOnClickListener(orButtonListener);
        binding.retakeVideo.setOnClickListener(orButtonListener);
        // Submitting disables both buttons to block a second upload, shows the spinner, blocks
        // back navigation and stops playback and polling. It then passes the file to
        // validateVideoFile; the answer comes back through onVRMValidateVideFileResponse.
        binding.use.setOnClickListener(v -> {
            binding.retakeVideo.setEnabled(false);
            binding.use.setEnabled(false);
            binding.actionLayout.setVisibility(View.INVISIBLE);

            showValidationSpinner();

            listener.setCanGoBack(false);
            handler.removeCallbacksAndMessages(null);
            pauseVideoPlayback();

            // The URI's path component is used directly as the filesystem path of the captured
            // clip.
            File videoFile = new File(videoUri.getPath());
            VersantTestMgr.getInstance().getVRMSession().validateVideoFile(videoFile);
        });

        binding.video.setVideoURI(videoUri);
    }

    @Override
    public void onCameraVideoRecordError(Throwable error) {

    }

    @Override
    public void onCameraFacesDetect(List<Face> faces, FaceDetector faceDetector) {
        // Shows exactly one of the positive or negative face overlays according to the detector's
        // verdict, and hides the neutral one; resetLivePreviewOverlays brings the neutral overlay
        // back.
        if (faceDetector.isValidFaceFrame(faces)) {
            binding.overlayNeutral.setVisibility(View.GONE);
            binding.overlayPositive.getRoot().setVisibility(View.VISIBLE);
            binding.overlayNegative.getRoot().setVisibility(View.GONE);
        } else {
            binding.overlayNeutral.setVisibility(View.GONE);
            binding.overlayPositive.getRoot().setVisibility(View.GONE);
            binding.overlayNegative.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraFacesDetectError(Exception error) {

    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty creation extras for view models created through this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onVRMSessionStatus(SessionStatus status) {

    }

    @Override
    public void onVRMSessionRequestMediaFrame() {

    }

    @Override
    public void onVRMSessionRecognitionInfo(List<RecognitionInfo> recognitionInfoList) {

    }

    @Override
    public void onVRMSessionSentMediaFrame(MediaFrame mediaFrame, byte[] bytes, SendMediaFrameResponse sendMediaFrameResponse) {

    }

    @Override
    public void onVRMValidateMediaFrameResponse(ValidateMediaFrameResponse validateMediaFrameResponse, byte[] bytes, Bitmap.CompressFormat compressFormat, Date date, APIError apiError, Throwable throwable) {

    }

    @Override
    public void onVRMAPIError(APIError apiError) {

    }

    @Override
    public void onVRMStoreError(MediaFrame mediaFrame) {

    }

    @Override
    public void onVRMRequestError(Request request, Throwable throwable) {

    }

    @Override
    public void onVRMValidateVideFileResponse(final SendVideoFileResponse sendVideoFileResponse, final File videoFile, APIError apiError, Throwable throwable) {
        // All view changes are posted to the root view, so they run on the UI thread whatever
        // thread the session uses for the callback.
        binding.getRoot().post(() -> {
            listener.setCanGoBack(true);
            hideValidationSpinner();

            // Success needs both a non-null response and an acceptable verdict. In that case the
            // returned video UID is stored on the session, playback is stopped, the uploaded file
            // is deleted and the host moves to the next step.
            if (sendVideoFileResponse != null && sendVideoFileResponse.getAcceptable()) {
                Logger.log(Logger.info, "[VRM] Reference video accepted.");

                VRMSession session = VersantTestMgr.getInstance().getVRMSession();
                session.setVideoUID(sendVideoFileResponse.getVideoUID());
                stopVideoPlayback();
                videoFile.delete();
                listener.goNext();
            } else {
                // A throwable means the request failed, not that the clip was rejected. The same
                // clip stays submittable: "use" and "retake" are re-enabled and "record again" is
                // hidden.
                if (throwable != null) {
                    Logger.log(Logger.error, "[VRM] Reference video invalid, error. {}", throwable);

                    // A dialog appears only when reachability reports no internet or an
                    // unreachable VRM server; any other failure is only logged.
                    if (!Reachability.getInstance().isInternetReachable()) {
                        AlertBoxUtil.showErrorDialog(
                                requireContext(),
                                "Error",
                                VersantError.getVersantErrorMessage(com.evsara.mdt.system.Error.NoNetworkConnection));
                    } else if (!Reachability.getInstance().isVRMServerReachable()) {
                        AlertBoxUtil.showErrorDialog(
                                requireContext(),
                                "Error",
                                VersantError.getVersantErrorMessage(com.evsara.mdt.system.Error.ServicesNotReachableError));
                    }

                    // Checks run from most to least specific, because SocketTimeoutException
                    // extends InterruptedIOException, which extends IOException; reversing them
                    // would log every timeout as a generic network error.
                    if (throwable instanceof SocketTimeoutException) {
                        Logger.log(Logger.error, "[VRM] Read timeout: Server is taking too long while uploading video", throwable);

                    } else if (throwable instanceof InterruptedIOException) {
                        Logger.log(Logger.error, "[VRM] Request is taking too long. Request timed out while uploading video", throwable);

                    } else if (throwable instanceof IOException) {
                        Logger.log(Logger.error, "[VRM] Network error while uploading video", throwable);

                    } else {
                        Logger.log(Logger.error, "[VRM] Unexpected error occurred while uploading video");
                    }

                    binding.use.setEnabled(true);
                    binding.use.setVisibility(View.VISIBLE);
                    binding.retakeVideo.setVisibility(View.VISIBLE);
                    binding.retakeVideo.setEnabled(true);
                    binding.recordAgain.setVisibility(View.GONE);
                } else {
                    // This branch handles a missing response or a rejected clip. The screen shows
                    // a warning icon, a red border and the hint, hides "use" and offers "record
                    // again", so the user has to capture a new clip.
                    Logger.log(Logger.error, "[VRM][Video] Reference video invalid.");

                    setMainIconWarning();
                    setVideoBorderValid(false);
                    binding.use.setEnabled(true);
                    binding.use.setVisibility(View.GONE);
                    binding.hintLabel.setVisibility(View.VISIBLE);
                    binding.retakeVideo.setVisibility(View.INVISIBLE);
                    binding.retakeVideo.setEnabled(true);
                    binding.recordAgain.setVisibility(View.VISIBLE);
                    binding.recordAgain.setEnabled(true);
                }

                // Both failure branches end here: the action row returns and the error label
                // replaces the review label.
                binding.actionLayout.setVisibility(View.VISIBLE);
                binding.reviewLabel.setVisibility(View.INVISIBLE);
                binding.errorLabel.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRecordingCountdownTimerElapsed(RecordingCountdownFragment fragment) {
        // Removes the countdown overlay and restores the system bars, then keeps back navigation
        // blocked while the actual recording starts.
        showRecordingStartCountdown(false);
        listener.setCanGoBack(false);
        onStartRecording();
    }

    @Override
    public void audioRecorderDidFinishRecording_successfully(AudioRecorder recorder, boolean success) {

    }

    @Override
    public void audioRecorderDidFinishRecording_error(AudioRecorder recorder) {

    }

    /**
     * Returns to the recording step when the review screen is shown.
     */
    public boolean handleNavigateBack() {
        // Returns true to consume the back press when the review screen is showing, turning it
        // into a retake; otherwise false lets the host handle it.
        if (binding != null && binding.reviewView.getVisibility() == View.VISIBLE) {
            retakeRecording();
            return true;
        }
        return false;
    }


    //region Lifecycle methods

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Methods such as showNextButton and onStartRecording use listener without a null check,
        // so the host activity must implement CalibrationScreenListener.
        if (context instanceof CalibrationScreenListener) {
            listener = (CalibrationScreenListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The capture file lives in the cache directory and is fixed for the fragment's lifetime;
        // every recording overwrites it.
        recordingFile = new File(requireContext().getCacheDir(), VIDEO_FILENAME);

        // Registering here and unregistering in onDestroy keeps this fragment receiving session
        // callbacks, including the validation result, for its whole lifetime.
        VRMSession session = VersantTestMgr.getInstance().getVRMSession();
        if (session != null) {
            session.registerListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCalibrationVoiceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int numberOfPages = requireArguments().getInt(ARG_NUM_PAGES);
        int currentPage = requireArguments().getInt(ARG_PAGE_NO);

        // Looks up the camera fragment declared in this layout; it may still be null, and
        // onStartRecording repeats the lookup.
        cameraViewFragment = (CameraViewFragment)
                getChildFragmentManager().findFragmentById(ResourceIds.id.camera_view_fragment);

        binding.stepHeader.setText(
                getString(ResourceIds.string.step_n_of_n, currentPage, numberOfPages));

        // The continue button is enabled but hidden; this step advances only through
        // listener.goNext after the clip is accepted.
        enableNextButton(true);
        showNextButton(false);

        // Connects player and recorder level indicators to the MediaManager. A RuntimeException
        // here shows an error dialog and returns before startFlow, so the prompt and recording
        // flow never begin.
        try {
            indicatorSpeaker = new PlayerMediaIndicator();
            MediaManager.getInstance().setGraphicsViewForPlayer(indicatorSpeaker);
            binding.speakerIndicator.setLevelIndicatorSource(indicatorSpeaker);
            indicatorSpeaker.initialize();

            RecorderMediaIndicator indicatorMic = new RecorderMediaIndicator();
            MediaManager.getInstance().setGraphicsViewForRecorder(indicatorMic);
            binding.micIndicator.setLevelIndicatorSource(indicatorMic);
        } catch (RuntimeException e) {
            AlertBoxUtil.showErrorDialogWithOneButton(
                    requireContext(),
                    getString(ResourceIds.string.error),
                    getString(ResourceIds.string.error_while_initializing_audio),
                    (dialog, which) -> dialog.dismiss());
            return;
        }

        // Removes a capture left from an earlier visit before the new flow can record into the
        // same path.
        recordingFile.delete();
        startFlow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the recording countdown that onPause paused.
        timer.resume();

        // A non-zero stopPosition is the review position saved by onPause; seeking to it and
        // restarting polling restores the bar. retakeRecording resets it to 0 so a new flow skips
        // this.
        if (stopPosition > 0) {
            binding.video.seekTo(stopPosition);
            updateVideoPlaybackProgress();
        }

        if (wasPausedDuringPlaying) {
            binding.video.start();
        }

        // A recording cut short by onPause is started again from the beginning, overwriting the
        // same file, and the flag is cleared so later resumes do not repeat it.
        if (wasPausedDuringRecording) {
            onStartRecording();
            wasPausedDuringRecording = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the timer, stops review polling, pauses all managed media and stops an active
        // microphone recording, so nothing keeps running while the fragment is in the background.
        timer.pause();
        handler.removeCallbacksAndMessages(null);
        MediaManager.getInstance().pauseAll();
        if (MediaManager.getInstance().isRecorderPlaying()) {
            MediaManager.getInstance().stopRecording();
        }
        // Whether the clip was playing and where it stood are saved before pausing, so onResume
        // can seek back and restart playback.
        wasPausedDuringPlaying = binding.video.isPlaying();

        stopPosition = binding.video.getCurrentPosition();
        if (wasPausedDuringPlaying) {
            binding.video.pause();
        }

        if (cameraViewFragment != null && cameraViewFragment.isRecording()) {
            // The flag is set before the camera stops, so the resulting onCameraVideoRecorded call
            // sees it and skips the review screen.
            wasPausedDuringRecording = true;
            cameraViewFragment.stopVideoRecording();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the level indicators when the fragment is no longer visible; they are started
        // again by startDummyVoiceRecording and the prompt playback.
        binding.micIndicator.stop();
        binding.speakerIndicator.stop();
    }

    @Override
    public void onDestroyView() {
        // Cancels polling so no posted callback touches views after destruction. It then hides the
        // spinner and restores the navigation bar in case a countdown was still showing.
        handler.removeCallbacksAndMessages(null);
        hideValidationSpinner();
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            updateCountdownSystemBars(activity, false);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate so the session stops calling into a destroyed
        // fragment.
        VRMSession session = VersantTestMgr.getInstance().getVRMSession();
        if (session != null) {
            session.unregisterListener(this);
        }

        // The speaker indicator is null only if onViewCreated never ran, so the check avoids
        // shutting down an indicator that was never built.
        if (indicatorSpeaker != null) {
            indicatorSpeaker.shutdown();
        }
    }

    @Override
    public void onDetach() {
        // Cleared before detaching so no later code path reaches the old host activity.
        listener = null;
        super.onDetach();
    }

    //endregion


    //region Private methods

    /**
     * Enables / disables `next` button in outer scope.
     */
    private void enableNextButton(boolean enable) {
        // Unlike showNextButton, this checks listener for null, so it is harmless before attach or
        // after detach.
        Logger.log(Logger.debug, "[VRM][Video] CalibrationMic enabling next button on mic calibration");

        if (listener != null) {
            listener.enableContinueButton(enable);
        }
    }

    private void retakeRecording() {
        // Resets the icon and hint, stops polling and playback, and clears the saved position so
        // onResume will not seek into the discarded clip. It then restarts the whole flow, prompt
        // included.
        setMainIconVideo();
        binding.hintLabel.setVisibility(View.INVISIBLE);
        handler.removeCallbacksAndMessages(null);
        stopPosition = 0;
        stopVideoPlayback();
        startFlow();
    }

    private void showRecordView() {
        // Switches from the "click record" instructions to the text the user reads aloud and shows
        // the microphone level; the record button stays visible but disabled while the countdown
        // runs.
        binding.recordInfoText.setVisibility(View.GONE);
        binding.readShortText.setVisibility(View.VISIBLE);
        binding.promptText.setVisibility(View.VISIBLE);
        binding.clickOnRecordText.setVisibility(View.GONE);
        binding.micLayout.setVisibility(View.VISIBLE);
        binding.speakerLayout.setVisibility(View.INVISIBLE);
        binding.recordProgress.setVisibility(View.INVISIBLE);
        binding.record.setVisibility(View.VISIBLE);
        binding.record.setEnabled(false);
        binding.cameraPreviewLayout.setVisibility(View.VISIBLE);
    }

    private void hideValidationSpinner() {
        // Stops the spinner animation before hiding it; showValidationSpinner performs the reverse
        // steps.
        RedesignSpinnerHelper.stopSpinning(binding.progressBig);
        binding.progressBig.setVisibility(View.GONE);
    }

    private void pauseVideoPlayback() {
        // Pauses the clip without touching stopPosition; the play button stays available so the
        // user can continue.
        binding.video.pause();
        binding.play.setVisibility(View.VISIBLE);
        binding.pause.setVisibility(View.GONE);

        Logger.log(Logger.debug, "[VRM][Video] Pause video playback");
    }

    private void playAudioFileWithPath(Uri resUri) throws IOException {
        // Plays through MediaManager with this fragment as delegate, so the end of playback
        // arrives in onCompletion or onMarkerReached, which enable the record button.
        Logger.log(Logger.info, "[VRM][Video] CalibrationMic play audio prompt: {}", resUri);
        MediaManager.getInstance().playAudioWithPath_sender_allowConcurrent(
                getContext().getApplicationContext(),
                resUri,
                this,
                false);
    }

    private void prepareForRecord() {
        // Returns every view to the pre-recording state: record view shown, review hidden,
        // overlays neutral, border valid and record disabled until the prompt ends.
        binding.recordView.setVisibility(View.VISIBLE);
        binding.reviewView.setVisibility(View.GONE);
        binding.recordProgress.setVisibility(View.INVISIBLE);
        binding.recordInfoText.setVisibility(View.VISIBLE);
        binding.readShortText.setVisibility(View.GONE);
        binding.promptText.setVisibility(View.GONE);
        binding.clickOnRecordText.setVisibility(View.VISIBLE);
        binding.micLayout.setVisibility(View.INVISIBLE);
        binding.speakerLayout.setVisibility(View.INVISIBLE);
        resetLivePreviewOverlays();
        setVideoBorderValid(true);
        setMainIconVideo();
        binding.hintLabel.setVisibility(View.INVISIBLE);
        binding.recordAgain.setVisibility(View.GONE);
        binding.errorLabel.setVisibility(View.INVISIBLE);
        binding.reviewLabel.setVisibility(View.VISIBLE);
        binding.record.setVisibility(View.VISIBLE);
        binding.record.setEnabled(false);
        binding.cameraPreviewLayout.setVisibility(View.VISIBLE);

        // Disables the button at once so one tap starts a single countdown, then shows the reading
        // text and the countdown overlay; recording itself starts when the countdown elapses.
        binding.record.setOnClickListener(v -> {
            binding.record.setEnabled(false);
            showRecordView();
            showRecordingStartCountdown(true);
        });
    }

    private void resetLivePreviewOverlays() {
        // Neutral state used before face detection reports anything; onCameraFacesDetect replaces
        // it with a positive or negative overlay.
        binding.overlayNeutral.setVisibility(View.VISIBLE);
        binding.overlayPositive.getRoot().setVisibility(View.GONE);
        binding.overlayNegative.getRoot().setVisibility(View.GONE);
    }

    private void setMainIconVideo() {
        // Restores the video icon with its own width and height dimensions, undoing the square
        // size that setMainIconWarning applies.
        ViewGroup.LayoutParams params = binding.mainIcon.getLayoutParams();
        params.width = getResources().getDimensionPixelSize(ResourceIds.dimen.redesign_calibration_video_icon_width);
        params.height = getResources().getDimensionPixelSize(ResourceIds.dimen.redesign_calibration_video_icon_height);
        binding.mainIcon.setLayoutParams(params);
        binding.mainIcon.setImageResource(ResourceIds.drawable.video_ell);
    }

    private void setMainIconWarning() {
        // Uses a single dimension for both width and height, so the warning icon is square.
        int dimenSize = getResources().getDimensionPixelSize(ResourceIds.dimen.redesign_admin_warning_icon_size);
        ViewGroup.LayoutParams params = binding.mainIcon.getLayoutParams();
        params.width = dimenSize;
        params.height = dimenSize;
        binding.mainIcon.setLayoutParams(params);
        binding.mainIcon.setImageResource(ResourceIds.drawable.warning_rm_ell);
    }

    private void setRecordingProgress(long value, int totalRecordingTime) {
        // Shows elapsed time: the maximum is the total and progress is total minus remaining;
        // value 0 fills the bar. The cast is safe because value never exceeds the 15 000 ms total.
        binding.recordProgress.setMax(totalRecordingTime);
        binding.recordProgress.setProgress((int) (totalRecordingTime - value), true);
    }

    private void setVideoBorderValid(boolean isValid) {
        // The normal border color marks a usable clip, and the red one marks a clip the server
        // rejected.
        int colorRes = isValid
                ? ResourceIds.color.redesign_video_border
                : ResourceIds.color.redesign_swipe_delete_red;
        binding.videoViewCard.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), colorRes)));
    }

    private void showNextButton(boolean show) {
        // Dereferences listener directly, so it must only run while the fragment is attached to a
        // host that implements the interface.
        listener.showContinueButton(show);
    }

    private void showRecordingStartCountdown(boolean show) {
        // Does nothing without an activity, because both the countdown container and the system
        // bars belong to the activity.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;

        updateCountdownSystemBars(activity, show);

        if (show) {
            listener.setCanGoBack(false);

            // Adds the countdown over the activity's container under a known tag and sets this
            // fragment as its target; the elapsed callback then arrives in
            // onRecordingCountdownTimerElapsed, which removes it by that tag.
            RecordingCountdownFragment fragment = (RecordingCountdownFragment) RecordingCountdownFragment.createInstance();
            fragment.setTargetFragment(this, 0);

            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(ResourceIds.id.countdown_container, fragment, COUNTDOWN_FRAGMENT_TAG)
                    .commit();
        } else {
            Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag(COUNTDOWN_FRAGMENT_TAG);

            if (fragment != null) {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        }
    }

    private void showValidationSpinner() {
        RedesignSpinnerHelper.configureValidationSpinner(binding.progressBig);
        binding.progressBig.setVisibility(View.VISIBLE);
        RedesignSpinnerHelper.startSpinning(binding.progressBig);
    }

    private void startDummyVoiceRecording() {
        // Starts the microphone level indicator and a MediaManager recording with a null
        // destination. RECORDING_TIME_MS / 1000, which is 15, is passed as initial silence, ending
        // silence and maximum duration. An IOException is only logged, and camera recording goes
        // on.
        try {
            binding.micIndicator.start();
            MediaManager.getInstance().recordAudioWithDestinationPath_andInitSilence_andEndSilence_andMaxDuration_sender_allowConcurrent(
                    null,
                    RECORDING_TIME_MS / 1000,  // initial silence
                    RECORDING_TIME_MS / 1000,  // ending silence
                    RECORDING_TIME_MS / 1000,  // max duration
                    this,
                    false);
        } catch (IOException e) {
            Logger.log(Logger.error, "[VRM][Video] CalibrationVoice error recording mic calibration audio from MIC", e);
        }
    }

    private void startFlow() {
        // Always resets the views first, then plays the prompt, because prompt playback relies on
        // the record button already being disabled.
        prepareForRecord();
        startReadPrompt();
    }

    private void startReadPrompt() {
        binding.record.setVisibility(View.VISIBLE);
        binding.record.setEnabled(false);
        binding.micLayout.setVisibility(View.INVISIBLE);
        binding.speakerLayout.setVisibility(View.VISIBLE);
        // Drives the speaker level indicator while the prompt plays; onCompletion and
        // onMarkerReached switch it off again.
        indicatorSpeaker.enable(true);

        try {
            Uri resUri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_FILE)
                    .authority("android_asset")
                    .path(VIDEO_CALIB_PROMPT)
                    .build();

            playAudioFileWithPath(resUri);
        } catch (IOException e) {
            Logger.log(Logger.error, "[VRM][Video] CalibrationMic error playing mic calibration prompt", e);
            // If the prompt cannot be played, onCompletion is called with a null player so the
            // record button is still enabled and the flow can continue.
            onCompletion(null);
        }
    }

    private void startTimer() {
        // Starts the 15-second countdown, whose ticks move the record bar and whose finish calls
        // stopRecording.
        timer.start();
    }

    private void stopDummyVoiceRecording() {
        // Stops the MediaManager recording started by startDummyVoiceRecording and its level
        // indicator.
        MediaManager.getInstance().stopRecording();
        binding.micIndicator.stop();
    }

    private void stopRecording() {
        // Ends the camera capture, which leads to onCameraVideoRecorded, and then stops the
        // microphone and swaps the record view for the review view.
        cameraViewFragment.stopVideoRecording();
        stopDummyVoiceRecording();
        binding.recordView.setVisibility(View.INVISIBLE);
        binding.reviewView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops video playback for currently active video.
     */
    private void stopVideoPlayback() {
        // Releases the VideoView's player; onStartRecording and retakeRecording call this before a
        // new capture overwrites the file being reviewed.
        binding.video.stopPlayback();
        Logger.log(Logger.debug, "[VRM][Video] Stop video playback");
    }

    private void updateCountdownSystemBars(BaseActivity activity, boolean isCountdownActive) {
        Window window = activity.getWindow();
        // During the countdown the navigation bar takes the scrim color; otherwise it takes the
        // screen background. On Android 10 and later, contrast enforcement is turned off only
        // while the countdown shows.
        window.setNavigationBarColor(ContextCompat.getColor(
                activity,
                isCountdownActive
                        ? ResourceIds.color.countdown_scrim
                        : ResourceIds.color.redesign_access_background));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(!isCountdownActive);
        }
    }

    private void updateVideoPlaybackProgress() {
        // Removing pending callbacks first keeps a single polling chain even when play is pressed
        // repeatedly. Each run copies position and duration into the bar, e.g. 3 000 of 15 000,
        // and reschedules itself after 500 ms.
        handler.removeCallbacksAndMessages(null);

        int videoPosition = binding.video.getCurrentPosition();
        int videoDuration = binding.video.getDuration();
        binding.reviewProgress.setMax(videoDuration);
        binding.reviewProgress.setProgress(videoPosition, true);

        handler.postDelayed(this::updateVideoPlaybackProgress, 500);
    }

    /**
     * Handles start recording action.
     * Used after the recording countdown has elapsed and when resuming a recording interrupted by a pause.
     */
    private void onStartRecording() {
        // Repeats the camera-fragment lookup because onViewCreated may have found none. If it is
        // still missing, the record button is re-enabled so the user can try again.
        resetLivePreviewOverlays();
        if (cameraViewFragment == null) {
            cameraViewFragment = (CameraViewFragment) getChildFragmentManager()
                    .findFragmentById(ResourceIds.id.camera_view_fragment);
        }

        if (cameraViewFragment == null) {
            Logger.log(Logger.error, "[VRM][Video] Camera fragment unavailable; cannot start recording.");
            binding.record.setEnabled(true);
            binding.record.setVisibility(View.VISIBLE);
            return;
        }

        // Shows the microphone level and progress bar in place of the speaker and record button
        // for the duration of the capture.
        binding.speakerLayout.setVisibility(View.INVISIBLE);
        binding.micLayout.setVisibility(View.VISIBLE);
        binding.recordProgress.setVisibility(View.VISIBLE);
        binding.record.setVisibility(View.INVISIBLE);
        binding.errorLabel.setVisibility(View.INVISIBLE);

        // Blocks back navigation and stops any review playback. It then starts camera capture into
        // the cache file, the countdown that later ends it, and the parallel microphone recording.
        listener.setCanGoBack(false);
        stopVideoPlayback();
        cameraViewFragment.startVideoRecording(recordingFile);
        startTimer();
        startDummyVoiceRecording();
    }

    //endregion

    @Override
    public String getCurrentTestItem() {
        // Returns null; this step reports no current test item.
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The prompt finished (or could not be played), so the speaker indicator stops and the
        // user may now press record.
        indicatorSpeaker.enable(false);
        binding.record.setEnabled(true);
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        // Same handling as onCompletion for prompts that MediaManager plays through an AudioTrack
        // and that end at a marker.
        indicatorSpeaker.enable(false);
        binding.record.setEnabled(true);
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {

    }

    @Override
    public Set<CameraFeature> cameraGetRequestedFeatures() {
        // We want preview and video capture.
        Set<CameraFeature> features = new HashSet<>();
        // Asks the camera for both a live preview, which face detection uses, and video capture
        // for the clip.
        features.add(CameraFeature.PREVIEW);
        features.add(CameraFeature.VIDEO_CAPTURE);

        return features;
    }

    @Override
    public void onCameraUseCasesBound() {
        // Registers this fragment with CameraViewHelper once the camera use cases are bound.
        CameraViewHelper.attachListener(this);
    }
}
