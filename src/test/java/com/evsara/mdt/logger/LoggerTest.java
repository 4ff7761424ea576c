package com.evsara.mdt.logger;

import static org.junit.Assert.assertTrue;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.stubs.server.ExamServer;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    private ExamServer server;

    @Before
    public void setUp() throws Exception {
        SystemConfig.context = RuntimeEnvironment.getApplication();
        server = new ExamServer();
        server.start(0);
        NetworkConfig.getInstance().setServicePort(server.getPort());
        NetworkMgr.getInstance().configureServices();
        Reachability.getInstance().checkNetworkStatus();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test(timeout = 60000)
    public void aRolledLogFileIsUploaded() throws Exception {
        Logger.log(Logger.error, "log line {} before the roll", 4711);

        Logger.rollLogFile();

        String uploaded = "";
        while (!uploaded.contains("log line 4711 before the roll")) {
            Thread.sleep(200);
            for (byte[] log : server.getLogs().values()) {
                uploaded += new String(log, StandardCharsets.UTF_8);
            }
        }
        assertTrue(uploaded.contains("ERROR"));
    }
}
