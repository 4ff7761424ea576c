package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * DictDB encapsulates all the db activities required for the dict persistence
 * layer objects. It proves methods to find and search for DictBean objects.
 *
 */
public final class DictDB extends BaseDB {

  /**
   * Retrieves a dict by dict.
   *
   * @param connection 
   * @param dict
   * @return 
   * @throws java.sql.SQLException
   */
  public static DictBean findByPrimaryKey(
    Connection connection, Integer dict) throws SQLException {

    // Stays null when no row matches, so callers get null rather than an exception for an unknown
    // key.
    DictBean bean = null;

    ResultSet rs = null;
    PreparedStatement ps = null;
    try {
      ps = connection.prepareStatement(
        "SELECT * "
        + "FROM calib.dicts "
        + "WHERE dict = ? "
      );
      setInteger(ps, 1, dict);
      rs = ps.executeQuery();
      // Only the first row is read; any further rows are ignored.
      if (rs.next()) {
        bean = initBean(rs);
      }
    } finally {
      // Closed in finally so the result set and statement are released even when the query throws.
      // rs is still null here if prepareStatement or executeQuery failed.
      close(rs);
      close(ps);
    }
    return bean;
  }

  /**
   * Get a list of all dicts
   *
   * @param cn
   * @return
   * @throws SQLException
   */
  public static DictBean[] findAll(Connection cn) throws
    SQLException {
    ResultSet rs = null;
    PreparedStatement ps = null;
    try {
      ps = cn.prepareStatement(
        "SELECT * FROM calib.dicts ORDER BY dict"
      );
      // execute the query
      rs = ps.executeQuery();

      // iterate through the result set creating the DictBean
      // instances based on the results
      ArrayList list = new ArrayList();
      while (rs.next()) {
        list.add(initBean(rs));
      }

      // return the results in a DictBean array
      DictBean[] result = new DictBean[list.size()];
      // An empty table gives a zero-length array, never null.
      return (DictBean[]) list.toArray(result);
    } finally {
      close(rs);
      close(ps);
    }
  }

  /**
   * Performs the SQL query
   *
   * @param cn the connection
   * @param paging the paging context for the search. Not required
   * @param sorting the sorting context for the search. Not required
   *
   * @return a <b>Result </b> object
   *
   * @throws SQLException if anything goes wrong with the sql query
   */
  public static ResultHelper search(Connection cn,
    PagingContext paging,
    SortingContext sorting,
    Integer dict,
    String descr,
    String language,
    Integer dicttype)
    throws SQLException {
    ResultSet rs = null;
    PreparedStatement ps = null;
    boolean alreadyHasWhere = false;

    try {
      // create the required parameters for the select query
      Vector params = new Vector();

			// Every filter below appends its placeholder text and adds its value to params in the
			// same step, so params stays in placeholder order for populateStatement.
			String sqlString = null;

      // params can only be Strings, Longs and Integers
      sqlString = new String("select * from calib.dicts ");

      // see what parameters need to be screened on
      if (dict != null) {
				//Parse integer instead of string to handle "like" search
        sqlString = new String("select * from calib.dicts " + "where dict like ? ");
        // The dict filter replaces the whole statement, so it must stay the first filter; moving
        // it later would drop earlier conditions. The trailing "%" makes this a prefix match on
        // the number's text: 12 matches 12, 120 and 1205.
        params.add(dict.toString() + "%");
        alreadyHasWhere = true;
      }

      if (descr != null) {
        sqlString = sqlString + (alreadyHasWhere ? "and " : "where ") +
          "lower(descr) like lower(?) ";
        // Wrapped in "%" on both sides and lowered on both sides, so "ab" matches "xABy".
        params.add("%" + descr + "%");
        alreadyHasWhere = true;
      }

      if (language != null) {
        sqlString = sqlString + (alreadyHasWhere ? "and " : "where ") +
          "lower(language) like lower(?) ";
        params.add("%" + language + "%");
        alreadyHasWhere = true;
      }

      if (dicttype != null) {
        sqlString = sqlString + (alreadyHasWhere ? "and " : "where ") +
          "dicttype like ? ";
        params.add(dicttype.toString() + "%");
        alreadyHasWhere = true;
      }

      // do the sql query
      sqlString += buildSortingClause(sorting);

      // compose the prepared statement string with paging? Will only
      // do this if paging context is defined!
      sqlString = buildPagingStatement(paging, sqlString);

      // create prepared statement
      ps = cn.prepareStatement(sqlString);

      // populate the prepared statement
      populateStatement(ps, params);

      // ResultHelper is built before the finally block closes rs, so it has to take what it needs
      // from rs during construction.
      rs = ps.executeQuery();

      // return new ResultHelper
      return new ResultHelper(rs, paging, sorting);
    } finally {
      close(rs);
      close(ps);
    }
  }

  /**
   * Initialises the DictBean variable from the current row
   * <dir>
   * <li>dict</li>
   * <li>descr</li>
   * <li>language</li>
   * <li>dicttype</li>
   * </dir>
   *
   * @param rs
   * @return
   * @throws SQLException
   */
  private static DictBean initBean(ResultSet rs) throws SQLException {
    DictBean bean = new DictBean();
    bean.setPrimaryKey(getInteger(rs, "dict"));
    bean.setDescr(rs.getString("descr"));
    bean.setLanguage(rs.getString("language"));
    // getInt returns 0 for a SQL NULL dicttype, while the key is read through getInteger.
    bean.setDictType(rs.getInt("dicttype"));
    return bean;
  }
}
