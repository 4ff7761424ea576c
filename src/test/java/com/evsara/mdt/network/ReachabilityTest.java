package com.evsara.mdt.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.stubs.server.ExamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReachabilityTest
{
    /** The check pings, which Reachability does only off the main thread. */
    private static void checkOffMainThread() throws InterruptedException
    {
        Thread check = new Thread(Reachability.getInstance()::checkNetworkStatus);
        check.start();
        check.join();
    }

    @Test
    public void serviceIsReachableWhileTheServerRunsAndNotAfterItStops() throws Exception
    {
        ExamServer server = new ExamServer();
        server.start(0);
        SystemConfig.context = RuntimeEnvironment.getApplication();
        NetworkConfig.getInstance().setServicePort(server.getPort());
        NetworkMgr.getInstance().configureServices();
        Reachability reachability = Reachability.getInstance();

        checkOffMainThread();
        assertTrue(reachability.isPrimaryServerReachable());
        assertTrue(reachability.isSecondaryServerReachable());
        assertTrue(reachability.isVRMServerReachable());

        server.stop();
        checkOffMainThread();
        assertFalse(reachability.isPrimaryServerReachable());
        assertFalse(reachability.isSecondaryServerReachable());
        assertFalse(reachability.isVRMServerReachable());
    }
}
