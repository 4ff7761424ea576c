package com.evsara.mdt.network.utils;

import com.evsara.mdt.config.NetworkConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Basic auth for the exam service, from the user and password in the settings.
 */
public class Credentials
{
    /**
     * The full header value, "Basic " and the base64 of "user:password".
     */
    public static String getServiceAuthorizationTokenHeader()
    {
        NetworkConfig config = NetworkConfig.getInstance();
        String pair = config.getServiceUsername() + ":" + config.getServicePassword();
        return "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The header's token decoded back to {user, password}.
     */
    public static String[] getDecodedBasicAuthToken()
    {
        String token = getServiceAuthorizationTokenHeader().substring("Basic ".length());
        return new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8).split(":", 2);
    }
}
