/*
 * Carries one test's tin, start, finish and last-pause dates, status, score visibility, and the
 * date until which it may be continued. updateRemainingTimeForPauseDate splits the seconds left
 * before that date into the hours, minutes and seconds fields, so callers read those fields only
 * after calling it.
 */
package com.evsara.versant.customCell;

import com.evsara.mdt.logger.Logger;
import com.evsara.versant.viewControllers.TestStatus;

import java.util.Date;

public class TestStatusData {
    public String mTin = "XXXX1234";
    public Date mStarted = new Date();
    public Date mFinished = new Date();
    public Date mLastPaused = new Date();

    public Date getDateFinished() {
        return mFinished;
    }

    public Date getDateStarted() {
        return mStarted;
    }

    public boolean isScoreViewable = false;
    public TestStatus mStatus = TestStatus.INCOMPLETE;

    public Date mContinueAllowedTillDate = new Date();
    public long hoursRemaining = 0;
    public long minsRemaining = 0;
    public long secsRemaining = 0;

    public TestStatus getStatus() {
        return mStatus;
    }

    public void setStatus(TestStatus mStatus) {
        this.mStatus = mStatus;
    }

    @Override
    public String toString() {
        // The three remaining-time counters are not included in this text.
        return "TestStatusData{" +
                "mTin='" + mTin + '\'' +
                ", mStarted=" + mStarted +
                ", mFinished=" + mFinished +
                ", mLastPaused=" + mLastPaused +
                ", isScoreViewable=" + isScoreViewable +
                ", mStatus=" + mStatus +
                ", mContinueAllowedTillDate=" + mContinueAllowedTillDate +
                '}';
    }

    /**
     * Both times are truncated to whole seconds before subtracting, so the difference is in
     * seconds; a deadline already passed gives a negative total, which all ends up in
     * secsRemaining because both subtraction guards stay false.
     */
    public void updateRemainingTimeForPauseDate() {
        // mContinueAllowedTillDate - currentCal = timeRemaning
        long timeRemaning = (mContinueAllowedTillDate.getTime() / 1000) - (new Date().getTime() / 1000);
        hoursRemaining = timeRemaning / 3600;
        minsRemaining = timeRemaning / 60;
        // Example: 3725 seconds left gives 1 hour and 62 total minutes, and the 62 minutes are
        // trimmed to 2.
        if (hoursRemaining > 0) {
            //hours remaining
            minsRemaining -= (hoursRemaining * 60);
        }
        secsRemaining = timeRemaning;
        if (hoursRemaining > 0) {
            //hours remaining
            secsRemaining -= (hoursRemaining * 3600);
        }
        // Continuing the example, seconds go from 3725 to 3725 - 3600 = 125, then 125 - 120 = 5.
        if (minsRemaining > 0) {
            secsRemaining -= (minsRemaining * 60);
        }
        Logger.log(Logger.debug, "hours {} min {} sec {}", hoursRemaining, minsRemaining, secsRemaining);
    }
}
