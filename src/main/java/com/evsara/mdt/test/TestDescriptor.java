package com.evsara.mdt.test;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.utils.PFileUtility;
import com.evsara.mdt.vrm.session.IntValueHolder;
import com.evsara.mdt.vrm.session.VRMSessionState;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import valueholders.CountValueHolder;
import valueholders.DateValueHolder;

/**
 * The record of one test on disk: "TestDescriptor.plist" in the test's folder. A read-only copy
 * reads it; a change goes through an exclusive transaction (one per folder at a time), saved by
 * commit and ended by closeTransaction. Dates are kept as milliseconds, 0 meaning none.
 */
public class TestDescriptor {

    public static final String FILE_NAME = "TestDescriptor.plist";
    private static final long TRANSACTION_WAIT_MS = 5000;

    private static final Set<String> openTransactions = new HashSet<>();

    private final String filePath;
    private final PFileUtility pFile;
    private boolean isTransactional;

    /**
     * Opens the descriptor of the test folder, creating an empty one when there is none.
     */
    public TestDescriptor(String testPath) {
        this.filePath = FileMgr.appendPathComponentToPath(FILE_NAME, testPath);
        if (FileMgr.fileExists(filePath)) {
            this.pFile = new PFileUtility(filePath);
        } else {
            FileMgr.createFolder(testPath);
            this.pFile = new PFileUtility();
            this.pFile.initializeInstance(emptyRecord(), filePath);
        }
    }

    private static HashMap<String, Object> emptyRecord() {
        HashMap<String, Object> record = new HashMap<>();
        for (String key : new String[] {"CallState", "Pin", "TestID", "MasterCallId", "LocalCallId", "TelServer", "VRMSessionKey", "VRMSessionState"}) {
            record.put(key, "");
        }
        for (String key : new String[] {"StartDate", "EndDate", "UploadCompletedDate", "LastPauseDate", "NumberOfQuestions", "ResponseCnt",
                "MaxTestCrashResumeTimeInSec", "MaxInterruptionTimeInSec", "InterruptionTimeInSec", "MaxInterruptionCount", "InterruptionCount",
                "ExecutionQueueIndex", "CurrentSectionIndex", "NumberOfUploadedTestItems", "NumberOfTestItems",
                "VRMCapturedFramesCnt", "VRMSequenceNumber", "VRMSubmittedFramesCnt"}) {
            record.put(key, 0L);
        }
        for (String key : new String[] {"IsScoreVisible", "IsFirstTimeAirplaneWifiScreen", "IsPostSectionReached", "VRMEnabled"}) {
            record.put(key, false);
        }
        return record;
    }

    /**
     * The descriptor of the test folder as it is on disk, or null when there is none.
     */
    public static TestDescriptor getReadOnlyCopy(String testPath) {
        if (testPath == null || !FileMgr.fileExists(FileMgr.appendPathComponentToPath(FILE_NAME, testPath))) {
            return null;
        }
        return new TestDescriptor(testPath);
    }

    /**
     * The descriptor of the test folder for changing, once no other transaction holds it; a test
     * folder without one gets a new one (a proctored test keeps its VRM values there before the
     * test starts). Null when there is no test folder or the wait times out.
     */
    public static TestDescriptor openForExclusiveTransaction(String testPath) {
        if (testPath == null || !FileMgr.isDirectory(testPath)
                || !beginTransaction(FileMgr.appendPathComponentToPath(FILE_NAME, testPath))) {
            return null;
        }
        // read once the transaction is held, so that it starts from the last commit
        TestDescriptor descriptor = new TestDescriptor(testPath);
        descriptor.isTransactional = true;
        return descriptor;
    }

    private static boolean beginTransaction(String filePath) {
        long deadline = java.lang.System.currentTimeMillis() + TRANSACTION_WAIT_MS;
        synchronized (openTransactions) {
            while (openTransactions.contains(filePath)) {
                long wait = deadline - java.lang.System.currentTimeMillis();
                if (wait <= 0) {
                    Logger.log(Logger.error, "descriptor {} still in another transaction", filePath);
                    return false;
                }
                try {
                    openTransactions.wait(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            openTransactions.add(filePath);
            return true;
        }
    }

    public boolean isTransactional() {
        return isTransactional;
    }

    public void commit() {
        pFile.save();
    }

    public boolean closeTransaction() {
        if (!isTransactional) {
            return false;
        }
        isTransactional = false;
        endTransaction(filePath);
        return true;
    }

    private static void endTransaction(String filePath) {
        synchronized (openTransactions) {
            openTransactions.remove(filePath);
            openTransactions.notifyAll();
        }
    }

    // ---- stored values

    private String getString(String key) {
        String value = pFile.getPlistStringValueForKey(key);
        return value == null || value.isEmpty() ? null : value;
    }

    private long getLong(String key) {
        String value = pFile.getPlistStringValueForKey(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    private boolean getBoolean(String key) {
        return Boolean.parseBoolean(pFile.getPlistStringValueForKey(key));
    }

    private void set(String key, Object value) {
        pFile.setPlistValueForKey_object(key, value == null ? "" : value);
    }

    private DateValueHolder getDate(String key) {
        long millis = getLong(key);
        return millis == 0 ? null : new DateValueHolder(new Date(millis));
    }

    private void setDate(String key, DateValueHolder date) {
        set(key, date == null || date.getDate() == null ? 0L : date.getDate().getTime());
    }

    private static long valueOf(IntValueHolder holder) {
        return ((CountValueHolder) holder).getValue();
    }

    public String getCallState() { return getString("CallState"); }
    public void setCallState(String state) { set("CallState", state); }
    public String getPin() { return getString("Pin"); }
    public void setPin(String pin) { set("Pin", pin); }
    public String getTestID() { return getString("TestID"); }
    public void setTestID(String testID) { set("TestID", testID); }
    public String getMasterCallId() { return getString("MasterCallId"); }
    public void setMasterCallId(String masterCallId) { set("MasterCallId", masterCallId); }
    public String getLocalCallId() { return getString("LocalCallId"); }
    public void setLocalCallId(String localCallId) { set("LocalCallId", localCallId); }
    public String getTelServer() { return getString("TelServer"); }
    public void settelServer(String telServer) { set("TelServer", telServer); }

    public DateValueHolder getStartDate() { return getDate("StartDate"); }
    public void setStartDate(DateValueHolder date) { setDate("StartDate", date); }
    public DateValueHolder getEndDate() { return getDate("EndDate"); }
    public void setEndDate(DateValueHolder date) { setDate("EndDate", date); }
    public DateValueHolder getUploadCompletedDate() { return getDate("UploadCompletedDate"); }
    public void setUploadCompletedDate(DateValueHolder date) { setDate("UploadCompletedDate", date); }
    public DateValueHolder getLastPauseDate() { return getDate("LastPauseDate"); }
    public void setLastPauseDate(DateValueHolder date) { setDate("LastPauseDate", date); }

    public int getNumberOfQuestions() { return (int) getLong("NumberOfQuestions"); }
    public void setNumberOfQuestions(IntValueHolder count) { set("NumberOfQuestions", valueOf(count)); }
    public int getResponseCnt() { return (int) getLong("ResponseCnt"); }
    public void setResponseCnt(int count) { set("ResponseCnt", (long) count); }
    public long getMaxTestCrashResumeTimeInSec() { return getLong("MaxTestCrashResumeTimeInSec"); }
    public void setMaxTestCrashResumeTimeInSec(IntValueHolder seconds) { set("MaxTestCrashResumeTimeInSec", valueOf(seconds)); }
    public long getMaxInterruptionTimeInSec() { return getLong("MaxInterruptionTimeInSec"); }
    public void setMaxInterruptionTimeInSec(IntValueHolder seconds) { set("MaxInterruptionTimeInSec", valueOf(seconds)); }
    public long getInterruptionTimeInSec() { return getLong("InterruptionTimeInSec"); }
    public int getMaxInterruptionCount() { return (int) getLong("MaxInterruptionCount"); }
    public void setMaxInterruptionCount_KEY(IntValueHolder count) { set("MaxInterruptionCount", valueOf(count)); }
    public int getInterruptionCount() { return (int) getLong("InterruptionCount"); }
    public int getExecutionQueueIndex() { return (int) getLong("ExecutionQueueIndex"); }
    public void setExecutionQueueIndex(int index) { set("ExecutionQueueIndex", (long) index); }
    public int getCurrentSectionIndex() { return (int) getLong("CurrentSectionIndex"); }
    public void setCurrentSectionIndex(int index) { set("CurrentSectionIndex", (long) index); }

    /**
     * Counts one more interruption and adds the time since the last pause to the time spent
     * away. Outside a transaction it takes one for the change and saves it at once, so that the
     * interruption rules read the new values.
     */
    public void updateIncrementInterruptionTime() {
        boolean ownTransaction = !isTransactional && beginTransaction(filePath);
        DateValueHolder lastPause = getLastPauseDate();
        long away = lastPause == null ? 0 : (new Date().getTime() - lastPause.getDate().getTime()) / 1000;
        set("InterruptionTimeInSec", getInterruptionTimeInSec() + Math.max(0, away));
        set("InterruptionCount", (long) getInterruptionCount() + 1);
        setLastPauseDate(null);
        if (ownTransaction) {
            commit();
            endTransaction(filePath);
        }
    }

    public boolean isScoreVisible() { return getBoolean("IsScoreVisible"); }
    public void setIsScoreVisible(boolean visible) { set("IsScoreVisible", visible); }
    public boolean getIsFirstTimeAirplaneWifiScreen() { return getBoolean("IsFirstTimeAirplaneWifiScreen"); }
    public void setIsFirstTimeAirplaneWifiScreen(boolean value) { set("IsFirstTimeAirplaneWifiScreen", value); }
    public boolean getIsPostSectionReached() { return getBoolean("IsPostSectionReached"); }
    public void setIsPostSectionReached(boolean value) { set("IsPostSectionReached", value); }

    public UploadStats getUploadStats() {
        UploadStats stats = new UploadStats();
        stats.numberOfUploadedTestItems = (int) getLong("NumberOfUploadedTestItems");
        stats.numberOfTestItems = (int) getLong("NumberOfTestItems");
        return stats;
    }

    public void setUploadStats(UploadStats stats) {
        set("NumberOfUploadedTestItems", (long) stats.numberOfUploadedTestItems);
        set("NumberOfTestItems", (long) stats.numberOfTestItems);
    }

    public boolean getVRMEnabled() { return getBoolean("VRMEnabled"); }
    public void setVRMEnabled(boolean enabled) { set("VRMEnabled", enabled); }
    public String getVRMSessionKey() { return getString("VRMSessionKey"); }
    public void setVRMSessionKey(String key) { set("VRMSessionKey", key); }

    public VRMSessionState getVRMSessionState() {
        String state = getString("VRMSessionState");
        return state == null ? null : VRMSessionState.valueOf(state);
    }

    public void setVRMSessionState(VRMSessionState state) { set("VRMSessionState", state == null ? null : state.name()); }
    public boolean isVRMSessionFinalized() { return getVRMSessionState() == VRMSessionState.FINALIZED; }
    public int getVRMCapturedFramesCnt() { return (int) getLong("VRMCapturedFramesCnt"); }
    public void setVRMCapturedFramesCnt(IntValueHolder count) { set("VRMCapturedFramesCnt", valueOf(count)); }
    public int getVRMSequenceNumber() { return (int) getLong("VRMSequenceNumber"); }
    public void setVRMSequenceNumber(IntValueHolder number) { set("VRMSequenceNumber", valueOf(number)); }
    public int getVRMSubmittedFramesCnt() { return (int) getLong("VRMSubmittedFramesCnt"); }
    public void setVRMSubmittedFramesCnt(int count) { set("VRMSubmittedFramesCnt", (long) count); }

    @Override
    public String toString() {
        return "TestDescriptor{" + filePath + ": " + pFile + "}";
    }

    /**
     * How many of the test's answers have been uploaded.
     */
    public static class UploadStats {
        public int numberOfUploadedTestItems;
        public int numberOfTestItems;
    }
}
