package com.evsara.mdt.system;

import com.evsara.mdt.test.Test;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;

import java.util.Date;

/**
 * Whether the app is in the background, and the rules on leaving a test: the time spent away,
 * the number of times away, and how late a crashed test may be resumed. The rules read the given
 * descriptor, or the current test's when it is null.
 */
public class BackgroundMgr {

    private static volatile boolean isInBackground = false;

    public static boolean isInBackground() {
        return isInBackground;
    }

    public static void setIsInBackground(boolean inBackground) {
        isInBackground = inBackground;
    }

    private static TestDescriptor descriptorOrCurrent(TestDescriptor descriptor) {
        if (descriptor != null) {
            return descriptor;
        }
        Test test = TestMgr.getInstance() == null ? null : TestMgr.getInstance().getCurrentTest();
        return test == null ? null : TestDescriptor.getReadOnlyCopy(test.getTestPath());
    }

    public static boolean backgroundTimeRuleViolated(TestDescriptor descriptor) {
        TestDescriptor td = descriptorOrCurrent(descriptor);
        return td != null && td.getInterruptionTimeInSec() > td.getMaxInterruptionTimeInSec();
    }

    public static boolean backgroundCountRuleViolated(TestDescriptor descriptor) {
        TestDescriptor td = descriptorOrCurrent(descriptor);
        return td != null && td.getInterruptionCount() > td.getMaxInterruptionCount();
    }

    /**
     * A started test may be resumed (after a crash or an interruption) only within its
     * crash-resume time of its start.
     */
    public static boolean crashedTestResumeRuleViolated(TestDescriptor descriptor) {
        TestDescriptor td = descriptorOrCurrent(descriptor);
        if (td == null || td.getStartDate() == null) {
            return false;
        }
        long elapsedSec = (new Date().getTime() - td.getStartDate().getDate().getTime()) / 1000;
        return elapsedSec > td.getMaxTestCrashResumeTimeInSec();
    }
}
