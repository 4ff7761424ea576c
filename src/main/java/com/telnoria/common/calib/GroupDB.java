/*
 * Reads and writes calibration groups in calib.groups and tracks their visibility in
 * calib.viewablegroups, where a group counts as viewable only while a row with its key exists
 * there. Queries outer-join the visibility table and compute a 'Y'/'N' viewable column. initBean
 * turns each row into a GroupBean and fills the nested dictionary, cue, duration-stat-set and
 * HMM-set beans with their keys, plus their descriptions when the query selected them. insert and
 * update write the group row first and then call setViewable on the same connection, and no method
 * here commits.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.GenericData;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleTypes;

public final class GroupDB extends BaseDB {

  /**
   * Returns the group with the descriptions of its linked records, or null when no row has that
   * key.
   */
  public static GroupBean findByPrimaryKey(Connection connection, Integer grp)
      throws SQLException {
    GroupBean bean = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      // Each (+) is an Oracle outer join, so the group is still returned when a linked dict, cue,
      // HMM set or duration-stat set row is missing, and that *_descr column is then null. decode
      // yields 'Y' when a viewablegroups row matched and 'N' otherwise.
      String sql = 
          "SELECT g.*, decode(v.grp, null, 'N', 'Y') viewable, "+                "h1.descr hmmset_descr, h2.descr nathmmset_descr, "+
                "d.descr dict_descr, c.descr prcue_descr, "+
                "dr.descr durstatset_descr "+
              "FROM calib.groups g, calib.viewablegroups v, calib.hmmsets h1, calib.hmmsets h2, calib.dicts d, calib.cues c, "+  
                "calib.durstatsets dr "+   
              "WHERE g.grp = ? AND g.grp = v.grp(+) "+
                "AND g.hmmset = h1.hmmset(+) "+
                "AND g.nathmmset = h2.hmmset(+) "+
                "AND g.dict = d.dict(+) "+
                "AND g.prcue = c.cue(+) "+
                "AND g.durstatset = dr.durstatset(+)";

      //parameters
      stmt = connection.prepareStatement(sql);
      setInteger(stmt, 1, grp);
      rs = stmt.executeQuery();

      // grp is the key, so only the first row is read.
      if (rs.next()) {
        // All flags are true because this query selects every *_descr column that initBean then
        // reads.
        bean = initBean(rs, true, true, true, true, true);
      }
    }
    finally {
      close(rs);
      close(stmt);
    }
    return bean;
  }


  /**
   * Lists every group ordered by key, or an empty array when there are none.
   */
  public static GroupBean[] findAll(Connection connection)
      throws SQLException {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      // Selects the group columns plus viewable but no descriptions.
      String sql =
          "SELECT g.grp, g.anstype, g.beeps, g.maxtime, g.init_to, g.end_to, g.mindtmf, g.maxdtmf, g.qtype, g.dict, g.hmmset, " +
                "g.descr, g.lcode, g.prcue, g.nathmmset, g.durstatset, g.gradefirstitem, " +
                "decode(v.grp, null, 'N', 'Y') viewable "+ 
              "FROM calib.groups g, calib.viewablegroups v "+  
              "WHERE g.grp = v.grp(+) "+ 
              "ORDER BY g.grp";
      
      stmt = connection.prepareStatement(sql);
      rs = stmt.executeQuery();

      List<GroupBean> list = new ArrayList<GroupBean>();
      while (rs.next()) {
        // The flags must stay false: this query has no *_descr columns, and reading one would make
        // getString throw SQLException.
        list.add(initBean(rs, false, false, false, false, false));
      }
      return list.toArray(new GroupBean[0]);
    }
    finally {
      close(rs);
      close(stmt);
    }
  }

  /**
   * Counts, for each group, the items not yet in the given question pool, skipping items whose
   * exclusivity is 0. Groups left with no such items do not appear.
   */
  public static ResultHelper findGroupsWithItemsByQpool(Connection connection, Integer qpool)
      throws SQLException {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      String sql = 
          "SELECT distinct g.grp, g.descr, count(i.item) count "+
                "FROM calib.items i, calib.groups g "+
                "WHERE i.grp = g.grp AND (exclusivity != 0 or exclusivity is null) AND NOT EXISTS "+
                      "(SELECT 1 FROM calib.qpoolitems q WHERE qpool = ? AND q.grp = i.grp AND q.ansitem = i.ansitem) "+
                "group by g.grp, g.descr "+
                "order by g.grp";

      //parameters
      stmt = connection.prepareStatement(sql);
      setInteger(stmt, 1, qpool);
      rs = stmt.executeQuery();
      // rs is closed in the finally block right after this return, so ResultHelper must take what
      // it needs from the result set while it is being built.
      ResultHelper rh = new ResultHelper(rs, null, null);
      return rh;
    }
    finally {
      close(rs);
      close(stmt);
    }
  }
  
  /**
   * Leaves filtering, sorting and paging to the stored procedure omi.search_groups and wraps the
   * cursor it returns.
   */
  public static Data search(Connection connection, PagingContext paging, SortingContext sorting, Integer grp, String descr, Integer viewable) throws SQLException {
    CallableStatement stmt = null;
    try {
      stmt = connection.prepareCall("{call omi.search_groups (?, ?, ?, ?, ?, ?, ?, ?)}");
      // Parameter 1 is the output cursor. Parameters 2 and 3 are IN OUT sort column and order, set
      // from sorting before the call.
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.registerOutParameter(2, Types.VARCHAR);
      stmt.setString(2, sorting.getSortColumn());
      stmt.registerOutParameter(3, Types.VARCHAR);
      stmt.setString(3, sorting.getOrder());
      setInteger(stmt, 4, paging.getFirst() );
      setInteger(stmt, 5, paging.getMax() );
      setInteger(stmt, 6, grp);
      stmt.setString(7, descr);
      setInteger(stmt, 8, viewable);
      stmt.execute();
      // The cursor is read here before the finally closes stmt, because closing a JDBC statement
      // also closes its result sets.
      GenericData data = new GenericData((ResultSet) stmt.getObject(1), paging, sorting);
      return data;
    }
    finally {
      close(stmt);
    }
  }

  /**
   * Flips visibility: it deletes the viewablegroups row when one exists and otherwise inserts it,
   * so a viewable group becomes hidden and a hidden one becomes viewable.
   */
  public static void toggleViewable(Connection connection, Integer grp)
      throws SQLException {
    PreparedStatement stmt = null;
    PreparedStatement modifyStmt = null;
    try {
      // exists?
      stmt = connection.prepareStatement("SELECT grp FROM calib.viewablegroups WHERE grp = ? ");
      setInteger(stmt, 1, grp);
      ResultSet rs = stmt.executeQuery();
      
      //create statement for insert or delete
      if (rs.next())
        modifyStmt = connection.prepareStatement("DELETE calib.viewablegroups WHERE grp = ? ");
      else
        modifyStmt = connection.prepareStatement("INSERT INTO calib.viewablegroups (grp) VALUES (?) ");
      setInteger(modifyStmt, 1, grp);
      modifyStmt.executeUpdate();
    }
    finally {
      close(modifyStmt);
      close(stmt);
    }
  }
  
  
  /**
   * Sets visibility to an absolute value, so repeating a call with the same flag changes nothing,
   * unlike toggleViewable.
   */
  private static void setViewable(Connection connection, Integer grp, boolean viewable)
      throws SQLException {
    PreparedStatement stmt = null;
    try {
      //create statement for insert or delete
      if (viewable) {
        // Inserts only when no row exists, so making an already viewable group viewable adds 0
        // rows instead of a duplicate.
        stmt = connection.prepareStatement(
            "INSERT INTO calib.viewablegroups (grp) SELECT ? FROM dual WHERE NOT EXISTS "+  
                  "(SELECT 1 FROM calib.viewablegroups WHERE grp = ?) ");
        // The same key fills both placeholders: the selected value and the NOT EXISTS check.
        setInteger(stmt, 1, grp);
        setInteger(stmt, 2, grp);
      } else {
        // Deleting when no row exists affects 0 rows and raises no error.
        stmt = connection.prepareStatement("DELETE calib.viewablegroups WHERE grp = ? ");
        setInteger(stmt, 1, grp);
      }
      stmt.executeUpdate();
    }
    finally {
      close(stmt);
    }
  }
  
  

  /**
   * Returns the number of deleted rows, 0 when the key does not exist. The group's viewablegroups
   * row is not touched here.
   */
  public static int delete(Connection connection, Integer group) throws SQLException {
    PreparedStatement stmt = null;
    try {
      stmt = connection.prepareStatement("delete from calib.groups WHERE grp = ?");
      setInteger(stmt, 1, group);
      return stmt.executeUpdate();
    }
    finally {
      close(stmt);
    }
  }  
  

  
  /**
   * The key comes from the bean rather than a sequence, so the caller must set a grp value before
   * calling.
   */
  public static int insert(Connection connection, GroupBean record) throws SQLException {
    PreparedStatement stmt = null;
    try {
      String sql = 
          "INSERT INTO calib.groups (grp, anstype, beeps, maxtime, init_to, end_to, mindtmf, maxdtmf, qtype, dict, hmmset, "+
               "descr, lcode, prcue, nathmmset, durstatset, gradefirstitem) "+ 
               "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; 
      
      //parameters
      stmt = connection.prepareStatement(sql);
      setInteger(stmt,  1, record.getPrimaryKeyInteger());
      // AnsType and Qtype are stored by enum constant name, which initBean turns back with
      // valueOf. A null enum or a null nested bean throws NullPointerException here.
      stmt.setString(2,  record.getAnsType().name());

      stmt.setString(3,  record.getBeeps());
      setInteger(stmt,  4, record.getMaxTime());
      setInteger(stmt,  5, record.getInitTo());
      setInteger(stmt,  6, record.getEndTo());
      setInteger(stmt,  7, record.getMinDtmf());
      setInteger(stmt,  8, record.getMaxDtmf());

      stmt.setString(9,  record.getQtype().name());
      
      // Only the keys of the linked beans are stored. findByPrimaryKey reads their descriptions
      // back through joins.
      setInteger(stmt, 10, record.getDictBean().getPrimaryKeyInteger());
      setInteger(stmt, 11, record.getHmmSetBean().getPrimaryKeyInteger());

      stmt.setString(12, record.getDescr());
      stmt.setString(13, record.getLcode());
      
      setInteger(stmt, 14, record.getPrCueBean().getPrimaryKeyInteger());
      setInteger(stmt, 15, record.getNatHmmSetBean().getPrimaryKeyInteger());
      setInteger(stmt, 16, record.getDurStatSetBean().getPrimaryKeyInteger());
      stmt.setString(17, record.getGradeFirstItem());

      stmt.executeUpdate();
      
      // Runs after the group row exists. Nothing here commits, so whether both writes succeed or
      // fail together depends on the connection's commit mode.
      setViewable(connection, record.getPrimaryKeyInteger(), record.isViewableGroup());
      // Returns the key the caller supplied.
      return record.getPrimaryKeyInteger();
    }
    finally {
      close(stmt);
    }
  }

  /**
   * Overwrites every column except grp. Placeholders are numbered one lower than in insert because
   * grp moves to the last position, 17.
   */
  public static void update(Connection connection, GroupBean record) throws SQLException {

    PreparedStatement stmt = null;
    try {
      String sql =
          "UPDATE calib.groups SET    anstype = ?,  beeps = ?,    maxtime = ?,  init_to = ?,    end_to = ?,       mindtmf = ?,  maxdtmf = ?,  qtype = ?,    dict = ?,       hmmset = ?,       descr = ?,    lcode = ?,    prcue = ?,    nathmmset = ?,  durstatset = ?,       gradefirstitem = ? WHERE  grp = ? ";
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, record.getAnsType().name());
      stmt.setString(2, record.getBeeps());
      setInteger(stmt, 3, record.getMaxTime());
      setInteger(stmt, 4, record.getInitTo());
      setInteger(stmt, 5, record.getEndTo());
      setInteger(stmt, 6, record.getMinDtmf());
      setInteger(stmt, 7, record.getMaxDtmf());
      stmt.setString(8, record.getQtype().name());
      setInteger(stmt, 9, record.getDictBean().getPrimaryKeyInteger());
      setInteger(stmt, 10, record.getHmmSetBean().getPrimaryKeyInteger());

      stmt.setString(11, record.getDescr());
      stmt.setString(12, record.getLcode());

      setInteger(stmt, 13, record.getPrCueBean().getPrimaryKeyInteger());
      setInteger(stmt, 14, record.getNatHmmSetBean().getPrimaryKeyInteger());
      setInteger(stmt, 15, record.getDurStatSetBean().getPrimaryKeyInteger());
      stmt.setString(16, record.getGradeFirstItem());

      setInteger(stmt, 17, record.getPrimaryKeyInteger());
      stmt.executeUpdate();
      
      // Visibility is reapplied from the bean, so an update can also hide or show the group.
      setViewable(connection, record.getPrimaryKeyInteger(), record.isViewableGroup());
    }
    finally {
      close(stmt);
    }
  }
  
  // hmmSetsDescr controls the descriptions of both the hmm set and the native hmm set
  private static GroupBean initBean(ResultSet rs, boolean dictDescr, boolean prCueDescr, boolean durStatSetDescr, boolean hmmSetsDescr, boolean extraDescr) throws SQLException {
    // Maps one result row to a GroupBean. Each flag says whether the query selected the matching
    // *_descr column, and hmmSetsDescr covers both HMM sets. valueOf throws
    // IllegalArgumentException when a stored anstype or qtype matches no enum constant.
    GroupBean bean = new GroupBean();
    bean.setPrimaryKey( getInteger(rs, "grp") );
    bean.setAnsType( GroupBean.AnswerType.valueOf( rs.getString("anstype") ) );
    bean.setBeeps( rs.getString("beeps") );
    bean.setMaxTime( getInteger(rs, "maxtime") );
    bean.setInitTo( getInteger(rs,"init_to") );
    bean.setEndTo( getInteger(rs,"end_to") );
    bean.setMinDtmf( getInteger(rs, "mindtmf") );
    bean.setMaxDtmf( getInteger(rs,"maxdtmf") );
    bean.setQtype( GroupBean.QuestionType.valueOf( rs.getString("qtype") ) );
    bean.setDescr( rs.getString("descr") );
    bean.setLcode( rs.getString("lcode") );
    bean.setGradeFirstItem(rs.getString("gradefirstitem"));
    // viewable holds the 'Y' or 'N' computed by decode in both queries.
    bean.setViewable(rs.getString("viewable"));
    
    bean.getDictBean().setPrimaryKey( getInteger(rs,"dict") );
    if(dictDescr) bean.getDictBean().setDescr(rs.getString("dict_descr"));

    bean.getPrCueBean().setPrimaryKey( getInteger(rs,"prcue") );
    if(prCueDescr) bean.getPrCueBean().setDescr(rs.getString("prcue_descr"));
    
    bean.getDurStatSetBean().setPrimaryKey( getInteger(rs,"durstatset") );
    if(durStatSetDescr) bean.getDurStatSetBean().setDescr(rs.getString("durstatset_descr"));
    
    bean.getHmmSetBean().setPrimaryKey( getInteger(rs,"hmmset") );
    if(hmmSetsDescr) bean.getHmmSetBean().setDescr(rs.getString("hmmset_descr"));
    bean.getNatHmmSetBean().setPrimaryKey( getInteger(rs,"nathmmset") );
    if(hmmSetsDescr) bean.getNatHmmSetBean().setDescr(rs.getString("nathmmset_descr"));  
    return bean;
  }  
}
