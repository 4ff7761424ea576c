package com.telnoria.common.database;

import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Data copied from a ResultSet in the constructor, column names ignoring case. A nested cursor
 * column is copied too.
 */
public class GenericData implements Data {

    private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    private int row = -1;

    public GenericData(ResultSet rs) throws SQLException {
        this(rs, null, null);
    }

    /**
     * The query has already sorted and paged the rows, so all of them are copied.
     */
    public GenericData(ResultSet rs, PagingContext paging, SortingContext sorting) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        while (rs.next()) {
            Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 1; i <= md.getColumnCount(); i++) {
                Object value = rs.getObject(i);
                if (value instanceof ResultSet) {
                    ResultSet cursor = (ResultSet) value;
                    try {
                        value = new GenericData(cursor);
                    } finally {
                        BaseDB.close(cursor);
                    }
                }
                values.put(md.getColumnLabel(i), value);
            }
            rows.add(values);
        }
    }

    public boolean next() {
        if (row + 1 >= rows.size()) {
            return false;
        }
        row++;
        return true;
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    private Object get(String column) {
        return rows.isEmpty() ? null : rows.get(Math.max(row, 0)).get(column);
    }

    public Integer getInteger(String column) {
        return BaseDB.toInteger(get(column));
    }

    public String getString(String column) {
        Object value = get(column);
        return value == null ? null : value.toString();
    }

    public BigDecimal getBigDecimal(String column) {
        Object value = get(column);
        if (value == null || value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        return new BigDecimal(value.toString());
    }

    public Data getCursorData(String column) {
        return (Data) get(column);
    }
}
