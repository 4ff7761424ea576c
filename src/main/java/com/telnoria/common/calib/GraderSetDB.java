/*
 * Manages named grader sets in calib.gradersets, each holding a key and a descr. Static methods
 * run single statements to look up, list, search, insert, rename and delete sets, mapping rows
 * through initBean. search reaches into calib.gradersetitems to filter sets by a grader's pin.
 */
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
import java.util.Vector;

public class GraderSetDB extends BaseDB {

	public GraderSetDB() { }

	//findByPrimaryKey
	public static GraderSetBean findByPrimaryKey(Connection conn, Integer pk) throws SQLException {
		// Returns null when no set has this key.
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("select * from calib.gradersets where graderset = ?");
			setInteger(stmt, 1, pk);
			rs = stmt.executeQuery();
			if(!rs.next()) {
				return null;
			} else {
				return initBean(rs);
			}
		} finally {
			close(rs);
			close(stmt);
		}
	}

	//findAll
	public static ResultHelper findAll(Connection conn) throws SQLException {
		// Lists every set in key order without paging.
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("select * from calib.gradersets order by graderset");

			rs = stmt.executeQuery();

			return new ResultHelper(rs, null, null);
		} finally {
			close(rs);
			close(stmt);
		}
	}

        //findByDescr
	public static GraderSetBean findByDescr(Connection conn, String descr) throws SQLException {
		// Matches descr exactly and case-sensitively. If several sets share a descr, only the
		// first row returned is used.
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("select * from calib.gradersets where descr = ?");
			stmt.setString(1, descr);
			rs = stmt.executeQuery();
			if(!rs.next()) {
				return null;
			} else {
				return initBean(rs);
			}
		} finally {
			close(rs);
			close(stmt);
		}
	}

	public static ResultHelper search(Connection conn, PagingContext pg, SortingContext sorter, Integer graderSetPK, Integer graderPK) throws SQLException {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			Vector binds =  new Vector();
			// The outer join keeps sets that have no items, and distinct collapses the duplicate
			// rows produced when a set has several items.
			String sql = "SELECT distinct g.* " +
						"from calib.gradersets g, calib.gradersetitems i " +
						"where g.graderset = i.graderset(+) ";

			if(graderSetPK != null) {
				// The set key is matched as a text prefix. For example, 5 matches sets 5, 50 and
				// 512.
				sql += "and g.graderset like ? ";
				binds.add(graderSetPK + "%");
			}

			if(graderPK != null) {
				// Filtering on pin drops the outer-join null rows, so only sets that contain this
				// grader remain.
				sql += "and pin = ? ";
				binds.add(graderPK);
			}
			
			stmt = conn.prepareStatement(buildPagingStatement(pg, sql + buildSortingClause(sorter)));
			populateStatement(stmt, binds);
			rs = stmt.executeQuery();

			return new ResultHelper(rs, pg, sorter);
		} finally {
			close(rs);
			close(stmt);
		}
	}

	// delete
	public static int delete(Connection conn, Integer pk) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("delete from calib.gradersets WHERE graderset = ?");

			setInteger(stmt, 1, pk);

			return stmt.executeUpdate();
		} finally {
			close(stmt);
		}
	}

	// insert
	public static int insert(Connection conn, GraderSetBean b) throws SQLException {
		// A PL/SQL block takes the key from calib.seq_graderset and returns it through out
		// parameter 2. Unlike the other writers, it returns the new key, not a row count, and it
		// does not write that key into the bean.
		CallableStatement stmt = null;
		try {
			stmt = conn.prepareCall("BEGIN " +
					"insert into calib.gradersets(graderset, descr) values(calib.seq_graderset.nextval,?) RETURNING graderset INTO ? ; " +
					"END;");
			stmt.setString(1,b.getDescription());
			stmt.registerOutParameter(2, java.sql.Types.INTEGER);
			stmt.execute();
			return stmt.getInt(2);
		} finally {
			close(stmt);
		}
	}

	// update
	public static int update(Connection conn, GraderSetBean b) throws SQLException {
		// Only descr is changed. Returns 0 when no set has the bean's key.
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("update calib.gradersets set descr = ? WHERE graderset = ?");

			stmt.setString(1, b.getDescription());
			setInteger(stmt, 2, b.getPrimaryKeyInteger());

			return stmt.executeUpdate();
		} finally {
			close(stmt);
		}
	}

	// initBean
	private static GraderSetBean initBean(ResultSet rs) throws SQLException {
		// Maps only the graderset and descr columns, so it works with the select * queries here.
		GraderSetBean bean = new GraderSetBean();
		bean.setPrimaryKey(getInteger(rs, "graderset"));
		bean.setDescription(rs.getString("descr"));

		return bean;
	}
}
