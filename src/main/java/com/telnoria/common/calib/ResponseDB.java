/*
 * Reads the calib.responses table for the calib package, either alone or joined with calls, users,
 * batches and item text. Each method takes a connection owned by the caller, prepares one
 * statement, binds its arguments and turns the rows into a ResponseBean, a count, a ResultHelper
 * or a GenericData. Each method closes its statement, and any result set it opened, in a finally
 * block before returning. Two methods call stored procedures in the omi schema, which hand rows
 * back through a REF CURSOR out parameter registered with CURSOR_TYPE; the others run inline SQL.
 * No state is kept between calls.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.GenericData;
import com.telnoria.common.util.Functions;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public final class ResponseDB extends BaseDB {

    // Oracle JDBC type code for a REF CURSOR out parameter
    private static final int CURSOR_TYPE = -10;

    /**
     * Looks up one response by its key and maps it with initBean, returning null when no row
     * matches. Only the first row is read, so if the key matched several rows the rest would be
     * ignored.
     */
    public static ResponseBean findByPrimaryKey(Connection conn, Integer responseInt)
            throws SQLException {
        ResponseBean bean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("SELECT * FROM calib.responses WHERE response = ?");
            setInteger(ps, 1, responseInt);
            rs = ps.executeQuery();
            if (rs.next()) {
                bean = initBean(rs);
            }
        } finally {
            close(rs);
            close(ps);
        }
        return bean;
    }

    /**
     * Counts the responses recorded against one call. count(*) without GROUP BY always yields
     * exactly one row, so a call with no responses gets 0 from that row, and the else branch is
     * only a fallback.
     */
    public static int getCountByCall(Connection conn, Integer callInt) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("SELECT  count(*) cnt FROM calib.responses r WHERE r.call = ?");
            setInteger(ps, 1, callInt);
            rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt("cnt");
            } else {
                return 0;
            }
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Counts responses across every call made under a pin by joining master.calls to
     * calib.responses on call. A pin whose two calls have 3 and 2 responses gives 5.
     */
    public static int getCountByPin(Connection conn, Integer pinInt) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("SELECT count(*) cnt " +
                    "FROM master.calls c, calib.responses r " +
                    "WHERE c.pin = ? " +
                    "AND c.call = r.call");
            setInteger(ps, 1, pinInt);
            rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt("cnt");
            } else {
                return 0;
            }
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Runs omi.search_responses to get one page of responses filtered by the six Integer
     * arguments. It hands the executed statement itself to ResultHelper, which is built before the
     * finally block closes cs.
     */
    public static ResultHelper searchResponses(Connection conn,
                                               PagingContext pageContext,
                                               SortingContext sortContext,
                                               Integer session,
                                               Integer presentation,
                                               Integer batch,
                                               Integer checkedout,
                                               Integer grp,
                                               Integer ansitem
    ) throws SQLException {
        CallableStatement cs = null;
        try {
            cs = conn.prepareCall("{call omi.search_responses (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
            // Parameter 1 returns the result rows as a cursor. The placeholders are positional, so
            // the order of the bindings below must match the procedure's signature.
            cs.registerOutParameter(1, CURSOR_TYPE);
            // The sort column and sort order are both registered as out parameters and set as
            // inputs, which makes them in-out, so the procedure can send back the values it
            // applied.
            cs.registerOutParameter(2, Types.VARCHAR);
            cs.setString(2, sortContext.getSortColumn());
            cs.registerOutParameter(3, Types.VARCHAR);
            cs.setString(3, sortContext.getOrder());
            // The paging context's first and max values bound the page that the procedure returns.
            setInteger(cs, 4, pageContext.getFirst());
            setInteger(cs, 5, pageContext.getMax());
            setInteger(cs, 6, session);
            setInteger(cs, 7, presentation);
            setInteger(cs, 8, batch);
            setInteger(cs, 9, checkedout);
            setInteger(cs, 10, grp);
            setInteger(cs, 11, ansitem);
            cs.execute();
            return new ResultHelper(cs, pageContext, sortContext);
        } finally {
            close(cs);
        }
    }

    /**
     * Fetches responses for a presentation, session, opgroup and grp through
     * omi.get_greport_rasch_responses, reading the cursor from out parameter 1. The binding order
     * differs from the argument order: presentation and session go to slots 2 and 3, opgroup to 4
     * and grp to 5. The cursor and the statement are both closed in finally, after ResultHelper
     * has been built from the cursor.
     */
    public static ResultHelper findResponses(Connection conn,
                                             Integer opgroup,
                                             Integer presentation,
                                             Integer session,
                                             Integer grp
    ) throws SQLException {
        CallableStatement cs = null;
        ResultSet rs = null;
        try {
            cs = conn.prepareCall("{call omi.get_greport_rasch_responses (?, ?, ?, ?, ?)}");
            cs.registerOutParameter(1, CURSOR_TYPE);
            setInteger(cs, 2, presentation);
            setInteger(cs, 3, session);
            setInteger(cs, 4, opgroup);
            setInteger(cs, 5, grp);
            cs.execute();
            rs = (ResultSet) cs.getObject(1);
            return new ResultHelper(rs, null, null);
        } finally {
            close(rs);
            close(cs);
        }
    }

    /**
     * Returns one row per pin, holding that pin's chosen call and a nested cursor of its responses
     * in recording order. The pins are either every user in the batch with the given key or, when
     * the key is empty, the single pin given. Rows are ordered by the user's batchindex.
     */
    public static Data getCompletedResponses(Connection conn, String batchkey, Integer pin) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // row_number ranks each pin's calls so that seq 1 is the best one. Status COMPLETED
            // beats ACTIVE, then 'Late hangup', then 'User hung up', then any other status. Ties
            // go to the latest start_time, with null start times last. For example, an earlier
            // COMPLETED call wins over a later ACTIVE call, and of two COMPLETED calls the later
            // one wins.
            String sql = "select   a.pin, a.status, a.call, a.start_time, " +
                    "           cursor ( " +
                    "             select   r.grp, r.ansitem, r.key " +
                    "             from     calib.responses r " +
                    "             where    r.call = a.call " +
                    "             order by r.rectime " +
                    "           ) responses_csr " +
                    "   from ( " +
                    "         select  u.batchindex, u.pin, c.status, c.call, c.start_time, " +
                    "           row_number() over ( " +
                    "             partition by c.pin " +
                    "             order by decode( " +
                    "               c.status, 'COMPLETED', 1, 'ACTIVE', 2, 'Late hangup', 3, 'User hung up', 4, 5 " +
                    "             ) asc, c.start_time desc " +
                    "             nulls last " +
                    "           ) seq " +
                    "         from    calib.batches b, calib.users u, master.calls c ";
            // without a batch key the responses are selected by pin
            if (Functions.empty(batchkey)) {
                sql += "where u.pin = ? ";
            } else {
                sql += "where b.batchkey = ? ";
            }
            // The join to calib.batches applies in both modes, so a pin whose user row has no
            // matching batch returns nothing, even when the query filters by pin.
            sql += "and     b.batch = u.batch " +
                    "and     u.pin = c.pin " +
                    ") a " +
                    "where a.seq = 1 " +
                    "order by a.batchindex";
            ps = conn.prepareStatement(sql);
            // The binding must follow the same empty test as the WHERE clause above, because the
            // single placeholder is a pin integer in one mode and a batch key string in the other.
            if (Functions.empty(batchkey))
                ps.setInt(1, pin);
            else
                ps.setString(1, batchkey);
            rs = ps.executeQuery();
            return new GenericData(rs);
        } finally {
            // The result set and statement are closed here, after GenericData has been built from
            // the rows.
            close(rs, ps);
        }
    }

    /**
     * Works like getCompletedResponses in pin mode, with two differences in the nested cursor. It
     * keeps only responses whose group is listed in calib.viewablegroups, and it adds each item's
     * cue markup in the requested language.
     */
    public static Data getCompletedSelectedResponses(Connection conn, Integer pin, String language) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // The language condition also accepts markup rows with a null l1. A cue that has both
            // a row for the language and a row without a language therefore yields both, and that
            // response appears twice in the cursor.
            String sql = "select   a.pin, a.status, a.call, a.start_time, " +
                    "             cursor ( " +
                    "                        select   r.grp, r.ansitem, r.key, r.rectime, l.markup " +
                    "                        from     calib.responses r, calib.viewablegroups v, calib.items i, calib.cuelangs l " +
                    "           where    r.call = a.call       " +
                    "           and      r.grp = v.grp         " +
                    "           and      r.grp = i.grp         " +
                    "           and      r.ansitem = i.ansitem " +
                    "           and      i.cue = l.cue         " +
                    "             and      (l.l1 = ? or l.l1 is null) " +
                    "           order by r.rectime " +
                    "                    ) responses_csr " +
                    "   from ( select  u.batchindex, u.pin, c.status, c.call, c.start_time, " +
                    "                  row_number() over ( " +
                    "                    partition by c.pin " +
                    "                    order by decode( " +
                    "                      c.status, 'COMPLETED', 1, 'ACTIVE', 2, 'Late hangup', 3, 'User hung up', 4, 5 " +
                    "                    ) asc, c.start_time desc " +
                    "                    nulls last " +
                    "                  ) seq " +
                    "           from    calib.batches b, calib.users u, master.calls c    " +
                    "           where u.pin = ? " +
                    "           and     b.batch = u.batch " +
                    "           and     u.pin = c.pin " +
                    "         ) a " +
                    "where a.seq = 1 " +
                    "order by a.batchindex";
            ps = conn.prepareStatement(sql);
            // JDBC numbers placeholders by their position in the SQL text. The language
            // placeholder inside the cursor comes before the pin placeholder in the outer query,
            // so language is bound to 1 and pin to 2.
            ps.setString(1, language);
            ps.setInt(2, pin);
            rs = ps.executeQuery();
            return new GenericData(rs);
        } finally {
            close(rs, ps);
        }
    }

    /**
     * Maps the current row of a calib.responses query to a ResponseBean. It expects every column
     * named here to be present, which the SELECT * above provides. JDBC matches column labels
     * case-insensitively, so ansType and rectime resolve whatever case the database reports.
     */
    private static ResponseBean initBean(ResultSet rs) throws SQLException {
        ResponseBean bean = new ResponseBean();
        bean.setPrimaryKey(getInteger(rs, "response"));
        bean.setCall(getInteger(rs, "call"));
        bean.setGrp(getInteger(rs, "grp"));
        bean.setAnsItem(getInteger(rs, "ansitem"));
        bean.setRecTime(rs.getTimestamp("rectime"));
        bean.setAnsType(rs.getString("ansType"));
        bean.setValue(rs.getString("value"));
        bean.setKey(rs.getString("key"));
        return bean;
    }
}
