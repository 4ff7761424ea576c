/*
 * Requests one batch of tins from the service whose root URL comes from NetworkConfig. Callers
 * construct the operation, call one of the setUrl overloads to fill requestUrl, then call execute.
 * execute builds the standard request, downloads the response, copies and resets connection stats,
 * and records success or error stats.
 */
package com.evsara.mdt.network.operations;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.utils.ServiceResponse;

import java.io.IOException;
import java.util.Locale;

/**
 * Access to the BatchDownloadTins service endpoint.
 */
public class BatchDownloadTins extends NetworkOperation
{
    /**
     * Static, so each new instance overwrites the root URL that all instances use.
     */
    public static String activeServiceUrl;

    public BatchDownloadTins()
    {
        activeServiceUrl = NetworkConfig.getInstance().getPrimaryServiceRootUrl();
    }

    @Override
    public ServiceResponse execute() throws IOException
    {
        startRecordingRequestStats();

        urlRequest = getStandardUrlRequest();

        ServiceResponse serviceResponse = new ServiceResponse(urlConn.download(urlRequest));
        serviceResponse.getHttpResponse().updateStats(urlConn);
        urlConn.resetStats();

        if (serviceResponse.isSuccess())
        {
            Logger.log(Logger.info, "initialized serviceResponse for successful transfer:{}",
                    new String(serviceResponse.getHttpResponse().getResponseData()));
            completeRecordingRequestStats(serviceResponse.getHttpResponse().getBytesPerRequest());
        }
        else
        {
            processServiceError(serviceResponse);
            Logger.log(Logger.trace, "initialized serviceResponse for bad transfer, error:{}",
                    serviceResponse.getError());
            endRecordingRequestStatsWithError();
        }

        return serviceResponse;
    }

    public String setUrl(String batchID)
    {
        requestUrl = String.format(Locale.US, "%s/batchTins/batchKey/%s", activeServiceUrl, batchID);
        Logger.log(Logger.debug, "download batch Tins url:{}", requestUrl);
        return requestUrl;
    }

    public String setUrl(long batchId)
    {
        requestUrl = String.format(Locale.US, "%s/batchTins/batchID/%s", activeServiceUrl, batchId);
        Logger.log(Logger.debug, "download batch Tins url:{}", requestUrl);
        return requestUrl;
    }
}
