package com.evsara.mdt.network.operations;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.utils.JsonDashboardScoringETA;
import com.evsara.mdt.network.utils.UrlResponse;
import com.google.gson.Gson;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls the grading ETA of a test every intervalSec seconds,
 * GET {root}/{scoringEta}/tin/{pin}/masterCall/{masterCall}, into the dashboard it was given,
 * until the state is "complete" or stopCyclicalService is called.
 */
public class CyclicalDownload extends NetworkOperation
{
    private final JsonDashboardScoringETA dashboard;
    private final ScheduledExecutorService scheduler;

    public CyclicalDownload(JsonDashboardScoringETA dashboard, int intervalSec, String pin, String masterCall)
    {
        this.dashboard = dashboard;
        NetworkConfig config = NetworkConfig.getInstance();
        requestUrl = String.format("%s/%s/tin/%s/masterCall/%s", config.getPrimaryServiceRootUrl(),
                config.getScoringEtaRelativeUrl(), pin, masterCall);
        scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "CyclicalDownload");
            thread.setDaemon(true);
            return thread;
        });
        scheduler.scheduleWithFixedDelay(this::poll, 0, intervalSec, TimeUnit.SECONDS);
    }

    private void poll()
    {
        try
        {
            urlRequest = getStandardUrlRequest();
            UrlResponse response = urlConn.download(urlRequest);
            if (!response.isTransferOK())
            {
                Logger.log(Logger.warn, "scoring ETA request failed, url:{}, error:{}", requestUrl, response.getError());
                return;
            }
            JsonDashboardScoringETA received = new Gson().fromJson(new String(response.getResponseData(), "UTF-8"), JsonDashboardScoringETA.class);
            dashboard.update(received);
            Logger.log(Logger.debug, "scoring ETA:{}", dashboard);
            if ("complete".equals(dashboard.getCurrentState()))
                stopCyclicalService();
        }
        catch (Exception e)
        {
            Logger.log(Logger.warn, "scoring ETA request failed: {}", e.getMessage());
        }
    }

    public Object getCurrentDashboard()
    {
        return dashboard;
    }

    public void stopCyclicalService()
    {
        scheduler.shutdown();
    }
}
