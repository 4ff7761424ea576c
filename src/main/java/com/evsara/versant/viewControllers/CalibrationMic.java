/*
 * A calibration step that plays a spoken prompt, then records the user's voice and grades its
 * level, unlocking the host's continue button when the level passes or when the user chooses to
 * proceed anyway. onViewCreated connects a level indicator to MediaManager and starts the
 * sequence. A Bluetooth audio route holds the sequence behind a dialog that checks the route again
 * when dismissed. When the prompt finishes, through either player callback, recording starts, and
 * the recorder's finish callback sorts the result into soft, noisy or acceptable. The host
 * activity, held as listener from onAttach to onDetach, receives button, navigation and error
 * signals.
 */
package com.evsara.versant.viewControllers;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.AudioPlayerDelegates;
import com.evsara.mdt.media.AudioRecorder;
import com.evsara.mdt.media.AudioRecorderDelegate;
import com.evsara.mdt.media.MediaManager;
import com.evsara.versant.R;
import com.evsara.versant.customViews.RecorderMediaIndicator;
import com.evsara.versant.databinding.FragmentCalibrationMicBinding;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.AccessibilityUtils;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.viewControllers.fragment.BaseFragment;

import java.io.IOException;

public class CalibrationMic extends BaseFragment implements AudioPlayerDelegates, AudioRecorderDelegate {

    /**
     * Argument keys for the step number and step total that the header shows; onViewCreated reads
     * both back with requireArguments.
     */
    private static final String ARG_NUM_PAGES = "numPages";
    private static final String ARG_PAGE_NO = "pageNo";

    /**
     * Asset names of the prompt audio; startSequence picks the accessibility one while TalkBack is
     * active.
     */
    private static final String MIC_CALIB_PROMPT = "FM_mic_VO_cdt_v2.au";
    private static final String MIC_CALIB_PROMPT_ACCESSIBILITY = "mic_calib_accessibility.au";

    private FragmentCalibrationMicBinding binding;
    /**
     * The Bluetooth warning dialog, kept so onDetach can dismiss it; its button handler clears it.
     */
    private Dialog alertDialog;
    /**
     * The host activity, set only if it implements CalibrationScreenListener, and reset to null in
     * onDetach.
     */
    private CalibrationScreenListener listener;

    /**
     * Packs pageNo and numPages into the arguments, which fill the placeholders of the step header
     * string.
     */
    public static Fragment createInstance(int pageNo, int numPages) {
        Fragment fragment = new CalibrationMic();

        final Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NO, pageNo);
        args.putInt(ARG_NUM_PAGES, numPages);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Forwards to the host and does nothing while no listener is attached.
     */
    private void enableNextButton(boolean enable) {
        Logger.log(Logger.debug, "CalibrationMic enabling next button on mic calibration");

        if (listener != null) {
            listener.enableContinueButton(enable);
        }
    }

    @Override
    public void audioRecorderDidFinishRecording_error(AudioRecorder recorder) {
        // Media callbacks can arrive after the fragment is removed; the isAdded check keeps them
        // away from the binding and resources.
        if (!isAdded()) return;

        listener.notifyAudioRecordingError();
    }

    @Override
    public void audioRecorderDidFinishRecording_successfully(AudioRecorder recorder, boolean successfully) {
        if (!isAdded()) return;

        Logger.log(Logger.info, "CalibrationMic handling callback from MediaManager, recording finished, check recording quality");

        // Stops the level animation before the outcome is handled.
        binding.micIndicator.stop();
        // For "soft" and "noisy", Proceed enables continue and advances through the host, and
        // Retry runs the Bluetooth check, prompt and recording again. Any other result counts as a
        // pass and only enables continue and the indicator.
        switch (recorder.checkForCalibration()) {
            case "soft":
                Logger.log(Logger.info, "CalibrationMic Speech is too soft (Speaker Mode)");
                AlertBoxUtil.showMessageBoxTwoButtons(getContext(), null, getString(R.string.speech_too_soft_text),
                        getString(R.string.proceed), getString(R.string.retry),
                        (dialog, which) -> {
                            enableNextButton(true);
                            nextButtonClicked();
                        }, (dialog, which) -> {
                            checkHeadsetAndStartSequence();
                        });
                binding.micIndicator.setEnabled(false);
                break;

            case "noisy":
                Logger.log(Logger.info, "CalibrationMic Speech is too loud (Speaker Mode)");
                AlertBoxUtil.showMessageBoxTwoButtons(getContext(), null, getString(R.string.speech_too_loud_text),
                        getString(R.string.proceed), getString(R.string.retry),
                        (dialog, which) -> {
                            enableNextButton(true);
                            nextButtonClicked();
                        }, (dialog, which) -> {
                            checkHeadsetAndStartSequence();
                        });
                binding.micIndicator.setEnabled(true);
                break;
            default:
                enableNextButton(true);
                binding.micIndicator.setEnabled(true);
                break;
        }
    }


    /**
     * Both player paths, the AudioTrack marker and MediaPlayer completion, end the prompt the same
     * way.
     */
    @Override
    public void onMarkerReached(AudioTrack track) {
        audioPromptPlaybackCompleted();
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        audioPromptPlaybackCompleted();
    }

    /**
     * Runs after the prompt ends, and also straight from startSequence when the prompt fails to
     * play, so recording still takes place without it.
     */
    private void audioPromptPlaybackCompleted() {
        if (!isAdded()) return;

        Logger.log(Logger.info, "CalibrationMic handling callback from MediaManager, audio player finished playing, begin recording");

        try {
            // According to the method name: no destination path, initial silence 5, end silence 5,
            // maximum duration 7 (units are set by MediaManager), this fragment as callback
            // sender, and no concurrent media.
            MediaManager.getInstance().recordAudioWithDestinationPath_andInitSilence_andEndSilence_andMaxDuration_sender_allowConcurrent(
                    null,
                    5,
                    5,
                    7,
                    this,
                    false
            );

            // The indicator is live only while the recorder runs.
            binding.micIndicator.setEnabled(true);
        } catch (IOException e) {
            // A recording that fails to start is logged and reported to the host as a recording
            // error.
            Logger.log(Logger.error, "CalibrationMic error recording mic calibration audio from MIC", e);
            binding.micIndicator.stop();
            // The host then shows an error dialog; no listener means the failure is only logged.
            if (listener != null) listener.notifyAudioRecordingError();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A context that does not implement the interface leaves listener null.
        if (context instanceof CalibrationScreenListener) {
            listener = (CalibrationScreenListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gathers the OS, API level, headset and route, screen, device model and test PIN into one
        // diagnostic log line; none of it is stored.
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        Integer currentAPIVersionNumber = Build.VERSION.SDK_INT;
        String currentActivityName = this.getClass().getSimpleName();
        Boolean isHeadsetConnected = (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
        // The wired check comes first, so with both wired and A2DP on the route logs as "Wired".
        String audioRouteToHeadSet = audioManager.isWiredHeadsetOn() ? "Wired" : (audioManager.isBluetoothA2dpOn() ? "Bluetooth" : "NA");
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        String currentTin = VersantTestMgr.getInstance().getCurrentPin();
        Logger.log(Logger.info, "OS=Android, OSVersion={}, APILevel={}, Activity={}, TestMode={}, Headset={}, AudioRoute={}, ScreenInfo={}, Device={}, TIN={}", Build.VERSION.RELEASE, currentAPIVersionNumber, currentActivityName, VersantTest.mCurrentTestMode, isHeadsetConnected, audioRouteToHeadSet, displayMetrics, Build.MODEL, currentTin);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives for as long as the view does; the media callbacks reach the indicator
        // through it.
        binding = FragmentCalibrationMicBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final int numPages = requireArguments().getInt(ARG_NUM_PAGES);
        final int pageNo = requireArguments().getInt(ARG_PAGE_NO);

        binding.stepHeader.setText(getString(R.string.step_n_of_n, pageNo, numPages));

        // A new indicator source is made each time the view is created and registered as the
        // recorder's graphics view, so the mic indicator shows the live recording level.
        RecorderMediaIndicator recorderMediaIndicator = new RecorderMediaIndicator();
        MediaManager.getInstance().setGraphicsViewForRecorder(recorderMediaIndicator);

        binding.micIndicator.setLevelIndicatorSource(recorderMediaIndicator);
        // Kept disabled until recording begins.
        binding.micIndicator.setEnabled(false);

        // Continue is visible but disabled until the grading passes or the user proceeds.
        listener.showContinueButton(true);
        enableNextButton(false);
        checkHeadsetAndStartSequence();
    }

    /**
     * Bluetooth A2DP output is unsupported; each dismissal checks again, so the dialog keeps
     * coming back until Bluetooth is off. Only when it is off does the prompt start.
     */
    private void checkHeadsetAndStartSequence() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isBluetoothA2dpOn()) {
            alertDialog = AlertBoxUtil.showInfoDialogWithOneButton(requireContext(), null, getString(R.string.bluetooth_headset_are_not_supported), (dialog, which) -> {
                dialog.dismiss();
                // Cleared so that onDetach does not dismiss a dialog that is already closed.
                alertDialog = null;
                checkHeadsetAndStartSequence();
            });
            Logger.log(Logger.info, "Bluetooth alert on Mic calibration shown.");
        } else {
            startSequence();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        // Cleared before the dialog goes, so later null-checked listener calls do nothing.
        listener = null;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDetach();
    }

    private void nextButtonClicked() {
        if (listener != null) {
            listener.goNext();
        }
    }


    private void startSequence() {
        // The retry and Bluetooth paths can reach here after removal.
        if (!isAdded()) return;

        enableNextButton(false);
        binding.micIndicator.start();
        binding.micIndicator.setEnabled(false);

        final String audioPromptPath = AccessibilityUtils.isTalkbackServiceActive(requireContext()) ? MIC_CALIB_PROMPT_ACCESSIBILITY : MIC_CALIB_PROMPT;
        // Builds a file-scheme URI with authority android_asset and the asset name as path, so the
        // player reads the prompt from the app's assets.
        final Uri audioPromptUri = new Uri.Builder()
                .scheme("file")
                .authority("android_asset")
                .path(audioPromptPath)
                .build();

        try {
            playAudioFileWithPath(audioPromptUri);
        } catch (IOException e) {
            // A prompt that fails to play does not stop the step; recording goes ahead.
            Logger.log(Logger.error, "CalibrationMic error playing mic calibration prompt", e);
            audioPromptPlaybackCompleted();
        }
    }

    /**
     * Plays through the application context with this fragment as completion receiver and
     * concurrency off, so onCompletion or onMarkerReached then starts recording.
     */
    public void playAudioFileWithPath(Uri audioFileUri) throws IOException {
        Logger.log(Logger.info, "CalibrationMic play audio prompt: {}", audioFileUri);
        MediaManager.getInstance().playAudioWithPath_sender_allowConcurrent(
                getContext().getApplicationContext(),
                audioFileUri,
                this,
                false
        );
    }
}
