package com.evsara.versant.viewControllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.resources.SystemResource;
import com.evsara.mdt.system.BackgroundMgr;
import com.evsara.mdt.system.Session;
import com.evsara.mdt.test.ExecutionQueue;
import com.evsara.mdt.test.ExecutionUnit;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.test.responses.PlainTextResponse;
import com.evsara.mdt.test.responses.Response;
import com.evsara.versant.BuildConfig;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.VersantBackgroundMgr;
import com.evsara.versant.customViews.PlayerMediaIndicator;
import com.evsara.versant.customViews.RecorderMediaIndicator;
import com.evsara.versant.databinding.ActivityTestSessionScreenBinding;
import com.evsara.versant.states.TestMode;
import com.evsara.versant.test.CalibrationItem;
import com.evsara.versant.test.VersantItem;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.test.itemControllers.AudioResponseItemController;
import com.evsara.versant.test.itemControllers.CalibrationItemController;
import com.evsara.versant.test.itemControllers.DictationItemController;
import com.evsara.versant.test.itemControllers.FormResponseItemTypeController;
import com.evsara.versant.test.itemControllers.ItemController;
import com.evsara.versant.test.itemControllers.ItemControllerDelegate;
import com.evsara.versant.test.itemControllers.PassageReconstructionItemController;
import com.evsara.versant.test.itemControllers.SentenceCompletionItemController;
import com.evsara.versant.test.itemControllers.TestPreInstructionController;
import com.evsara.versant.test.representation.alternateImplementation.Display;
import com.evsara.versant.test.representation.alternateImplementation.Form;
import com.evsara.versant.util.AlertBoxUtil;
import com.evsara.versant.viewControllers.activity.BaseActivity;
import com.evsara.versant.vrm.VRMTestSessionFragment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import valueholders.DateValueHolder;

/**
 * Hosts the test: walks the execution queue of the current test, shows each unit in the item
 * screen its section and item call for, moves every answer of a finished screen to the upload
 * area and, after the last unit, finalizes the test and goes on to CalibrationAirplaneOff.
 */
public class TestSessionScreen extends BaseActivity implements ItemControllerDelegate,
        OnControllerFragmentInteractionListener, VRMTestSessionFragment.VRMTestSessionFragmentListener {

    private static final String QUESTIONS_DONE = "questionsDone";
    private ActivityTestSessionScreenBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutionQueue queue;
    private ExecutionUnit currentUnit;
    private Integer currentAnswerItem;
    private boolean testSessionActive;
    private int questionsDone;
    private PlayerMediaIndicator speakerSource;

    public static Intent createIntent(Context context) {
        return new Intent(context, TestSessionScreen.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, ResourceIds.layout.activity_test_session_screen);
        queue = VersantTestMgr.getInstance().getCurrentExecutionQueue();
        // Without a current test there is nothing to run: start over from the splash screen.
        if (VersantTestMgr.getInstance().getCurrentTest() == null || queue == null) {
            startActivity(SplashActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        speakerSource = new PlayerMediaIndicator();
        MediaManager.getInstance().setGraphicsViewForPlayer(speakerSource);
        binding.speakerIndicator.setLevelIndicatorSource(speakerSource);
        RecorderMediaIndicator micSource = new RecorderMediaIndicator();
        MediaManager.getInstance().setGraphicsViewForRecorder(micSource);
        binding.micIndicator.setLevelIndicatorSource(micSource);

        binding.exit.setOnClickListener(this::askExitTest);
        binding.navClose.setOnClickListener(this::askExitTest);
        binding.progress.setMax(((VersantTest) VersantTestMgr.getInstance().getCurrentTest()).getNumberOfQuestions());

        VersantBackgroundMgr.getInstance().setIsTestPending(true);
        testSessionActive = true;
        if (VersantTestMgr.getInstance().isVRMTest() && savedInstanceState == null) {
            VersantTestMgr.getInstance().resetVrmCameraReady();
            showFragment(ResourceIds.id.vrm_fragment_container, VRMTestSessionFragment.createInstance(View.VISIBLE,
                    BuildConfig.VRM_DEBUG_ENABLED ? View.VISIBLE : View.GONE));
            VersantTestMgr.getInstance().runVRMSession();
        }
        if (savedInstanceState == null) {
            showNextUnit();
        } else {
            // Recreated: the fragment manager brings back the screen of the unit taken last.
            currentUnit = queue.getUnits().get(queue.getCurrentIndex() - 1);
            questionsDone = savedInstanceState.getInt(QUESTIONS_DONE);
            refreshTestProgressBar();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(QUESTIONS_DONE, questionsDone);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (testSessionActive && !isFinishing()) {
            TestDescriptor descriptor = openDescriptor();
            if (descriptor != null) {
                descriptor.setLastPauseDate(new DateValueHolder(new Date()));
                descriptor.commit();
                descriptor.closeTransaction();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!testSessionActive) {
            return;
        }
        TestDescriptor descriptor = openDescriptor();
        if (descriptor == null) {
            return;
        }
        if (descriptor.getLastPauseDate() != null) {
            descriptor.updateIncrementInterruptionTime();
            descriptor.commit();
        }
        descriptor.closeTransaction();
        // Too long or too often away from the test: it cannot go on.
        if (BackgroundMgr.backgroundTimeRuleViolated(null) || BackgroundMgr.backgroundCountRuleViolated(null)) {
            Logger.log(Logger.warn, "background rule violated, the test is cancelled");
            stopSession();
            startActivity(new Intent(this, AdminRuleScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        binding.micIndicator.stop();
        binding.speakerIndicator.stop();
        if (speakerSource != null) {
            speakerSource.shutdown();
        }
        super.onDestroy();
    }

    private TestDescriptor openDescriptor() {
        return TestDescriptor.openForExclusiveTransaction(VersantTestMgr.getInstance().getCurrentTest().getTestPath());
    }

    /**
     * Shows the next unit of the queue, or ends the test when none is left.
     */
    private void showNextUnit() {
        if (!testSessionActive) {
            return;
        }
        ExecutionUnit next = queue.nextUnit();
        if (next == null) {
            finishTest();
            return;
        }
        currentUnit = next;
        VersantItem item = (VersantItem) currentUnit.getTestItem();
        TestDescriptor descriptor = openDescriptor();
        if (descriptor != null) {
            int unitIndex = queue.getCurrentIndex() - 1;
            descriptor.setExecutionQueueIndex(unitIndex);
            descriptor.setCurrentSectionIndex(sectionIndexOf(unitIndex));
            if ("post".equalsIgnoreCase(item.getSectionType())) {
                descriptor.setIsPostSectionReached(true);
            }
            descriptor.commit();
            descriptor.closeTransaction();
        }
        setSectionHeaderVisible(true);
        enableMicIndicatorView(false);
        enableSpeakerIndicatorView(false);
        ItemController controller = createItemController(item, VersantTestMgr.getInstance().getCurrentSession().getResponsesFolder());
        controller.setMaxQuestionsInSection(currentUnit.getNumOfQuestions());
        binding.progress.setVisibility(controller.shouldShowProgress(item) ? View.VISIBLE : View.INVISIBLE);
        Logger.log(Logger.info, "showing unit {} in {}", currentUnit, controller.getClass().getSimpleName());
        showFragment(ResourceIds.id.fragment_container, controller);
    }

    /** Position of the unit's section in the queue (0 for the first), as a resume jumps to it. */
    private int sectionIndexOf(int unitIndex) {
        List<ExecutionUnit> units = queue.getUnits();
        int section = 0;
        for (int i = 1; i <= unitIndex; i++) {
            if (units.get(i).getSectionNum() != units.get(i - 1).getSectionNum()) {
                section++;
            }
        }
        return section;
    }

    /**
     * The item screen for an item: calibration, pre-section instructions, the typed and chosen
     * answers of real sections, and the speaking screen for everything else (speaking items,
     * speaking tips of group 0, the post section and its speaker form).
     */
    static ItemController createItemController(VersantItem item, String responsesFolder) {
        if (item instanceof CalibrationItem) {
            return CalibrationItemController.newInstance((CalibrationItem) item, responsesFolder);
        }
        String sectionType = item.getSectionType();
        Form form = item.getDisplay().getForm();
        boolean hasActions = item.getActions() != null && !item.getActions().isEmpty();
        boolean hasButtons = item.getDisplay().getButtons() != null && !item.getDisplay().getButtons().isEmpty();
        if ("pre".equals(sectionType) && item.getGroupId() != 0 && (hasActions || hasButtons)) {
            return TestPreInstructionController.createInstance(item, responsesFolder);
        }
        if (form != null && form.getItems() != null && !form.getItems().isEmpty()
                && !"pre".equalsIgnoreCase(sectionType) && !"post".equalsIgnoreCase(sectionType)) {
            Form.Item first = form.getItems().get(0);
            if (first.getOptions() != null && first.getOptions().options != null && !first.getOptions().options.isEmpty()) {
                return FormResponseItemTypeController.newInstance(item, responsesFolder);
            }
            if (first.getMarkup() != null && first.getMarkup().contains("<fmt.text/>")) {
                return SentenceCompletionItemController.newInstance(item, responsesFolder);
            }
            if (form.getInit_to() > 0) {
                return PassageReconstructionItemController.newInstance(item, responsesFolder);
            }
            return DictationItemController.newInstance(item, responsesFolder);
        }
        return AudioResponseItemController.newInstance(item, responsesFolder);
    }

    /**
     * Moves each text answer of a finished screen to the upload area, written to the responses
     * folder first. MediaManager moves a recording there itself as soon as it is recorded, and
     * Session.finalizeTest moves whatever is left at the end.
     */
    private void collectResponses(ItemController controller) {
        List<Response> responses = controller.getResponses();
        if (responses == null) {
            return;
        }
        Session session = VersantTestMgr.getInstance().getCurrentSession();
        for (Response response : responses) {
            if (!(response instanceof PlainTextResponse)) {
                continue;
            }
            String text = ((PlainTextResponse) response).toXML();
            if (text == null) {
                continue;
            }
            String fileName = String.format(Locale.US, "g%d_i%d_%d.txt", response.getGroupId(), response.getItemId(),
                    java.lang.System.currentTimeMillis());
            try {
                Files.write(new File(session.getResponsesFolder(), fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Logger.log(Logger.error, "could not write answer {}", fileName, e);
                continue;
            }
            session.finalizeResponseMoveForUpload(fileName);
        }
    }

    private void finishTest() {
        testSessionActive = false;
        VersantTestMgr.getInstance().finalizeTest();
        VersantTestMgr.getInstance().finalizeAfterExecution();
        VersantBackgroundMgr.getInstance().setIsTestPending(false);
        startActivity(CalibrationAirplaneOff.createIntent(this));
        finish();
    }

    /** Ends the run without finishing the test, which stays resumable. */
    private void stopSession() {
        testSessionActive = false;
        MediaManager.getInstance().stopAll();
        if (MediaManager.getInstance().isRecorderPlaying()) {
            MediaManager.getInstance().stopRecording();
        }
        VersantTestMgr.getInstance().finalizeAfterExecution();
        VersantBackgroundMgr.getInstance().setIsTestPending(false);
    }

    private void askExitTest(View view) {
        AlertBoxUtil.showMessageBoxTwoButtons(this, null, getString(ResourceIds.string.about_to_exit),
                getString(ResourceIds.string.no), getString(ResourceIds.string.yes), null,
                (dialog, which) -> exitTest());
    }

    // ItemControllerDelegate

    @Override
    public TestMode getCurrentMode() {
        return VersantTest.mCurrentTestMode;
    }

    @Override
    public boolean isTestSessionActive() {
        return testSessionActive;
    }

    @Override
    public void itemControllerDidFinish(ItemController controller) {
        if (!testSessionActive || controller != getSupportFragmentManager().findFragmentById(ResourceIds.id.fragment_container)) {
            return;
        }
        collectResponses(controller);
        // Posted, as a screen may finish while the fragment manager is still starting it.
        handler.post(this::showNextUnit);
    }

    @Override
    public void setCurrentAnswerItem(Integer answerItem) {
        currentAnswerItem = answerItem;
    }

    // OnControllerFragmentInteractionListener

    @Override
    public void enableBottomLayout(boolean enabled) {
        binding.bottomLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableMicIndicatorView(boolean enabled) {
        if (enabled) {
            binding.micIndicator.start();
        } else {
            binding.micIndicator.stop();
        }
    }

    @Override
    public void enableSpeakerIndicatorView(boolean enabled) {
        speakerSource.enable(enabled);
        if (enabled) {
            binding.speakerIndicator.start();
        } else {
            binding.speakerIndicator.stop();
        }
    }

    /** Leaves the test (the examinee's exit, a failed calibration): back to the home screen. */
    @Override
    public void exitTest() {
        stopSession();
        TestMgr.getInstance().resetCurrentTest();
        startActivity(new Intent(this, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public Map<String, SystemResource> getResourcesDictionary() {
        return currentUnit == null ? null : currentUnit.getResourceDictionary();
    }

    @Override
    public void notifyAudioRecordingError() {
        showErrorAndExit(getString(ResourceIds.string.audio_record_error_message));
    }

    private void showErrorAndExit(String message) {
        AlertBoxUtil.showErrorDialogWithOneButton(this, getString(ResourceIds.string.error), message,
                (dialog, which) -> {
                    dialog.dismiss();
                    exitTest();
                });
    }

    @Override
    public void onFormResponseCompleted(int position, Display display, long timeMillis) {
        questionsDone++;
        refreshTestProgressBar();
    }

    @Override
    public void onRecordActionComplete(int position, Display display) {
        questionsDone++;
        refreshTestProgressBar();
    }

    @Override
    public void onRecordActionStart(int position, Display display) {
    }

    @Override
    public void refreshTestProgressBar() {
        binding.progress.setProgress(questionsDone);
    }

    @Override
    public void setSectionHeaderText(String text) {
        binding.sectionHead.setText(text);
    }

    @Override
    public void setSectionHeaderVisible(boolean visible) {
        binding.sectionHead.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void shouldDisplayExitTestLabel(boolean shouldDisplay) {
        binding.exit.setVisibility(shouldDisplay ? View.VISIBLE : View.GONE);
    }

    /** No item screen calls it: a calibration item runs the same way in every mode. */
    @Override
    public void startTestForPhoneMode(CalibrationItemController calibrationItemController, String firstValue, String secondValue) {
    }

    // VRMTestSessionFragment.VRMTestSessionFragmentListener

    /**
     * The unit (section and position) shown while a frame is taken, with the answer being recorded,
     * e.g. "3-1-2"; the stored frame's file name carries it, so digits and '-' only.
     */
    @NonNull
    @Override
    public String getCurrentTestItem() {
        if (currentUnit == null) {
            return "0";
        }
        String unit = currentUnit.getSectionNum() + "-" + currentUnit.sequenceId();
        return currentAnswerItem == null ? unit : unit + "-" + currentAnswerItem;
    }

    @Nullable
    @Override
    public ViewGroup getVRMDebugRootView() {
        return binding.rootView;
    }

    @Override
    public void onVRMMediaStoreError() {
        showErrorAndExit("The proctoring pictures could not be stored.");
    }
}
