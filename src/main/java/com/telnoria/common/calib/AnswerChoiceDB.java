package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.GenericData;
import com.telnoria.common.database.SQLQuery;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Database class responsible for interacting with
 * calib.answerchoices table.
 */
public final class AnswerChoiceDB extends BaseDB {

  /**
   * Find answer choice bean from the database with given primary key.
   *
   * @param connection database connection
   * @param answerChoice bean primary key
   * @return answer choice bean resulting from the search
   */
  public static AnswerChoiceBean findByPrimaryKey(Connection connection,
                                                  Integer answerChoice)
    throws SQLException {

    // Stays null when no row has the key, so an unknown id gives null rather than an exception.
    AnswerChoiceBean bean = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try {
      final String query = "SELECT a.answerchoice, a.grp, a.ansitem, a.swrevision," +
        "        a.maxrevision, a.value, a.category, a.bnf, a.apriori, a.tagstring" +
        " FROM   calib.answerchoices a" +
        " WHERE  a.answerchoice = ? ";

      stmt = connection.prepareStatement(query);
      setInteger(stmt, 1, answerChoice);
      rs = stmt.executeQuery();

      // Only the first row is read. A primary key lookup returns at most one.
      if (rs.next()) {
        bean = initBean(rs);
      }

    } finally {
      close(rs);
      close(stmt);
    }

    return bean;
  }

  /**
   * Get all answer choices for the given itemBean.
   *
   * @param connection database connection
   * @param itemBean specified itemBean
   * @param swRevision specified revision
   * @param selectAll selection flag passed to the stored procedure
   * @return answer choices for itemBean
   */
  public static Data getAnswerChoices(Connection connection,
                                      ItemBean itemBean,
                                      Integer swRevision,
                                      boolean selectAll)
    throws SQLException {

    ResultSet rs = null;
    CallableStatement cs = null;
    try {
      // Parameter 1 is the out cursor, and the four inputs fill positions 2 to 5.
      cs = connection.prepareCall("{call omi.get_answer_choices (?, ?, ?, ?, ?)}");
      cs.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
      // itemBean and its group bean are dereferenced, so neither may be null.
      setInteger(cs, 2, itemBean.getGroupBean().getPrimaryKeyInteger());
      setInteger(cs, 3, itemBean.getAnsitem());
      setInteger(cs, 4, swRevision);
      // The procedure receives the flag as the text "true" or "false".
      cs.setString(5, Boolean.valueOf(selectAll).toString());
      cs.execute();
      rs = (ResultSet) cs.getObject(1);
      // rs and cs are closed in finally as soon as this returns, so the returned Data must not
      // read from the cursor afterwards.
      return new GenericData(rs);

    } finally {
      close(rs);
      close(cs);
    }
  }

  /**
   * Get written response counts for the given itemBean: joined with the
   * answer choices of the revision if selectAll is true, otherwise only the
   * written responses that match no answer choice of the revision.
   *
   * @param connection database connection
   * @param itemBean specified itemBean
   * @param swRevision specified revision
   * @param selectAll true to list answer choices, false for unmatched responses
   * @return query result
   */
  public static Data getTextAnswerChoices(Connection connection,
                                          ItemBean itemBean,
                                          Integer swRevision,
                                          boolean selectAll)
    throws SQLException {

    SQLQuery query = new SQLQuery();

    // Both branches return the same nine columns. The else branch selects nulls where it has no
    // answer choice, so callers can read either result the same way.
    if (selectAll) {
      query.sel.add("ac.answerchoice, ac.value, ac.bnf, ac.category, ac.swrevision, ac.maxrevision, ");
      query.sel.add("s.native_count, s.nonnative_count, native_count+nonnative_count sum_count");
      query.frm.add("calib.answerchoices ac,");
      // Written responses are grouped by value and split by natfrac, and each part is rounded on
      // its own. With cnt 10 and natfrac 0.25, native_count is 3 and nonnative_count is 8, which
      // makes sum_count 11.
      query.frm.add("(select w.value, round(sum(cnt*w.natfrac)) native_count, round(sum(cnt*(1-w.natfrac))) nonnative_count from calib.writtenresps w where w.grp = ? and w.ansitem = ? group by w.value) s",
        itemBean.getGroupBean().getPrimaryKeyInteger(), itemBean.getAnsitem());
      query.whr.add("ac.grp = ?", itemBean.getGroupBean().getPrimaryKeyInteger());
      query.whr.add("ac.ansitem = ?", itemBean.getAnsitem());
      // This is an outer join, so answer choices with no written responses are still listed with
      // null counts. Under Oracle's default ordering those nulls come first in sum_count desc.
      query.whr.add("s.value (+) = ac.value");
      // Revision window: a choice applies from swrevision through maxrevision, and a null
      // maxrevision leaves it open. A choice with swrevision 3 and maxrevision 5 shows for
      // revisions 3 to 5 only.
      query.whr.add("swrevision <= ?", swRevision);
      query.whr.add("(maxrevision is null or maxrevision >= ?)", swRevision);
      query.ord.add("sum_count desc");
    } else {
      query.sel.add("null answerchoice, s.value, null bnf, null category, null swrevision, null maxrevision,");
      query.sel.add("s.native_count, s.nonnative_count, s.native_count + s.nonnative_count sum_count");
      // A response counts as matched when its trimmed value equals a trimmed answer choice value
      // inside the same revision window. swRevision is bound twice, once for each bound.
      query.frm.add("(select w.value, round(sum(cnt*w.natfrac)) native_count, round(sum(cnt*(1-w.natfrac))) nonnative_count from calib.writtenresps w where  w.grp = ? and w.ansitem = ? and not exists ( select 1 from calib.answerchoices a where trim(w.value) = trim(a.value) and a.grp = w.grp and a.ansitem = w.ansitem and a.swrevision <= ? and (a.maxrevision is null or a.maxrevision >= ?) ) group by w.value) s",
        itemBean.getGroupBean().getPrimaryKeyInteger(), itemBean.getAnsitem(), swRevision, swRevision);
      // Drops values whose rounded counts add up to zero, such as groups whose cnt sums to 0.
      query.whr.add("native_count + nonnative_count >= 1");
      query.ord.add("sum_count desc");

    }
    return query.executeQuery(connection);
  }

  /**
   * Inserts given answerChoice in database.
   *
   * @param connection database connection
   * @param bean answer choice to insert
   * @return DB key of the inserted answerchoice
   */
  public static int insert(Connection connection, AnswerChoiceBean bean)
    throws SQLException {

    CallableStatement stmt = null;

    try {
      // The key comes from calib.seq_answerchoice inside the PL/SQL block and is handed back
      // through the RETURNING out parameter.
      final String sql = "BEGIN INSERT INTO calib.answerchoices (answerchoice, grp, ansitem," +
        " swrevision, maxrevision, value, category, bnf, apriori, tagstring)" +
        " VALUES (calib.seq_answerchoice.nextval,?,?,?,?,?,?,?,?,?) RETURNING answerchoice INTO ? ; END;";

      stmt = connection.prepareCall(sql);
      // Bind positions 1 to 9 follow the column order after answerchoice, and position 10 is the
      // out key.
      setInteger(stmt, 1, bean.getGrp());
      setInteger(stmt, 2, bean.getAnsitem());
      setInteger(stmt, 3, bean.getSwRevision());
      setInteger(stmt, 4, bean.getMaxRevision());
      stmt.setString(5, bean.getValue());
      setInteger(stmt, 6, bean.getCategory());
      stmt.setString(7, bean.getBnf());
      setDouble(stmt, 8, bean.getApriori());
      stmt.setString(9, bean.getTagstring());
      stmt.registerOutParameter(10, Types.INTEGER);
      stmt.execute();
      // The new key is written back to the bean as well as returned.
      bean.setPrimaryKey(stmt.getInt(10));

      return bean.getPrimaryKeyInteger().intValue();

    } finally {
      close(stmt);
    }
  }

  /**
   * Sets maximum revision of the answer choice to given value.
   * @param connection DB connection
   * @param answerChoice answer choice id
   * @param maxRevision revision to set
   * @return true if operation succeeded, false otherwise
   */
  public static boolean updateMaxRevision(Connection connection,
                                          Integer answerChoice,
                                          Integer maxRevision)
    throws SQLException {

    // True only when exactly one row changed. An unknown id gives false.
    boolean status = false;
    PreparedStatement stmt = null;

    try {
      String sql = "UPDATE calib.answerchoices" +
        " SET maxrevision = ?" +
        " WHERE answerchoice = ?";

      stmt = connection.prepareStatement(sql);
      // Lowering maxRevision hides this choice from later revisions in getTextAnswerChoices.
      setInteger(stmt, 1, maxRevision);
      setInteger(stmt, 2, answerChoice);
      int numRows = stmt.executeUpdate();
      status = (numRows == 1);
    } finally {
      close(stmt);
    }
    return status;
  }

  /**
   * Updates answer choice category.
   *
   * @param connection DB connection
   * @param answerChoice answer choice id
   * @param category new category
   * @return true if operation succeeded, false otherwise
   */
  public static boolean updateCategory(Connection connection,
                                       Integer answerChoice,
                                       Integer category)
    throws SQLException {

    // True only when exactly one row changed. An unknown id gives false.
    boolean status = false;
    PreparedStatement stmt = null;

    try {
      String sql = "UPDATE calib.answerchoices" +
        " SET category = ?" +
        " WHERE  answerchoice = ? ";

      stmt = connection.prepareStatement(sql);
      setInteger(stmt, 1, category);
      setInteger(stmt, 2, answerChoice);
      int numRows = stmt.executeUpdate();
      status = (numRows == 1);
    } finally {
      close(stmt);
    }
    return status;
  }

  /**
   * Deletes the answer choice.
   *
   * @param connection DB connection
   * @param answerChoice answer choice id
   * @return true if operation succeeded, false otherwise
   */
  public static boolean delete(Connection connection, Integer answerChoice)
    throws SQLException {

    // True only when exactly one row was deleted. An unknown id gives false.
    boolean status = false;
    PreparedStatement stmt = null;

    try {
      String sql = "DELETE calib.answerchoices" +
        " WHERE  answerchoice = ? ";

      stmt = connection.prepareStatement(sql);
      setInteger(stmt, 1, answerChoice);
      int numRows = stmt.executeUpdate();
      status = (numRows == 1);
    } finally {
      close(stmt);
    }
    return status;
  }

  /**
   * Instantiates answer choice bean from the given response set.
   *
   * @param rs result set to extract data from
   * @return initiated bean
   */
  private static AnswerChoiceBean initBean(ResultSet rs)
    throws SQLException {

    // Every column is read by name, so the query feeding this must select all ten columns listed
    // in findByPrimaryKey.
    AnswerChoiceBean bean = new AnswerChoiceBean();
    bean.setPrimaryKey(getInteger(rs, "answerchoice"));
    bean.setGrp(getInteger(rs, "grp"));
    bean.setAnsitem(getInteger(rs, "ansitem"));
    bean.setSwRevision(getInteger(rs, "swrevision"));
    bean.setMaxRevision(getInteger(rs, "maxrevision"));
    bean.setValue(rs.getString("value"));
    bean.setCategory(getInteger(rs, "category"));
    bean.setBnf(rs.getString("bnf"));
    bean.setApriori(getDouble(rs, "apriori"));
    bean.setTagstring(rs.getString("tagstring"));

    return bean;
  }
}
