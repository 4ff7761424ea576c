package com.evsara.versant.viewControllers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.system.Result;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.versant.R;
import com.evsara.versant.VersantBackgroundMgr;
import com.evsara.versant.databinding.ActivityTocScreenBinding;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.test.representation.alternateImplementation.Section;
import com.evsara.versant.test.representation.alternateImplementation.SectionItem;
import com.evsara.versant.test.representation.alternateImplementation.Test;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.util.TocMockData;
import com.evsara.versant.util.VersantError;
import com.evsara.versant.viewControllers.activity.BaseActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Screen displaying the Table of Content (TOC) for the current test.
 * This activity renders the test structure in a table view and provides:
 * - Display of the test overview
 * - Table of TOC entries with counters and prompts
 * - A "Start Test" button to navigate to the test session
 * Additionally, it:
 * - Initializes test data from {@link TestMgr} and {@link VersantTestMgr}
 * - Handles VRM camera permission when required
 * - Navigates further to {@link CalibrationAirplaneOn} / {@link TestSessionScreen}
 */
public class TocScreen extends BaseActivity {

    /** Holds UI view references via view binding. */
    private ActivityTocScreenBinding binding;

    /** Whether the home button may cancel the test; cleared while a test start is in progress. */
    private boolean isHomeEnabled = true;

    /**
     * Matched in onRequestPermissionsResult to recognise the camera request.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 100;

    /**
     * Intent extra key read in onCreate. Only createPreviewIntent sets it.
     */
    private static final String EXTRA_UI_PREVIEW = "com.evsara.versant.toc_ui_preview";

    /** When true, show mock TOC / no MDT navigation. */
    private boolean uiPreviewMode;

    private void applyUiPreviewState() {
        binding.testNameLabel.setText("Versant English Test");
        binding.testDurationLabel.setText("This test takes approximately 17 minutes");
        // Each mock row holds the counter cue at index 0 and the prompt at index 1.
        for (String[] row : TocMockData.TOC_ROWS) {
            addPreviewTocRow(row[0], row[1]);
        }
        binding.tableLayout.setVisibility(View.VISIBLE);
        binding.testDurationLayout.setVisibility(View.VISIBLE);
    }

    private void addPreviewTocRow(String countercue, String prcue) {
        TableRow row = (TableRow) LayoutInflater.from(this)
                .inflate(R.layout.attrib_row, binding.tableLayout, false);
        TextView counterCue = row.findViewById(R.id.counterCue);
        // The visible cue ends with a colon, but the content description below omits it.
        counterCue.setText(String.format("%s:", countercue));
        TextView prCue = row.findViewById(R.id.prCue);
        prCue.setText(prcue);
        row.setContentDescription(String.format("%s, %s", countercue, prcue));
        binding.tableLayout.addView(row);
    }

    /**
     * Invoked when the user taps the cancel-test button.
     * In preview mode returns to the Home screen; otherwise delegates to
     * {@link #cancelTest()} to clean up states and navigate back to the Home screen.
     */
    public void onCancelTest() {
        if (uiPreviewMode) {
            startActivity(HomeScreen.createIntent(this, null)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        cancelTest();
    }

    /**
     * Cancels current test:
     * - Cleans up test-related state in {@link VersantTestMgr}, {@link MediaManager}, and
     * {@link TestMgr}, then starts a new Home screen instance.
     * - Re-enables the "Start" button
     */
    private void cancelTest() {
        // Start is disabled while test state is torn down. Media is stopped and the current test
        // reset before Home is launched.
        binding.start.setEnabled(false);
        VersantTestMgr.getInstance().finalizeAfterExecution();
        MediaManager.getInstance().stopAll();
        TestMgr.getInstance().resetCurrentTest();
        Intent intent = new Intent(this, HomeScreen.class);
        // CLEAR_TOP reuses an existing Home instance in the back stack instead of stacking a new
        // one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        binding.start.setEnabled(true);
    }

    /**
     * Called when the activity is first created. Sets up the UI layout using view binding,
     * initializes test information, and populates the TOC table.
     *
     * @param savedInstanceState If non-null, contains previously saved instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_toc_screen);

        // Keep screen on while TOC is displayed
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupNavHome();

        // The extra defaults to false when absent. Preview returns before any TestMgr or
        // VersantTestMgr access.
        uiPreviewMode = getIntent().getBooleanExtra(EXTRA_UI_PREVIEW, false);
        if (uiPreviewMode) {
            applyUiPreviewState();
            return;
        }

        AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        Integer apiLevel = Build.VERSION.SDK_INT;
        String activity = getClass().getSimpleName();
        // A headset counts as connected if it is wired or on Bluetooth A2DP. When both are on, the
        // route is reported as Wired.
        Boolean headsetConnected = audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
        String audioRouting = audioManager.isWiredHeadsetOn() ? "Wired" : (audioManager.isBluetoothA2dpOn() ? "Bluetooth" : "NA");
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        String currentPin = VersantTestMgr.getInstance().getCurrentPin();
        Logger.log(Logger.info, "OS=Android, OSVersion={}, APILevel={}, Activity={}, TestMode={}, Headset={}, AudioRoute={}, ScreenInfo={}, Device={}, TIN={}",
                Build.VERSION.RELEASE, apiLevel, activity, VersantTest.mCurrentTestMode, headsetConnected, audioRouting, displayMetrics, Build.MODEL, currentPin);
        // Load current test
        VersantTest currentTest = (VersantTest) VersantTestMgr.getInstance().getCurrentTest();
        // Without a current test, the rest of onCreate would dereference null, so the screen goes
        // to Splash and finishes instead.
        if (currentTest == null) {
            // If no active test exists, exit flow and redirect to splash
            startActivity(SplashActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            this.finish();
            return;
        }

        // Fetch test metadata
        Test test = currentTest.getTestRepresentation();
        Logger.log(Logger.info, test.getToc().toString());
        //check the app language and set the direction of the table layout
        switch (test.getL1()) {
            // Right to left language
            case "*AR":
                binding.tableLayout.setLayoutDirection(TableLayout.LAYOUT_DIRECTION_RTL);
                break;
            case "*EN":
            case "*ZH":
            case "*NL":
            case "*FR":
            case "*HI":
            case "*ID":
            case "*IT":
            case "*JA":
            case "*KO":
            case "*PT":
            case "*ES":
            case "*DE":
            default:
                break;
        }

        CharSequence introText = null;
        for (Section section : test.getSections()) {
            if(section.getType().equals("pre")) {
                // Only the first item of the first "pre" section supplies the test name and intro.
                // An empty item list throws here.
                SectionItem sectionItem = section.getItems().get(0);
                String testName = sectionItem.getDisplay() != null ? sectionItem.getDisplay().getTestname() : null;
                binding.testNameLabel.setText(testName);

                if (sectionItem.getDisplay() != null &&
                        sectionItem.getDisplay().getInstructioncuelist() != null &&
                        sectionItem.getDisplay().getInstructioncuelist().size() > 0) {
                    String html = sectionItem.getDisplay().getInstructioncuelist().get(0);
                    String versantText = TextUtils.formatVersantHTML(html, Arrays.asList("fmt.title", "fmt.examples", "fmt.img"));
                    introText = TextUtils.formatVersantText(versantText);
                }

                // Stops at the first "pre" section, so later ones are ignored.
                break;
            }
        }

        // Display intro text if available; otherwise fall back to formatted duration template
        if (!TextUtils.isEmpty(introText)) {
            binding.testDurationLabel.setText(introText);
        } else {
            // The duration template is used when the intro cue is missing or formats to empty
            // text.
            binding.testDurationLabel.setText(String.format(getString(R.string.test_duration), test.getTestDuration()));
        }

        // Retrieve the list of TOC rows for rendering
        List<Map<String, Object>> tocRows = (List<Map<String, Object>>) (List) test.getToc().get("row");
        boolean pracepresent =false;
        List<Section> sections = test.getSections();

        try {
            for (Map<String, Object> tocRow : tocRows) {
                // Inflate dynamic TOC row template
                TableRow row = (TableRow) LayoutInflater.from(this).inflate(R.layout.attrib_row, binding.tableLayout, false);

                // Determine cue identifier (countercue or fallback to sequence number)
                String counterCue = tocRow.get("countercue").toString();
                if (counterCue.isEmpty()) {
                    // seq is parsed as a float and printed with no decimals, so "3.0" becomes "3".
                    // A seq that is not numeric throws NumberFormatException, which the
                    // NullPointerException catch below does not handle.
                    counterCue = String.format("%.0f", Float.parseFloat(tocRow.get("seq").toString()));
                }

                Log.d("Countercue", counterCue);

                List<String> instructions = null;
                String prCue = null;

                // Look for instructioncuelist in practice sections matching this counterCue
                for (Section section : sections) {
                    String desc = section.getSectionDescription();
                    // A section counts as a practice section when its description contains one of
                    // these substrings. Any match sets pracepresent, even if no prompt is found
                    // for this row.
                    if (desc.contains("968") || desc.contains("1001007") || desc.contains("999") || desc.contains("998") ) {
                        pracepresent =true;
                        if (section.getItems().get(0).getDisplay().getInstructioncuelist() != null &&
                                !section.getItems().get(0).getDisplay().getInstructioncuelist().isEmpty()) {
                            instructions = section.getItems().get(0).getDisplay().getInstructioncuelist();
                            String[] allInstructions = instructions.toArray(new String[0]);
                            Log.d("asbjdbs", section.getItems().get(0).getDisplay().getCountercue().toString());
                            // A prompt is taken only from a practice section whose first item's
                            // countercue "content" equals this row's counterCue. The break leaves
                            // only the section loop, so the first match wins. If nothing matches,
                            // prCue stays null and the prompt cell is blank.
                            if (counterCue.equals(section.getItems().get(0).getDisplay().getCountercue().get("content").toString())) {
                                String instructionss = Arrays.toString(allInstructions);
                                // Extract TOC title from HTML
                                prCue = TextUtils.extractTocTitle(instructionss, "fmt.title");
                                break;
                            }
                        }
                    }
                }

                // Without a practice section the rows come from the TOC's own prompts below.
                if (!pracepresent) {
                    break;
                }

                if (instructions != null) {
                    String[] allInstructions = instructions.toArray(new String[0]);

                    // Print the instructions to standard output
                    System.out.println("Hello >>" + instructions.size() + Arrays.toString(allInstructions));
                }


                // Populate counter/prompt fields
                TextView counterTextView = row.findViewById(R.id.counterCue);
                counterTextView.setText(String.format("%s:", counterCue));

                TextView prcueTextView = row.findViewById(R.id.prCue);
                prcueTextView.setText(prCue);

                // Screen reader content
                String[] prcue = counterCue.split(" ");
                // A cue of exactly two space-separated words is read as "Part 'A', prompt", using
                // the second word in quotes. Any other word count reads the whole cue, then a
                // comma, then the prompt.
                String readerPrompt = (prCue != null) ? prCue : "";
                String readerTitle = (prcue.length == 2) ?
                        String.format("%s '%s', %s", prcue[0], prcue[1], readerPrompt) :
                        String.format("%s, %s", counterCue, readerPrompt);
                row.setContentDescription(readerTitle);

                // Add row to TableLayout
                binding.tableLayout.addView(row);
            }

        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        // The TOC's own "prcue" values are used only when no practice section was found in the
        // loop above. Otherwise they are never shown.
        if(!pracepresent){
            for (Map<String, Object> tocRow : tocRows) {
                // Inflate dynamic TOC row template
                TableRow row = (TableRow) LayoutInflater.from(this).inflate(R.layout.attrib_row, binding.tableLayout, false);

                // Determine cue identifier (countercue or fallback to sequence number)
                String counterCue = tocRow.get("countercue").toString();
                if (counterCue.isEmpty()) {
                    counterCue = String.format("%.0f", Float.parseFloat(tocRow.get("seq").toString()));
                }

                // Populate counter/prompt fields
                TextView counterTextView = row.findViewById(R.id.counterCue);
                counterTextView.setText(String.format("%s:", counterCue));

                TextView prcueTextView = row.findViewById(R.id.prCue);
                String prcue = tocRow.get("prcue").toString();

                prcueTextView.setText(prcue);

                // Screen reader content
                String[] txt = counterCue.split(" ");
                String readerTitle = (txt.length == 2) ?
                        String.format("%s '%s', %s", txt[0], txt[1], prcue) :
                        String.format("%s, %s", counterCue, prcue);
                row.setContentDescription(readerTitle);

                // Add row to TableLayout
                binding.tableLayout.addView(row);
            }
        }
        binding.tableLayout.requestLayout();
        // Show hidden UI sections
        binding.tableLayout.setVisibility(View.VISIBLE);
        binding.testDurationLayout.setVisibility(View.VISIBLE);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, TocScreen.class);
    }

    /** Opens TOC with mock data; no TestMgr / network. */
    public static Intent createPreviewIntent(Context context) {
        Intent intent = new Intent(context, TocScreen.class);
        intent.putExtra(EXTRA_UI_PREVIEW, true);
        return intent;
    }


    /**
     * Attempts to start the test session when the user presses "Start".
     * For a VRM test, first checks camera permissions
     * then starts the session if allowed.
     */
    public void onStartTestAndMoveToTestSessionScreen(View view) {
        if (uiPreviewMode) {
            Toast.makeText(this, "Preview mode \u2014 start test disabled", Toast.LENGTH_SHORT).show();
            return;
        }
        // Start and home are both locked before the asynchronous start begins, so another tap
        // cannot launch a second start or cancel one in progress.
        binding.start.setEnabled(false);
        isHomeEnabled = false;

        // A VRM test needs the camera. When permission is missing, the start resumes in
        // onRequestPermissionsResult instead of here.
        if (VersantTestMgr.getInstance().isVRMTest() && !hasCameraPermissionsGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSIONS);
        } else {
            continueStartTest();
        }
    }

    /**
     * Continues the process of starting a test:
     * - Loads network/test descriptor data
     * - Handles offline mode if Internet is unreachable
     * - Starts test via {@link VersantTestMgr} and reports the in-progress state via {@link NetworkMgr}
     * - Navigates to the next activity if successful
     */
    private void continueStartTest() {
        TestDescriptor rtd = TestDescriptor.getReadOnlyCopy(TestMgr.getTestPath(VersantTest.TEST_CODE, TestMgr.getInstance().getCurrentPin()));
        // The offline path runs only when the internet is unreachable and a descriptor exists in
        // the DOWNLOADED state. startTest then runs synchronously on the UI thread with the
        // offline flag set.
        if(!Reachability.getInstance().isInternetEffectivelyReachable() && rtd != null && "DOWNLOADED".equals(rtd.getCallState())) {
            Result result = Result.createInstance();
            try {
                if(!VersantTestMgr.getInstance().startTest(result, true)) {
                    AlertBoxUtil.showErrorDialog(this, "Error", result.toString());
                    binding.start.setEnabled(true);
                    isHomeEnabled = true;
                } else {
                    binding.start.setEnabled(true);
                    navigateToTestSessionScreen();
                }
            } catch (IOException e) {
                Logger.log(Logger.error, "Error in executing startTest call in offline mode", e);
                binding.start.setEnabled(true);
                isHomeEnabled = true;
            }
            return;
        }
        //start test session only when it is not already active.
        Runnable r = () -> {
            if(rtd != null && "ACTIVE".equals(rtd.getCallState())) {
                navigateToTestSessionScreen();
            } else {
                try {
                    Result startTestResult = Result.createInstance();
                    if (VersantTestMgr.getInstance().startTest(startTestResult, false)) {
                        // The session is initialised and the in-progress state is reported only
                        // after startTest succeeds, and both happen before navigating.
                        VersantTestMgr.getInstance().initTestSession(false);
                        // After start is successful, we move to in progress state
                        NetworkMgr.getInstance().getTestStateUpdateMgr().sendInProgressStateNotification(VersantTest.TEST_CODE, VersantTestMgr.getInstance().getCurrentPin(), "");
                        navigateToTestSessionScreen();
                    } else {
                        runOnUiThread(() -> {
                            binding.start.setEnabled(true);
                            isHomeEnabled = true;
                            AlertBoxUtil.showErrorDialog(this, "Error", VersantError.getVersantErrorMessage(startTestResult));
                        });
                    }
                } catch (IOException e) {
                    Logger.log(Logger.error, "Error in executing startTest call", e);
                    runOnUiThread(() -> {
                        binding.start.setEnabled(true);
                        isHomeEnabled = true;
                    });
                }
            }
        };
        Thread t = new Thread(r, "StartTestThread");
        t.start();
    }

    /**
     * Checks if the camera permission has been granted.
     *
     * @return true if CAMERA permission granted, false otherwise.
     */
    private boolean hasCameraPermissionsGranted() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Handles result of camera permission request.
     * If granted, continues starting the test; otherwise cancels.
     *
     * @param requestCode  The request code passed to requestPermissions().
     * @param permissions  The requested permissions.
     * @param grantResults The granted/denied results for the permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_CAMERA_PERMISSIONS) {
            // Only the first permission entry is checked. Empty result arrays are treated as a
            // denial.
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.log(Logger.error, "[VRM] Camera permission granted.");
                continueStartTest();
            } else {
                Logger.log(Logger.info, "[VRM] Camera permission NOT granted.");
                // A denial abandons the whole test and returns to Home rather than staying on the
                // TOC.
                cancelTest();
            }
        }
    }

    /**
     * Navigates to the {@link TestSessionScreen} on the UI thread.
     * Before launching:
     * - Re-enables the start button
     * - Starts CalibrationAirplaneOn activity
     * - Marks next session as pending in {@link VersantBackgroundMgr}
     * After navigation, this activity is finished.
     */
    private void navigateToTestSessionScreen() {
        // All UI updates need to be done from the UI thread in Android/Java.
        runOnUiThread(() -> {
            binding.start.setEnabled(true);
            // The pending flag is set before this activity finishes.
            VersantBackgroundMgr.getInstance().setIsTestPending(true);
            if(!VersantTestMgr.getInstance().isVRMTest()) {
                startActivity(CalibrationAirplaneOn.createIntent(this));
            } else {
                startActivity(TestSessionScreen.createIntent(this));
            }
            // This screen is finished after launching the next one, so Back does not return to the
            // TOC.
            this.finish();
        });
    }

    private void setupNavHome() {
        // SRC_IN replaces the icon's colour with purple and keeps its alpha shape.
        binding.navHome.setColorFilter(
                androidx.core.content.ContextCompat.getColor(this, R.color.redesign_purple),
                android.graphics.PorterDuff.Mode.SRC_IN);
        binding.navHome.setOnClickListener(v -> {
            // Taps are ignored while a test start is in progress.
            if (isHomeEnabled) {
                onCancelTest();
            }
        });
    }
}
