package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.master.PersonBean;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.jsp.jstl.sql.Result;
import javax.servlet.jsp.jstl.sql.ResultSupport;

/**
 * Database access class for cuelangs table. 
 */
public final class CueLangDB extends BaseDB {

  /** 
   * Find cuelang for specific cue and language.
   * 
   * @param connection database connection
   * @param cue cue id
   * @param language language code
   * @return cuelang that has specified cue and lang or null if no such cuelang exists 
   */
  public static CueLangBean findByCueAndLang(Connection connection, Integer cue, String language) throws SQLException {

    CueLangBean      bean = null;
    ResultSet        rs   = null;

    // A null cue returns null without touching the database.
    if (cue == null) {
      return null;
    }

    PreparedStatement stmt = null;
    try {
      // Only l1 is matched. l2 plays no part in the lookup.
      String sql = "SELECT c.cuelang, c.cue, c.l1, c.l2, c.recording, c.markup" +
                   " FROM calib.cuelangs c" +
                   " WHERE c.cue = ? AND c.l1 = ? ";
      stmt = connection.prepareStatement(sql);
      setInteger(stmt, 1, cue);
      stmt.setString(2, language);
      rs = stmt.executeQuery();
      // If several cuelangs share the cue and l1, only the first row is used, and the query sets
      // no order.
      if (rs.next()) {
        bean = initBean(rs, false, false);
      }
    } finally {
      close(rs);
      close(stmt);
    }

    return bean;
  }


  /**
   * Find all cuelangs for a specific cue.
   *
   * @param connection database connection
   * @param cue cue id
   * @return a Collection of CueLangBean
   */
  public static Collection<CueLangBean> findByCue(Connection connection, Integer cue) throws SQLException {

    // Returns an empty collection, never null, when the cue has no cuelangs.
    Collection<CueLangBean>      c = new ArrayList<CueLangBean>();
    CueLangBean      bean = null;
    ResultSet        rs   = null;

    PreparedStatement stmt = null;

    try {
      // Outer joins keep cuelangs with no recording and recordings with no person. Their recording
      // and person fields come back null.
      String sql = "SELECT c.*, r.*, p.first_name, p.last_name FROM calib.cuelangs c, calib.recordings r, master.people p" +
          " WHERE c.cue = ? " +
          "and c.recording = r.recording(+) " +
          "and r.person = p.person(+)";
      stmt = connection.prepareStatement(sql);
      setInteger(stmt, 1, cue);
      rs = stmt.executeQuery();
      while (rs.next()) {
        // Both calib.cuelangs and calib.recordings have a recording column. JDBC reads the first
        // column with a given name, which is c.recording because c.* is listed first.
        bean = initBean(rs, true, true);
        c.add(bean);
      }
    } finally {
      close(rs);
      close(stmt);
    }

    return c;
  }

  /**
   * Find cuelang with specified DB key.
   * 
   * @param connection database connection
   * @param key DB key to search by (cuelang)
   * @return cuelang bean with specified key or null if none
   */
  public static CueLangBean findByPrimaryKey(Connection connection, Integer key) throws SQLException {

    // Returns null when no row has the key.
    CueLangBean      bean = null;
    ResultSet        rs   = null;

    PreparedStatement stmt = null;
    try {
      String sql = "SELECT c.cuelang, c.cue, c.l1, c.l2, c.recording, c.markup" +
                   " FROM calib.cuelangs c" +
                   " WHERE c.cuelang = ? ";
      stmt = connection.prepareStatement(sql);
      setInteger(stmt, 1, key);
      rs = stmt.executeQuery();
      if (rs.next()) {
        bean = initBean(rs, false, false);
      }
    } finally {
      close(rs);
      close(stmt);
    }
    return bean;
  }


  /**
   * Get data for a new cuelang from the omi.get_new_cuelang_data procedure.
   *
   * @param connection database connection
   * @param cue cue id
   * @param recording recording id
   * @param l1 language code
   * @return procedure result
   * @throws SQLException
   */
  public static Result getNewCueLangData(Connection connection, Integer cue, Integer recording, String l1) throws SQLException {

    ResultSet rs = null;
    CallableStatement cs = null;

    try {
      // Parameter 1 is the out cursor, and cue, recording and l1 follow in positions 2 to 4.
      cs = connection.prepareCall("{call omi.get_new_cuelang_data (?, ?, ?, ?)}");
      cs.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
      setInteger(cs, 2, cue);
      setInteger(cs, 3, recording);
      cs.setString(4, l1);
      cs.execute();

      rs = (ResultSet) cs.getObject(1);
      // ResultSupport.toResult copies the rows into the Result, so closing the cursor in finally
      // leaves the returned value readable.
      return ResultSupport.toResult(rs);
    } finally {
      close(rs);
      close(cs);
    }
  }


  /**
   * Insert specified CueLangBean into database.
   * 
   * @param connection database connection
   * @param bean CueLangBean to insert.
   */
  public static void insert(Connection connection, CueLangBean bean) throws SQLException {

    CallableStatement stmt = null;
    try {
      final String sql = "BEGIN INSERT INTO calib.cuelangs (cuelang, cue, l1, l2, recording, markup)" +
                         " VALUES (calib.seq_cuelang.nextval, ?, ?, ?, ?, ?) RETURNING cuelang INTO ? ; END;";
      stmt = connection.prepareCall(sql);
      setInteger(stmt, 1, bean.getCue());
      stmt.setString(2, bean.getL1());
      stmt.setString(3, bean.getL2());
      // When the bean has no recording bean, the recording column is bound through setInteger with
      // null.
      if (bean.getRecordingBean() != null) {
        setInteger(stmt, 4, bean.getRecordingBean().getPrimaryKeyInteger());
      } else {
        setInteger(stmt, 4, null);
      }
      stmt.setString(5, bean.getMarkup());
      stmt.registerOutParameter(6, Types.INTEGER);
      stmt.execute();

      // The new key from calib.seq_cuelang is written back to the bean. Nothing is returned.
      bean.setPrimaryKey(stmt.getInt(6));
    } finally {
      close(stmt);
    }
  }

  /**
   * Updates markup of the specified cuelang.
   * 
   * @param connection DB connection
   * @param cueLang cuelang id to update
   * @param markup new markup
   */
  public static void updateMarkup(Connection connection, Integer cueLang, String markup)
    throws SQLException {

    PreparedStatement stmt = null;
    try {
      String sql = "UPDATE calib.cuelangs" +
        " SET markup = ?" +
        " WHERE cuelang = ?";
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, markup);
      setInteger(stmt, 2, cueLang);
      // The updated row count is ignored, so an unknown cueLang changes nothing and raises no
      // error.
      stmt.executeUpdate();
    } finally {
      close(stmt);
    }
  }

  /**
   * Updates markup in CueLangBean and transcript for selected recording.
   * 
   * @param connection DB connection
   * @param bean CueLangBean containing old markup and id of the recording to update.
   * @param markup markup to set
   * @param transcript transcript to set
   */
  public static void update(Connection connection, CueLangBean bean, String markup, String transcript)
    throws SQLException {

    PreparedStatement stmt = null;

    try {
      String sql = "UPDATE calib.cuelangs" +
        " SET markup = ?" +
        " WHERE cuelang = ?";
      // Markup is written first. The transcript update that follows runs on the same connection,
      // and whether both commit together depends on its commit mode.
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, markup);
      setInteger(stmt, 2, bean.getPrimaryKeyInteger());
      stmt.executeUpdate();
      // bean.getRecordingBean() is dereferenced, so it must not be null. When no recording has
      // that key, only the markup changes.
      RecordingBean recordingBean = RecordingDB.findByPrimaryKey(
        connection, bean.getRecordingBean().getPrimaryKeyInteger());
      if (recordingBean != null) {
        RecordingDB.updateTranscript(connection, recordingBean.getPrimaryKeyInteger(), transcript);
      }
    } finally {
      close(stmt);
    }
  }

  /**
   * Updates markup of all cuelangs belonging to given recording.
   *
   * @param connection DB connection
   * @param recordingId recording id to update
   * @param markup new markup
   */
  public static void updateMarkupByRecording(Connection connection, int recordingId, String markup)
    throws SQLException {

    PreparedStatement stmt = null;
    try {
      String sql = "UPDATE calib.cuelangs" +
        " SET markup = ?" +
        " WHERE  recording = ?";
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, markup);
      // Changes every cuelang that uses the recording, not just one.
      stmt.setInt(2, recordingId);
      stmt.executeUpdate();
    } finally {
      close(stmt);
    }
  }

  /**
   * Instantiate CueLangBean from the given result set.
   *
   * @param rs result set to extract data from
   * @param initRecording true if need to initialize recording, false otherwise
   * @param initPerson true if need to init person also
   * @return instantiated bean
   */
  private static CueLangBean initBean(ResultSet rs, boolean initRecording, boolean initPerson) throws SQLException {

    CueLangBean bean = new CueLangBean();
    bean.setPrimaryKey(getInteger(rs, "cuelang"));
    bean.setCue(       getInteger(rs, "cue"));
    bean.setL1(        rs.getString("l1"));
    bean.setL2(        rs.getString("l2"));
    bean.setMarkup(    rs.getString("markup"));
    // getRecordingBean() is used without a check, so a new CueLangBean must already hold a
    // recording bean.
    bean.getRecordingBean().setPrimaryKey(getInteger(rs, "recording"));

    // The recording columns lcode, transcript, person, recorded, audioformat and key exist only in
    // queries that join calib.recordings, such as findByCue.
    if (initRecording) {
      bean.getRecordingBean().setLcode(rs.getString("lcode"));
      bean.getRecordingBean().setTranscript(rs.getString("transcript"));
      bean.getRecordingBean().getPersonBean().setPrimaryKey(getInteger(rs, "person"));
      bean.getRecordingBean().setRecorded(rs.getTimestamp("recorded"));
      bean.getRecordingBean().setAudioFormat(getInteger(rs, "audioformat"));
      bean.getRecordingBean().setKey(rs.getString("key"));

      // initPerson is checked only inside initRecording, so it has no effect when initRecording is
      // false. When it is set, the person bean filled above is replaced by a new one.
      if (initPerson) {
        PersonBean person = new PersonBean();
        person.setPrimaryKey(getInteger(rs, "person"));
        person.setFirstName(rs.getString("first_name"));
        person.setLastName(rs.getString("last_name"));
        bean.getRecordingBean().setPersonBean(person);
      }
    }

    return bean;
  }
}
