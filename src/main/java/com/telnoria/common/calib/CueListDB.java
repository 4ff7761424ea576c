/*
 * Static helpers over the calib.cuelists table: look up one cuelist by key, search through the
 * omi.search_cuelists procedure with paging and sorting, and delete, insert or update rows by
 * descr. Each method opens its own statement on the caller's connection and closes it in a finally
 * block, so committing and closing the connection stay with the caller.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.GenericData;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleTypes;

/**
 * Database methods for cuelists table. 
 */
public final class CueListDB extends BaseDB {

  /**
   * Find cuelist in the database by primary key.
   * 
   * @param connection database connection
   * @param key primary key to search by (cuelist)
   * @return bean with the given key
   */
	public static CueListBean findByPrimaryKey(Connection connection, Integer key) throws SQLException {
		
    CueListBean bean = null;
    ResultSet   rs   = null;

    PreparedStatement stmt = null;
		try {
			// SELECT * is fine here because initBean reads only the cuelist and descr columns, by
			// name.
			stmt = connection.prepareStatement("SELECT * FROM calib.cuelists WHERE cuelist = ?");
			setInteger(stmt, 1, key);
			rs = stmt.executeQuery();
			// Keys are unique, so at most one row is read; with no match the method returns null.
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
   * Search cuelists through the omi.search_cuelists procedure.
   *
   * @return Cuelists matching specified search criteria found in database 
   */
  public static Data searchCueLists(Connection connection, PagingContext pc, SortingContext sc, Integer cueType, String descr)
    throws SQLException {

    CallableStatement stmt = null;

    try {
      stmt = connection.prepareCall("{call omi.search_cuelists (?, ?, ?, ?, ?, ?, ?)}");
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      // Parameters 2 and 3 are both registered as out parameters and set as inputs, so they are
      // bound as IN OUT for the procedure.
      stmt.registerOutParameter(2, Types.VARCHAR);
      stmt.setString(2, sc.getSortColumn());
      stmt.registerOutParameter(3, Types.VARCHAR);
      stmt.setString(3, sc.getOrder());
      // First row and page size come from the paging context.
      setInteger(stmt, 4, pc.getFirst());
      setInteger(stmt, 5, pc.getMax());
      setInteger(stmt, 6, cueType);
      stmt.setString(7, descr);
      stmt.execute();
      // The cursor comes back in out parameter 1 and is wrapped together with the paging and
      // sorting contexts before the statement is closed.
      ResultSet rs = (ResultSet) stmt.getObject(1);
      return new GenericData(rs, pc, sc);
    } finally {
      close(stmt);
    }
  }


  public static int delete(Connection connection, Integer cueList) throws SQLException {
    PreparedStatement stmt = null;
    try {
      String sql = "delete from calib.cuelists WHERE cuelist = ?";
      stmt = connection.prepareStatement(sql);
      setInteger(stmt, 1, cueList);
      // Returns the row count, so 0 means no cuelist had that key.
      return stmt.executeUpdate();
    } finally {
      close(stmt);
    }
  }

	public static int insert(Connection connection, CueListBean bean) throws SQLException {
    CallableStatement stmt = null;
    try {
      // The key is drawn from the sequence inside the PL/SQL block, and RETURNING hands it to out
      // parameter 2; the bean itself is not given the new key.
      String sql = "BEGIN insert into calib.cuelists(cuelist, descr) " +
        "values (calib.seq_cuelist.nextval,?) RETURNING cuelist INTO ? ; END;";

      stmt = connection.prepareCall(sql);
      stmt.setString(1, bean.getDescr());
      stmt.registerOutParameter(2, Types.INTEGER);

      stmt.execute();
      return stmt.getInt(2);
    } finally {
      close(stmt);
    }
	}

	public static int update(Connection connection, CueListBean bean) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement("update calib.cuelists set descr = ? WHERE cuelist = ?");
			stmt.setString(1, bean.getDescr());
			stmt.setObject(2, bean.getPrimaryKey());
			// Returns the updated row count, 0 when the bean's key matches no row.
			return stmt.executeUpdate();
		} finally {
			close(stmt);
		}
	}


	private static CueListBean initBean(ResultSet rs) throws SQLException {
		CueListBean bean = new CueListBean();
		bean.setPrimaryKey(getInteger(rs, "cuelist"));
		bean.setDescr(     rs.getString("descr"));
		return bean;
	}

}
