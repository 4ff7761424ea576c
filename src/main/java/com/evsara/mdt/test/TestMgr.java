package com.evsara.mdt.test;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.filesystem.FileStructure;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.utils.ServiceResponse;
import com.evsara.mdt.resources.SystemResourceMgr;
import com.evsara.mdt.system.Session;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the current test, its session and execution queue, and knows where tests live on disk:
 * each test has a folder under the pins folder (definition, descriptor, resource holds) and a
 * responses folder under the sessions folder, both named by its access code and pin. The app's
 * subclass is the one instance; its construction registers it.
 */
public class TestMgr {

    private static TestMgr instance;

    private Test currentTest;
    private Session currentSession;
    protected ExecutionQueue currentExecutionQueue;

    public TestMgr() {
        instance = this;
    }

    public static TestMgr getInstance() {
        return instance;
    }

    // ---- current test

    public Test getCurrentTest() {
        return currentTest;
    }

    public void setCurrentTest(Test test) {
        this.currentTest = test;
        this.currentSession = null;
    }

    public void resetCurrentTest() {
        setCurrentTest(null);
        currentExecutionQueue = null;
    }

    public String getCurrentPin() {
        return currentTest == null ? null : currentTest.getPin();
    }

    public Session getCurrentSession() {
        if (currentSession == null && currentTest != null && currentTest.getPin() != null) {
            currentSession = new Session(getTestResponsesPath(currentTest.getAccessCode(), currentTest.getPin()),
                    getTestPath(currentTest.getAccessCode(), currentTest.getPin()));
        }
        return currentSession;
    }

    public SystemResourceMgr getResourceMgr() {
        return com.evsara.mdt.system.System.getInstance().getSystemTestResourceMgr();
    }

    public ExecutionQueue getCurrentExecutionQueue() {
        return currentExecutionQueue;
    }

    public void setCurrentExecutionQueue(ExecutionQueue queue) {
        this.currentExecutionQueue = queue;
    }

    /**
     * Makes the current test's folders and its session; with folder cleaning, answers left from
     * an earlier attempt are removed.
     */
    public boolean initTestSession(boolean performFolderCleaning) {
        if (currentTest == null || currentTest.getPin() == null) {
            Logger.log(Logger.error, "no current test to start a session for");
            return false;
        }
        String code = currentTest.getAccessCode();
        String pin = currentTest.getPin();
        if (!createTestSpace(code, pin)) {
            return false;
        }
        if (performFolderCleaning) {
            FileMgr.rmFolderContent(getTestResponsesPath(code, pin));
        }
        currentSession = null;
        return getCurrentSession() != null;
    }

    public void handleNetworkServiceError(ServiceResponse response, String pin) {
        Logger.log(Logger.error, "service error for pin:{} error:{} code:{}", pin, response == null ? null : response.getError(),
                response == null ? null : response.getErrorCode());
    }

    public String getMasterCall(String code, String pin) {
        TestDescriptor descriptor = TestDescriptor.getReadOnlyCopy(getTestPath(code, pin));
        return descriptor == null ? null : descriptor.getMasterCallId();
    }

    // ---- paths; the access code may be null

    private static String folderName(String code, String pinOrId) {
        return code == null ? pinOrId : code + "_" + pinOrId;
    }

    public static String getTestPath(String code, String pin) {
        return FileMgr.appendPathComponentToPath(folderName(code, pin), FileStructure.getInstance().getMDTVarExamsPinsDirectory());
    }

    public static String getTestDefinitionPath(String code, String pin) {
        return FileMgr.appendPathComponentToPath("TestDefinition.json", getTestPath(code, pin));
    }

    public static String getTestResponsesPath(String code, String pin) {
        return FileMgr.appendPathComponentToPath(folderName(code, pin), FileStructure.getInstance().getMDTVarSessionsDirectory());
    }

    /**
     * Where the resource holds ("key.lnk") of a test are kept.
     */
    public static String getTestHoldsPath(String testPath) {
        return FileMgr.appendPathComponentToPath("holds", testPath);
    }

    /**
     * The file that maps an external test id to the pin of a local test.
     */
    public static String getTestIdPath(String code, String testId) {
        return FileMgr.appendPathComponentToPath(folderName(code, testId) + ".testid", FileStructure.getInstance().getMDTVarDirectory());
    }

    public static boolean isPinLocal(String code, String pin) {
        return pin != null && FileMgr.isFile(getTestDefinitionPath(code, pin));
    }

    /**
     * The pin of the local test that the test id stands for, or null.
     */
    public static String findTestIDTranslatedLocalTest(String code, String testId) {
        String idPath = getTestIdPath(code, testId);
        if (testId == null || !FileMgr.isFile(idPath)) {
            return null;
        }
        try {
            String pin = getJsonStringFromFile(idPath).trim();
            return isPinLocal(code, pin) ? pin : null;
        } catch (IOException e) {
            Logger.log(Logger.warn, "could not read test id file {}", idPath, e);
            return null;
        }
    }

    public static boolean isTestIdSameAsPin_pin(String testId, String pin) {
        return testId != null && testId.equals(pin);
    }

    // ---- test space

    public static boolean createTestFolder(String code, String pin) {
        return FileMgr.createFolder(getTestPath(code, pin));
    }

    public static boolean createTestSpace(String code, String pin) {
        return createTestFolder(code, pin) && FileMgr.createFolder(getTestResponsesPath(code, pin));
    }

    /**
     * Releases the resources the test holds and removes its folder and responses folder.
     */
    public static boolean deleteTestSpace(String code, String pin) throws IOException {
        String testPath = getTestPath(code, pin);
        String holds = getTestHoldsPath(testPath);
        if (FileMgr.isDirectory(holds)) {
            com.evsara.mdt.system.System.getInstance().getSystemTestResourceMgr().releaseAllResources(holds);
        }
        deleteFolder(getTestResponsesPath(code, pin));
        return deleteFolder(testPath);
    }

    private static boolean deleteFolder(String path) {
        return !FileMgr.isDirectory(path) || FileMgr.rmRecursive(new File(path));
    }

    public static String getJsonStringFromFile(String path) throws IOException {
        return new String(FileMgr.readFile(path), StandardCharsets.UTF_8);
    }

    // ---- call states kept in the descriptor

    public static String getCallStateActiveName() { return "ACTIVE"; }
    public static String getCallStateCancelledName() { return "CANCELLED"; }
    public static String getCallStateCompletedName() { return "COMPLETED"; }
    public static String getCallStateFinalizedName() { return "FINALIZED"; }
    public static String getCallStateInterruptedName() { return "INTERRUPTED"; }
    public static String getCallStateAbortedName() { return "ABORTED"; }
}
