package com.telnoria.common.web;

import javax.servlet.http.HttpServletRequest;

/**
 * The session state of one request, as the web application keeps it.
 */
public interface SessionManager {

    boolean isAuthenticated();

    boolean isAuthorized(String uri);

    boolean isVerified(String uri);

    /**
     * Where the user verifies, or null when there is no such page.
     */
    String getVerificationUri(HttpServletRequest request);

    /**
     * Remembers the URI to return to after authentication or verification.
     */
    void setBookmark(String uri);
}
