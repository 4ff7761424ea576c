/*
 * Holds a static root URL and connection timeout for a version request. An instance only applies
 * that timeout, because execute and setUrl both throw UnsupportedOperationException.
 */
package com.evsara.mdt.network.operations;

import com.evsara.mdt.network.utils.ServiceResponse;

import java.io.IOException;

/**
 * Holds the configured root service url and connection timeout for the version request.
 *
 */
public class GetVersion extends NetworkOperation
{
    private static String baseURL;
    private static double defaultConnectionTimeout = 90.0;

    /**
     * The static timeout is read once here, so setDefaultConnectionTimeout affects only instances
     * created afterward.
     */
    public GetVersion()
    {
        requestUrl = null;
        super.setConnectionTimeout(getDefaultConnectionTimeout());
    }

    public static double getDefaultConnectionTimeout()
    {
        return defaultConnectionTimeout;
    }

    public static String getPrimaryServiceRootUrl()
    {
        return baseURL;
    }

    public static void setDefaultConnectionTimeout(double defaultConnectionTimeout)
    {
        GetVersion.defaultConnectionTimeout = defaultConnectionTimeout;
    }

    public static void setPrimaryServiceRootUrl(String url)
    {
        baseURL = url;
    }

    /**
     * Always throws; this class cannot send a request.
     */
    @Override
    public ServiceResponse execute() throws IOException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String setUrl(String url) throws IOException
    {
        throw new UnsupportedOperationException();
    }
}
