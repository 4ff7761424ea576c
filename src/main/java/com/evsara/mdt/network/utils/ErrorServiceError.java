package com.evsara.mdt.network.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * An error the exam service reports with its errorCode, or a failed HTTP transfer. Known codes
 * map to the shared instances below, so callers compare with ==.
 */
public class ErrorServiceError
{
    private static final Map<Integer, ErrorServiceError> KNOWN = new HashMap<>();

    public static final ErrorServiceError UnknownError = known(-1, "unknown service error");
    public static final ErrorServiceError HttpError = known(-2, "service not reachable or HTTP error");
    public static final ErrorServiceError WrongTin = known(102, "unknown TIN");
    public static final ErrorServiceError TestIdExpired = known(103, "TIN expired");
    public static final ErrorServiceError TestIdIsAlreadyUsed = known(104, "TIN already used");
    public static final ErrorServiceError TestIdAlreadyCompletedError = known(105, "test already completed");
    public static final ErrorServiceError ChecksumMismatch = known(106, "checksum mismatch");
    public static final ErrorServiceError IncorrectMasterCall = known(107, "incorrect master call");
    public static final ErrorServiceError InvalidTin = known(115, "invalid TIN");

    private final int code;
    private final String msg;

    private ErrorServiceError(int code, String msg)
    {
        this.code = code;
        this.msg = msg;
    }

    private static ErrorServiceError known(int code, String msg)
    {
        ErrorServiceError error = new ErrorServiceError(code, msg);
        KNOWN.put(code, error);
        return error;
    }

    public static ErrorServiceError getMDTErrorServiceError(int code)
    {
        ErrorServiceError error = KNOWN.get(code);
        return error != null ? error : new ErrorServiceError(code, "service error " + code);
    }

    public static ErrorServiceError getMDTErrorServiceError(ErrorHttpError httpError)
    {
        return HttpError;
    }

    public int getCode()
    {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }

    @Override
    public String toString()
    {
        return "ErrorServiceError{" + code + ", '" + msg + "'}";
    }
}
