package com.evsara.mdt.network;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.cryptor.CRC;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.operations.NetworkOperation;
import com.evsara.mdt.network.operations.UploadLog;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.network.utils.ServiceResponse;
import com.evsara.mdt.network.utils.UrlConnection;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.utils.QueueTask;
import com.evsara.mdt.utils.UploadProgressDelegate;
import valueholders.DateValueHolder;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;

/**
 * Uploads the answers a test session put in its upload area, and rolled log files. Each answer
 * goes as POST {root}/{answers}/tin/{pin}/fileName/{name}/checksum/{crc32} and is deleted once
 * the service holds it. The test's TestDescriptor keeps the counts (UploadStats), and the
 * progress delegate is told after each answer. When the area is empty and the test is COMPLETED,
 * the test becomes FINALIZED with its upload-completed date.
 */
public class UploadStatusMgr
{
    private final NetworkMgr networkMgr;
    private volatile UploadProgressDelegate progressDelegate;

    UploadStatusMgr(NetworkMgr networkMgr)
    {
        this.networkMgr = networkMgr;
    }

    public void setProgressDelegate(UploadProgressDelegate progressDelegate)
    {
        this.progressDelegate = progressDelegate;
    }

    /**
     * Queues the upload of every file in uploadFolder for the test of testCode and pin.
     */
    public void uploadResponses(String testCode, String pin, String uploadFolder)
    {
        networkMgr.queueTask(new QueueTask("responses " + pin, QueueTask.MDTQueueTask_Type.ResponseUpload,
                QueueTask.MDTQueueTask_Command.UploadSessionResponses, QueueTask.MDTQueueTask_Priority.DEFAULT,
                new String[]{testCode, pin, uploadFolder}));
    }

    /**
     * Queues the upload of a rolled log file, which is deleted once uploaded.
     */
    public void uploadLogFile(String path)
    {
        networkMgr.queueTask(new QueueTask("log " + path, QueueTask.MDTQueueTask_Type.Type_General,
                QueueTask.MDTQueueTask_Command.SendNetworkRequest, QueueTask.MDTQueueTask_Priority.MIN, path));
    }

    /**
     * Payload {testCode, pin, uploadFolder}. False after a transfer failure, so the task runs
     * again.
     */
    boolean uploadSessionResponses(String[] payload)
    {
        String testCode = payload[0], pin = payload[1];
        // Session writes an encrypted answer as name.tmp before renaming it: not ready yet.
        File[] files = new File(payload[2]).listFiles(f -> f.isFile() && !f.getName().endsWith(".tmp"));
        if (files == null)
            files = new File[0];
        Arrays.sort(files);

        int remaining = files.length;
        for (File file : files)
        {
            try
            {
                if (!uploadAnswer(pin, file))
                    continue;
            }
            catch (IOException e)
            {
                Logger.log(Logger.warn, "upload of answer:{} failed: {}", file, e.getMessage());
                return false;
            }
            if (!file.delete())
                Logger.log(Logger.warn, "could not remove uploaded answer:{}", file);
            remaining--;
            recordUpload(testCode, pin, remaining, true);
        }
        if (files.length == 0)
            recordUpload(testCode, pin, 0, false);
        return true;
    }

    private boolean uploadAnswer(String pin, File file) throws IOException
    {
        NetworkConfig config = NetworkConfig.getInstance();
        String url = String.format("%s/%s/tin/%s/fileName/%s/checksum/%d", config.getPrimaryServiceRootUrl(),
                config.getAnswerUploadRelativeUrl(), pin, URLEncoder.encode(file.getName(), "UTF-8"),
                CRC.CRC32WithFile(file.getPath()));
        Reachability.getInstance().getTransferPermission(url, Thread.currentThread().getName());

        HttpURLConnection request = NetworkOperation.openStandardRequest(url);
        request.setRequestProperty("Content-Type", "application/octet-stream");
        ServiceResponse response = new ServiceResponse(new UrlConnection().uploadFile(request, file.getPath()));
        if (!response.isSuccess())
            Logger.log(Logger.warn, "answer:{} refused by the service, error:{}", file.getName(), response.getError());
        return response.isSuccess();
    }

    /**
     * Counts one more uploaded answer (when uploaded) with the answers still pending, then tells
     * the delegate. Finalizes a COMPLETED test once nothing is pending.
     */
    private void recordUpload(String testCode, String pin, int pending, boolean uploaded)
    {
        int done = 0, total = 0;
        TestDescriptor descriptor = TestDescriptor.openForExclusiveTransaction(TestMgr.getTestPath(testCode, pin));
        if (descriptor != null)
        {
            TestDescriptor.UploadStats stats = descriptor.getUploadStats();
            if (uploaded)
                stats.numberOfUploadedTestItems++;
            stats.numberOfTestItems = stats.numberOfUploadedTestItems + pending;
            descriptor.setUploadStats(stats);
            if (pending == 0 && TestMgr.getCallStateCompletedName().equals(descriptor.getCallState()))
            {
                descriptor.setCallState(TestMgr.getCallStateFinalizedName());
                descriptor.setUploadCompletedDate(new DateValueHolder(new Date()));
                Logger.log(Logger.info, "all answers of pin:{} uploaded, test finalized", pin);
            }
            descriptor.commit();
            descriptor.closeTransaction();
            done = stats.numberOfUploadedTestItems;
            total = stats.numberOfTestItems;
        }
        UploadProgressDelegate delegate = progressDelegate;
        if (delegate != null)
            delegate.updateUploadProgress(pin, done, total);
    }

    /**
     * False after a transfer failure, so the task runs again.
     */
    boolean uploadLog(String path)
    {
        File file = new File(path);
        if (!file.isFile())
            return true;
        try
        {
            UploadLog uploadLog = new UploadLog();
            uploadLog.setUrl(URLEncoder.encode(file.getName(), "UTF-8"), CRC.CRC32WithFile(path));
            Reachability.getInstance().getTransferPermission(UploadLog.getActiveServiceUrl(), Thread.currentThread().getName());
            if (uploadLog.execute(path).isSuccess() && !file.delete())
                Logger.log(Logger.warn, "could not remove uploaded log:{}", path);
            return true;
        }
        catch (IOException e)
        {
            Logger.log(Logger.warn, "upload of log:{} failed: {}", path, e.getMessage());
            return false;
        }
    }
}
