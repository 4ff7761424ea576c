package com.evsara.mdt.network.operations;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.utils.ServiceResponse;

import java.io.IOException;

/**
 * Downloads the test definition of a test id (a TIN) into a file:
 * GET {root}/{relative}/{testId}. The service answers 400 with an errorCode for an unknown,
 * used or expired TIN.
 */
public class DownloadExam extends NetworkOperation
{
    private static String primaryServiceRootUrl;
    private static String serviceRelativeUrl;
    private static String activeServiceUrl;
    private static double defaultConnectionTimeout = 90.0;

    private boolean isLastRequestSuccess = false;

    public DownloadExam()
    {
        requestUrl = null;
        setConnectionTimeout(defaultConnectionTimeout);
    }

    public static String getActiveServiceUrl()
    {
        return activeServiceUrl;
    }

    public static void setDefaultConnectionTimeout(double defaultConnectionTimeout)
    {
        DownloadExam.defaultConnectionTimeout = defaultConnectionTimeout;
    }

    public static void setServiceRelativeUrl(String url)
    {
        serviceRelativeUrl = url;
    }

    /**
     * Makes this root active and rebuilds the url, so the relative url must be set beforehand.
     */
    public static void setPrimaryServiceRootUrl(String url)
    {
        primaryServiceRootUrl = url;
        activeServiceUrl = String.format("%s/%s", primaryServiceRootUrl, serviceRelativeUrl);
    }

    @Override
    public String setUrl(String testId)
    {
        requestUrl = String.format("%s/%s", activeServiceUrl, testId);
        Logger.log(Logger.debug, "download exam url:{}", requestUrl);
        return requestUrl;
    }

    /**
     * Writes the definition to destFile. Only an error reply (400) is parsed.
     */
    public ServiceResponse execute(String destFile) throws IOException
    {
        isLastRequestSuccess = false;
        startRecordingRequestStats();
        urlRequest = getStandardUrlRequest();

        ServiceResponse serviceResponse = recordResponse(new ServiceResponse(urlConn.downloadToFile(urlRequest, destFile), false));
        isLastRequestSuccess = serviceResponse.isSuccess();
        return serviceResponse;
    }

    public boolean getIsLastRequestSuccess()
    {
        return isLastRequestSuccess;
    }
}
