/*
 * Uploads a log payload with a POST to a URL built from a static service URL plus device name,
 * file name, checksum and an encryption flag. The static setters build activeServiceUrl as root
 * plus relative URL. setServiceRelativeUrl must therefore come before setPrimaryServiceRootUrl,
 * which formats the URL immediately. Per upload, callers set the URL with setUrl(fileName,
 * checksum) and then call execute(output), which records success or error stats.
 */
package com.evsara.mdt.network.operations;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.utils.ServiceResponse;
import com.evsara.mdt.test.ExecutionDetour;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Uploads log files to the configured log service.
 *
 */
public class UploadLog extends NetworkOperation
{
    private static String primaryServiceRootUrl;
    private static String secondaryServiceRootUrl;
    private static String activeServiceRootUrl;
    private static String serviceRelativeUrl;
    private static String activeServiceUrl;
    private static double defaultConnectionTimeout = 90.0;
    private static boolean isServiceSwitchable = false;

    /**
     * The static timeout is copied at construction, so later changes only reach new instances.
     */
    public UploadLog()
    {
        requestUrl = null;
        setConnectionTimeout(getDefaultConnectionTimeout());
    }

    public static String getActiveServiceUrl()
    {
        return activeServiceUrl;
    }

    public static double getDefaultConnectionTimeout()
    {
        return defaultConnectionTimeout;
    }

    public static String getPrimaryServiceRootUrl()
    {
        return primaryServiceRootUrl;
    }

    public static String getSecondaryServiceRootUrl()
    {
        return secondaryServiceRootUrl;
    }

    public static String getServiceRelativeUrl()
    {
        return serviceRelativeUrl;
    }

    public static void isServiceUrlSwitchable(boolean status)
    {
        isServiceSwitchable = status;
    }

    public static void setActiveServiceUrl()
    {
        activeServiceUrl = String.format("%s/%s", activeServiceRootUrl, serviceRelativeUrl);
    }

    public static void setDefaultConnectionTimeout(double defaultConnectionTimeout)
    {
        UploadLog.defaultConnectionTimeout = defaultConnectionTimeout;
    }

    public static void setPrimaryServiceRootUrl(String url)
    {
        primaryServiceRootUrl = url;
        activeServiceRootUrl = primaryServiceRootUrl;
        setActiveServiceUrl();
    }

    public static void setSecondaryServiceRootUrl(String url)
    {
        secondaryServiceRootUrl = url;
    }

    public static void setServiceRelativeUrl(String url)
    {
        UploadLog.serviceRelativeUrl = url;
    }

    /**
     * Starts from the standard request and switches it to a POST with an octet-stream body before
     * handing output to uploadFile. Connection stats are copied into the response and reset
     * afterward, and failures go through processServiceError before the error stats are recorded.
     */
    public ServiceResponse execute(String output) throws IOException
    {
        startRecordingRequestStats();

        urlRequest = getStandardUrlRequest();
        urlRequest.setRequestMethod("POST");
        urlRequest.setRequestProperty("Content-Type", "application/octet-stream");

        Logger.log(Logger.debug, "executing request, url:{}, connection timeout:{}",
                requestUrl, urlRequest.getConnectTimeout());

        ServiceResponse serviceResponse = new ServiceResponse(urlConn.uploadFile(urlRequest, output),true);

        serviceResponse.getHttpResponse().updateStats(urlConn);
        urlConn.resetStats();

        if (serviceResponse.isSuccess())
        {
            Logger.log(Logger.trace, "initialized ServiceResponse for successful upload");
            completeRecordingRequestStats(serviceResponse.getHttpResponse().getBytesPerRequest());
        }
        else
        {
            processServiceError(serviceResponse);
            Logger.log(Logger.trace, "initialized tellServiceResponse for bad transfer, error:{}",
                    serviceResponse.getError());
            endRecordingRequestStatsWithError();
        }

        return serviceResponse;
    }

    public String setUrl(String fileName, long fileChecksum) throws UnsupportedEncodingException
    {
        // The flag is read on each call, so the value in effect when setUrl runs is the one sent.
        String encrypted = ExecutionDetour.isEncryptionForResponses() ? "true" : "false";
        String deviceName = com.evsara.mdt.system.System.getDeviceName();

        requestUrl = String.format("%s/deviceName/%s/fileName/%s/checksum/%d/encrypted/%s",
                getActiveServiceUrl(),
                deviceName,
                fileName,
                fileChecksum,
                encrypted);

        Logger.log(Logger.debug, "upload log url:{}", requestUrl);
        return requestUrl;
    }

    /**
     * Only reports the stored flag; nothing in the upload path checks it.
     */
    public static boolean isServiceUrlSwitchable()
    {
        return isServiceSwitchable;
    }
}
