package com.telnoria.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telnoria.common.H2;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Test;

public class SQLQueryTest {

    @Test
    public void buildsFilteredSortedPagedSqlWithParametersInOrder() throws Exception {
        SortingContext sorting = new SortingContext();
        sorting.setOrder("desc");
        SQLQuery query = new SQLQuery(sorting, new PagingContext(11, 10), "hostname");
        query.sel.add("mghost, hostname");
        query.frm.add("master.mghosts");
        query.whr.add("mghost = ?", (Object) null);
        query.whr.add("instr(lower(hostname), lower(?)) > 0", " ");
        query.whr.add("enabled = ?", "y");
        query.whr.add("swrevision >= ?", 12);

        String sql = query.getSQL();
        assertTrue(sql, sql.contains("where enabled = ?\n     and swrevision >= ?"));
        assertFalse(sql, sql.contains("mghost = ?"));
        assertFalse(sql, sql.contains("instr"));
        assertTrue(sql, sql.contains("order by hostname desc"));
        assertTrue(sql, sql.startsWith("select * from (select required_rows.*, rownum rnum from (  select mghost, hostname"));
        assertEquals(Arrays.<Object>asList("y", 12, 21, 11), query.getParamValues());

        try {
            query.whr.add("a = ? and b = ?", 1);
            fail("the parameters must match the placeholders");
        } catch (SQLException expected) {
        }
    }

    @Test
    public void dataReadsTheFirstRowBeforeNextAndCopiesAllRows() throws Exception {
        try (Connection conn = H2.open()) {
            SQLQuery query = new SQLQuery(new PagingContext(1, Integer.MAX_VALUE));
            query.sel.add("lcode, population");
            query.frm.add("master.languages");
            query.ord.add("lcode");
            Data data = query.executeQuery(conn);
            assertEquals("en", data.getString("LCODE"));
            assertTrue(data.next());
            assertEquals("en", data.getString("lcode"));
            assertEquals(Integer.valueOf(300000000), data.getInteger("population"));
            assertTrue(data.next());
            assertTrue(data.next());
            assertEquals(null, data.getInteger("population"));
            assertFalse(data.next());
        }
    }
}
