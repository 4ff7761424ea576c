package com.telnoria.common.web;

/**
 * How the web application handles one URI: the controller class (empty for the servlet itself)
 * and its method, and whether the user must be signed in.
 */
public interface UriHandler {

    boolean isAuthenticationRequired();

    String getHandlerController();

    String getHandlerMethod();

    /**
     * Where a user who is not signed in is sent.
     */
    String getAuthUriPath();
}
