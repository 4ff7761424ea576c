package com.telnoria.common.web;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.jsp.jstl.sql.Result;
import javax.servlet.jsp.jstl.sql.ResultSupport;

/**
 * The rows of a query for a page, copied in the constructor so that the statement can be closed.
 * The query has already sorted and paged them.
 */
public class ResultHelper {

    private final Result data;

    public ResultHelper(ResultSet rs, PagingContext paging, SortingContext sorting) {
        data = ResultSupport.toResult(rs);
    }

    /**
     * The rows of the REF CURSOR in out parameter 1 of a procedure call.
     */
    public ResultHelper(CallableStatement cs, PagingContext paging, SortingContext sorting) throws SQLException {
        ResultSet rs = (ResultSet) cs.getObject(1);
        try {
            data = ResultSupport.toResult(rs);
        } finally {
            rs.close();
        }
    }

    public Result getData() {
        return data;
    }
}
