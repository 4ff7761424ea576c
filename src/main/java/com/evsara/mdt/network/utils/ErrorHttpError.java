package com.evsara.mdt.network.utils;

/**
 * An HTTP status outside the accepted range, as seen by a transfer.
 */
public class ErrorHttpError
{
    private final int httpStatusCode;
    private final String message;

    public ErrorHttpError(int httpStatusCode, String message)
    {
        this.httpStatusCode = httpStatusCode;
        this.message = message;
    }

    /**
     * 2xx counts as OK.
     */
    public static boolean isResponseOK(int httpStatusCode)
    {
        return httpStatusCode >= 200 && httpStatusCode < 300;
    }

    public int getHttpStatusCode()
    {
        return httpStatusCode;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        return "ErrorHttpError{" + httpStatusCode + ", '" + message + "'}";
    }
}
