/*
 * Runs the sign-in screen where a test identifier (TIN) is entered and a test is loaded before
 * moving on to the instructions screen. onCreate builds the views and shows either a practice
 * notice or an accessibility or captions warning. onSystemInitialized may prefill and lock the TIN
 * from an intent extra or a VIEW link. startInitializingTest validates the TIN, locks the UI and
 * runs test and session setup on a background thread, while download callbacks drive the progress
 * bar. Success ends in callNextScreen, and every failure passes through checkNetworkShowError into
 * testInitError, which unlocks the UI; isTestLoading and mIsUpEnabled carry the loading state
 * between these steps.
 */
package com.evsara.versant.viewControllers;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.TransformationMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.CaptioningManager;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.system.Error;
import com.evsara.mdt.system.Result;
import com.evsara.mdt.test.ExecutionQueueResourceDownloadDelegate;
import com.evsara.versant.R;
import com.evsara.versant.databinding.ActivitySignInScreenBinding;
import com.evsara.versant.keyboard.KeyboardCallbacks;
import com.evsara.versant.states.TestMode;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.test.utils.TestUtils;
import com.evsara.versant.util.AccessibilityUtils;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.util.NoUnderlineUrlSpan;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.util.VersantError;
import com.evsara.versant.util.ViewUtils;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as the download-progress delegate handed to initTest, as the Reachability listener while
 * a test loads, and as a keyboard listener registered in onCreate and removed in onDestroy.
 */
public class SignInScreen extends BaseActivity implements ExecutionQueueResourceDownloadDelegate, Reachability.ReachabilityListener, KeyboardCallbacks {

    /**
     * TIN_MASK_CHARS is both the practice hint text and the character pool that
     * MaskedTinCharSequence cycles through when displaying a practice TIN.
     */
    private static final String TIN_MASK_CHARS = "12345678", TIN_HINT_DIGITS = "1,2,3,4,5,6,7,8";
    /**
     * Extra keys written by createIntent and read in onCreate and onSystemInitialized.
     */
    private static final String ARG_TIN = "tin", ARG_PRACTICE = "practice";
    private ActivitySignInScreenBinding binding;

    /**
     * Kept so onNetworkAvailable can dismiss the dialog, and so onNetworkUnavailable can close it
     * before showing a new one.
     */
    private Dialog                          mNetworkErrorAlertBox;
    private KProgressHUD progressHUD;

    private boolean isPracticeTin;
    /**
     * Cleared when test loading starts so onNavHomeClicked ignores taps; set again by
     * testInitError and notifyOfDownloadEnd.
     */
    private boolean mIsUpEnabled = true;
    /**
     * Read from the ARG_PRACTICE extra in onCreate; chooses the back or home icon, whether the TIN
     * field is re-enabled after an error, and whether the TIN is masked.
     */
    private boolean isPracticeTest;

    /**
     * Set by compareAndSet in startInitializingTest and cleared in the worker thread's finally
     * block, so a second start request while a load is running returns without doing anything.
     */
    private AtomicBoolean isTestLoading = new AtomicBoolean(false);

    /**
     * Posted to the UI thread only after both initTest and initTestSession succeed; VRM tests go
     * to the proctored instructions, and all other tests go to TestInstructions in speaker mode.
     */
    private void callNextScreen() {

        showProgress(false);

        if (!VersantTestMgr.getInstance().isVRMTest()) {
            startActivity(new Intent(this, TestInstructions.class).putExtra("TestMode", TestMode.SPEAKER));
        }
        else {
            startActivity(ProctoredTestInstructions.createIntent(this));
        }

    }

    /**
     * Only an UnknownError is rewritten: no internet takes priority over an unreachable VRM
     * server, and any other error code is shown as it came.
     */
    private void checkNetworkShowError(Result result) {
        // More explicit error for network issues
        if (result.getUserError().getCode() == Error.UnknownError_ID()) {
            // Device has no usable internet connection
            if (!Reachability.getInstance().isInternetEffectivelyReachable()) {
                result.setUserError(Error.NoNetworkConnection);
            }
            // Internet is good, but one or more of our backends isn't reachable
            else if (!Reachability.getInstance().isVRMServerReachable()) {
                result.setUserError(Error.ServicesNotReachableError);
            }
        }
        // Ends in testInitError, which hides the HUD and unlocks the screen, so every failure path
        // leaves the UI usable.
        testInitError(VersantError.getVersantErrorMessage(result));
    }

    /**
     * Below Android 13, any enabled accessibility service logs each service and shows a
     * dismissible notice. On 13 and above, only system audio captioning is checked.
     */
    private void checkTalkbackOrAccessibilityEnabled() {
        final AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
        final boolean isAccessibilityEnabled = accessibilityManager.isEnabled();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (isAccessibilityEnabled) {
                final List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityEvent.TYPES_ALL_MASK);
                for (AccessibilityServiceInfo enabledService : enabledServices) {
                    Logger.log(Logger.info, "Accessibility feature detected, {}.", enabledService.getSettingsActivityName());
                }

                AlertBoxUtil.showInfoDialogWithOneButton(this, null, getString(R.string.accesibility_info_message),
                                                         (dialogInterface, i) -> dialogInterface.dismiss());
            }
        }
        else {
            // Here the dialog button also calls goHome, so the user cannot stay on this screen
            // while live captions are on.
            final CaptioningManager cm = (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
            final boolean captionsEnabled = cm.isSystemAudioCaptioningEnabled();
            if (captionsEnabled) {
                AlertBoxUtil.showInfoDialogWithOneButton(this, null, getString(R.string.live_captions_are_enabled),
                                                         (dialogInterface, i) -> {
                                                             dialogInterface.dismiss();
                                                             goHome();
                                                         });
            }
        }
    }

    /**
     * The TIN and practice flag are added only together, when the TIN is non-empty and the flag
     * non-null; otherwise onCreate falls back to isPracticeTest = false and onSystemInitialized
     * finds no TIN extra.
     */
    public static Intent createIntent(Context context, String tin, Boolean isPracticeTest) {
        Intent intent = new Intent(context, SignInScreen.class);
        intent.putExtra("TestMode", TestMode.SPEAKER);
        if (!TextUtils.isEmpty(tin) && isPracticeTest != null) { //practice flag must not be NULL
            intent.putExtra(ARG_TIN, tin);
            intent.putExtra(ARG_PRACTICE, isPracticeTest);
        }
        return intent;
    }

    /**
     * The clear-task flags make HomeScreen the root of a new task, and finish removes this screen
     * as well.
     */
    private void goHome() {
        startActivity(HomeScreen.createIntent(this, null)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                      | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        finish();
    }

    private void hideSoftKeyBoard(View view) {
        ViewUtils.closeKeyboard(this);
        hideKeyboard();
    }

    /**
     * While a test is loading this does nothing. A practice test simply finishes back to the
     * previous screen, while a real test goes home and clears the task.
     */
    private void onNavHomeClicked() {
        if (!mIsUpEnabled) {
            return;
        }

        if (isPracticeTest) {
            finish();
        }
        else {
            goHome();
        }
    }

    /**
     * The hint passes through TextUtils.separateString with ',' and is used as the hint, the
     * content description and the node text, with the node's max length set to the hint's length.
     * In onSystemInitialized the delegate is replaced immediately afterwards, so only the hint and
     * description remain from here.
     */
    private void setEditTextTINHint(final CharSequence string) {
        final String rewordedHint = TextUtils.separateString(string.toString(), ',');
        binding.tinEditText.setHint(rewordedHint);
        binding.tinEditText.setContentDescription(rewordedHint);

        View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(rewordedHint);
                info.setMaxTextLength(rewordedHint.length());
            }
        };
        binding.tinEditText.setAccessibilityDelegate(delegate);
    }

    /**
     * Enables or disables the whole layout root through ViewUtils; it is used to lock input during
     * a test load and unlock it afterwards.
     */
    private void setRootViewEnabled(boolean enabled) {
        ViewUtils.setViewEnabled(findViewById(R.id.activityRoot), enabled);
    }

    /**
     * Rebuilds each URLSpan from the HTML string as a NoUnderlineUrlSpan with the same start, end
     * and flags plus the link color. The old span is removed first so the two never overlap, and
     * LinkMovementMethod is needed for the links to respond to taps.
     */
    private void setupConsentText() {
        // Process consent URL span
        final Spanned consentText = Html.fromHtml(getString(R.string.consent_privacy_policy), Html.FROM_HTML_MODE_LEGACY);
        final SpannableString ss = SpannableString.valueOf(consentText);
        final int linkColor = ContextCompat.getColor(this, R.color.redesign_link_blue);
        final URLSpan[] spans = ss.getSpans(0, ss.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = ss.getSpanStart(span);
            int end = ss.getSpanEnd(span);
            int flags = ss.getSpanFlags(span);

            ss.removeSpan(span);

            NoUnderlineUrlSpan newSpan = new NoUnderlineUrlSpan(span.getURL(), linkColor);
            ss.setSpan(newSpan, start, end, flags);
        }
        binding.consentText.setText(ss);
        binding.consentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Depends on isPracticeTest, so onCreate must read the extra before calling this.
     */
    private void setupNavHome() {
        int resId = isPracticeTest ? R.drawable.arrow_left_back_ell : R.drawable.house_nav_ell;
        binding.navHome.setImageResource(resId);
        binding.navHome.setColorFilter(ContextCompat.getColor(this, R.color.redesign_purple), PorterDuff.Mode.SRC_IN);
        binding.navHome.setContentDescription(getString(isPracticeTest ? R.string.back : R.string.home));
        binding.navHome.setOnClickListener(v -> onNavHomeClicked());
    }

    private void showPracticeTestAlert() {
        AlertBoxUtil.showInfoDialogWithOneButton(this, getString(R.string.sign_in),
                getString(R.string.use_this_test_to_try_out_the_different), (dialog, which) -> dialog.dismiss());
    }

    /**
     * Safe to call repeatedly: it shows or dismisses only when the HUD's current state differs,
     * and does nothing if the HUD was never created.
     */
    private void showProgress(boolean show) {
        if (progressHUD != null) {
            if ((!show) && progressHUD.isShowing()) {
                progressHUD.dismiss();
            }

            if (show && !progressHUD.isShowing()) {
                progressHUD.show();
            }
        }
    }

    /**
     * The dialog is skipped when the activity is finishing, but the UI state is still reset. The
     * TIN field is re-enabled only for real tests, so a practice TIN stays locked.
     */
    private void testInitError(String status) {
        if (!isFinishing()) {
            AlertBoxUtil.showErrorDialog(this, "Error", status);
        }

        showProgress(false);
        setRootViewEnabled(true);

        binding.tinEditText.setEnabled(!isPracticeTest);
        binding.horizontalProgressBar.setVisibility(View.INVISIBLE);
        mIsUpEnabled = true;
    }
    /**
     * Reached either from the download delegate or from the progress callback once the count
     * reaches the total; it hides the progress UI, unlocks the screen and the nav button, and
     * announces completion to TalkBack users.
     */
    @Override
    public void notifyOfDownloadEnd() {
        Logger.log(Logger.trace, "Download resource complete moving ahead");
        binding.horizontalProgressBar.setVisibility(View.INVISIBLE);

        binding.resourceDownloadedMessage.setVisibility(View.INVISIBLE);
        setRootViewEnabled(true);
        mIsUpEnabled = true;

        if (AccessibilityUtils.isTalkbackServiceActive(this)) {
            AccessibilityUtils.notifyAnnouncementInAccessibilityMode(binding.progressLayout,
                    getString(R.string.test_download_completed));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before any of the view setup below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_in_screen);

        progressHUD = KProgressHUD.create(this)
                                 .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                 .setCancellable(false);

        //Prevent screen from locking
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Date updateDate = TextUtils.getAppLastUpdatedDate(this);
        Calendar c = Calendar.getInstance();
        c.setTime(updateDate);

        binding.bottomView.copyrightText.setText(TextUtils.formatCopyrightPolicyText(this, R.string.copyright_privacy_policy));
        binding.bottomView.copyrightText.setContentDescription(TextUtils.formatCopyrightPolicyText(this, R.string.copyright_privacy_policy_accessibility));

        binding.horizontalProgressBar.setVisibility(View.INVISIBLE);
        binding.resourceDownloadedMessage.setVisibility(View.INVISIBLE);

        //Make the progressLayout inaccessible so that accessibility service and screen reader doesn't read this view
        binding.progressLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Defaults to false when no practice flag was supplied, for example when createIntent got
        // an empty TIN.
        isPracticeTest = getIntent().getBooleanExtra(ARG_PRACTICE, false);

        // In practice mode the "enter TIN" label is hidden from screen readers, since the field is
        // prefilled and masked.
        binding.enterTinLabel.setImportantForAccessibility(isPracticeTest ?
                                                                   View.IMPORTANT_FOR_ACCESSIBILITY_NO :
                                                                   View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        setupConsentText();
        setupNavHome();

        // Place cursor at end of text
        binding.tinEditText.setSelection(binding.tinEditText.getText().length());
        // Losing focus closes both the system keyboard and the in-app keyboard through
        // hideSoftKeyBoard.
        binding.tinEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideSoftKeyBoard(v);
                return;
            }

        });

        // The Enter key or the Done action starts the load. Returning false lets the default
        // editor handling run as well.
        binding.tinEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                startInitializingTest(v);
            }
            return false;
        });

        addKeyboardListener(this);

        // Exactly one startup dialog is shown: the practice notice, or the accessibility and
        // captions check for real tests.
        if (isPracticeTest) {
            showPracticeTestAlert();
        }
        else {
            checkTalkbackOrAccessibilityEnabled();
        }
    }

    @Override
    protected void onDestroy() {
        removeKeyboardListener(this);
        // The listener is cleared only if it still points at this screen, so a registration made
        // elsewhere is left alone.
        if (Reachability.getInstance().listener == this) {
            Reachability.getInstance().listener = null;
        }
        progressHUD.dismiss();
        super.onDestroy();
    }

    @Override
    public void onKeyboardShown(KeyboardView keyboardView) {
        adjustScrollPosition(keyboardView);
    }

    @Override
    public void onKeyboardHidden(KeyboardView keyboardView) {

    }

    /**
     * Dismisses the network failure dialog if showing, when/if network is available again.
     */
    @Override
    public void onNetworkAvailable() {
        if (mNetworkErrorAlertBox != null && mNetworkErrorAlertBox.isShowing()) {
            mNetworkErrorAlertBox.dismiss();
        }
    }

    /**
     * Shows a network unavailable dialog, replacing any one already showing
     */
    @Override
    public void onNetworkUnavailable() {
        // If we're on our way out, no point in showing this
        if (isFinishing()) {
            return;
        }

        //Close existing dialog if any
        if (mNetworkErrorAlertBox != null && mNetworkErrorAlertBox.isShowing()) {
            mNetworkErrorAlertBox.dismiss();
        }

        // The returned dialog is stored so it can be dismissed when the network comes back.
        mNetworkErrorAlertBox = AlertBoxUtil.showNetworkUnavailableDialog(this, VersantError.getVersantErrorMessage(Error.NoNetworkConnection));
    }

    @Override
    protected void onSystemInitialized() {
        // If there is a tin in intent, populate it as verification code
        Intent intent = getIntent();
        if (intent != null) {
            String tin = null;
            if (intent.hasExtra(ARG_TIN)) {
                tin = intent.getStringExtra(ARG_TIN);
            }
            else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                tin = intent.getData().getLastPathSegment();
            }

            if (TestUtils.isValidTin(tin)) {
                binding.tinEditText.setText(tin);
                if (isPracticeTest) {
                    setEditTextTINHint(TIN_MASK_CHARS);

                    View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            info.setText(getString(R.string.sign_in_accessibility_hint));
                        }
                    };
                    binding.tinEditText.setAccessibilityDelegate(delegate);

                    // The practice TIN is displayed as cycling mask characters rather than its
                    // real digits, while getText still returns the real value used by
                    // startInitializingTest.
                    binding.tinEditText.setTransformationMethod(new TransformationMethod()
                    {
                        @Override
                        public CharSequence getTransformation(CharSequence source, View view) {
                            return new MaskedTinCharSequence(source, TIN_MASK_CHARS);
                        }
                        @Override
                        public void onFocusChanged(View view, CharSequence sourceText,
                                                   boolean focused, int direction, Rect previouslyFocusedRect) {
                        }
                    });
                }
                else {
                    // For real tests the plain hint is restored and any custom accessibility
                    // delegate is removed.
                    binding.tinEditText.setHint(R.string.enter_tin);
                    binding.tinEditText.setAccessibilityDelegate(null);
                }

                binding.tinEditText.setEnabled(false);
            }
        }
    }


    /**
     * Validation happens before the loading guard, so an invalid TIN only shows a WrongPin error
     * and leaves the UI unlocked. A valid TIN locks the screen and nav button, tags the logs,
     * registers for network changes and shows the HUD before the worker thread starts.
     */
    public void startInitializingTest(View view) {

        if (AccessibilityUtils.isTalkbackServiceActive(this)) {
            Logger.log(Logger.info, "Accessibility flag is on");
        }

        hideSoftKeyBoard(view);
        Logger.log(Logger.debug, "Starting startTest");
        String testId = binding.tinEditText.getText().toString().trim();
        if(!TestUtils.isValidTin(testId)) {
            AlertBoxUtil.showErrorDialog(this, "Error",
                    VersantError.getVersantErrorMessage(Error.WrongPin));
        }
        else {
            // Atomic check-and-set so that only one InitTestThread can run at a time, even if
            // Enter and Done arrive together.
            if (!isTestLoading.compareAndSet(false, true)) {
                return;
            }
            if (AccessibilityUtils.isTalkbackServiceActive(this)) {
                AccessibilityUtils.notifyAnnouncementInAccessibilityMode(binding.progressLayout,
                        getString(R.string.test_download_in_progress));
            }
            setRootViewEnabled(false);
            mIsUpEnabled = false;

            // Tag the test logs with the entered pin while the test is initializing and running.
            Logger.setTestLoggingTokens_pin(testId);
            // Make us aware of network state regardless of test interaction
            Reachability.getInstance().listener = this;

            showProgress(true);
            // Runs initTest, which also reports download progress to this activity, then
            // initTestSession. Any false result or exception is sent to the UI thread through
            // checkNetworkShowError using the same Result object.
            new Thread(() -> {
                final Result result = Result.createInstance();
                try {
                    isTestLoading.set(true);
                    if (!VersantTestMgr.getInstance().initTest(testId, this, result, isPracticeTest))  { // Show error to user
                        runOnUiThread(() -> checkNetworkShowError(result));
                    }
                    else { // Test is Initialized
                        Logger.log(Logger.info, "Test Initialized");
                        boolean isInitTestOK = VersantTestMgr.getInstance().initTestSession(false);
                        if (isInitTestOK) {
                            // Stop the listening for network failure, transition to next screen
                            Reachability.getInstance().listener = null;

                            //Call instructions screen on UI Thread
                            runOnUiThread(this::callNextScreen);
                        }
                        else {
                            runOnUiThread(() -> checkNetworkShowError(result));
                        }
                    }
                }
                catch (final Exception e) {
                    runOnUiThread(() -> {
                        Logger.log(Logger.error, "Error InitTest", e);
                        checkNetworkShowError(result);
                    });
                }
                finally {
                    // Cleared on every outcome, so a retry after an error is accepted.
                    isTestLoading.set(false);
                }
            }, "InitTestThread").start();
        }
    }

    @Override
    public void updateDownloadProgressWithDownloadedResourceCount_andTotalResourceCount(final int downloadCount, final int totalCount) {
        runOnUiThread(new Runnable()
        {

            @Override
            public void run() {

                Logger.log(Logger.trace, "downloadCount={}, totalCount={}", downloadCount, totalCount);

                binding.horizontalProgressBar.setMax(totalCount);
                binding.horizontalProgressBar.setProgress(downloadCount);
                binding.horizontalProgressBar.setIndeterminate(false);
                binding.horizontalProgressBar.setVisibility(View.VISIBLE);

                binding.resourceDownloadedMessage.setText(String.format(Locale.US,
                        getString(R.string.downloadedResourcesMessageString),
                        downloadCount, totalCount));
                binding.resourceDownloadedMessage.setVisibility(View.VISIBLE);

                if (downloadCount >= totalCount) {
                    notifyOfDownloadEnd();
                }
            }
        });
    }

    private void adjustScrollPosition(KeyboardView keyboardView) {
    }

    /**
     * Keeps the source's length but answers charAt from the mask, so the field shows the same
     * number of characters without revealing the digits.
     */
    private class MaskedTinCharSequence implements CharSequence {
        private final CharSequence mSource;
        private final String mMask;

        MaskedTinCharSequence(CharSequence source, String mask) {
            mSource = source;
            mMask = mask;
        }

        public char charAt(int index) {
            // The mask repeats by index: with the 8-character mask, index 9 gives 9 % 8 = 1, so
            // the mask's second character.
            return mMask.charAt(index % mMask.length());
        }

        public int length() {
            return mSource.length();
        }

        public CharSequence subSequence(int start, int end) {
            // Returns the real source characters, not masked ones, for any range that is asked
            // for.
            return mSource.subSequence(start, end);
        }
    }
}
