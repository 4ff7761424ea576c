package com.evsara.mdt.network;

import com.evsara.mdt.config.AppConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.operations.AssetDownloadUrl;
import com.evsara.mdt.network.operations.NetworkOperation;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.network.utils.UrlConnection;
import com.evsara.mdt.network.utils.UrlResponse;
import com.evsara.mdt.resources.ProvisionedResourceDelegate;
import com.evsara.mdt.resources.SystemResource;
import com.evsara.mdt.resources.SystemResourceMgr;
import com.evsara.mdt.test.TestMgr;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Downloads queued resources one at a time: it asks the asset url service for the base url
 * (once per TIN), waits for Reachability's transfer permission, fetches base/fileName into the
 * resource's download path and hands the file to SystemResourceMgr. A failed fetch counts
 * against the asset service and is queued again, up to the retry limit; after that the
 * resource manager's delegate is told of the fatal error.
 */
public class DownloadMgr
{
    private final LinkedBlockingQueue<SystemResource> queue = new LinkedBlockingQueue<>();
    private final Map<SystemResource, Integer> failures = new ConcurrentHashMap<>();
    private Thread worker;
    private String baseUrlPin;

    synchronized void queueResource(SystemResource resource) throws InterruptedException
    {
        queue.put(resource);
        if (worker == null)
        {
            worker = new Thread(this::run, "DownloadMgr");
            worker.setDaemon(true);
            worker.start();
        }
    }

    public void drainDownloadQueue()
    {
        Logger.log(Logger.info, "draining download queue of {} resources", queue.size());
        queue.clear();
    }

    private void run()
    {
        while (true)
        {
            try
            {
                download(queue.take());
            }
            catch (InterruptedException e)
            {
                return;
            }
            catch (RuntimeException e)
            {
                Logger.log(Logger.error, "resource download failed", e);
            }
        }
    }

    private void download(SystemResource resource) throws InterruptedException
    {
        SystemResourceMgr resourceMgr = com.evsara.mdt.system.System.getInstance().getSystemTestResourceMgr();
        String baseUrl = null;
        try
        {
            baseUrl = getBaseUrl();
            String url = baseUrl + "/" + resource.getFileName();
            Reachability.getInstance().getTransferPermission(url, Thread.currentThread().getName());

            File target = new File(resource.getDownloadFilePath());
            if (target.getParentFile() != null)
                target.getParentFile().mkdirs();
            HttpURLConnection request = (HttpURLConnection) new URL(url).openConnection(AssetDownloadUrl.getProxy().asNetProxy());
            for (Map.Entry<String, String> header : NetworkOperation.getStandardRequestHeaders(url).entrySet())
                request.setRequestProperty(header.getKey(), header.getValue());
            UrlResponse response = new UrlConnection().downloadToFile(request, target.getPath());
            if (response.isTransferOK())
            {
                failures.remove(resource);
                Logger.log(Logger.debug, "resource:{} downloaded from:{}", resource.getKey(), url);
                resourceMgr.resourceDownloadedSynchronousCall(resource);
                return;
            }
            Logger.log(Logger.warn, "resource:{} download from:{} failed, error:{}", resource.getKey(), url, response.getError());
        }
        catch (IOException e)
        {
            Logger.log(Logger.warn, "resource:{} download failed: {}", resource.getKey(), e.getMessage());
        }

        if (baseUrl != null)
            AssetDownloadUrl.analyzeError(baseUrl);
        int failed = failures.merge(resource, 1, Integer::sum);
        if (failed <= AppConfig.getInstance().getRetryLimit())
        {
            Thread.sleep(1000);
            queue.put(resource);
        }
        else
        {
            failures.remove(resource);
            ProvisionedResourceDelegate delegate = resourceMgr.getDelegate();
            if (delegate != null)
                delegate.resourceProvisionFatalError(resource, com.evsara.mdt.system.Error.NetworkServiceError);
        }
    }

    /**
     * The asset base url, asked again when the current TIN changed or none is known.
     */
    private String getBaseUrl() throws IOException
    {
        TestMgr testMgr = TestMgr.getInstance();
        String pin = testMgr == null || testMgr.getCurrentPin() == null ? "0" : testMgr.getCurrentPin();
        if (AssetDownloadUrl.getAssetDownloadBaseUrl() == null || !pin.equals(baseUrlPin))
        {
            AssetDownloadUrl.setActiveServiceUrl(pin);
            if (!AssetDownloadUrl.refreshAssetDownloadBaseUrl().isSuccess() || AssetDownloadUrl.getAssetDownloadBaseUrl() == null)
                throw new IOException("no asset download url for pin " + pin);
            baseUrlPin = pin;
        }
        return AssetDownloadUrl.getAssetDownloadBaseUrl();
    }
}
