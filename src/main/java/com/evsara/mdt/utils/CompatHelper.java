/*
 * Offers one static method with an empty body; calling it changes nothing.
 */
package com.evsara.mdt.utils;

public abstract class CompatHelper {

    /**
     * Does nothing.
     */
    public static void doNothing() {
    }
}
