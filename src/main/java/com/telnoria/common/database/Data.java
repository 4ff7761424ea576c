package com.telnoria.common.database;

import java.math.BigDecimal;

/**
 * Rows read from a query, kept after its statement is closed. Before the first next() the
 * getters read the first row.
 */
public interface Data {

    boolean next();

    boolean isEmpty();

    Integer getInteger(String column);

    String getString(String column);

    BigDecimal getBigDecimal(String column);

    /**
     * The rows of a nested cursor column.
     */
    Data getCursorData(String column);
}
