package com.evsara.mdt.network.operations;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.network.NetworkMgr;
import com.evsara.mdt.network.utils.Credentials;
import com.evsara.mdt.network.utils.NetworkStats;
import com.evsara.mdt.network.utils.ServiceResponse;
import com.evsara.mdt.network.utils.UrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the exam service: the url set by setUrl, the connection made from it with the
 * standard headers and timeout, and the request stats of this operation.
 */
public abstract class NetworkOperation extends NetworkStats
{
    protected String requestUrl;
    protected HttpURLConnection urlRequest;
    protected UrlConnection urlConn = new UrlConnection();

    private double connectionTimeout = 90.0;

    /**
     * Headers every request carries, without credentials.
     */
    public static Map<String, String> getStandardNonAuthRequestHeaders()
    {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept-Charset", "UTF-8");
        headers.put("Cache-Control", "no-cache");
        return headers;
    }

    /**
     * The standard headers, plus Basic auth when the url is https.
     */
    public static Map<String, String> getStandardRequestHeaders(String url)
    {
        Map<String, String> headers = getStandardNonAuthRequestHeaders();
        if (NetworkMgr.isHttpsConnection(url))
            headers.put("Authorization", Credentials.getServiceAuthorizationTokenHeader());
        return headers;
    }

    public static void setStandardRequestProperties(HttpURLConnection request)
    {
        for (Map.Entry<String, String> header : getStandardNonAuthRequestHeaders().entrySet())
            request.setRequestProperty(header.getKey(), header.getValue());
    }

    /**
     * A connection to url with the standard request headers for it.
     */
    public static HttpURLConnection openStandardRequest(String url) throws IOException
    {
        HttpURLConnection request = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> header : getStandardRequestHeaders(url).entrySet())
            request.setRequestProperty(header.getKey(), header.getValue());
        return request;
    }

    public void setConnectionTimeout(double secs)
    {
        connectionTimeout = secs;
    }

    public double getConnectionTimeout()
    {
        return connectionTimeout;
    }

    /**
     * A connection to requestUrl with the standard headers (and credentials on https) and the
     * operation's timeout for connecting and reading.
     */
    public HttpURLConnection getStandardUrlRequest() throws IOException
    {
        HttpURLConnection request = openStandardRequest(requestUrl);
        request.setConnectTimeout((int) (connectionTimeout * 1000));
        request.setReadTimeout((int) (connectionTimeout * 1000));
        return request;
    }

    public void processServiceError(ServiceResponse serviceResponse)
    {
        Logger.log(Logger.warn, "service error for url:{}, http status:{}, error:{}", requestUrl,
                serviceResponse.getHttpResponse().getHttpStatusCode(), serviceResponse.getError());
    }

    /**
     * GETs requestUrl and parses the JSON reply.
     */
    public ServiceResponse execute() throws IOException
    {
        startRecordingRequestStats();
        urlRequest = getStandardUrlRequest();
        return recordResponse(new ServiceResponse(urlConn.download(urlRequest)));
    }

    /**
     * Ends the request stats that execute started with the reply of urlConn's transfer: its bytes
     * on success, an error after processServiceError otherwise.
     */
    protected ServiceResponse recordResponse(ServiceResponse serviceResponse)
    {
        serviceResponse.getHttpResponse().updateStats(urlConn);
        urlConn.resetStats();

        if (serviceResponse.isSuccess())
        {
            completeRecordingRequestStats(serviceResponse.getHttpResponse().getBytesPerRequest());
        }
        else
        {
            processServiceError(serviceResponse);
            endRecordingRequestStatsWithError();
        }
        return serviceResponse;
    }

    public String setUrl(String url) throws IOException
    {
        requestUrl = url;
        return requestUrl;
    }
}
