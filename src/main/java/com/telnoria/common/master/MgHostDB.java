/*
 * Reads the master.mghosts table. It returns one host by its integer key, or runs a paged, sorted
 * search built with the SQLQuery helper and returns it as Data. initBean maps a found row to an
 * MgHostBean.
 */
package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * MG Servers
 */
public final class MgHostDB extends BaseDB {

    public static MgHostBean findByPrimaryKey(Connection con, Integer primaryKey) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "SELECT * FROM master.mghosts where mghost = ?";
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, primaryKey);
            rs = ps.executeQuery();
            if (rs.next()) {
                return initBean(rs);
            } else {
                return null;
            }
        } finally {
            close(rs);
            close(ps);
        }
    }
    
    public static Data search(Connection con, PagingContext pc, SortingContext sc,
            Integer mghost, String hostname, Boolean enabled) throws SQLException {
        SQLQuery query = new SQLQuery(sc, pc, "hostname");

        query.sel.add("*");
        query.frm.add("master.mghosts");
        query.whr.add("mghost = ?", mghost);
        // Applying lower to both sides of instr gives a case-insensitive substring match, so the
        // filter "Web" matches "myweb01".
        query.whr.add("instr(lower(hostname), lower(?)) > 0", hostname);
        // The enabled flag is stored as the text y or n, so the Boolean is mapped to that text
        // before binding. A null Boolean adds no filter.
        if (enabled != null) query.whr.add("enabled = ?", (enabled.booleanValue() ? "y" : "n"));

        return query.executeQuery(con);
    }

    //--- Private Static Methods -------------------------------------------------------------------

    private static MgHostBean initBean(ResultSet rs) throws SQLException {
        MgHostBean bean = new MgHostBean();
        bean.setPrimaryKey(getInteger(rs, "mghost"));
        bean.setHostName(rs.getString("hostname"));
        bean.setSwRevision(getInteger(rs, "swrevision"));
        // The stored y or n text is passed to the bean unchanged.
        bean.setEnabled(rs.getString("enabled"));
        return bean;
    }

}
