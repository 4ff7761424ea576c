/*
 * Builds a fixed list of seven sample test-status rows whose dates are set relative to the moment
 * of the call. Each row has a numeric id, a status, a score-visible flag and start, finish and
 * continue-until dates. createRow fills these in, and the two date helpers shift the current time
 * by days or minutes.
 */
package com.evsara.versant.util;

import com.evsara.versant.customCell.TestStatusData;
import com.evsara.versant.viewControllers.TestStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class TestStatusMockData {

    public static final boolean USE_MOCK_DATA = true;

    private TestStatusMockData() { }

    public static ArrayList<TestStatusData> createMockRows() {
        ArrayList<TestStatusData> rows = new ArrayList<TestStatusData>();
        // Only this first row is marked score-viewable. The two scored rows differ in that flag
        // alone.
        rows.add(createRow("12345678", TestStatus.SCORED, true, daysAgo(30), daysAgo(28), null));
        rows.add(createRow("23456789", TestStatus.SCORED, false, daysAgo(20), daysAgo(18), null));
        // The only row with a continue window: it started today and may continue for 45 minutes.
        // createRow therefore also stamps mLastPaused with the current time.
        rows.add(createRow("34567890", TestStatus.IN_PROGRESS, false, daysAgo(0), null, minutesFromNow(45)));
        rows.add(createRow("45678901", TestStatus.UPLOAD_PENDING, false, daysAgo(5), daysAgo(4), null));
        rows.add(createRow("56789012", TestStatus.SCORE_PENDING, false, daysAgo(3), daysAgo(2), null));
        rows.add(createRow("67890123", TestStatus.INCOMPLETE, false, daysAgo(10), null, null));
        rows.add(createRow("78901234", TestStatus.EXPIRED, false, daysAgo(60), null, null));
        return rows;
    }

    private static TestStatusData createRow(String tin, TestStatus status, boolean scoreViewable,
                                            Date started, Date finished, Date continueAllowedTill) {
        TestStatusData data = new TestStatusData();
        data.mTin = tin;
        data.mStatus = status;
        data.isScoreViewable = scoreViewable;
        data.mStarted = started;
        // Null finish or continue dates leave those fields at whatever TestStatusData holds by
        // default.
        if (finished != null) {
            data.mFinished = finished;
        }
        if (continueAllowedTill != null) {
            data.mContinueAllowedTillDate = continueAllowedTill;
            data.mLastPaused = new Date();
        }
        return data;
    }

    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into month and year, so daysAgo(30) on the 10th lands in the month
        // before. The time of day is kept.
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }

    private static Date minutesFromNow(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }
}
