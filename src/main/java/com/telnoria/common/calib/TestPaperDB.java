/*
 * Loads test papers into TestPaperBean objects, either one by key or all of them in testpaper
 * order. A shared initBean maps the same four columns that both queries select.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The data gateway for the calib.testpapers table.
 */
public final class TestPaperDB extends BaseDB {

    public static TestPaperBean findByPrimaryKey(Connection conn, Integer responsesetInt) throws SQLException {
        TestPaperBean bean = null;
        // A null key returns null at once without touching the database. A key with no matching
        // row also returns null.
        if (responsesetInt == null) return null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {

            ps = conn.prepareStatement("SELECT t.testpaper, t.instruction, t.notes, t.papertype " +
                    "FROM calib.testpapers t " +
                    "WHERE t.testPaper = ? ");
            setInteger(ps, 1, responsesetInt);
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
     * Returns every test paper sorted by testpaper, or an empty array when the table has none.
     */
    public static TestPaperBean[] findAll(Connection conn) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("SELECT t.testpaper, t.instruction, t.notes, t.papertype " +
                    "FROM calib.testpapers t " +
                    "ORDER BY t.testpaper ");
            rs = ps.executeQuery();
            ArrayList<TestPaperBean> beans = new ArrayList<TestPaperBean>();
            while (rs.next()) {
                beans.add(initBean(rs));
            }
            return beans.toArray(new TestPaperBean[0]);
        } finally {
            close(rs);
            close(ps);
        }
    }


    /**
     * instruction and papertype are read as integers and notes as text. These labels must stay in
     * step with the select lists above.
     */
    private static TestPaperBean initBean(ResultSet rs) throws SQLException {
        TestPaperBean bean = new TestPaperBean();
        bean.setPrimaryKey(getInteger(rs, "testpaper"));
        bean.setInstruction(getInteger(rs, "instruction"));
        bean.setNotes(rs.getString("notes"));
        bean.setPaperType(getInteger(rs, "papertype"));
        return bean;
    }

}
