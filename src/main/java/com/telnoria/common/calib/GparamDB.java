package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The Data Access Object for the database table "calib.GPARAMS".
 */
public final class GparamDB extends BaseDB { 

  /**
   * <p>Performs a SQL "SELECT" operation retrieving a single record from the <i>calib.GPARAMS</i> table that matches the 
   * specified primary key. The selected columns of the record are fetched into a bean.</p>
   *
   * @param conn    JDBC connection to use while fetching the record
   * @param gparam  the identifier of what was graded
   *
   * @return        The found record or <code>null</code> if no such record exists.  
   */
  public static GparamBean findByPrimaryKey(Connection conn, final Integer gparam) 
      throws SQLException {

    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // Only these seven columns are selected, and initBean reads exactly them. A field added to
      // the bean must be added to this query and to findAll.
      ps = conn.prepareStatement(
          "SELECT  "+
            "g.gparam, "+
            "g.grtype, "+
            "g.range, "+
            "g.wwwinstr, "+
            "g.namecue, "+
            "g.instrcue, "+
            "g.webgrading "+
          "FROM calib.gparams g "+
          "WHERE g.gparam = ? "
      );
      setInteger(ps, 1, gparam);
      rs = ps.executeQuery();
      return rs.next() ? initBean(rs) : null; 
    } finally {
      close(rs);
      close(ps);
    }        
  }
              
  
  /**
   * <p>Performs a SQL "SELECT" operation retrieving all records from the <i>calib.GPARAMS</i> table, ordered by
   * gparam ignoring case. All records are returned in a form of array.</p> 
   *
   * @param conn    JDBC connection to use while fetching the record
   *
   * @return The found records.
   */  
  public static GparamBean[] findAll( Connection conn) throws SQLException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // lower() makes the ordering ignore case; names that differ only in case come back in no
      // defined order.
      ps = conn.prepareStatement(
          "SELECT  "+
            "g.gparam, "+
            "g.grtype, "+
            "g.range, "+
            "g.wwwinstr, "+
            "g.namecue, "+
            "g.instrcue, "+
            "g.webgrading "+
          "FROM calib.gparams g "+
          "ORDER BY lower(g.gparam) "
      );
      rs = ps.executeQuery();
      // If the table is empty, the loop never runs and an empty array is returned, never null.
      final ArrayList list = new java.util.ArrayList();
      while (rs.next()) { 
        list.add(initBean(rs));
      }
      return (GparamBean[]) list.toArray(new GparamBean[] {});
    } finally {
      close(rs);
      close(ps);
    }        
  }
            
  
/**
 * Populates GparamBean with the information from the result set.
 * 
 * @param rs the result set
 * @throws java.sql.SQLException
 */  
  private static GparamBean initBean(ResultSet rs) throws SQLException {
    final GparamBean bean = new GparamBean();
    bean.setGparam(rs.getString("gparam"));
    bean.setGrType(rs.getString("grtype"));
    bean.setRange(rs.getString("range"));
    bean.setWwwInstr(rs.getString("wwwinstr"));
    bean.setNameCue(getInteger(rs, "namecue"));
    bean.setInstrCue(getInteger(rs, "instrcue"));
    bean.setWebGrading(rs.getString("webgrading"));
    
    return bean;
  }
  
}
