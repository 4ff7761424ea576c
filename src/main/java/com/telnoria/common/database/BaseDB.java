package com.telnoria.common.database;

import com.telnoria.common.util.Functions;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The base of the data access classes: null-safe reads and binds, closing, and the sort and page
 * clauses of hand-built statements.
 */
public class BaseDB {

    public static void close(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                // nothing left to do with it
            }
        }
    }

    public static void close(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                // nothing left to do with it
            }
        }
    }

    public static void close(ResultSet rs, Statement stmt) {
        close(rs);
        close(stmt);
    }

    /**
     * True for null, a blank String and an empty Collection. Any other value, Boolean false
     * included, is not empty.
     */
    public static boolean empty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String) {
            return Functions.empty((String) value);
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        return false;
    }

    /**
     * The next number of the sequence, e.g. "calib.seq_pin".
     */
    public static Integer nextval(Connection conn, String sequence) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("SELECT " + sequence + ".nextval FROM dual");
            rs = ps.executeQuery();
            rs.next();
            return getInteger(rs, 1);
        } finally {
            close(rs, ps);
        }
    }

    public static Integer getInteger(ResultSet rs, String column) throws SQLException {
        return toInteger(rs.getObject(column));
    }

    public static Integer getInteger(ResultSet rs, int column) throws SQLException {
        return toInteger(rs.getObject(column));
    }

    static Integer toInteger(Object value) {
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.valueOf(value.toString().trim());
    }

    public static Long getLong(ResultSet rs, String column) throws SQLException {
        long value = rs.getLong(column);
        return rs.wasNull() ? null : value;
    }

    public static Double getDouble(ResultSet rs, String column) throws SQLException {
        double value = rs.getDouble(column);
        return rs.wasNull() ? null : value;
    }

    public static BigDecimal getBigDecimal(ResultSet rs, String column) throws SQLException {
        return rs.getBigDecimal(column);
    }

    /**
     * A 'y'/'n' flag column as a Boolean; null for SQL NULL.
     */
    public static Boolean getBoolean(ResultSet rs, String column) throws SQLException {
        String value = rs.getString(column);
        return value == null ? null : "y".equalsIgnoreCase(value.trim());
    }

    public static void setInteger(PreparedStatement ps, int index, Integer value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.INTEGER);
        } else {
            ps.setInt(index, value);
        }
    }

    public static void setDouble(PreparedStatement ps, int index, Double value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.DOUBLE);
        } else {
            ps.setDouble(index, value);
        }
    }

    /**
     * Binds a FLOAT column.
     */
    public static void setFloat(PreparedStatement ps, int index, Double value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.FLOAT);
        } else {
            ps.setDouble(index, value);
        }
    }

    public static void setDate(PreparedStatement ps, int index, Date value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.DATE);
        } else {
            ps.setDate(index, new java.sql.Date(value.getTime()));
        }
    }

    public static void setTimestamp(PreparedStatement ps, int index, Date value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.TIMESTAMP);
        } else {
            ps.setTimestamp(index, value instanceof Timestamp ? (Timestamp) value : new Timestamp(value.getTime()));
        }
    }

    /**
     * Binds the values in order, from parameter 1.
     */
    public static void populateStatement(PreparedStatement ps, List<?> values) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            if (value == null) {
                ps.setNull(i + 1, Types.VARCHAR);
            } else if (value instanceof Date && !(value instanceof Timestamp) && !(value instanceof java.sql.Date)) {
                ps.setTimestamp(i + 1, new Timestamp(((Date) value).getTime()));
            } else {
                ps.setObject(i + 1, value);
            }
        }
    }

    /**
     * The ORDER BY clause of a sorting context, or "" without one.
     */
    public static String buildSortingClause(SortingContext sorting) throws SQLException {
        if (sorting == null || sorting.getColumn() == null) {
            return "";
        }
        String order = sorting.getOrder() == null ? "" : " " + sorting.getOrder();
        return " order by " + sorting.getSortColumn() + order + " ";
    }

    /**
     * Wraps sql to return the page of the paging context, as rows first to first + max - 1. The
     * row numbers are written into the SQL, so the caller's parameters keep their positions. Without
     * a context, sql is returned as it is.
     */
    public static String buildPagingStatement(PagingContext paging, String sql) {
        if (paging == null) {
            return sql;
        }
        long top = paging.getMax() == Integer.MAX_VALUE ? Integer.MAX_VALUE : (long) paging.getFirst() + paging.getMax();
        return "select * from (select required_rows.*, rownum rnum from (" + sql + ") required_rows "
                + "where rownum < " + top + ") where rnum >= " + paging.getFirst() + " ";
    }
}
