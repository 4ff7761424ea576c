/*
 * Reads rows of the master.environments table, either one by key with its telserver hostname and
 * audio format details joined in, or as a filtered, sorted and paged list. Both methods bind
 * values through prepared statements and close the statement and result set in a finally block.
 * initBean maps a single row to an EnvironmentBean and fills its nested telserver, audio format
 * and main language beans.
 */
package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * DBA for accessing 'master.environments' DB table.
 */

public class EnvironmentDB extends BaseDB {

    public static EnvironmentBean findByPrimaryKey(Connection con, Integer environment) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // The (+) is the Oracle outer join marker, so an environment with no matching
            // calib.audioformats row is still found, and its sample rate and encoding are read as
            // null.
            String sql = "select e.*, t.hostname, a.samplerate, a.encoding from master.environments e, master.telservers t, calib.audioformats a"
                    + " where e.telserver = t.telserver and e.audioformat = a.audioformat(+) and e.environment = ?";
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, environment);
            rs = ps.executeQuery();
            if (rs.next()) {
                // Both flags are true because this query selects hostname, samplerate and
                // encoding.
                return initBean(rs, true, true);
            } else {
                return null;
            }
        } finally {
            close(rs);
            close(ps);
        }
    }

    public static ResultHelper search(Connection con, PagingContext pc, SortingContext sc,
            Integer environment, Integer telserver) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            Vector<String> vValues = new Vector<String>();
            // Each optional filter appends its own placeholder and adds its value to vValues in
            // the same order, so binding by list index lines up with the SQL.
            String sql = "SELECT e.*, t.hostname telserver_hostname FROM master.environments e, master.telservers t where e.telserver = t.telserver ";
            if (environment != null) {
                sql += "and e.environment like ? ";
                vValues.add(environment.toString());
            }
            if (telserver != null) {
                sql += "and e.telserver like ? ";
                vValues.add(telserver.toString());
            }
            sql += buildSortingClause(sc);
            ps = con.prepareStatement(buildPagingStatement(pc, sql));
            for (int i = 0; i < vValues.size(); i++) {
                // The trailing % turns each filter into a prefix match on the number's text, so
                // environment 12 matches 12, 120 and 1234.
                ps.setString(1 + i, vValues.get(i) + "%");
            }
            rs = ps.executeQuery();
            return new ResultHelper(rs, pc, sc);
        } finally {
            close(rs);
            close(ps);
        }
    }
    
    //--- Private Static Methods -------------------------------------------------------------------
    
    private static EnvironmentBean initBean(ResultSet rs, boolean initJoinBeans, boolean initJoinCols) throws SQLException {
        // Joined columns are read only when initJoinCols is true, because only a query that joins
        // telservers and audioformats selects them. The nested keys are set either way.
        EnvironmentBean bean = new EnvironmentBean();
        bean.setPrimaryKey(getInteger(rs, "environment"));
        bean.setTelifVer(getInteger(rs, "telifver"));
        bean.setLatency(getDouble(rs, "latency"));
        bean.setLatencyStd(getDouble(rs, "latencystd"));
        bean.setCreated(rs.getTimestamp("created"));
        bean.setNotes(rs.getString("notes"));
        bean.getTelserverBean().setPrimaryKey(getInteger(rs, "telserver"));
        if (initJoinCols) bean.getTelserverBean().setHostname(rs.getString("hostname"));
        bean.getAudioFormatBean().setPrimaryKey(getInteger(rs, "audioformat"));
        if (initJoinCols) {
            bean.getAudioFormatBean().setSampleRate(getDouble(rs, "samplerate"));
            bean.getAudioFormatBean().setEncoding(rs.getString("encoding"));
        }
        bean.getMainLanguageBean().setPrimaryKey(rs.getString("mainlanguage"));
        return bean;
    }

}
