package com.evsara.mdt.network;

import android.content.Context;
import android.provider.Settings;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.operations.AssetDownloadUrl;
import com.evsara.mdt.network.operations.UploadLog;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.resources.SystemResource;
import com.evsara.mdt.utils.QueueTask;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The network side of the engine: resource downloads (DownloadMgr), answer and log uploads
 * (UploadStatusMgr) and test-state notifications (TestStateUpdateMgr). Uploads and notifications
 * run in order on one worker thread as QueueTasks; a task that fails on the network is queued
 * again after a pause.
 */
public class NetworkMgr
{
    private static final long RETRY_DELAY_MS = 5000;

    private static NetworkMgr instance;

    private final DownloadMgr downloadMgr = new DownloadMgr();
    private final UploadStatusMgr uploadStatusMgr = new UploadStatusMgr(this);
    private final TestStateUpdateMgr testStateUpdateMgr = new TestStateUpdateMgr(this);
    private final LinkedBlockingDeque<QueueTask> tasks = new LinkedBlockingDeque<>();
    private Thread taskWorker;

    private NetworkMgr()
    {
        configureServices();
    }

    public static synchronized NetworkMgr getInstance()
    {
        if (instance == null)
            instance = new NetworkMgr();
        return instance;
    }

    /**
     * Points Reachability, the asset url service and the log upload at the service urls of
     * NetworkConfig.
     */
    public void configureServices()
    {
        NetworkConfig config = NetworkConfig.getInstance();
        Reachability reachability = Reachability.getInstance();
        reachability.setPrimaryServerHostname(config.getPrimaryServiceRootUrl());
        reachability.setSecondaryServerHostname(config.getSecondaryServiceRootUrl());
        reachability.setVrmServerHostname(config.getVRMServiceUrl());

        AssetDownloadUrl.setServiceRelativeUrl(config.getAssetDownloadRelativeUrl());
        AssetDownloadUrl.setPrimaryServiceRootUrl(config.getPrimaryServiceRootUrl());
        AssetDownloadUrl.setSecondaryServiceRootUrl(config.getSecondaryServiceRootUrl());
        AssetDownloadUrl.setAssetDownloadBaseUrl(null);

        UploadLog.setServiceRelativeUrl(config.getLogUploadRelativeUrl());
        UploadLog.setPrimaryServiceRootUrl(config.getPrimaryServiceRootUrl());
        UploadLog.setSecondaryServiceRootUrl(config.getSecondaryServiceRootUrl());
        Logger.log(Logger.debug, "network services configured, primary root:{}", config.getPrimaryServiceRootUrl());
    }

    public void downloadResource(SystemResource resource) throws InterruptedException
    {
        downloadMgr.queueResource(resource);
    }

    public DownloadMgr getDownloadMgr()
    {
        return downloadMgr;
    }

    public UploadStatusMgr getUploadStatusMgr()
    {
        return uploadStatusMgr;
    }

    public TestStateUpdateMgr getTestStateUpdateMgr()
    {
        return testStateUpdateMgr;
    }

    public static boolean isHttpsConnection(String url)
    {
        return url != null && url.toLowerCase(Locale.US).startsWith("https:");
    }

    public static boolean isAirplaneModeOn(Context context)
    {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * MAX priority tasks go to the front of the queue, the others to the back.
     */
    synchronized void queueTask(QueueTask task)
    {
        if (task.getPriority() == QueueTask.MDTQueueTask_Priority.MAX)
            tasks.offerFirst(task);
        else
            tasks.offerLast(task);

        if (taskWorker == null)
        {
            taskWorker = new Thread(this::runTasks, "NetworkMgrTasks");
            taskWorker.setDaemon(true);
            taskWorker.start();
        }
    }

    private void runTasks()
    {
        while (true)
        {
            try
            {
                QueueTask task = tasks.take();
                Logger.log(Logger.debug, "running network task:{}", task);
                if (!runTask(task))
                {
                    Logger.log(Logger.warn, "network task:{} failed, will retry", task);
                    Thread.sleep(RETRY_DELAY_MS);
                    tasks.offerLast(task);
                }
            }
            catch (InterruptedException e)
            {
                return;
            }
            catch (RuntimeException e)
            {
                Logger.log(Logger.error, "network task failed", e);
            }
        }
    }

    /**
     * False when the task should run again later.
     */
    private boolean runTask(QueueTask task)
    {
        switch (task.getCommand())
        {
            case UploadSessionResponses:
                return uploadStatusMgr.uploadSessionResponses((String[]) task.getPayload());
            case SendNetworkRequest:
                return uploadStatusMgr.uploadLog((String) task.getPayload());
            case UploadTestStatusUpdate:
                return testStateUpdateMgr.send((String[]) task.getPayload());
            default:
                Logger.log(Logger.warn, "no handler for network task:{}", task);
                return true;
        }
    }
}
