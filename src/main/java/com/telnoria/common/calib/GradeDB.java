package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Vector;
import oracle.jdbc.OracleTypes;

/**
 * The Data Access Object for the database table "calib.GRADES".
 */
public final class GradeDB extends BaseDB { 

  /**
   * <p>Performs SQL "SELECT" operation retrieving a single record from the <i>calib.GRADES</i> table that matches the
   * specified primary key. The selected columns of the record are fetched into a bean.</p>
   *
   * @param conn    JDBC connection to use while fetching the record
   * @param grade   the primary key of the grade
   *
   * @return        The found record or <code>null</code> if no such record exists.
   */
	public static GradeBean findByPrimaryKey(Connection conn, final Integer grade) 
	    throws SQLException {

    PreparedStatement ps = null;
    ResultSet rs = null;
    
		try {
      // time is read with getTimestamp, so the time of day is kept as well as the date.
      ps = conn.prepareStatement(
          "SELECT " +
            "g.grade, "+
            "g.grader, "+
            "g.response, "+
            "g.gparam, "+
            "g.value, "+
            "g.time, "+
            "g.call, "+
            "g.grp, "+
            "g.ansitem " +
          "FROM calib.grades g "+
          "WHERE  g.grade = ? "
      );
      setInteger(ps, 1, grade);
      rs = ps.executeQuery();
      return rs.next() ? initBean(rs) : null; 
		} finally {
      close(rs);
      close(ps);
    }
	}
              
	/**
	 * Retrieves a count of all the grades entered by grader, optionally limited by date range.
	 *  
	 * @param conn
	 * @param pin
	 * @param dateFrom
	 * @param dateTo
	 * @return number of grades.
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
  public static Integer findCountByGrader(Connection conn, final Integer pin, 
      final Timestamp dateFrom, final Timestamp dateTo)	throws SQLException {
    Integer result = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      Vector values = new Vector();
      String query = 
          "select count(grade) count "+
          "from calib.grades "+
          "where grader = ? ";
      // Values are added in the order of their placeholders, and populateStatement binds them by
      // position, so each add must follow its clause.
      values.add(pin);
      
      if (dateFrom != null) {
        // When dateFrom is given, the query text is rebuilt with a lower bound. trunc moves the
        // bound to midnight, so the whole start day is counted.
        query = 
            "select count(grade) count "+
            "from calib.grades "+
            "where grader = ? "+
            "and time >= trunc(?) ";
        values.add(dateFrom);
      }
      
      if (dateTo != null) {
        // trunc(?) + 1 is midnight at the start of the following day, so the end date is counted
        // in full. A dateTo of 10:30 on a day covers everything before midnight that night.
        query += "and time < trunc(?) + 1 ";
        values.add(dateTo); 
      }
      
      ps = conn.prepareStatement(query);
      populateStatement(ps, values);
      
      rs = ps.executeQuery();
      // The count is read through its alias "count". count always returns a row, so in practice
      // result is not null.
      result = rs.next() ? getInteger(rs, "count") : null;
    } finally {
      close(rs);
      close(ps);
    }
    return result;
  }
  
  /**
   * <p>Searches grades through the <i>omi.search_grades_and_htrans</i> stored procedure using the given paging,
   * sorting and filter values.</p>
   *
   * @param conn    JDBC connection to use while fetching the records
   *
   * @return        The found records
   */
  public static ResultHelper searchGrades(Connection conn, final PagingContext paging,
      final SortingContext sorting, final Integer grader, final Integer call, 
      final Integer response, final Integer grp, final Integer ansitem, final 
      Integer gparam, final String value, final String comment, final Date dateFrom,
      final Date dateTo, final String comment2) throws SQLException {
    
    CallableStatement cs = null;
    try {
      /* Get the REFCURSOR from the stored procedure (-10 is the Oracle cursor type code) */
      cs = conn.prepareCall("{call omi.search_grades_and_htrans (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
      // Parameters 2 and 3 are registered as outputs as well as set, so the procedure can return
      // values in them.
      cs.registerOutParameter(1, OracleTypes.CURSOR);
      cs.registerOutParameter(2, Types.VARCHAR);
      cs.setString(2, sorting.getSortColumn());
      cs.registerOutParameter(3, Types.VARCHAR);
      cs.setString(3, sorting.getOrder());
      // Placeholders are positional and call goes in position 15, after the dates, not in the
      // argument order of this method.
      setInteger(cs, 4, paging.getFirst());
      setInteger(cs, 5, paging.getMax());
      setInteger(cs, 6, grader);
      setInteger(cs, 7, response);
      setInteger(cs, 8, grp);
      setInteger(cs, 9, ansitem);
      setInteger(cs, 10, gparam);
      cs.setString(11, value);
      cs.setString(12, comment);
      // A missing date is sent as a typed SQL NULL. A given java.util.Date becomes a Timestamp
      // with its milliseconds kept.
      if (dateFrom != null) { 
        cs.setTimestamp(13, new Timestamp(dateFrom.getTime()));
      } else {
        cs.setNull(13, Types.TIMESTAMP);
      }
      if (dateTo != null) { 
        cs.setTimestamp(14, new Timestamp(dateTo.getTime()));
      } else {
        cs.setNull(14, Types.TIMESTAMP);
      }
      setInteger(cs, 15, call);
      cs.setString(16, comment2);
      cs.execute();
      
      // The helper is given the statement itself, not a result set, and the finally block closes
      // it after the helper is built.
      return new ResultHelper(cs, paging, sorting);
    } finally {
      close(cs);
    }
  }    
  
  /**
   * Finds all the grades for a given gparam on responses that, within the given number of days
   * from the current date, received two non-zero grades differing by more than 1. For gparams
   * containing 'QRI_' every pair of non-zero grades qualifies.
   * 
   * @param conn the database connection
   * @param gparam the gparam of the grades
   * @param days the number of days back from the current date
   * @return ResultHelper the grades that were found
   * @throws SQLException when an SQL statement error occurs
   */
  public static ResultHelper findByGparam(Connection conn, final String gparam, 
      final Integer days) throws SQLException { 
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // A response qualifies when, within the last days days, two grades on this gparam are both
      // not '0' and differ by more than 1. For example, 3 and 5 qualify but 3 and 4 do not. instr
      // returns 0 when 'QRI_' is absent, so DECODE uses the difference. Otherwise it uses 2, which
      // always passes "> 1". The date filter applies only inside the subquery, so every grade on a
      // qualifying response is returned, whatever its age. The (+) outer joins keep responses with
      // no matching item, leaving cue and description null. The joins to graders and people are
      // inner, so grades whose grader has no person row are left out.
      ps = conn.prepareStatement(
              "SELECT "+
                  "g.grade, "+
                  "g.grader, "+
                  "g.response, "+
                  "g.gparam, "+
                  "g.value, "+
                  "g.time, "+
                  "g.call, "+
                  "g.grp, "+
                  "g.ansitem, "+
                  "r.key, "+
                  "i.cue, "+
                  "i.description, "+
                  "p.first_name||' '||p.last_name as name, "+
                  "gr.person "+
              "FROM calib.grades g, "+
                  "calib.responses r, "+
                  "calib.items i, "+
                  "calib.graders gr, "+
                  "master.people p "+
              "WHERE g.gparam = ? "+
                  "AND g.response in "+
                      "(SELECT g2.response "+
                      "from calib.grades g2, "+
                          "calib.grades g3 "+
                      "WHERE g2.time > sysdate-? "+
                          "AND g3.time > sysdate-? "+
                          "AND g2.gparam = ? "+
                          "AND g2.gparam = g3.gparam "+
                          "AND g2.response = g3.response "+
                          "AND g2.grade != g3.grade "+
                          "AND g2.value != '0' "+
                          "AND g3.value != '0' "+
                          "AND DECODE(instr(g2.gparam, 'QRI_'), 0, "+
                              "(abs(g3.value - g2.value)), 2) > 1) "+
                  "and g.response = r.response "+
                  "and r.grp = i.grp(+) "+
                  "and r.ansitem = i.ansitem(+) "+
                  "AND gr.pin = g.grader "+
                  "AND gr.person = p.person "+
              "order by g.response, g.grader"
      );
      // The binding order gparam, days, days, gparam follows the placeholders: the outer filter,
      // the two time bounds, then the inner gparam.
      ps.setString(1, gparam);
      setInteger(ps, 2, days);
      setInteger(ps, 3, days);
      ps.setString(4, gparam);
      rs = ps.executeQuery();
      
      return new ResultHelper(rs, null, null);
    } finally {
      close(rs);
      close(ps);
    }
  }
 
  /**
   * <p>Performs SQL "DELETE" operation removing a single record from the <i>calib.GRADES</i> table that matches 
   * the specified primary key.</p>
   *
   * @param conn    JDBC connection to use while removing the record
   * @param grade   the primary key of the grade
   */  
  public static void delete(Connection conn, final Integer grade)
      throws SQLException {

    PreparedStatement ps = null;
    try {
      // Oracle accepts DELETE without FROM. When no row has this key, nothing is deleted and no
      // error is raised.
      ps = conn.prepareStatement(
          "DELETE calib.grades WHERE  grade = ? "
      );
      setInteger(ps,1,grade);   
      ps.executeUpdate();
    } finally {  
      close(ps);
    }             
  }

  
/**
 * Create a new Grade object and populates it with the information from the 
 * result set.
 *  
 * @param rs the result set
 * @throws java.sql.SQLException
 */
  private static GradeBean initBean(ResultSet rs) throws SQLException {
    // Only the primary key of the nested grader, response and call beans is set; their other
    // fields are not read by this query.
    final GradeBean bean = new GradeBean();
    bean.setPrimaryKey(getInteger(rs, "grade"));
    bean.setGparam(rs.getString("gparam"));
    bean.setValue(rs.getString("value"));
    bean.setTime(rs.getTimestamp("time"));
    bean.setGrp(getInteger(rs, "grp"));
    bean.setAnsitem(getInteger(rs, "ansitem"));
    bean.getGraderBean().setPrimaryKey(getInteger(rs, "grader"));
    bean.getResponseBean().setPrimaryKey(getInteger(rs, "response"));
    bean.getCallBean().setPrimaryKey(getInteger(rs, "call"));

    return bean;
  }
  
  
}
