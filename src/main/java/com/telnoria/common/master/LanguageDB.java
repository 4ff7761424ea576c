/*
 * Reads the master.languages table, which is keyed by the lcode string. It can return one language
 * by key, all languages as a ResultHelper, or only a language's ISO code. initBean maps a single
 * row to a LanguageBean.
 */
package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.web.ResultHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class LanguageDB extends BaseDB {

    public static LanguageBean findByPrimaryKey(Connection con, String primaryKey) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            String sql = "SELECT * FROM master.languages WHERE lcode = ?";
            ps = con.prepareStatement(sql);
            // The key is bound as a string and compared with =, so only an exact lcode match
            // returns a bean. Any other key returns null.
            ps.setString(1, primaryKey);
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

    public static ResultHelper findAll(Connection con) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Oracle decode treats null as equal to null, so languages with an ISO code sort first
            // and those without come last, and each group is ordered by language name.
            String sql = "SELECT * FROM master.languages ORDER BY decode(isocode, null, 1, 0), language";
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();
            return new ResultHelper(rs, null, null);
        } finally {
            close(rs);
            close(ps);
        }
    }

    public static String getIsoCode(Connection con, String lcode) throws SQLException {
        SQLQuery query = new SQLQuery();
        query.sel.add("isocode");
        query.frm.add("master.languages");
        // The lcode is bound as the only parameter of this helper-built query.
        query.whr.add("lcode = ?", lcode);
        return query.executeQuery(con).getString("isocode");
    }
    
    //--- Private Static Methods -------------------------------------------------------------------
    
    private static LanguageBean initBean(ResultSet rs) throws SQLException {
        LanguageBean bean = new LanguageBean();
        // The lcode column becomes the bean's primary key, the same value findByPrimaryKey looks
        // up.
        bean.setPrimaryKey(rs.getString("lcode"));
        bean.setLanguage(rs.getString("language"));
        bean.setCountry(rs.getString("country"));
        bean.setPopulation(getInteger(rs, "population"));
        bean.setIsocode(rs.getString("isocode"));
        bean.setCharset(rs.getString("charset"));
        return bean;
    }
    
}
