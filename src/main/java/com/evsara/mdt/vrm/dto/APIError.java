package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a refused VRM call.
 */
public class APIError {

    @SerializedName("code")
    int code;

    @SerializedName("message")
    String message;

    public APIError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "APIError{code=" + code + ", message='" + message + '\'' + '}';
    }
}
