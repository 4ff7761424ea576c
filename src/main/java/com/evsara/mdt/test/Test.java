package com.evsara.mdt.test;

import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.resources.SystemResourceMgr;
import com.evsara.mdt.system.Result;
import com.evsara.mdt.test.representation.TestRepresentation;

import java.io.IOException;
import java.util.HashMap;

/**
 * Abstraction of the two types of test -- outside and local.
 */
public abstract class Test {

    protected HashMap<String, String> resourceId2KeyLookup;

    protected TestRepresentation testRepresentation;

    private TestStatus testStatus;
    private String accessCode;
    /**
     * pin=test id. If this test is local and its id is not translated, then PIN is same as testID
     * If the test id is translated, then pin is the actual test number and testID is the external pin
     */
    private String PIN;
    /**
     * Indicator that test has been canceled
     *
     */
    private boolean isValid = true;

    /** Represents test id in context of a course */
    private String testID;
    protected SystemResourceMgr resourceMgr;

    /**
     * true if this test is created as translated local test -- PIN is the translated test number
     */
    private boolean isExternalPin;

    private boolean testStarted;
    private boolean isReloadIfBadAbsentResource;

    protected int numOfQuestions;

    /**
     * Indicates the index from where to start execution in new execution queue
     */
    private int executionQueueStartIndex;

    /**
     * Indicator of whether the test definition is supposed to be locally available.
     */
    protected boolean isTestLocal;
    protected String testPath;

    public String getTestPath() {
        return testPath;
    }

    private String testDefinitionFilepath;

    public Test(String testID, String accessCode, SystemResourceMgr resourceMgr) throws IOException {
        this.accessCode = accessCode;
        this.testID = testID;
        this.PIN = null;
        this.isExternalPin = false;
        this.resourceMgr = resourceMgr;

        this.testStarted = false;
        this.isReloadIfBadAbsentResource = false;
        this.numOfQuestions = 0;
        this.executionQueueStartIndex = 0;

        // A translated test number takes precedence over the local-pin check. In that case PIN
        // becomes the translated number while testID keeps the external id.
        String translatedTestNum = TestMgr.findTestIDTranslatedLocalTest(accessCode, testID);
        // if the pin is a translated local test
        if (translatedTestNum != null) {
            this.PIN = translatedTestNum;
            this.isTestLocal = true;
            this.isExternalPin = true;
            Logger.log(Logger.info, "Test (external) of id {} is local, access code:{}, pin:{}", this.testID, this.accessCode, PIN);
        }
        else if (TestMgr.isPinLocal(accessCode, testID)) {

            this.PIN = this.testID;
            this.isTestLocal = true;
            this.isExternalPin = false;
            Logger.log(Logger.info, "Test of pin {} is local, access code:{}", this.PIN, this.accessCode);
        }
        else {
            // For a non-local test PIN stays null. testPath and the definition path then stay null
            // until their setters are called.
            this.isTestLocal = false;
            Logger.log(Logger.info, "Test of pin {} is NOT local", PIN);
        }
        if (PIN != null) {
            this.testPath = TestMgr.getTestPath(accessCode, PIN);
            this.testDefinitionFilepath = TestMgr.getTestDefinitionPath(accessCode, PIN);
        }
    }

    public void backupTestDefinitionFile(String testDefinitionFilepath) {
        String backupFilepath = getBackupTestDefinitionFilepath(testDefinitionFilepath);
        if (FileMgr.fileExists(testDefinitionFilepath)) {
            // Any older backup is removed before copying, so the copy starts from a fresh file. A
            // failed copy is only logged and the original is left untouched.
            if (FileMgr.fileExists(backupFilepath)) {
                Logger.log(Logger.trace, "removing old test definition backup at {}", backupFilepath);
                FileMgr.rmFile(backupFilepath);
            }
            Logger.log(Logger.debug, "backing up test definition file to {}", backupFilepath);
            boolean success = FileMgr.cpFile(testDefinitionFilepath, backupFilepath);
            if(!success) {
                Logger.log(Logger.warn, "backing operation failed");
            }
        }
    }

    /**
     * This only clears isValid, and no code here sets it back to true, so a cancellation is
     * permanent for this object.
     */
    public boolean cancel() {
        isValid = false;
        return true;
    }

    /**
     * Access code relates to the course. This can be for tests that are part of this course or even an access code of a different course
     */
    public String getAccessCode() {
        return accessCode;
    }

    /**
     * For "test.json" this gives "test.json.bak". Backup and restore both derive the same name
     * from the path they receive.
     */
    public String getBackupTestDefinitionFilepath(String originalFilepath) {
        return originalFilepath + ".bak";
    }

    /**
     * Returns the cancelled call state if this test has been cancelled, otherwise the given state
     */
    public String getEffectiveCallState(String callStateFromUIPerspective) {

        // Cancellation overrides whatever state the UI reports.
        String effectiveCallState = callStateFromUIPerspective;
        if (isCancelled() == true) {
            effectiveCallState = TestMgr.getCallStateCancelledName();
        }
        return effectiveCallState;
    }

    public int getExecutionQueueStartIndex() {
        return executionQueueStartIndex;
    }

    public String getPin() {

        return PIN;
    }

    public SystemResourceMgr getResourceMgr() {
        return resourceMgr;
    }

    public String getTestDefinitionFilepath() {
        return testDefinitionFilepath;
    }

    public String getTestID() {
        return testID;
    }

    public TestRepresentation getTestRepresentation() {
        return testRepresentation;
    }

    public boolean isCancelled() {
        return !(isValid);
    }

    /**
     * <pre>
     *     True for translated separate external tests to internal test.
     *     In translated cases, PIN values are the internal test number.
     * </pre>
     */
    public boolean isExternalPin() {
        return isExternalPin;
    }

    public boolean isTestLocal() {
        return isTestLocal;
    }

    public boolean isTestStarted() {
        return testStarted;
    }

    public boolean load(Result result, StringBuilder errStringBuilder, boolean isFinalizeExistingTests) throws IOException {

        // The active-call check is skipped on the emulator. Otherwise an active audio call ends
        // the load with whatever Error.fillMDTError returns for the pending-call error.
        if (!com.evsara.mdt.system.System.isOnEmulator()) {
            // detection of phone calls -- will not allow loading if the phone is in call
            if (MediaManager.isAnyAudioCallActive(SystemConfig.context)) {
                Logger.log(Logger.error, "There is an active call detected. Test cannot proceed!");
                return com.evsara.mdt.system.Error.fillMDTError(com.evsara.mdt.system.Error.PendingCallError_ID(), result);
            }
        }

        // In the base class this check is the only gate, so a test loads unless a call is active.
        return true;
    }

    public void restoreBackupTestDefinitionFile(String testDefinitionFilepath) {
        String backupFilepath = getBackupTestDefinitionFilepath(testDefinitionFilepath);
        Logger.log(Logger.debug, "restoring test definition file to {}", backupFilepath);
        // The backup is moved, not copied, so after a restore no backup file remains. The outcome
        // of the move is not checked.
        FileMgr.mvFile(backupFilepath, testDefinitionFilepath);
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setExecutionQueueStartIndex(int executionQueueStartIndex) {
        this.executionQueueStartIndex = executionQueueStartIndex;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public void setTestDefinitionFilepath(String testDefinitionFilepath) {
        this.testDefinitionFilepath = testDefinitionFilepath;
    }

    public void setTestID(String testID) {
        this.testID = testID;
    }

    public void setTestPath(String testPath) {
        this.testPath = testPath;
    }


    public void setTestStarted(boolean testStarted) {
        this.testStarted = testStarted;
    }

    public void setTestStatus(TestStatus testStatus) {
        this.testStatus = testStatus;
    }

    @Override
    public String toString() {
        String description = "Test{" +
                "PIN='" + PIN + '\'' +
                ", resourceMgr=" + resourceMgr +
                ", isTestLocal=" + isTestLocal +
                ", isReloadIfBadAbsentResource=" + isReloadIfBadAbsentResource +
                '}';
        return description;
    }


    /*
    *   BELOW ARE METHODS THAT ARE OVERRIDEN BY THE VARIOUS TEST DECENDANTS
    */

    /**
     * Fills in the given execution queue for this test.
     *
     * @param testExecutionQueue  queue to be filled
     */
    public void build(ExecutionQueue testExecutionQueue) {
    }

    /**
     * Defaults to success, so a subclass that needs no download does not have to override this.
     */
    public boolean downloadTestDefinition(Result result) throws IOException {
        return true;
    }

    /**
     * Defaults to false: pre-download setup is not supported unless a subclass overrides this.
     */
    public boolean setupTestDescriptorForPreDownload() {
        return false;
    }

    /**
     * Enum constants are single shared instances, so extendMsg changes msg for every user for the
     * rest of the run. Calling extendMsg("x") twice on TestDone leaves "TestDone:x:x".
     */
    public enum TestStatus {

        TestLocal("TestLocal"),
        TestDefinitionCorrupted("TestDefinitionCorrupted"),
        TestDefinitionReloading("TestDefinitionReloading"),
        TestDefinitionLoading("TestDefinitionLoading"),
        TestDefinitionUploading("TestDefinitionUploading"),

        TestContentLoading("TestContentLoading"),

        TestContentReady("TestContentReady"),

        TestPlaying("TestPlaying"),

        TestCompletedUploadingResponses("TestCompletedUploadingResponses"),
        TestDone("TestDone");

        private String msg;

        TestStatus(String s) {
            msg = s;
        }

        /**
         * Entries are appended without separators, each in its toString form.
         */
        public static String all2String() {
            StringBuilder sb = new StringBuilder("All TestStatus Values{");
            for(TestStatus obj : values()) {
                sb.append(obj.toString());
            }
            sb.append('}');
            return sb.toString();
        }

        public void extendMsg(String suffix) {
            this.msg += ":" + suffix;
        }

        public String getMsg() {
            return msg;
        }

        @Override
        public String toString() {
            return "TestStatus{" +
                    "msg='" + msg + '\'' +
                    '}';
        }
    }

    /**
     * Both startTest variants default to false, meaning the test is not started unless a subclass
     * overrides them.
     */
    public boolean startTest(Result result) throws IOException {
        return false;
    }

    public boolean startTest(Result result, boolean isLocal) throws IOException {
        return false;
    }
}
