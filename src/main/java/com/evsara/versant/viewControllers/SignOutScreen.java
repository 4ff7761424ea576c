/*
 * Shows the end-of-test screen, which tracks the upload of the current test's responses and offers
 * a score report and a way back home. onCreate sets the buttons from the current test's
 * representation. When no test is loaded, it restarts at the splash screen instead. A preview
 * extra fills the screen with fixed sample values and skips all test and network work. While
 * resumed, the activity is the upload status manager's progress delegate and first reads stored
 * upload stats, so the screen is current before the next callback. Each callback runs on the UI
 * thread, is dropped for a different PIN, and switches between a progress bar with a count label
 * and a single completion label.
 */
package com.evsara.versant.viewControllers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.test.Test;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.utils.UploadProgressDelegate;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.ActivitySignOutScreenBinding;
import com.evsara.versant.play.AppRater;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.AccessibilityUtils;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import java.util.Locale;

public class SignOutScreen extends BaseActivity implements UploadProgressDelegate {
  /**
   * Key for the boolean extra that createPreviewIntent sets and onCreate reads to enter preview
   * mode.
   */
  private static final String EXTRA_UI_PREVIEW = "com.evsara.versant.sign_out_ui_preview";

  private AppRater appRater;
  private ActivitySignOutScreenBinding binding;
  /**
   * Set true in onCreate once a current test is found; it decides whether sign-out is enabled
   * while the upload is still running.
   */
  private boolean shouldEnableSignOut;
  private boolean uiPreviewMode;
  /**
   * These two flags make each TalkBack announcement play at most once per activity instance, even
   * though progress callbacks repeat.
   */
  private boolean responsesUploadStartedNotified = false;
  private boolean responsesUploadCompletedNotified = false;

  private AudioManager mAudioManager;

  /**
   * Fixed sample state for preview mode: the score button is shown, sign-out is enabled, and the
   * bar and label both read 7 of 10.
   */
  private void applyUiPreviewState() {
    binding.retrieveScoreButton.setVisibility(View.VISIBLE);
    binding.retrieveScoreButton.setEnabled(true);
    binding.signOutButton.setEnabled(true);
    resetProgressLabelPosition();
    binding.horizontalProgressBar.setMax(10);
    binding.horizontalProgressBar.setProgress(7);
    binding.horizontalProgressBar.setVisibility(View.VISIBLE);
    binding.resourceUploadedMessage.setText(String.format(
        Locale.US,
        getString(ResourceIds.string.uploadedResponsesMessageString),
        7,
        10));
    binding.resourceUploadedMessage.setVisibility(View.VISIBLE);
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, SignOutScreen.class);
  }

  public static Intent createPreviewIntent(Context context) {
    Intent intent = new Intent(context, SignOutScreen.class);
    intent.putExtra(EXTRA_UI_PREVIEW, true);
    return intent;
  }

  /**
   * Restores the in-progress layout that transitionToUploadCompleteLabel collapses: the bar gets
   * back its dimension height and the label its standard top spacing.
   */
  private void resetProgressLabelPosition() {
    ViewGroup.LayoutParams progressLayout = binding.horizontalProgressBar.getLayoutParams();
    progressLayout.height = getResources().getDimensionPixelSize(
        ResourceIds.dimen.redesign_progress_height);
    binding.horizontalProgressBar.setLayoutParams(progressLayout);

    LinearLayout.LayoutParams labelLayout =
        (LinearLayout.LayoutParams) binding.resourceUploadedMessage.getLayoutParams();
    labelLayout.topMargin = getResources().getDimensionPixelSize(
        ResourceIds.dimen.redesign_sign_out_progress_stack_spacing);
    binding.resourceUploadedMessage.setLayoutParams(labelLayout);
  }

  /**
   * Hides the bar with GONE and also zeroes its height, then moves the label into the space the
   * bar left and shows the completion text.
   */
  private void transitionToUploadCompleteLabel() {
    binding.horizontalProgressBar.setVisibility(View.GONE);
    ViewGroup.LayoutParams progressLayout = binding.horizontalProgressBar.getLayoutParams();
    progressLayout.height = 0;
    binding.horizontalProgressBar.setLayoutParams(progressLayout);

    int stackSpacing = getResources().getDimensionPixelSize(
        ResourceIds.dimen.redesign_sign_out_progress_stack_spacing);
    int progressHeight = getResources().getDimensionPixelSize(
        ResourceIds.dimen.redesign_progress_height);
    int completeLabelOffset = getResources().getDimensionPixelSize(
        ResourceIds.dimen.redesign_sign_out_upload_complete_label_offset);
    LinearLayout.LayoutParams labelLayout =
        (LinearLayout.LayoutParams) binding.resourceUploadedMessage.getLayoutParams();
    // Shifts the label up by the offset from where it sat under the bar, clamped at zero; e.g.
    // spacing 16 + height 8 - offset 30 = -6, so the margin becomes 0.
    labelLayout.topMargin = Math.max(0, stackSpacing + progressHeight - completeLabelOffset);
    binding.resourceUploadedMessage.setLayoutParams(labelLayout);
    binding.resourceUploadedMessage.setText(ResourceIds.string.uploadResponsesCompleted);
    binding.resourceUploadedMessage.setVisibility(View.VISIBLE);
  }

  /**
   * Reads upload stats from a read-only copy of the descriptor at the path built from the test
   * code and current PIN, then feeds them through the same callback the upload manager uses.
   * Nothing changes when the descriptor or its stats are null.
   */
  private void updateProgress() {

    String pin = VersantTestMgr.getInstance().getCurrentPin();

    String testDescriptorPath = TestMgr.getTestPath(
        VersantTest.TEST_CODE,
        VersantTestMgr.getInstance().getCurrentPin());
    TestDescriptor testDescriptor = TestDescriptor.getReadOnlyCopy(testDescriptorPath);
    if (testDescriptor != null) {
      TestDescriptor.UploadStats uploadStats = testDescriptor.getUploadStats();
      if (uploadStats != null) {
        updateUploadProgress(pin, uploadStats.numberOfUploadedTestItems, uploadStats.numberOfTestItems);
      }
    }
  }

  public void navigateToHomePage(View view) {
    Intent intent = new Intent(SignOutScreen.this, HomeScreen.class);
    // Clearing the task leaves HomeScreen as the only activity, so Back cannot return to this
    // screen.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, ResourceIds.layout.activity_sign_out_screen);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    binding.horizontalProgressBar.setVisibility(View.INVISIBLE);
    binding.resourceUploadedMessage.setVisibility(View.INVISIBLE);

    // Preview mode returns before any test lookup, so onResume and retrieveScoreReport check the
    // same flag to avoid test and network calls.
    uiPreviewMode = getIntent().getBooleanExtra(EXTRA_UI_PREVIEW, false);
    if (uiPreviewMode) {
      applyUiPreviewState();
      return;
    }

    final Test tverTest = VersantTestMgr.getInstance().getCurrentTest();
    com.evsara.versant.test.representation.alternateImplementation.Test currentTest =
        (tverTest == null) ? null : (com.evsara.versant.test.representation.alternateImplementation.Test) tverTest.getTestRepresentation();
    // currentTest is null when there is no current test or it has no representation; the splash
    // screen restarts in a cleared task and this activity finishes.
    if (currentTest == null) {
      startActivity(SplashActivity.createIntent(SignOutScreen.this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
      finish();
      return;
    }

    // A score report is offered only for a visible test that is not a dry run; INVISIBLE keeps the
    // button's layout space.
    if (currentTest.getIs_visible() && !currentTest.getIsDryRun()) {
      binding.retrieveScoreButton.setEnabled(true);
      binding.retrieveScoreButton.setVisibility(View.VISIBLE);
    } else {
      binding.retrieveScoreButton.setEnabled(false);
      binding.retrieveScoreButton.setVisibility(View.INVISIBLE);
    }

    shouldEnableSignOut = true;

    binding.signOutButton.setEnabled(true);

    // The screen still opens without a network; the dialog is only a warning.
    if (!Reachability.getInstance().isInternetEffectivelyReachable()) {
      AlertBoxUtil.showNetworkUnavailableDialog(this,
          "Please turn off Airplane Mode or connect to a Wi-Fi network. Your responses will not be uploaded until you connect to a network.");
    }

    // App rating
    appRater = new AppRater(this);
    appRater.requestReview();

    // Gathers OS, screen, device, TIN and audio route for one info log line. The wired headset is
    // checked first, so wired plus A2DP both on logs Headset=true and AudioRoute=Wired.
    mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    Integer osVersionInt = Build.VERSION.SDK_INT;
    String osVersion = Build.VERSION.RELEASE;
    String activityName = getClass().getSimpleName();
    DisplayMetrics screenInfo = Resources.getSystem().getDisplayMetrics();
    String TIN = VersantTestMgr.getInstance().getCurrentPin();
    String model = Build.MODEL;
    Boolean headsetOn = mAudioManager.isWiredHeadsetOn() || mAudioManager.isBluetoothA2dpOn();
    String audioRoute = mAudioManager.isWiredHeadsetOn() ? "Wired" : mAudioManager.isBluetoothA2dpOn() ? "Bluetooth" : "NA";
    Logger.log(Logger.info, "OS=Android, OSVersion={}, APILevel={}, Activity={}, TestMode={}, Headset={}, AudioRoute={}, ScreenInfo={}, Device={}, TIN={}", osVersion, osVersionInt, activityName, VersantTest.mCurrentTestMode, headsetOn, audioRoute, screenInfo, model, TIN);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregistering stops callbacks while the screen is not in front; onResume registers again and
    // refreshes from stored stats.
    NetworkMgr.getInstance().getUploadStatusMgr().setProgressDelegate(null);
  }

  @Override public void onResume() {
    super.onResume();

    // Preview mode never registers as delegate, so its sample values stay on screen.
    if (uiPreviewMode) return;

    NetworkMgr.getInstance().getUploadStatusMgr().setProgressDelegate(this);
    // Runs after registering so progress made while paused shows at once, without waiting for the
    // next callback.
    updateProgress();
  }

  /**
   * A null or empty master call for this test and PIN means the answers are not uploaded yet; a
   * toast shows and the button stays enabled. Otherwise the button is disabled before launch so a
   * second tap cannot open another report.
   */
  public void retrieveScoreReport(View view) {

    if (uiPreviewMode) {
      startActivity(ScoreReportScreen.createPreviewIntent(this));
      return;
    }

    String TIN = VersantTestMgr.getInstance().getCurrentPin();
    String masterCall = VersantTestMgr.getInstance().getMasterCall(
        VersantTest.TEST_CODE, VersantTestMgr.getInstance().getCurrentPin());

    if (masterCall == null || "".equals(masterCall)) {
      Toast.makeText(SignOutScreen.this, "Waiting to upload answers", Toast.LENGTH_LONG).show();
    } else {
      view.setEnabled(false);
      Intent intent = ScoreReportScreen.createIntent(this, masterCall, TIN);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }

  /**
   * Updates upload progress
   */
  @Override public void updateUploadProgress(final String TIN,
      final int uploadedCount, final int totalCount) {
    // runOnUiThread lets callers on any thread update views; on the UI thread it runs immediately.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // Progress for any PIN other than the current one belongs to another test.
        String currentPin = VersantTestMgr.getInstance().getCurrentPin();
        // Null-safe PIN compare: a null TIN matches only a null current PIN.
        if (TIN == null ? currentPin != null : !TIN.equals(currentPin)) return;
        Logger.log(Logger.trace, "uploadedCount={}, totalCount={}", uploadedCount, totalCount);

        if (AccessibilityUtils.isTalkbackServiceActive(SignOutScreen.this)
            && !responsesUploadStartedNotified) {
          AccessibilityUtils.playTalkBackText(
              binding.horizontalProgressBar,
              getString(ResourceIds.string.responses_upload_started));
          responsesUploadStartedNotified = true;
        }

        // E.g. 3 of 10 shows the bar at 3/10 with its count label, and 10 of 10 switches to the
        // completion label. Any case with uploaded >= total, including 0 of 0, takes the
        // completion branch.
        if (uploadedCount < totalCount) {
          resetProgressLabelPosition();
          binding.horizontalProgressBar.setMax(totalCount);
          // The animated setProgress overload exists only from API 24 (N); older devices jump
          // straight to the value.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.horizontalProgressBar.setProgress(uploadedCount, true);
          } else {
            binding.horizontalProgressBar.setProgress(uploadedCount);
          }
          binding.horizontalProgressBar.setVisibility(View.VISIBLE);
          binding.resourceUploadedMessage.setText(
              String.format(Locale.US,
                  getString(ResourceIds.string.uploadedResponsesMessageString),
                  uploadedCount, totalCount));
          binding.resourceUploadedMessage.setVisibility(View.VISIBLE);

          // During upload, sign-out follows shouldEnableSignOut; after completion it is enabled
          // unconditionally.
          binding.signOutButton.setEnabled(shouldEnableSignOut);
        } else {
          Logger.log(Logger.trace, "Upload resource complete");
          transitionToUploadCompleteLabel();

          if (AccessibilityUtils.isTalkbackServiceActive(SignOutScreen.this)
              && !responsesUploadCompletedNotified) {
            AccessibilityUtils.playTalkBackText(
                binding.resourceUploadedMessage,
                getString(ResourceIds.string.responses_upload_completed));
            responsesUploadCompletedNotified = true;
          }

          binding.signOutButton.setEnabled(true);
        }
      }
    });
  }
}
