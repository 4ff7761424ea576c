package com.telnoria.common.web;

import java.sql.SQLException;

/**
 * The column a list is sorted by and its order ("asc" or "desc").
 */
public class SortingContext {

    private String column;
    private String order;

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * The expression to sort by: the column.
     */
    public String getSortColumn() throws SQLException {
        return column;
    }
}
