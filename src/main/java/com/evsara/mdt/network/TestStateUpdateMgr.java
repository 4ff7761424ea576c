package com.evsara.mdt.network;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.operations.NetworkOperation;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.network.utils.ServiceResponse;
import com.evsara.mdt.network.utils.UrlConnection;
import com.evsara.mdt.utils.QueueTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Tells the exam service the state a test has reached: POST
 * {root}/{testState}/tin/{pin}/state/{state} with the message as body. Notifications are sent
 * in order from the NetworkMgr task queue.
 */
public class TestStateUpdateMgr
{
    private final NetworkMgr networkMgr;

    TestStateUpdateMgr(NetworkMgr networkMgr)
    {
        this.networkMgr = networkMgr;
    }

    public void sendDownloadingStateNotification(String testCode, String pin, String msg)
    {
        queue(testCode, pin, "downloading", msg);
    }

    public void sendCalibratingStateNotification(String testCode, String pin, String msg)
    {
        queue(testCode, pin, "calibrating", msg);
    }

    public void sendInProgressStateNotification(String testCode, String pin, String msg)
    {
        queue(testCode, pin, "inProgress", msg);
    }

    private void queue(String testCode, String pin, String state, String msg)
    {
        Logger.log(Logger.debug, "queueing state notification:{} for test code:{} pin:{}", state, testCode, pin);
        networkMgr.queueTask(new QueueTask("state " + state + " " + pin, QueueTask.MDTQueueTask_Type.TestStatusUpdate,
                QueueTask.MDTQueueTask_Command.UploadTestStatusUpdate, QueueTask.MDTQueueTask_Priority.DEFAULT,
                new String[]{pin, state, msg == null ? "" : msg}));
    }

    /**
     * Payload {pin, state, msg}. False after a transfer failure, so the task runs again; a
     * service error is logged and dropped.
     */
    boolean send(String[] payload)
    {
        NetworkConfig config = NetworkConfig.getInstance();
        String url = String.format("%s/%s/tin/%s/state/%s", config.getPrimaryServiceRootUrl(),
                config.getTestStateRelativeUrl(), payload[0], payload[1]);
        Reachability.getInstance().getTransferPermission(url, Thread.currentThread().getName());
        try
        {
            HttpURLConnection request = NetworkOperation.openStandardRequest(url);
            request.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            ServiceResponse response = new ServiceResponse(new UrlConnection().upload(request, payload[2].getBytes(StandardCharsets.UTF_8)));
            if (!response.isSuccess())
                Logger.log(Logger.warn, "state notification {} for pin:{} refused, error:{}", payload[1], payload[0], response.getError());
            return true;
        }
        catch (IOException e)
        {
            Logger.log(Logger.warn, "state notification {} for pin:{} failed: {}", payload[1], payload[0], e.getMessage());
            return false;
        }
    }
}
