/*
 * Manages the Versant test lifecycle on top of TestMgr: it parses test JSON with custom Gson
 * adapters, pre-downloads and initializes tests through execution queues that wait for and then
 * hold their resources, builds per-TIN status rows from stored test descriptors while deleting
 * expired tests, and drives a VRM session for proctored tests. A process-wide instance from
 * getInstance holds the VRM session and the camera-readiness state. initTest sets the current
 * test, its execution queue and possibly vrmSession, and startTest, runVRMSession and the finalize
 * methods read them afterwards. Work that needs the camera is queued by runWhenVrmCameraReady,
 * released by notifyVrmCameraUseCasesBound and discarded by resetVrmCameraReady.
 */
package com.evsara.versant.test;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.system.BackgroundMgr;
import com.evsara.mdt.system.Error;
import com.evsara.mdt.system.Result;
import com.evsara.mdt.system.System;
import com.evsara.mdt.test.ExecutionQueue;
import com.evsara.mdt.test.ExecutionQueueResourceDownloadDelegate;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.vrm.session.VRMSession;
import com.evsara.mdt.vrm.session.VRMSessionManager;
import com.evsara.versant.customCell.DownloadedTinStatesData;
import com.evsara.versant.customCell.TestStatusData;
import com.evsara.versant.test.representation.alternateImplementation.Display;
import com.evsara.versant.test.representation.alternateImplementation.DisplayAdapter;
import com.evsara.versant.test.representation.alternateImplementation.Section;
import com.evsara.versant.test.representation.alternateImplementation.SectionAdapter;
import com.evsara.versant.test.representation.alternateImplementation.SectionItem;
import com.evsara.versant.test.representation.alternateImplementation.SectionItemAdapter;
import com.evsara.versant.test.representation.alternateImplementation.Test;
import com.evsara.versant.test.representation.alternateImplementation.TestAdapter;
import com.evsara.versant.util.IOUtils;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.viewControllers.TestStatus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VersantTestMgr extends TestMgr {
    /**
     * Shared instance, created lazily under the class lock in getInstance; hasInstance reads it
     * without taking that lock.
     */
    public static VersantTestMgr versantTestMgr;
    /**
     * Delay applied on the main thread both to camera-dependent tasks and to the playback refresh
     * after the camera bind.
     */
    private static final int VRM_PLAYBACK_START_DELAY_MS = 350;

    /**
     * Every delayed post of this class goes through this handler, which is why resetVrmCameraReady
     * can cancel them all in one call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tasks waiting for the camera bind; adds and drains synchronize on the list itself because
     * they may come from different threads.
     */
    private final ArrayList<Runnable> pendingAfterVrmCameraBound = new ArrayList<>();
    /**
     * Volatile so a flag set by notifyVrmCameraUseCasesBound on one thread is seen by
     * runWhenVrmCameraReady on another without locking.
     */
    private volatile boolean vrmCameraUseCasesBound;
    /**
     * Fallback run by the playback refresh only when no audio is playing; cleared by
     * resetVrmCameraReady.
     */
    private Runnable preSectionPlaybackRetry;
    /**
     * Null until createVRMSession runs, which is why finalizeTest and stopVRMSession check it
     * before use.
     */
    private VRMSession vrmSession;

    /**
     * If audio is already playing, a pause followed by a resume restarts it; otherwise the
     * pre-section retry runs, if one is set. An IOException is only logged, since this also runs
     * as a handler callback where nothing could catch it.
     */
    private void refreshPlaybackAfterVrmCameraBind() {
        try {
            MediaManager mediaManager = MediaManager.getInstance();
            if (mediaManager.isAudioPlaying()) {
                mediaManager.pauseAll();
                mediaManager.resumeAll();
            } else if (preSectionPlaybackRetry != null) {
                preSectionPlaybackRetry.run();
            }
        } catch (IOException e) {
            Logger.log(Logger.warn, "Could not refresh playback after VRM camera bind", e);
        }
    }

    static Test buildTestRepresentation(String testPath) throws IOException {
      return getAlternateRepresentationFromFile(testPath);
    }

    /**
     * Reads the file through TestMgr and passes the text to the shared parser, so files and
     * streams produce the same Test.
     */
    static Test getAlternateRepresentationFromFile(String testPath) throws IOException {
        return getAlternateRepresentationFromString(TestMgr.getJsonStringFromFile(testPath));
    }

    public static Test getAlternateRepresentationFromStream(InputStream inputStream) throws IOException {
        return getAlternateRepresentationFromString(IOUtils.convertStreamToString(inputStream));
    }

    /**
     * Parses with adapters registered for Test, Section, SectionItem and Display. A
     * JsonParseException is logged and turned into a null return, so callers get null rather than
     * an exception for malformed JSON.
     */
    private static Test getAlternateRepresentationFromString(String string) throws IOException {
        Logger.log(Logger.debug, "Entering test definition parsing using GSON");
        Gson gson = new GsonBuilder()
            .registerTypeAdapter(Test.class, new TestAdapter())
            .registerTypeAdapter(Section.class, new SectionAdapter())
            .registerTypeAdapter(SectionItem.class, new SectionItemAdapter())
            .registerTypeAdapter(Display.class, new DisplayAdapter())
            .create();
        Test test;
        try {
            test = gson.fromJson(string, Test.class);
            // Copies the tin into the identifier and the lower-case localcall and telserver values
            // into their camel-case fields, and resets the error code to "0".
            test.setIdentifier(test.getTin());
            test.setLocalCall(test.getLocalcall());
            test.setTelServer(test.getTelserver());
            test.setErrorCode("0");
            List<Section> sections = test.getSections();
            // The TOC "row" entry is treated as a list of maps through an unchecked cast; a
            // ClassCastException here is not caught by the handler below.
            List<Map> tocRows = (List<Map>) (List) test.getToc().get("row");
            // For each TOC row, every section holding an item whose countercue content equals the
            // row's countercue gets the row's numquestions; for example a row with countercue "3"
            // and numquestions 5 sets section B's count to 5 if one of B's items shows countercue
            // "3". A later matching row overwrites an earlier value.
            for (Map tocRow : tocRows) {
                String tocRowCountercue = tocRow.get("countercue") == null ? null : tocRow.get("countercue").toString();
                for (Section section : sections) {
                    for (SectionItem sectionItem : section.getItems()) {
                        // Rows without a countercue and items whose display has none are skipped;
                        // the item's countercue is a map whose "content" value is compared as a
                        // string.
                        if (tocRowCountercue != null && sectionItem.getDisplay().getCountercue() != null
                            && tocRowCountercue.equals(sectionItem.getDisplay().getCountercue().get("content").toString())) {
                            section.setNumQuestions((Number) tocRow.get("numquestions"));
                        }
                    }
                }
            }
        } catch (JsonParseException e) {
            Logger.log(Logger.error, "Exception while deserializing JSON with test: %s", e.getMessage());
            test = null;
        }
        return test;
    }

    /**
     * Locks on the class on every call and returns a local copy, so callers never see a half-built
     * instance.
     */
    public static VersantTestMgr getInstance() {
        VersantTestMgr versantTestMgr;
        synchronized (VersantTestMgr.class) {
            if (VersantTestMgr.versantTestMgr == null) {
                VersantTestMgr.versantTestMgr = new VersantTestMgr();
            }
            versantTestMgr = VersantTestMgr.versantTestMgr;
        }
        return versantTestMgr;
    }

    public static boolean hasInstance() {
        return versantTestMgr != null;
    }

    /**
     * Returns true when the test was deleted and also when there was nothing to delete (descriptor
     * unreadable, or not yet expired); false only when a deletion was attempted and failed or
     * threw IOException.
     */
    private boolean manageAgedTest(String testID, String pin) {
        boolean beenTestDeleted = false;
        String testCode = VersantTest.TEST_CODE;
        TestDescriptor testDescriptor = TestDescriptor.getReadOnlyCopy(TestMgr.getTestPath(testCode, pin));

        // A missing descriptor or upload-completed date is treated as finished, so callers do not
        // retry.
        if (testDescriptor == null || testDescriptor.getUploadCompletedDate() == null) {
            Logger.log(Logger.warn, "problems with reading test descriptor, leaving now ...");
            beenTestDeleted = true;
        } else {
            Date uploadCompletedDate = testDescriptor.getUploadCompletedDate().getDate();
            Date today = new Date();
            // The configured limit is a number of seconds, turned into milliseconds and added as a
            // duration rather than used as a calendar date; for example "604800" makes the test
            // expire seven days after upload completion. A non-numeric value makes Long.parseLong
            // throw NumberFormatException.
            Date expiredTestDayLimit = new Date(Long.parseLong(AppConfig.getInstance().getExpiredTestDayLimit()) * 1000);

            Date expiredDateStart = new Date(uploadCompletedDate.getTime() + expiredTestDayLimit.getTime());
            if (today.after(expiredDateStart)) {
                Logger.log(Logger.info, "removing test folders for aged test of testID:{} and pin:{}", testID, pin);
                if (!TestMgr.isTestIdSameAsPin_pin(testID, pin)) {
                    // if testID is differnt to pin value, we have to delete also testID folder respective file which is located under 'var' directory
                    try {
                        // The testID file is removed first, and the pin's test space is deleted
                        // only if that removal succeeded.
                        if (FileMgr.rmFile(TestMgr.getTestIdPath(testCode, testID))) {
                            if (TestMgr.getInstance().deleteTestSpace(testCode, pin)) {
                                Logger.log(Logger.info, "test folders for aged test of testID:{} and pin:{} removed", testID, pin);
                                beenTestDeleted = true;
                            } else {
                                Logger.log(Logger.warn, "could not remove testID file:{} or pin folder/content for pin{}", TestMgr.getTestIdPath(testCode, testID), pin);
                            }
                        } else {
                            Logger.log(Logger.warn, "could not remove testID file:{} or pin folder/content for pin{}", TestMgr.getTestIdPath(testCode, testID), pin);
                        }
                    } catch (IOException e) {
                        Logger.log(Logger.warn, "could not remove testID file:{} or pin folder/content for pin{}", TestMgr.getTestIdPath(VersantTest.TEST_CODE, testID), pin);
                    }
                } else {
                    // testID is the same as pin, we have to deleta only pin folder/content
                    try {
                        if (TestMgr.getInstance().deleteTestSpace(testCode, pin)) {
                            beenTestDeleted = true;
                            Logger.log(Logger.info, "test folders for aged test of testID:{} and pin:{} removed", testID, pin);
                        } else {
                            Logger.log(Logger.warn, "could not remove pin folder/content for pin {}", pin);
                        }
                    } catch (IOException e) {
                        Logger.log(Logger.warn, "could not remove pin folder/content for pin {}", pin);
                    }
                }
            } else {
                Logger.log(Logger.warn, "test does not seem to be outdated, leaving now ...");
                beenTestDeleted = true;
            }
        }

        return beenTestDeleted;
    }

    /**
     * Looks up the descriptor in the pins directory under the decimal TIN; true only when its call
     * state is exactly "DOWNLOADED".
     */
    public boolean checkTinAlreadyDownloaded(int tin) { // checks if test(which corresponds to pin number) is downloaded and all what is needed to run the test is there => such situation exists aftter downloadTests(...) but before initTest(...)
        boolean isTestAlreadyDownloaded =false;
        TestDescriptor testDescr = TestDescriptor.getReadOnlyCopy(FileMgr.appendPathComponentToPath(""+tin, FileStructure.getInstance().getMDTVarExamsPinsDirectory()));
        if((testDescr!=null) && ("DOWNLOADED".equals(testDescr.getCallState()))){
            isTestAlreadyDownloaded=true;
        }
        return isTestAlreadyDownloaded;
    }

    public void createVRMSession() {
        // Needs a current test for its test ID; a session already held in vrmSession is replaced
        // here without being stopped.
        vrmSession = VRMSessionManager.getInstance().createVRMSession(getCurrentTest().getTestID());
    }

    /**
     * Pre-downloads a fixed list of two test IDs one after another, each as the current test:
     * load, build a new execution queue, wait until its resources are local, then hold the unique
     * ones. A load failure stops the loop and returns false; a resource-wait error is recorded in
     * result and the loop moves on to the next ID.
     */
    public boolean downloadTests(ExecutionQueueResourceDownloadDelegate downloadDelegate, Result result) throws IOException {
        String[] testsId = {"91397345", "90820222"};

        boolean ok = true;
        boolean allOk = true;

        for (int i = 0; i < testsId.length; i++) {
            String currentTestUID = testsId[i];
            setCurrentTest(new VersantTest(currentTestUID, getResourceMgr()));
            Logger.log(Logger.info, "prefetching test for pin:{} access code:{}", currentTestUID, getCurrentTest().getAccessCode());
            StringBuilder stringBuilder = new StringBuilder();
            ok = getCurrentTest().load(result, stringBuilder,false);
            if (ok) {
                setCurrentExecutionQueue(new ExecutionQueue(getResourceMgr(), false));
                getCurrentExecutionQueue().setDownloadDelegate(downloadDelegate);
                getCurrentTest().build(getCurrentExecutionQueue());
                try {
                    // 1. wait for resources
                    Error resourceWaitingError = getCurrentExecutionQueue()._waitForQueueResources(false);
                    if (resourceWaitingError != null) {
                        // allOk is assigned only on failure paths, so a later test that succeeds
                        // does not reset an earlier failure.
                        allOk = Error.fillMDTError(resourceWaitingError.getCode(), result);
                    } else {
                        Logger.log(Logger.info, "all resources are local for pin:{}", currentTestUID);
                        // 2. hold unique resources
                        getCurrentExecutionQueue().holdUniqueueResources(getCurrentTest().getTestPath());
                        Logger.log(Logger.info, "all unique resources for test of pin:{} are held onto", currentTestUID);
                        Logger.log(Logger.error, "Resources:{}", System.getInstance().getSystemTestResourceMgr().toString());
                        FileMgr.logFilesInFolder(System.getInstance().getSystemTestResourceMgr().getWritableFolder(),5);
                    }
                } catch (InterruptedException e) {
                    Logger.log(Logger.error, "Error in waitForQueueResource", e);
                    allOk = false;
                }
            } else {
                allOk = false;
                break;
            }
        }

        // remove current test
        setCurrentTest(null);

        return allOk;
    }

    public void finalizeAfterExecution() {
        // Needs the execution queue set by initTest or downloadTests; the VRM session is stopped
        // afterwards, and only if it is still valid.
        getCurrentExecutionQueue().finalizeAfterExecution();
        stopVRMSession();
    }

    public void finalizeTest() {
        // Needs a current session; the VRM session, if any, is only marked for finalization here,
        // not stopped.
        getCurrentSession().finalizeTest();
        if (vrmSession != null) {
            vrmSession.setSessionToFinalize();
        }
    }

    /**
     * Scans every subfolder of the pins directory, skips folders with no readable descriptor, and
     * lists only DOWNLOADED tests under the pin stored in the descriptor rather than the folder
     * name.
     */
    public List<DownloadedTinStatesData> getPreDownloadedTinList() {
        List<DownloadedTinStatesData> preDownloadedTinList = new ArrayList<>();
        List<String> downloadedTins = FileMgr.getDirsInDir(FileStructure.getInstance().getMDTVarExamsPinsDirectory());
        for(String tinId : downloadedTins){
            String tindFolder = FileMgr.appendPathComponentToPath(tinId, FileStructure.getInstance().getMDTVarExamsPinsDirectory());
            TestDescriptor testDescr = TestDescriptor.getReadOnlyCopy(tindFolder);
            if (testDescr != null){
                String testID = testDescr.getPin();
                if("DOWNLOADED".equals(testDescr.getCallState())){
                    preDownloadedTinList.add(new DownloadedTinStatesData(testID));
                }
            }
        }
        return preDownloadedTinList;
    }

    public ArrayList<TestStatusData> getTestStatusInfo(String professionID) {
        ArrayList<TestStatusData> statusInfo = new ArrayList<TestStatusData>();
        Date now = new Date();

        List<String> downloadedTins = FileMgr.getDirsInDir(FileStructure.getInstance().getMDTVarExamsPinsDirectory());
        // Each row is built from a folder's descriptor; expired and pre-downloaded tests are
        // dropped before a status is chosen.
        for(String tinId : downloadedTins){
            String tindFolder = FileMgr.appendPathComponentToPath(tinId, FileStructure.getInstance().getMDTVarExamsPinsDirectory());
            TestDescriptor testDescr = TestDescriptor.getReadOnlyCopy(tindFolder);
            if (testDescr != null) {
                String pin = testDescr.getPin();
                // List should include only the not yet moved (to upload states DBCollection) tests
                String masterCallID = testDescr.getMasterCallId();
                // Tests with a master call ID can expire: finalized ones are measured from upload
                // completion and aborted ones from the start date. An expired test is handed to
                // manageAgedTest and left out of the list, whatever that call returns.
                if(masterCallID!=null && (masterCallID.length()>0)){
                    if(TestMgr.getCallStateFinalizedName().equals(testDescr.getCallState())){
                        if(testDescr.getUploadCompletedDate()!=null){
                            Date uploadCompleteDate = testDescr.getUploadCompletedDate().getDate();
                            Date expiredTestDayLimit = new Date(Long.parseLong(AppConfig.getInstance().getExpiredTestDayLimit()) * 1000);
                            Date expiredDateStart = new Date(uploadCompleteDate.getTime() + expiredTestDayLimit.getTime());

                            if(now.after(expiredDateStart))
                            {
                                // Test which is outdated should be removed with deleting also other entities(currentSection, testIdFile under var path,...)
                                manageAgedTest(testDescr.getTestID(), testDescr.getPin());
                                continue;
                            }
                        }
                    }else if (TestMgr.getCallStateAbortedName().equals(testDescr.getCallState())){
                        if(testDescr.getStartDate() != null){
                            Date uploadCompleteDate = testDescr.getStartDate().getDate();
                            Date expiredTestDayLimit = new Date(Long.parseLong(AppConfig.getInstance().getExpiredTestDayLimit()) * 1000);
                            Date expiredDateStart = new Date(uploadCompleteDate.getTime() + expiredTestDayLimit.getTime());

                            if(now.after(expiredDateStart))
                            {
                                // Test which is outdated should be removed with deleting also other entities(currentSection, testIdFile under var path,...)
                                manageAgedTest(testDescr.getTestID(), testDescr.getPin());
                                continue;
                            }
                        }
                    }
                }else{
                    // Without a master call ID, only a DOWNLOADED test is skipped; any other state
                    // falls through and gets a status row.
                    if("DOWNLOADED".equals(testDescr.getCallState())){
                        // this test is declared as pred-downloaded test and is not launch => we solely do not need to add
                        // such sitatuon is if we check for test info just after testDownloading, but before clicking on test item list
                        continue;
                    }
                }
                TestStatusData status = new TestStatusData();
                status.mTin = pin;

                // The first matching branch wins: finalized gives SCORED, or UPLOAD_PENDING while
                // a VRM session key exists but is not finalized; INTERRUPTED after the post
                // section and COMPLETED give UPLOAD_PENDING; a broken background or crash rule
                // gives INCOMPLETE; fewer responses than questions gives IN_PROGRESS; anything
                // else gives UPLOAD_PENDING.
                if(TestMgr.getCallStateFinalizedName().equals(testDescr.getCallState())){
                    status.mStatus = TestStatus.SCORED;

                    if (testDescr.getVRMEnabled() && !TextUtils.isEmpty(testDescr.getVRMSessionKey()) && !testDescr.isVRMSessionFinalized()) {
                        status.mStatus = TestStatus.UPLOAD_PENDING;
                    }

                    status.isScoreViewable = testDescr.isScoreVisible();
                }else if("INTERRUPTED".equals(testDescr.getCallState()) && testDescr.getIsPostSectionReached()){
                    status.mStatus = TestStatus.UPLOAD_PENDING;
                }else if ("COMPLETED".equals(testDescr.getCallState())){
                    status.mStatus = TestStatus.UPLOAD_PENDING;
                }else if(BackgroundMgr.backgroundCountRuleViolated(testDescr) ||
                        BackgroundMgr.backgroundTimeRuleViolated(testDescr) ||
                        BackgroundMgr.crashedTestResumeRuleViolated(testDescr)) {
                    status.mStatus = TestStatus.INCOMPLETE;
                }else if (testDescr.getResponseCnt() < testDescr.getNumberOfQuestions()){
                    status.mStatus = TestStatus.IN_PROGRESS;

                    if ((TestMgr.getCallStateInterruptedName().equals(testDescr.getCallState())) && testDescr.getLastPauseDate() != null) {
                        // The remaining interruption budget is counted from the last pause; for
                        // example a 600 s maximum with 150 s already used leaves 450 s, so
                        // continuing is allowed until last pause plus 450000 ms.
                        long remainingTime = testDescr.getMaxInterruptionTimeInSec() - testDescr.getInterruptionTimeInSec();
                        status.mLastPaused = testDescr.getLastPauseDate().getDate();
                        status.mContinueAllowedTillDate = new Date(status.mLastPaused.getTime() + (remainingTime * 1000));
                    } else if (TestMgr.getCallStateActiveName().equals(testDescr.getCallState())) {
                        // An active (crashed) test may resume until the start date plus the full
                        // crash-resume time; for example 1800 s gives start plus 30 minutes. This
                        // branch reads the start date without a null check.
                        long fullTime = testDescr.getMaxTestCrashResumeTimeInSec();
                        status.mStarted = testDescr.getStartDate().getDate();
                        status.mContinueAllowedTillDate = new Date(status.mStarted.getTime() + (fullTime * 1000));
                    }
                }else{
                    status.mStatus = TestStatus.UPLOAD_PENDING;
                }

                // mStarted is set again here for every status; mFinished falls back to the current
                // time when the test has no end date.
                status.mStarted = (testDescr.getStartDate()==null) ? null : testDescr.getStartDate().getDate();
                status.mFinished = (testDescr.getEndDate()==null) ? new Date() : testDescr.getEndDate().getDate();

                statusInfo.add(status);
            }
        }
        return statusInfo;
    }

    public VRMSession getVRMSession() {
        return vrmSession;
    }

    /**
     * Sets up the current test, works out proctoring from the stored descriptor and the VRM
     * profile, checks free space, loads and builds the execution queue, resumes at the stored
     * section, and blocks until every resource is local. Returns false with result filled on any
     * failure.
     */
    public boolean initTest(String uid, ExecutionQueueResourceDownloadDelegate downloadDelegate, Result result, boolean isPracticeTest) throws IOException {
        VersantTest versanTest = new VersantTest(uid, getResourceMgr());
        versanTest.setPracticeTest(isPracticeTest);
        setCurrentTest(versanTest);

        String testCode = VersantTest.TEST_CODE;
        // getCurrentPin depends on the test set on the previous line, so these two steps cannot be
        // swapped.
        TestDescriptor testDescriptor = TestDescriptor.getReadOnlyCopy(TestMgr.getTestPath(testCode, getCurrentPin()));

        boolean proctored = false;
        int sectionIndex = 0;
        if (testDescriptor != null) {
            sectionIndex = testDescriptor.getCurrentSectionIndex();
            proctored = testDescriptor.getVRMEnabled();
            versanTest.setProctored(proctored);
        }

        VRMSession.RequestGetProfileResult getProfileResult = null;

        // The VRM profile is requested for a fresh test (no descriptor) or a resumed proctored
        // one; a resumed unproctored test skips the network entirely.
        if (testDescriptor == null || proctored) {
            getProfileResult = initVRMSession(result);
        }

        if (getProfileResult != null && !getProfileResult.success) {
            // && binds tighter than ||, so VRMInitSessionError is written only when no error was
            // recorded yet, or when a proctored resume failed for lack of network; a
            // ServicesNotReachable error from initVRMSession is therefore kept.
            if (!result.isError() || proctored && result.getUserError().getCode() == Error.NoNetworkConnection_ID()) {
                Error.fillMDTError(Error.VRMInitSessionError_ID(), result);
            }

            return false;
        }

        if (getProfileResult != null) {
            // The server profile decides proctoring and overrides the value read from the
            // descriptor.
            versanTest.setProctored(getProfileResult.isVRMTest);
        }

        Logger.log(Logger.debug, "Free space on device: {}B", FileMgr.getFreeSpaceOnDevice());
        // Checked only after proctoring is final, because the space requirement depends on it.
        if (!FileStructure.isEnoughSpaceForTestExecution(versanTest.isProctored())) {
            return Error.fillMDTError(Error.NotEnoughFreeSpaceOnDevice_ID(), result);
        }

        // load the test data
        Logger.log(Logger.debug, "loading test for pin:{} access code:{}", versanTest.getPin(), versanTest.getAccessCode());
        StringBuilder stringBuilder = new StringBuilder();
        if (!versanTest.load(result, stringBuilder,false)) {
            return false;
        }

        setCurrentExecutionQueue(new ExecutionQueue(getResourceMgr(), false));
        getCurrentExecutionQueue().setDownloadDelegate(downloadDelegate);
        versanTest.build(getCurrentExecutionQueue());

        // Resumes at the stored section only when build produced a start index above -1 and a
        // section past the first was reached.
        if (versanTest.getExecutionQueueStartIndex() > -1 && sectionIndex > 0) {
            Logger.log(Logger.info, "starting test from different index:{}", versanTest.getExecutionQueueStartIndex());
            currentExecutionQueue.jumpToSection(sectionIndex);
        }

        // The downloading-state notification goes out before the wait, which can block until all
        // resources are local.
        NetworkMgr.getInstance().getTestStateUpdateMgr().sendDownloadingStateNotification(testCode, uid, "");
        try {
            Error resourceWaitingError = getCurrentExecutionQueue()._waitForQueueResources(false);
            if (resourceWaitingError != null) {
                return Error.fillMDTError(resourceWaitingError.getCode(), result);
            } else {
                Logger.log(Logger.info, "all resources are local");
                getCurrentExecutionQueue().holdUniqueueResources(versanTest.getTestPath());
            }
        } catch (InterruptedException e) {
            Logger.log(Logger.error, "Error in waitForQueueResource", e);
            return false;
        }

        return true;
    }

    @Override
    public boolean initTestSession(boolean performFolderCleaning) {
        return super.initTestSession(performFolderCleaning);
    }

    /**
     * Fails fast without creating a session: no internet fills NoNetworkConnection, an unreachable
     * VRM server fills ServicesNotReachableError, and both return an unsuccessful, non-VRM profile
     * result. Otherwise a new session is created for the current test and its profile is
     * requested.
     */
    public VRMSession.RequestGetProfileResult initVRMSession(Result result) {

        if (!Reachability.getInstance().isInternetReachable()) {
            Error.fillMDTError(Error.NoNetworkConnection_ID(), result);
            return new VRMSession.RequestGetProfileResult(false, false);
        }

        if (!Reachability.getInstance().isVRMServerReachable()) {
            Error.fillMDTError(Error.ServicesNotReachableError_ID(), result);
            return new VRMSession.RequestGetProfileResult(false, false);
        }

        createVRMSession();

        return vrmSession.requestGetProfile();
    }

    public boolean isVRMTest() {
        // Casts the current test to VersantTest, so another test type here throws
        // ClassCastException.
        VersantTest test = (VersantTest) getCurrentTest();
        return test != null && test.isProctored();
    }

    public boolean isVrmCameraUseCasesBound() {
        return vrmCameraUseCasesBound;
    }

    /**
     * Runs work queued via {@link #runWhenVrmCameraReady} once the Camera/Preview use cases are bound,
     * then schedules a playback refresh after a short delay.
     */
    public void notifyVrmCameraUseCasesBound() {
        // Already bound: refresh playback right away.
        if (vrmCameraUseCasesBound) {
            refreshPlaybackAfterVrmCameraBind();
            return;
        }
        // The flag is set before the drain so callers arriving after this point post their work
        // directly instead of adding to the list.
        vrmCameraUseCasesBound = true;
        final ArrayList<Runnable> tasks;
        synchronized (pendingAfterVrmCameraBound) {
            // The list is copied and cleared under the lock, and the tasks run outside it; each
            // task only posts its real work with the delay.
            tasks = new ArrayList<>(pendingAfterVrmCameraBound);
            pendingAfterVrmCameraBound.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
        mainHandler.postDelayed(this::refreshPlaybackAfterVrmCameraBind, VRM_PLAYBACK_START_DELAY_MS);
    }

    public boolean removeTinFootprint(int tin) throws IOException {
        // Deletes the test space of the pin folder named by the decimal TIN.
        return TestMgr.deleteTestSpace(VersantTest.TEST_CODE, ""+tin);
    }

    public void resetVrmCameraReady() {
        vrmCameraUseCasesBound = false;
        preSectionPlaybackRetry = null;
        // A null token removes every pending callback and message on this handler, including
        // delayed tasks and a scheduled playback refresh.
        mainHandler.removeCallbacksAndMessages(null);
        synchronized (pendingAfterVrmCameraBound) {
            pendingAfterVrmCameraBound.clear();
        }
    }

    public boolean runVRMSession() {
        // Starts the VRM session only for proctored tests and reports whether it did.
        if (isVRMTest()) {
            vrmSession.runSession();
            return true;
        }

        return false;
    }

    /**
     * Runs {@code task} on the main thread after a short delay once {@link #notifyVrmCameraUseCasesBound()}
     * has been called for the current VRM test. Non-VRM tests run {@code task} immediately.
     */
    public void runWhenVrmCameraReady(Runnable task) {
        if (!isVRMTest()) {
            task.run();
            return;
        }
        // Wrapping the post lets a queued task and a direct call apply the same delay.
        final Runnable delayedTask = () -> mainHandler.postDelayed(task, VRM_PLAYBACK_START_DELAY_MS);
        if (vrmCameraUseCasesBound) {
            delayedTask.run();
        } else {
            synchronized (pendingAfterVrmCameraBound) {
                pendingAfterVrmCameraBound.add(delayedTask);
            }
        }
    }

    public void setPreSectionPlaybackRetry(Runnable task) {
        preSectionPlaybackRetry = task;
    }

    public boolean setupTestDescriptorForPreDownload() {
        return getCurrentTest().setupTestDescriptorForPreDownload();
    }

    public boolean shouldDisplayVRMCalibration() {
        // For proctored tests this expects vrmSession to exist, as set up by initTest through
        // initVRMSession.
        return isVRMTest() && !vrmSession.isSessionValid();
    }

    /**
     * For VRM tests, checks internet and server reachability, then starts the session if not yet
     * started; FOLDER_CREATION_ERROR maps to TellServiceError and NETWORK_ERROR to
     * VRMStartSessionError, while any other non-OK result leaves result unchanged but still
     * returns false.
     */
    public boolean startTest(Result result, boolean displayRuleAlert) throws IOException {
        VRMSession.VRMStartSessionResult startSessionResult = VRMSession.VRMStartSessionResult.OK;
        if (isVRMTest()) {
            if (!Reachability.getInstance().isInternetEffectivelyReachable()) {
                result.setUserError(Error.VRMInitSessionError);
                return false;
            }

            if (!Reachability.getInstance().isVRMServerReachable()) {
                result.setUserError(Error.ServicesNotReachableError);
                return false;
            }

            startSessionResult = vrmSession.startSessionIfNoStarted();
            switch (startSessionResult) {
                case FOLDER_CREATION_ERROR:
                    result.setUserError(Error.TellServiceError);
                    break;

                case NETWORK_ERROR:
                    result.setUserError(Error.VRMStartSessionError);
                    break;

                default:
                    break;
            }
        }

        // Short-circuiting means the current test is started only after the VRM session reported
        // OK; non-VRM tests keep the initial OK.
        return startSessionResult == VRMSession.VRMStartSessionResult.OK && getCurrentTest().startTest(result, displayRuleAlert);
    }

    public void stopVRMSession() {
        // Skips a missing or already invalid session, so repeated calls, such as from
        // finalizeAfterExecution, do no harm.
        if (vrmSession != null && vrmSession.isSessionValid()) {
            vrmSession.stopSession();
        }
    }
}
