/*
 * Loads stylesheets from calib.stylesheets into StylesheetBean objects: by key, through a variant
 * that points at one, or all at once. The shared initBean fills the plain fields. It also adds
 * per-language entries, but only when the query carried the nested sslangs_csr cursor. As a
 * result, findByVariant returns languages while findByPrimaryKey adds none.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.ResultHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DB operations for calib.stylesheets, calib.variants
 */
public final class StylesheetDB extends BaseDB {

    public static StylesheetBean findByPrimaryKey(Connection conn, Integer stylesheetInt)
            throws SQLException {
        StylesheetBean bean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("SELECT s.stylesheet, s.name, s.descr " +
                    "FROM calib.stylesheets s " +
                    "WHERE s.stylesheet = ?");
            setInteger(ps, 1, stylesheetInt);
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
     * Resolves the variant to its stylesheet by joining calib.variants, returning null when no
     * variant matches. The nested cursor brings along every calib.stylesheetlangs row for that
     * stylesheet.
     */
    public static StylesheetBean findByVariant(Connection conn, Integer variantInt)
            throws SQLException {
        StylesheetBean bean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("SELECT s.stylesheet, s.name, s.descr, " +
                    "cursor (select l.* from calib.stylesheetlangs l where l.stylesheet = s.stylesheet) sslangs_csr " +
                    "FROM calib.variants v, calib.stylesheets s " +
                    "WHERE v.stylesheet = s.stylesheet " +
                    "and v.variant = ?");
            setInteger(ps, 1, variantInt);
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

    public static ResultHelper findAll(Connection conn) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // order by 1 sorts on the first column of the table. The rows are wrapped in a
            // ResultHelper before the finally block closes the result set and statement.
            ps = conn.prepareStatement("select * from calib.stylesheets order by 1");
            rs = ps.executeQuery();
            return new ResultHelper(rs, null, null);
        } finally {
            close(rs);
            close(ps);
        }
    }

    private static StylesheetBean initBean(ResultSet rs) throws SQLException {
        StylesheetBean bean = new StylesheetBean();
        bean.setPrimaryKey(getInteger(rs, "stylesheet"));
        bean.setName(rs.getString("name"));
        bean.setDescr(rs.getString("descr"));

        // findColumn throws SQLException for a missing label, and the catch below swallows it, so
        // queries without the cursor skip this block. When the column exists, findColumn returns
        // its 1-based index, so the > 0 test passes.
        try {
            if (rs.findColumn("sslangs_csr") > 0) {
                ResultSet ssRs = (ResultSet) rs.getObject("sslangs_csr");
                if (ssRs != null) {
                    while (ssRs.next()) {
                        StylesheetLangBean ssBean = new StylesheetLangBean();
                        ssBean.setPrimaryKey(getInteger(ssRs, "stylesheetlang"));
                        ssBean.setStylesheet(getInteger(ssRs, "stylesheet"));
                        ssBean.setL1(ssRs.getString("l1"));
                        ssBean.setDescr(ssRs.getString("descr"));
                        // A language row with an empty l1 is stored under the literal key NULL
                        // instead of under an empty or null key.
                        if (empty(ssBean.getL1())) {
                            bean.addStylesheetLangBean("NULL", ssBean);
                        } else {
                            bean.addStylesheetLangBean(ssBean.getL1(), ssBean);
                        }
                    }
                    // The nested cursor is closed here once its rows are read. The outer rs stays
                    // open for the caller's finally block to close.
                    close(ssRs);
                }
            }
        } catch (SQLException e) {
            // the query has no sslangs_csr column
        }

        return bean;
    }

}
