/*
 * Reads and writes calib.recordings rows, each a transcript in a language code that counts as
 * recorded once its recorded column holds a date. insert creates an unrecorded row with a
 * sequence-generated key. update fills in person and key and stamps recorded with the database
 * time, and getMissingRecordingData lists the rows still without that stamp. findByPrimaryKey maps
 * one row to a RecordingBean through initBean.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.servlet.jsp.jstl.sql.Result;
import javax.servlet.jsp.jstl.sql.ResultSupport;

public final class RecordingDB extends BaseDB {

    /**
     * Find recording by primary key.
     *
     * @param con The connection.
     * @param primaryKey The recording number.
     * @return
     * @throws SQLException
     */
    public static RecordingBean findByPrimaryKey(Connection con, Integer primaryKey) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        RecordingBean rv = null;
        String sql = "SELECT * FROM calib.recordings"
                + " WHERE  recording = ? ";
        try {
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, primaryKey);
            rs = ps.executeQuery();
            // Returns null when no row has that key.
            if (rs.next()) {
                rv = initBean(rs);
            }
            return rv;
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Get details of recordings for which there is currently no recording.
     *
     * @param con
     * @param lcode
     * @return
     * @throws SQLException
     */
    public static Result getMissingRecordingData(Connection con, String lcode) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The quoted aliases keep their case and asterisk as column labels. CurrentName is the
        // recording number plus ".au", so recording 42 gives 42.au, while CurrentDir and Person
        // are always null.
        String sql = "SELECT recording        as \"Recording*\","
                + "        lcode            as \"LCODE*\","
                + "        transcript       as \"Transcript*\","
                + "        recording||'.au' as \"CurrentName*\","
                + "        null               as \"CurrentDir*\","
                + "        null               as \"Person*\""
                + " FROM   calib.recordings"
                + " WHERE  recorded is null AND"
                + "    NVL(lcode, 'dummy') = NVL(:lcode, NVL(lcode, 'dummy'))"
                + " ORDER BY lcode ";
        try {
            ps = con.prepareStatement(sql);
            // With a null lcode the NVL chain compares each row's lcode with itself, so all
            // unrecorded rows come back; with a value, only rows in that language match.
            ps.setString(1, lcode);
            rs = ps.executeQuery();
            // ResultSupport copies the rows into a Result before the finally block closes the
            // result set.
            return ResultSupport.toResult(rs);
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Update recording.
     *
     * @param con
     * @param rb
     * @throws SQLException
     */
    public static void update(Connection con, RecordingBean rb) throws SQLException {
        PreparedStatement ps = null;
        // Every update sets recorded to SYSDATE, which marks the row as recorded and takes it out
        // of the missing-recording list.
        String sql = "UPDATE calib.recordings"
                + " SET    transcript = ?, lcode = ?, person = ?, recorded = SYSDATE, key = ?"
                + " WHERE  recording = ? ";
        try {
            ps = con.prepareStatement(sql);
            ps.setString(1, rb.getTranscript());
            ps.setString(2, rb.getLcode());
            setInteger(ps, 3, rb.getPersonBean().getPrimaryKeyInteger());
            ps.setString(4, rb.getKey());
            setInteger(ps, 5, rb.getPrimaryKeyInteger());
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    /**
     * Update the transcript of specified recording.
     *
     * @param con
     * @param primaryKey The recording number.
     * @param transcript The new transcript.
     * @throws SQLException
     */
    public static void updateTranscript(Connection con, Integer primaryKey, String transcript) throws SQLException {
        PreparedStatement ps = null;
        // Unlike update, this changes only the transcript and leaves recorded, person and key as
        // they were.
        String sql = "UPDATE calib.recordings"
                + " SET    transcript = ?"
                + " WHERE  recording = ? ";
        try {
            ps = con.prepareStatement(sql);
            ps.setString(1, transcript);
            setInteger(ps, 2, primaryKey);
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    /**
     * Insert new recording.
     *
     * @param con
     * @param rb
     * @throws SQLException
     */
    public static void insert(Connection con, RecordingBean rb) throws SQLException {
        CallableStatement cs = null;
        // The PL/SQL block takes the key from calib.seq_recording and returns it through the
        // third, output parameter, which is then written back into the bean. recorded stays null,
        // so the new row counts as missing.
        String sql = "BEGIN INSERT INTO calib.recordings (recording, lcode, transcript)"
                + " VALUES (calib.seq_recording.nextval, ?, ?)"
                + " RETURNING recording INTO ? ;"
                + " END;";
        try {
            cs = con.prepareCall(sql);
            cs.setString(1, rb.getLcode());
            cs.setString(2, rb.getTranscript());
            cs.registerOutParameter(3, Types.INTEGER);
            cs.execute();
            rb.setPrimaryKey(cs.getInt(3));
        } finally {
            close(cs);
        }
    }

    private static RecordingBean initBean(ResultSet rs) throws SQLException {
        RecordingBean rv = new RecordingBean();
        rv.setPrimaryKey(getInteger(rs, "recording"));
        rv.setLcode(rs.getString("lcode"));
        rv.setTranscript(rs.getString("transcript"));
        rv.getPersonBean().setPrimaryKey(getInteger(rs, "person"));
        rv.setRecorded(rs.getTimestamp("recorded"));
        rv.setAudioFormat(getInteger(rs, "audioformat"));
        rv.setKey(rs.getString("key"));
        return rv;
    }
}
