/*
 * Static helpers over the calib.cuetypes table: lookup by key, a filtered search that counts cues
 * per type, a full listing, and delete, insert and update by descr. The search builds its SQL and
 * a parallel list of bind values step by step, then lets the BaseDB helpers add sorting and paging
 * before binding. Statements are closed in finally blocks, and the connection stays the caller's.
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

public final class CueTypeDB extends BaseDB {


	public static CueTypeBean findByPrimaryKey(Connection connection, Integer key) throws SQLException {
		CueTypeBean bean = null;

    // A null key returns null without querying.
    if (key == null) {
      return null;
    }

    ResultSet rs = null;
    PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement("SELECT * FROM calib.cuetypes WHERE cuetype = ?");
			setInteger(stmt, 1, key);
			rs = stmt.executeQuery();
			if (rs.next()) {
				bean = initBean(rs);
			}
		} finally {
			close(rs);
			close(stmt);
		}

		return bean;
	}
	public static ResultHelper search(Connection connection, PagingContext pc, SortingContext sc, Integer typePrefix, String typeDesc) throws SQLException {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			Vector<Object> params = new Vector<Object>();
			// The (+) outer join keeps cue types that have no cues; count(c.cue) counts only
			// non-null cue ids, so such types report 0.
			String sql = "SELECT t.cuetype, t.descr, count(c.cue) cue_count FROM   calib.cuetypes t, calib.cues c WHERE  t.cuetype = c.cuetype (+) ";

			if (typePrefix != null) {
				// The numeric prefix is matched as text: a typePrefix of 12 binds "12%", which
				// matches 12, 120 and 1234.
				sql = sql + " AND t.cuetype like ? ";
        params.add(typePrefix.toString() + "%");
			}

      if (typeDesc != null) {
        // Case-insensitive substring match: "tone" matches "Tone Drill".
        sql = sql + " AND lower(t.descr) like lower(?) ";
        params.add("%" + typeDesc + "%");
      }

      // GROUP BY must come before the sorting clause that is appended next.
      sql = sql + " GROUP BY t.cuetype, t.descr ";


			// The sorting clause is appended to the grouped query, and the result is then wrapped
			// for paging.
			stmt = connection.prepareStatement(buildPagingStatement(pc, sql + buildSortingClause(sc)));
			// Values are bound in the order they were added, which is the order of their
			// placeholders in the SQL.
			populateStatement(stmt, params);

			rs = stmt.executeQuery();
			return new ResultHelper(rs, pc, sc);

		} finally {
			close(rs);
			close(stmt);
		}
	}

	public static CueTypeBean[] findAll(Connection connection) throws SQLException {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement("SELECT * FROM calib.cuetypes");
			rs = stmt.executeQuery();
			ArrayList<CueTypeBean> c = new ArrayList<CueTypeBean>();
			while (rs.next()) {
				c.add(initBean(rs));
			}
			// There is no ORDER BY, so row order is whatever the database returns; with no rows
			// the result is an empty array.
			return c.toArray(new CueTypeBean[0]);
		} finally {
			close(rs);
			close(stmt);
		}
	}


	public static int delete(Connection connection, Integer key) throws SQLException {
		PreparedStatement stmt = null;
		try {
			String sql = "delete from calib.cuetypes WHERE cuetype = ?";
			stmt = connection.prepareStatement(sql);
			setInteger(stmt, 1, key);
			return stmt.executeUpdate();
		} finally {
			close(stmt);
		}
	}

	public static int insert(Connection connection, CueTypeBean bean) throws SQLException {
		CallableStatement stmt = null;
		try {
			// The new key comes from the sequence through RETURNING into out parameter 2; the bean
			// is left without it.
			String sql = "BEGIN insert into calib.cuetypes(cuetype, descr) values (calib.seq_cuetype.nextval,?) RETURNING cuetype INTO ? ; END;";
			stmt = connection.prepareCall(sql);
			stmt.setString(1, bean.getDescr());
			stmt.registerOutParameter(2, Types.INTEGER);
			stmt.execute();
			return stmt.getInt(2);
		} finally {
			close(stmt);
		}
	}

	public static int update(Connection connection, CueTypeBean bean) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement("update calib.cuetypes set descr = ? WHERE cuetype = ?");
			stmt.setString(1, bean.getDescr());
			setInteger(stmt, 2, bean.getPrimaryKeyInteger());
			return stmt.executeUpdate();
		} finally {
			close(stmt);
		}
	}

	private static CueTypeBean initBean(ResultSet rs) throws SQLException {
		CueTypeBean bean = new CueTypeBean();
		bean.setPrimaryKey(getInteger(rs, "cuetype"));
		bean.setDescr(     rs.getString("descr"));
		return bean;
	}

}
