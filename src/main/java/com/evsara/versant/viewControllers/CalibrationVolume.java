/*
 * Fragment for one step of a calibration flow where the user sets the media volume while a prompt
 * plays and, in speaker mode, music follows it. When the view is created, Next is disabled and the
 * seek bar is bound to the music stream's range and current level. For non-practice tests,
 * live-caption and accessibility checks run before playback starts. Moving the bar by hand or
 * pressing a volume key writes the level, refreshes the speaker icon and enables Next through the
 * host listener. MediaManager calls back into this fragment when playback ends, and that callback
 * drives the follow-up audio.
 */
package com.evsara.versant.viewControllers;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.CaptioningManager;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.AudioPlayerDelegates;
import com.evsara.mdt.media.MediaManager;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.FragmentCalibrationVolumeBinding;
import com.evsara.versant.states.TestMode;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.viewControllers.fragment.BaseFragment;

import java.io.IOException;
import java.util.List;

public class CalibrationVolume extends BaseFragment implements AudioPlayerDelegates {
    /**
     * Stores the step number and total in the arguments bundle. onViewCreated reads them back with
     * requireArguments to build the step header, so a fragment built without this factory fails
     * there.
     */
    public static Fragment createInstance(int pageNo, int totalPages) {
        Fragment fragment = new CalibrationVolume();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NO, pageNo);
        args.putInt(ARG_NUM_PAGES, totalPages);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PAGE_NO = "pageNo";
    private static final String ARG_NUM_PAGES = "numPages";
    private static final String VOLUME_CALIB_PROMPT = "FM_volume_VO_cdt_v2.au";

    private static final String VOLUME_CALIB_AUDIO = "Waiting_to_be_cool_Mix_v1.mp3";

    /**
     * Assigned in initializeControls. onResume, onKeyUp, setAudioVolume and the icon update all
     * dereference it.
     */
    private AudioManager mAudioManager;
    private FragmentCalibrationVolumeBinding binding;

    private CalibrationScreenListener listener;
    /**
     * The listener is kept only if the host implements CalibrationScreenListener. Otherwise it
     * stays null and enableNextButton does nothing.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CalibrationScreenListener) {
            listener = (CalibrationScreenListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentCalibrationVolumeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing hardware volume keys to the music stream keeps them in step with the seek bar,
        // which controls the same stream. setVolumeIconAsVolume reads this stream back.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onViewCreated(View viewParent, Bundle savedInstanceState) {
        int totalPages = requireArguments().getInt(ARG_NUM_PAGES);
        int currentPage = requireArguments().getInt(ARG_PAGE_NO);
        binding.stepHeader.setText(getString(ResourceIds.string.step_n_of_n, currentPage, totalPages));

        // Reset so that a recreated view starts counting finished playbacks from zero.
        audioPlayCount = 0;
        // Next stays disabled until the user drags the bar or presses a volume key.
        enableNextButton(false);
        initializeControls();
        VersantTest test = (VersantTest) VersantTestMgr.getInstance().getCurrentTest();
        if (test != null && !test.isPracticeTest()) {
            // Checks run in order: live captions, then accessibility, then playback. If live
            // captions are on, the user is sent home and playback never starts. Practice tests, or
            // no current test, skip both checks.
            checkLiveCaptionAndStartSequence(() -> checkAccessibilityEnabledAndStartSequence(this::startSequence));
        } else {
            startSequence();
        }
    }

    private int audioPlayCount;

    public void nextButtonFromVolumeCalibration(View viewParent) {
    }

    private void initializeControls() {
        try {
            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // The bar range equals the stream's step count, so each bar position is one system
            // volume step.
            binding.sbVolume.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

            binding.sbVolume.setKeyProgressIncrement(1);
            binding.sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar,
                                              int progress, boolean fromUser) {
                    // This also runs for programmatic setProgress calls, where fromUser is false.
                    // Those write back the level just read and refresh the icon without enabling
                    // Next.
                    setAudioVolume(progress);
                    setVolumeIconAsVolume();
                    if(fromUser) {
                        enableNextButton(true);
                    }
                }
            });
            binding.sbVolume.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            setVolumeIconAsVolume();

            Integer apiLevel = Build.VERSION.SDK_INT;
            String activity = getClass().getSimpleName();
            // A headset counts if wired or Bluetooth A2DP output is active. For the route label,
            // wired is reported first when both are on.
            Boolean headset = mAudioManager.isWiredHeadsetOn() || mAudioManager.isBluetoothA2dpOn();
            String audioRoute = (mAudioManager.isWiredHeadsetOn()? "Wired" : (mAudioManager.isBluetoothA2dpOn()? "Bluetooth" : "NA"));
            DisplayMetrics screenInfo = Resources.getSystem().getDisplayMetrics();
            VersantTestMgr testMgr = VersantTestMgr.getInstance();
            String tin = testMgr.getCurrentPin();
            Logger.log(Logger.info, "OS=Android, OSVersion={}, APILevel={}, Activity={}, TestMode={}, Headset={}, AudioRoute={}, ScreenInfo={}, Device={}, TIN={}",
                    Build.VERSION.RELEASE, apiLevel, activity, VersantTest.mCurrentTestMode, headset, audioRoute, screenInfo, Build.MODEL, tin);
        } catch (Exception e) { }
    }

    private void checkLiveCaptionAndStartSequence(Runnable startSequence) {
        CaptioningManager captioningManager = (CaptioningManager) requireContext().getSystemService(Context.CAPTIONING_SERVICE);
        boolean isLiveCaptionOn = false;
        // System audio captioning can only be queried from API 33. On older versions, live
        // captions are treated as off.
        if(Build.VERSION.SDK_INT >= 33) {
            isLiveCaptionOn = captioningManager.isSystemAudioCaptioningEnabled();
        }

        if(isLiveCaptionOn) {
            AlertBoxUtil.showInfoDialogWithOneButton(
                    requireContext(),
                    null,
                    getString(ResourceIds.string.live_captions_are_enabled),
                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        listener.goHome();
                    }
            );
        }
        else {
            startSequence.run();
        }
    }

    private void checkAccessibilityEnabledAndStartSequence(Runnable startSequence) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

        boolean accessibilityEnabled = accessibilityManager.isEnabled();
        if (accessibilityEnabled) {
            List<AccessibilityServiceInfo> enabledFeatures = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            for (AccessibilityServiceInfo feature : enabledFeatures) {
                Logger.log(Logger.info, "Accessibility feature detected, {}.", feature.getSettingsActivityName());
            }
        }
        // Below API 33, an enabled accessibility service shows an information dialog, and playback
        // waits until it is dismissed. From API 33, playback starts at once and only the log above
        // is written.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (accessibilityEnabled) {
                AlertBoxUtil.showInfoDialogWithOneButton(
                        requireContext(),
                        null,
                        getString(ResourceIds.string.accesibility_info_message),
                        (di, which) -> {
                            di.dismiss();
                            startSequence.run();
                        }
                );
            } else {
                startSequence.run();
            }
        } else {
            startSequence.run();
        }
    }

    private void startSequence() {
        try {
            // Play the volume calibration prompt from the assets
            playAudioFileWithPath(new Uri.Builder().scheme("file").authority("android_asset").path(VOLUME_CALIB_PROMPT).build());
        } catch (IOException e) {
            Logger.log(Logger.error, "Error copying files from Asset to internal storage or Error playing volume calibration prompt", e);
        }
    }

    public void playAudioFileWithPath(Uri uri) throws IOException {
        // This fragment is passed as the callback target, so the end of playback arrives in
        // onCompletion or onMarkerReached.
        MediaManager.getInstance().playAudioWithPath_sender_allowConcurrent(getContext().getApplicationContext(), uri, this, false);
    }

    private void setVolumeIconAsVolume(){
        final int stream = getActivity().getVolumeControlStream();
        int resId = 0;
        final int ELLIPSIZE_START = ResourceIds.drawable.speaker_mute_ell;
        final int ELLIPSIZE_MIDDLE = ResourceIds.drawable.speaker_low_ell;
        final int ELLIPSIZE_END = ResourceIds.drawable.speaker_mid_ell;
        final int ELLIPSIZE_MARQUEE = ResourceIds.drawable.speaker_high_ell;

        // Float division keeps the fraction. Example with max 15: level 0 shows mute; 6 gives 0.4,
        // low; 7 gives about 0.467, middle; 13 gives about 0.867, middle; 14 gives about 0.933,
        // high.
        float maxVolume = mAudioManager.getStreamMaxVolume(stream);
        int audioLevel = mAudioManager.getStreamVolume(stream);
        float volumeRate = audioLevel / maxVolume;

        if(volumeRate == 0f) { //set mute
            resId = ELLIPSIZE_START;
        } else if (volumeRate <= 0.4375f){ //set low volume
            resId = ELLIPSIZE_MIDDLE;
        } else if(volumeRate <= 0.875){ //set middle volume
            resId = ELLIPSIZE_END;
        } else { //set high volume
            resId = ELLIPSIZE_MARQUEE;
        }
        binding.calibVolumeIcon.setImageResource(resId);
        // now that we have the correct resource set the correct color filter
        binding.calibVolumeIcon.setColorFilter(ContextCompat.getColor(requireContext(), ResourceIds.color.redesign_purple), PorterDuff.Mode.SRC_IN);

    }

    private void enableNextButton(boolean isEnabled) {
        Logger.log(Logger.debug, "CalibrationMic enabling next button on mic calibration");
        if(listener != null) {
            listener.enableContinueButton(isEnabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the bar with volume changes made elsewhere while paused. The resulting callback
        // is not from the user, so Next is not enabled.
        int initialAudioLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        binding.sbVolume.setProgress(initialAudioLevel);
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Reads the stream level instead of stepping the bar itself, so the bar mirrors whatever
        // level the system applied. Returns true only for these three keys.
        if((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)|| (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)){
            int audioLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            binding.sbVolume.setProgress(audioLevel);
            enableNextButton(true);
            handled = true;
        }
        return handled;
    }

    public void setAudioVolume(int volume){
        try {
            // Flag 0 changes the level without showing the system volume UI. A SecurityException
            // is logged and the level is left as it was.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } catch (SecurityException e) {
            Logger.log(Logger.error, "setAudioVolume - SecurityException. volume={}, exception={}", volume, e);
        }
    }

    /**
     * MediaPlayer completion and AudioTrack marker callbacks are both treated as the end of
     * playback.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        audioPlayerDidFinishPlaying();
    }

    @Override
    public void onMarkerReached(final AudioTrack audioTrack) {
        audioPlayerDidFinishPlaying();
    }

    @Override
    public void onPeriodicNotification(AudioTrack audioTrack) {
    }

    private void audioPlayerDidFinishPlaying() {
        // Playback callbacks can arrive after the fragment is removed. Returning early then avoids
        // starting new audio.
        if (!isAdded()) return;

        // count keeps the pre-increment value for the log, starting at 0. The field is already
        // incremented, so the >= 1 test holds on every call. In SPEAKER mode, each reported end of
        // playback starts the music file; other modes play only the prompt.
        int count = audioPlayCount++;
        if (VersantTest.mCurrentTestMode == TestMode.SPEAKER && audioPlayCount >= 1) {
            Logger.log(Logger.debug, "SPEAKER MODE: Playing calibration music file, play count = {}", count);
            try {
                playAudioFileWithPath(new Uri.Builder().scheme("file").authority("android_asset").path(VOLUME_CALIB_AUDIO).build());
            } catch (IOException e) {
                Logger.log(Logger.error, "Error playing calibration Audio file", e);
            }
        }
    }
}
