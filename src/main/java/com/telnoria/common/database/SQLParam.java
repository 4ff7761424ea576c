package com.telnoria.common.database;

import com.telnoria.common.util.Functions;

/**
 * Filter values that count as absent.
 */
public final class SQLParam {

    private SQLParam() {
    }

    /**
     * True for a blank String: a filter with it is left out, as one with null is.
     */
    public static boolean excludeNull(Object value) {
        return value instanceof String && Functions.empty((String) value);
    }
}
