package com.evsara.mdt.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsara.mdt.config.SystemConfig;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valueholders.CountValueHolder;
import valueholders.DateValueHolder;

@RunWith(RobolectricTestRunner.class)
public class TestDescriptorTest {

    @Before
    public void setUp() {
        SystemConfig.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aCommittedTransactionReadsBackAfterReopening() {
        String testPath = TestMgr.getTestPath(null, "12345678");
        assertNull(TestDescriptor.getReadOnlyCopy(testPath));
        new TestDescriptor(testPath);
        Date start = new Date(1700000000000L);

        TestDescriptor descriptor = TestDescriptor.openForExclusiveTransaction(testPath);
        descriptor.setPin("12345678");
        descriptor.setCallState(TestMgr.getCallStateActiveName());
        descriptor.setMasterCallId("4711");
        descriptor.setStartDate(new DateValueHolder(start));
        descriptor.setNumberOfQuestions(new CountValueHolder(8));
        descriptor.setIsScoreVisible(true);
        descriptor.commit();
        assertNull("a second transaction waits for the first", TestDescriptor.openForExclusiveTransaction(testPath));
        assertTrue(descriptor.closeTransaction());

        TestDescriptor reread = TestDescriptor.getReadOnlyCopy(testPath);
        assertEquals("12345678", reread.getPin());
        assertEquals("ACTIVE", reread.getCallState());
        assertEquals("4711", reread.getMasterCallId());
        assertEquals(start, reread.getStartDate().getDate());
        assertEquals(8, reread.getNumberOfQuestions());
        assertTrue(reread.isScoreVisible());
        assertNull(reread.getEndDate());
        assertFalse(reread.isTransactional());
    }
}
