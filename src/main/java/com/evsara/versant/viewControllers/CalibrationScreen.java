/*
 * Hosts the calibration fragments in one container and steps through them by a page index, with
 * the fragments driving it through CalibrationScreenListener. The index starts at -1, and
 * onSystemInitialized sends the calibrating-state notification and advances to 0. Each forward or
 * back move maps the index to a step, and once the index reaches numPages (2 without camera, 4
 * with) the table of contents activity follows, deferred to onResume if the activity is paused.
 * Bluetooth audio holds forward moves behind a repeating dialog, and recording errors send the
 * user back to sign-in.
 */
package com.evsara.versant.viewControllers;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.versant.R;
import com.evsara.versant.databinding.ActivityCalibrationBinding;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import java.util.List;

/**
 * An activity that walks user through a step by step calibration process of
 * the system hardware so that the assessment can later progress.
 * <p>
 * This activity is able to walk the user through between two and four hardware
 * calibration steps, depending on which extras are present in the starting
 * Intent.
 */
public class CalibrationScreen extends BaseActivity implements CalibrationScreenListener {

    /**
     * Intent extra; true adds the face and voice steps, making four.
     */
    private static final String ARG_CAMERA_CALIBRATION = "cameraCalibration";
    private static final String STATE_CURRENT_PAGE = "stateCurrentPage";


    private boolean cameraCalibration;
    private int numPages;
    /**
     * Index of the shown step: -1 before the first, numPages once the flow is done.
     */
    private int currentPage = -1;
    /**
     * Fragments clear this to block back navigation; showFragment sets it again for each new step.
     */
    private boolean canGoBack = true;
    private ActivityCalibrationBinding binding;
    /**
     * Updated in onResume and onPause; when the flow ends while paused, showNextActivityOnResume
     * delays the hand-off until the activity comes back.
     */
    private boolean isInForeground;
    private boolean showNextActivityOnResume = false;

    public static Intent createInstance(Context context, boolean cameraCalibration) {
        return new Intent(context, CalibrationScreen.class)
                .putExtra(ARG_CAMERA_CALIBRATION, cameraCalibration);
    }

    /**
     * A2DP output blocks the move forward, and each dismissal checks again, so the next step
     * appears only once Bluetooth is off.
     */
    private void checkHeadsetAndShowNextScreen() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager.isBluetoothA2dpOn()) {
            AlertBoxUtil.showInfoDialogWithOneButton(this, null, getString(R.string.bluetooth_headset_are_not_supported), (dialog, which) -> {
                dialog.dismiss();
                checkHeadsetAndShowNextScreen();
            });
            Logger.log(Logger.info, "Bluetooth alert on Mic calibration shown.");
        } else {
            showNextFragment();
        }
    }

    @Nullable
    private Fragment getNextFragment(int currentPageNo) {
        switch (currentPageNo) {
            case 0:
                return CalibrationVolume.createInstance(1, numPages);
            case 1:
                return CalibrationMic.createInstance(2, numPages);
            case 2:
                return CalibrationFace.createInstance(3, numPages);
            case 3:
                return CalibrationVoice.createInstance(4, numPages);
            default:
                return null;
        }
    }

    /**
     * Returns true only when the caller should finish the activity. The voice step may consume the
     * back press first. Past the first step, with back allowed, it steps back. Otherwise the
     * result is canGoBack: on step 0 with back allowed the activity finishes, and with back
     * blocked nothing happens.
     */
    private boolean goBack() {
        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (currentFragment instanceof CalibrationVoice) {
            final CalibrationVoice voiceFragment = (CalibrationVoice) currentFragment;
            if (voiceFragment.handleNavigateBack()) {
                return false;
            }
        }

        if (canGoBack && currentPage > 0) {
            showPrevFragment();
            return false;
        }

        return canGoBack;
    }

    @Override
    public void goHome() {
        // Clears the task so the home screen starts fresh, then closes this activity.
        startActivity(HomeScreen.createIntent(this, null).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void goNext() {
        checkHeadsetAndShowNextScreen();
    }

    @Override
    public void enableContinueButton(boolean enable) {
        binding.next.setEnabled(enable);
    }

    @Override
    public void showContinueButton(boolean show) {
        binding.next.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyAudioRecordingError() {
        // Closing the dialog abandons calibration and restarts at sign-in.
        AlertBoxUtil.showErrorDialogWithOneButton(this, null, getString(R.string.audio_record_error_message), (dialog, which) -> {
            dialog.dismiss();
            restartTest();
        });
    }

    @Override
    public void onCameraPermissionsRejected() {
        // Posted to the view so that goHome runs after the current permission callback returns.
        binding.getRoot().post(this::goHome);
    }

    private void restartTest() {
        // The flags clear the task, so sign-in becomes the only activity.
        final Intent restartIntent = new Intent(this, SignInScreen.class)
                .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(restartIntent);
        finish();
    }

    private void setupNavBack() {
        binding.navBack.setColorFilter(ContextCompat.getColor(this, R.color.redesign_purple), PorterDuff.Mode.SRC_IN);
        // Finishes only when goBack reports that no step or fragment took the press.
        binding.navBack.setOnClickListener(v -> {
            if (goBack()) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_calibration);

        // Keeps the display on through the prompts and recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupNavBack();

        cameraCalibration = getIntent().getBooleanExtra(ARG_CAMERA_CALIBRATION, false);
        numPages = cameraCalibration ? 4 : 2;

        // Restores the step index written in onSaveInstanceState, one back, since
        // onSystemInitialized moves on by one to show it again.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(STATE_CURRENT_PAGE) - 1;
        }

        // Calibration needs a live test session; without one the user goes home.
        if (VersantTestMgr.getInstance().getCurrentSession() == null) {
            goHome();
        }
    }

    @Override
    protected void onSystemInitialized() {
        super.onSystemInitialized();

        // Tells the server through the test state manager that calibration has started for this
        // test and PIN.
        NetworkMgr.getInstance().getTestStateUpdateMgr().sendCalibratingStateNotification(
                VersantTest.TEST_CODE,
                VersantTestMgr.getInstance().getCurrentPin(),
                ""
        );

        // Moves the index on from -1, or from the restored value, to the step to show.
        showNextFragment();
    }

    @Override
    public void onDestroy() {
        // Stops any prompt or recording the steps left running.
        MediaManager.getInstance().stopAll();
        super.onDestroy();
    }

    /**
     * Passes key releases to the volume step when it is present, and that step decides whether the
     * key is consumed; without it the event is reported unhandled.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        super.onKeyUp(keyCode, event);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof CalibrationVolume) {
                return ((CalibrationVolume) fragment).onKeyUp(keyCode, event);
            }
        }
        return false;
    }

    /**
     * Stops any prompt or recording of the current step first, so it cannot carry over, then
     * disables continue until the new step enables it.
     */
    public void nextButtonClicked(View view) {
        MediaManager.getInstance().stopAll();
        showNextFragment();
        binding.next.setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForeground = true;
        if (showNextActivityOnResume)
            showNextActivity();
    }

    @Override
    public void setCanGoBack(boolean value) {
        this.canGoBack = value;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current index; onCreate subtracts one on restore.
        outState.putInt(STATE_CURRENT_PAGE, currentPage);
    }

    private void showCurrentFragment() {
        // Index 0 gets a "go to step 2" description and 1 and 2 get "next"; other indexes keep the
        // previous description.
        switch (currentPage) {
            case 0:
                binding.next.setContentDescription(getString(R.string.go_to_step_2));
                break;
            case 1:
            case 2:
                binding.next.setContentDescription(getString(R.string.next));
                break;
        }

        Fragment nextFragment = null;
        // Keeps the shorter flow from going on: with numPages 2, index 2 would map to
        // CalibrationFace, but the guard leaves null and the activity moves on.
        if (currentPage < numPages) {
            nextFragment = getNextFragment(currentPage);
        }

        Logger.log(Logger.debug, "[Domin] calibration showing next screen {}", (nextFragment != null ? nextFragment.getClass().getName() : "None"));
        if (nextFragment != null) {
            showFragment(nextFragment);
        } else {
            showNextActivity();
        }
    }

    private void showFragment(Fragment fragment) {
        // Replaces the previous step in the container with a fade.
        getSupportFragmentManager().beginTransaction()
                .setPrimaryNavigationFragment(fragment)
                .replace(R.id.container, fragment, "calibrationFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();

        setCanGoBack(true);
    }

    private void showNextActivity() {
        // startActivity from a paused activity is put off; onResume finishes the hand-off.
        if (isInForeground) {
            startActivity(new Intent(this, TocScreen.class));
            finish();
        } else {
            showNextActivityOnResume = true;
        }

    }

    /**
     * Moves forward one step, or leaves the flow past the last one.
     */
    private void showNextFragment() {
        currentPage++;
        showCurrentFragment();
    }

    private void showPrevFragment() {
        currentPage--;
        showCurrentFragment();
    }

}
