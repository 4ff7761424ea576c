package com.evsara.mdt.network.utils;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The result of one transfer: the HTTP status read from the connection, the body bytes and the
 * number of bytes moved. A status from errorStatusFrom upwards (300 unless given) is a failed
 * transfer and carries an ErrorHttpError.
 */
public class UrlResponse extends NetworkStats
{
    private final int httpStatusCode;
    private final byte[] responseData;
    private final int bytes;
    private final ErrorHttpError error;

    public UrlResponse(HttpURLConnection conn, byte[] responseData, int bytes) throws IOException
    {
        this(conn, responseData, bytes, 300);
    }

    public UrlResponse(HttpURLConnection conn, byte[] responseData, int bytes, int errorStatusFrom) throws IOException
    {
        this.httpStatusCode = conn.getResponseCode();
        this.responseData = responseData;
        this.bytes = bytes;
        this.error = httpStatusCode >= 200 && httpStatusCode < errorStatusFrom ? null
                : new ErrorHttpError(httpStatusCode, conn.getResponseMessage());
    }

    public int getHttpStatusCode()
    {
        return httpStatusCode;
    }

    public byte[] getResponseData()
    {
        return responseData;
    }

    public int getBytes()
    {
        return bytes;
    }

    public ErrorHttpError getError()
    {
        return error;
    }

    public boolean isTransferOK()
    {
        return error == null;
    }

    @Override
    public String toString()
    {
        return "UrlResponse{status=" + httpStatusCode + ", bytes=" + bytes + ", error=" + error + '}';
    }
}
