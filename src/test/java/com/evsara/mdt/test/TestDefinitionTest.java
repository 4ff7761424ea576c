package com.evsara.mdt.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.resources.SystemResource;
import com.evsara.mdt.resources.SystemResourceMgr;
import com.evsara.mdt.system.Result;
import com.evsara.versant.test.CalibrationItem;
import com.evsara.versant.test.VersantItem;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.test.representation.alternateImplementation.PlayAction;
import com.evsara.versant.test.representation.alternateImplementation.RecordAction;
import com.evsara.versant.test.representation.alternateImplementation.Resource;
import com.evsara.versant.test.representation.alternateImplementation.Section;
import com.evsara.versant.test.representation.alternateImplementation.SectionItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The test definition that the exam service stand-in serves (stubs/server/content).
 */
@RunWith(RobolectricTestRunner.class)
public class TestDefinitionTest {

    static final String DEFINITION = "stubs/server/content/test-definition.json";

    @Before
    public void setUp() {
        SystemConfig.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theDefinitionParsesIntoSectionsItemsActionsAndResources() throws Exception {
        com.evsara.versant.test.representation.alternateImplementation.Test test;
        try (InputStream in = new FileInputStream(DEFINITION)) {
            test = VersantTestMgr.getAlternateRepresentationFromStream(in);
        }

        assertEquals("00000000", test.getIdentifier());
        assertEquals("1", test.getTelServer());
        assertEquals("0", test.getErrorCode());
        assertEquals(9, test.getSections().size());
        assertEquals(9, test.getResources().size());
        Resource encrypted = test.getResources().get(5);
        assertEquals("r_q2", encrypted.getRid());
        assertEquals("K_q2", encrypted.getKey());
        assertTrue(encrypted.getIsEncrypted());

        Section partA = test.getSections().get(2);
        assertEquals("3", partA.getIdentifier());
        assertEquals("Repeats", partA.getSectionDescription());
        assertEquals(2, partA.getNumQuestions());
        assertEquals(2, partA.getNumItems());
        SectionItem first = partA.getItems().get(0);
        assertEquals("1", first.getGrp());
        assertEquals("r_q1", first.getResources().get(0));
        assertEquals(2, first.getActions().size());
        assertEquals("r_q1", ((PlayAction) first.getActions().get(0)).getSource());
        RecordAction record = (RecordAction) first.getActions().get(1);
        assertEquals(Integer.valueOf(15), record.getMaxTimeout());
        assertEquals(Integer.valueOf(1), first.getDisplay().getQnum());
        assertEquals("Part A", first.getDisplay().getCountercue().get("content"));

        assertEquals("8", test.getSections().get(1).getItems().get(0).getGrp());
        assertNotNull(test.getSections().get(3).getItems().get(0).getDisplay().getForm());
    }

    @Test
    public void aLocalTestBuildsOneUnitPerItemAndCountsItsQuestions() throws Exception {
        VersantTestMgr testMgr = VersantTestMgr.getInstance();
        SystemResourceMgr resourceMgr = testMgr.getResourceMgr();
        String pin = "00000000";
        TestMgr.createTestSpace(VersantTest.TEST_CODE, pin);
        FileMgr.cpFile(DEFINITION, TestMgr.getTestDefinitionPath(VersantTest.TEST_CODE, pin));
        new TestDescriptor(TestMgr.getTestPath(VersantTest.TEST_CODE, pin));
        TestDescriptor descriptor = TestDescriptor.openForExclusiveTransaction(TestMgr.getTestPath(VersantTest.TEST_CODE, pin));
        descriptor.setCallState("DOWNLOADED");
        descriptor.commit();
        descriptor.closeTransaction();
        for (String key : new String[] {"K_intro", "K_tips", "K_cal1", "K_cal2", "K_q1", "K_q2", "K_dict", "K_mc", "K_end"}) {
            FileMgr.writeStringToFile("encrypted " + key, new File(resourceMgr.getWritableFolder(), key + ".au.enc"));
        }
        resourceMgr.addContentFolder(resourceMgr.getWritableFolder());

        VersantTest test = new VersantTest(pin, resourceMgr);
        testMgr.setCurrentTest(test);
        Result result = Result.createInstance();
        assertTrue(String.valueOf(result), test.load(result, new StringBuilder(), false));
        ExecutionQueue queue = new ExecutionQueue(resourceMgr, false);
        test.build(queue);

        assertEquals(12, queue.size());
        assertEquals(8, test.getNumberOfQuestions());
        assertTrue(queue.getUnits().get(2).getTestItem() instanceof CalibrationItem);
        ExecutionUnit repeat = queue.getUnits().get(3);
        assertEquals(3, repeat.getSectionId());
        VersantItem item = (VersantItem) repeat.getTestItem();
        assertEquals(1, item.getGroupId());
        SystemResource resource = repeat.getResourceDictionary().get("r_q1");
        assertEquals(new File(resourceMgr.getClearResourceFolder(), "K_q1.au").getPath(), resource.getExecutionFilePath());
        assertEquals(resource.getExecutionFilePath(), ((PlayAction) item.getActions().get(0)).getFilePath());
        assertEquals(null, queue._waitForQueueResources(true));
        testMgr.resetCurrentTest();
    }
}
