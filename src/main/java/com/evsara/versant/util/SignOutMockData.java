/*
 * Holds one fixed switch, set to false; the class cannot be created.
 */
package com.evsara.versant.util;

public final class SignOutMockData {

    public static final boolean USE_LANDING_PREVIEW_ENTRY = false;

    private SignOutMockData() { }
}
