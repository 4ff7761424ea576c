package com.evsara.mdt.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valueholders.CountValueHolder;
import valueholders.DateValueHolder;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMgrTest {

    @Before
    public void setUp() {
        SystemConfig.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void timeAndCountAwayFromAnInterruptedTestBreakItsRules() {
        String testPath = TestMgr.getTestPath(null, "87654321");
        new TestDescriptor(testPath);
        TestDescriptor descriptor = TestDescriptor.openForExclusiveTransaction(testPath);
        descriptor.setCallState(TestMgr.getCallStateInterruptedName());
        descriptor.setStartDate(new DateValueHolder(new Date()));
        descriptor.setMaxTestCrashResumeTimeInSec(new CountValueHolder(14400));
        descriptor.setMaxInterruptionTimeInSec(new CountValueHolder(60));
        descriptor.setMaxInterruptionCount_KEY(new CountValueHolder(1));
        descriptor.setLastPauseDate(new DateValueHolder(new Date(new Date().getTime() - 30000)));
        descriptor.commit();
        descriptor.closeTransaction();

        TestDescriptor.getReadOnlyCopy(testPath).updateIncrementInterruptionTime();
        TestDescriptor afterFirst = TestDescriptor.getReadOnlyCopy(testPath);
        assertFalse(BackgroundMgr.backgroundTimeRuleViolated(afterFirst));
        assertFalse(BackgroundMgr.backgroundCountRuleViolated(afterFirst));
        assertFalse(BackgroundMgr.crashedTestResumeRuleViolated(afterFirst));

        descriptor = TestDescriptor.openForExclusiveTransaction(testPath);
        descriptor.setLastPauseDate(new DateValueHolder(new Date(new Date().getTime() - 45000)));
        descriptor.commit();
        descriptor.closeTransaction();
        TestDescriptor.getReadOnlyCopy(testPath).updateIncrementInterruptionTime();
        TestDescriptor afterSecond = TestDescriptor.getReadOnlyCopy(testPath);
        assertTrue(BackgroundMgr.backgroundTimeRuleViolated(afterSecond));
        assertTrue(BackgroundMgr.backgroundCountRuleViolated(afterSecond));
    }
}
