package com.evsara.versant;

import com.evsara.mdt.system.BackgroundMgr;

/**
 * The app's side of the background rules: whether a test is about to run or running, and when the
 * app last left the foreground during it. The rules themselves are checked by {@link BackgroundMgr}.
 */
public class VersantBackgroundMgr {

    private static VersantBackgroundMgr instance;

    private volatile boolean isTestPending;
    /** When the pending test was interrupted (ms since the epoch), 0 when it was not. */
    private volatile long testInterruptionTime;

    private VersantBackgroundMgr() {
    }

    public static synchronized VersantBackgroundMgr getInstance() {
        if (instance == null) {
            instance = new VersantBackgroundMgr();
        }
        return instance;
    }

    public void setIsTestPending(boolean isTestPending) {
        this.isTestPending = isTestPending;
    }

    public void resetTestInterruptionTime() {
        testInterruptionTime = 0;
    }

    /** Told by {@link BackgroundCheck} each time the app leaves or regains the foreground. */
    void setIsInBackground(boolean inBackground) {
        BackgroundMgr.setIsInBackground(inBackground);
        if (inBackground && isTestPending && testInterruptionTime == 0) {
            testInterruptionTime = System.currentTimeMillis();
        }
    }
}
