package com.evsara.mdt.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.operations.BatchDownloadTins;
import com.evsara.mdt.network.operations.CyclicalDownload;
import com.evsara.mdt.network.operations.DownloadExam;
import com.evsara.mdt.network.operations.NetworkOperation;
import com.evsara.mdt.network.operations.RefreshTinStatuses;
import com.evsara.mdt.network.operations.StartExam;
import com.evsara.mdt.network.utils.ErrorServiceError;
import com.evsara.mdt.network.utils.JsonDashboardScoringETA;
import com.evsara.mdt.network.utils.ServiceResponse;
import com.evsara.mdt.system.Error;
import com.evsara.mdt.resources.ProvisionedResourceDelegate;
import com.evsara.mdt.resources.SystemResource;
import com.evsara.mdt.resources.SystemResourceMgr;
import com.evsara.mdt.system.Session;
import com.evsara.mdt.system.System;
import com.evsara.mdt.test.ExecutionQueue;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.system.Result;
import com.evsara.stubs.server.ExamServer;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.representation.alternateImplementation.Resource;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.viewControllers.ScreenFlow;
import com.evsara.stubs.server.TinRegistry;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExamServiceTest
{
    private static ExamServer server;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception
    {
        server = new ExamServer();
        server.start(0);
    }

    @AfterClass
    public static void stopServer()
    {
        server.stop();
    }

    @Before
    public void pointAtServer() throws Exception
    {
        ScreenFlow.pointAt(server);
        DownloadExam.setServiceRelativeUrl(NetworkConfig.getInstance().getExamRelativeUrl());
        DownloadExam.setPrimaryServiceRootUrl(NetworkConfig.getInstance().getPrimaryServiceRootUrl());
    }

    private ServiceResponse downloadExam(String tin, File to) throws Exception
    {
        DownloadExam download = new DownloadExam();
        download.setUrl(tin);
        return download.execute(to.getPath());
    }

    @Test
    public void batchKeyAndBatchIdListTheirTins() throws Exception
    {
        BatchDownloadTins byKey = new BatchDownloadTins();
        byKey.setUrl("BATCH-NEW");
        ServiceResponse batch = byKey.execute();
        assertTrue(batch.isSuccess());
        assertEquals(Arrays.asList(20000001, 20000002, 20000005), batch.getTinList());
        assertFalse(batch.getExpired());

        BatchDownloadTins byId = new BatchDownloadTins();
        byId.setUrl(502L);
        assertTrue(byId.execute().getExpired());

        BatchDownloadTins unknown = new BatchDownloadTins();
        unknown.setUrl("NO-SUCH-BATCH");
        assertFalse(unknown.execute().isSuccess());
    }

    @Test
    public void aReplyWithoutAJsonBodyIsAFailedResponse() throws Exception
    {
        NetworkOperation root = new NetworkOperation() { };
        root.setUrl(NetworkConfig.getInstance().getPrimaryServiceRootUrl());
        ServiceResponse response = root.execute();
        assertEquals(200, response.getHttpResponse().getHttpStatusCode());
        assertFalse(response.isSuccess());
        assertSame(ErrorServiceError.UnknownError, response.getError());
    }

    @Test
    public void unknownUsedAndExpiredTinsGiveTheAppsErrors() throws Exception
    {
        String[] tins = {"99999999", "20000010", "20000020"};
        Error[] expected = {Error.WrongPin, Error.IdAlreadyUsed, Error.TestAbortedError};
        for (int i = 0; i < tins.length; i++)
        {
            File definition = tmp.newFile();
            ServiceResponse response = downloadExam(tins[i], definition);
            assertFalse(tins[i], response.isSuccess());
            assertEquals(tins[i], 0, definition.length());
            Result result = Result.createInstance();
            assertFalse(Error.translate2MDTError(response.getError(), response.getServiceError(), result));
            assertSame(tins[i], expected[i], result.getUserError());
        }
    }

    @Test
    public void startExamGivesAMasterCallAndUsesTheTin() throws Exception
    {
        StartExam start = new StartExam();
        start.setUrl(null, "20000002", "5", 1, "test device", false);
        ServiceResponse started = start.execute();
        assertTrue(started.isSuccess());
        assertEquals(server.getTins().get("20000002").masterCall, started.getMastercall().longValue());

        RefreshTinStatuses refresh = new RefreshTinStatuses();
        refresh.setUrl(Arrays.asList(20000002, 20000001));
        ServiceResponse.TinStates[] states = refresh.execute().getTin_States();
        assertEquals("Used", states[0].state);
        assertEquals("Available", states[1].state);
        StartExam again = new StartExam();
        again.setUrl(null, "20000002", "5", 1, "test device", false);
        assertSame(ErrorServiceError.TestIdIsAlreadyUsed, again.execute().getError());
    }

    @Test
    public void aTinsTestDownloadsWithEveryResourceReadyToPlay() throws Exception
    {
        VersantTestMgr testMgr = VersantTestMgr.getInstance();
        VersantTest test = new VersantTest("20000001", testMgr.getResourceMgr());
        testMgr.setCurrentTest(test);
        assertTrue(test.load(Result.createInstance(), new StringBuilder(), false));
        assertEquals("20000001", test.getTestRepresentation().getIdentifier());

        ExecutionQueue queue = new ExecutionQueue(testMgr.getResourceMgr(), false);
        test.build(queue);
        assertNull(queue._waitForQueueResources(false));
        queue.prepareForExecution(null, null);
        List<Resource> listed = test.getTestRepresentation().getResources();
        assertEquals(listed.size(), queue.getUniqueResources().size());
        for (Resource resource : listed)
        {
            SystemResource downloaded = testMgr.getResourceMgr().getResource(resource.getKey());
            byte[] playable = Files.readAllBytes(new File(downloaded.getExecutionFilePath()).toPath());
            assertEquals(resource.getKey(), ".snd", new String(playable, 0, 4, StandardCharsets.US_ASCII));
            assertEquals(resource.getKey(), resource.getClearBytes(), playable.length);
        }
        // The engine is shared by the test classes of this run: leave no resource local.
        for (Resource resource : listed)
            testMgr.getResourceMgr().deleteResourceAndItsContent(testMgr.getResourceMgr().getResource(resource.getKey()));
    }

    @Test
    public void aResourceTheServiceLacksFailsAfterTheRetryLimit() throws Exception
    {
        SystemResourceMgr resourceMgr = System.getInstance().getSystemTestResourceMgr();
        CountDownLatch failed = new CountDownLatch(1);
        Error[] reported = new Error[1];
        resourceMgr.setDelegate(new ProvisionedResourceDelegate()
        {
            public void resourceProvisioned(SystemResource resource) { }
            public void resourceProvisionFatalError(SystemResource resource, Error error) { reported[0] = error; failed.countDown(); }
            public Error getDownloadFatalError() { return reported[0]; }
        });
        resourceMgr.addToProvisionalCache(new SystemResource("K_missing", "r_missing", false, "0", "0", 10, 10, "au",
                resourceMgr.getDownloadFolder(), resourceMgr.getWritableFolder(), resourceMgr.getClearResourceFolder(), "NA"));
        resourceMgr.setTranslatorDictionary(Collections.singletonMap("r_missing", "K_missing"));
        SystemResource missing = resourceMgr.provisionResource("r_missing");

        assertTrue(failed.await(30, TimeUnit.SECONDS));
        assertSame(Error.NetworkServiceError, reported[0]);
        assertFalse(missing.getIsLocal());
    }

    @Test
    public void aRolledLogFileUploadsAndIsRemoved() throws Exception
    {
        File log = tmp.newFile("mdt.1.log");
        Files.write(log.toPath(), "log line\n".getBytes(StandardCharsets.UTF_8));
        NetworkMgr.getInstance().getUploadStatusMgr().uploadLogFile(log.getPath());
        for (int i = 0; i < 200 && log.exists(); i++)
            Thread.sleep(50);
        assertArrayEquals("log line\n".getBytes(StandardCharsets.UTF_8), server.getLogs().get("mdt.1.log"));
        assertFalse(log.exists());
    }

    @Test
    public void theEngineLogIsWrittenInItsPatternAndUploadedOnRoll() throws Exception
    {
        Logger.log(Logger.error, "log line {} before the roll", 4711);
        Logger.rollLogFile();
        String line = "";
        for (int i = 0; i < 200 && line.isEmpty(); i++)
        {
            Thread.sleep(50);
            synchronized (server.getLogs())
            {
                for (byte[] log : server.getLogs().values())
                    for (String l : new String(log, StandardCharsets.UTF_8).split("\n"))
                        line = l.contains("log line 4711") ? l : line;
            }
        }
        assertTrue(line, line.matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3} ERROR \\[.*] log line 4711 before the roll"));
    }

    @Test
    public void finishedAnswersUploadWithTheirChecksumAndTheTestIsFinalized() throws Exception
    {
        String pin = "20000005";
        server.getTins().startExam(pin);
        System.getInstance();
        TestMgr.createTestSpace(null, pin);
        String testPath = TestMgr.getTestPath(null, pin);
        new TestDescriptor(testPath).commit();
        byte[] answer = {'.', 's', 'n', 'd', 1, 2, 3, 4, 5};
        Files.write(new File(TestMgr.getTestResponsesPath(null, pin), "answer1.au").toPath(), answer);
        List<String> told = new CopyOnWriteArrayList<>();
        NetworkMgr.getInstance().getUploadStatusMgr().setProgressDelegate((tin, uploaded, total) -> told.add(tin + ":" + uploaded + "/" + total));

        // The answer's move and the end of the test each queue an upload pass; both tell the delegate.
        new Session(TestMgr.getTestResponsesPath(null, pin), testPath).finalizeTest();
        for (int i = 0; i < 200 && told.size() < 2; i++)
            Thread.sleep(50);
        TestDescriptor descriptor = TestDescriptor.getReadOnlyCopy(testPath);
        assertEquals(TestMgr.getCallStateFinalizedName(), descriptor.getCallState());
        assertNotNull(descriptor.getUploadCompletedDate());
        assertEquals(1, descriptor.getUploadStats().numberOfUploadedTestItems);
        assertEquals(1, descriptor.getUploadStats().numberOfTestItems);
        assertTrue(told.contains(pin + ":1/1"));
        assertArrayEquals(answer, server.getTins().get(pin).answers.get("answer1.au"));
    }

    @Test
    public void stateNotificationsReachTheServiceInOrder() throws Exception
    {
        TestStateUpdateMgr states = NetworkMgr.getInstance().getTestStateUpdateMgr();
        states.sendDownloadingStateNotification(null, "20000004", "");
        states.sendCalibratingStateNotification(null, "20000004", "mic ok");
        states.sendInProgressStateNotification(null, "20000004", "");
        TinRegistry.Tin tin = server.getTins().get("20000004");
        for (int i = 0; i < 200 && tin.notifications.size() < 3; i++)
            Thread.sleep(50);
        assertEquals(Arrays.asList("downloading:", "calibrating:mic ok", "inProgress:"), tin.notifications);
    }

    @Test
    public void scoringEtaIsPolledUntilGradingCompletes() throws Exception
    {
        server.setGradingSeconds(0);
        long masterCall = server.getTins().startExam("20000003");
        JsonDashboardScoringETA dashboard = new JsonDashboardScoringETA();
        CyclicalDownload polling = new CyclicalDownload(dashboard, 1, "20000003", String.valueOf(masterCall));
        for (int i = 0; i < 100 && dashboard.getCurrentState().isEmpty(); i++)
            Thread.sleep(50);
        assertEquals("queued", dashboard.getCurrentState());

        for (int i = 0; i < server.getContent().getExpectedAnswers(); i++)
            server.getTins().addAnswer("20000003", "a" + i, new byte[1], server.getContent().getExpectedAnswers());
        for (int i = 0; i < 100 && !dashboard.getCurrentState().equals("complete"); i++)
            Thread.sleep(50);
        assertEquals("complete", dashboard.getCurrentState());
        assertEquals(0, dashboard.getTotalTime());
        polling.stopCyclicalService();
    }
}
