/*
 * Reads software revision rows from calib.swrevisions into SwRevisionBean objects: by key, by
 * highest number, by the row flagged current, or by the revisions an item's answer choices refer
 * to. It also computes the next revision number after the used ones. Every bean query includes
 * isUsedColSQL, so initBean can set both the row's own used flag (used_this) and a derived used
 * flag.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class SwRevisionDB extends BaseDB {

	/**
	 * Derived column that is 'true' when this revision or any higher one has used = 'Y', and
	 * 'false' otherwise. With revisions 1 to 5 and only 3 marked used, rows 1, 2 and 3 get true
	 * and rows 4 and 5 get false. The text begins and ends with a space so it can sit between the
	 * select list and FROM.
	 */
	private static final String isUsedColSQL = " case when"
			+ " exists (select 1 from calib.swrevisions where swrevision >= s.swrevision and used = 'Y')"
			+ " then 'true' else 'false' end used ";

	public static SwRevisionBean findByPrimaryKey(Connection conn, Integer swRevisionInt)
			throws SQLException {
		SwRevisionBean bean = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("SELECT s.swrevision, s.used used_this, s.currentrev, s.production, "
					+ isUsedColSQL
					+ "FROM calib.swrevisions s "
					+ "WHERE  s.swrevision = ? ");
			setInteger(ps, 1, swRevisionInt);
			rs = ps.executeQuery();
			if (rs.next()) {
				bean = initBean(rs);
			}
		} finally {
			close(rs);
			close(ps);
		}
		return bean;
	}

	/**
	 * Returns one more than the highest revision with used = 'Y'; with used revisions 1 to 4 it
	 * returns 5. An aggregate without GROUP BY always returns one row, so the single next() call
	 * lands on it. When no revision is used, MAX is null and so is the sum.
	 */
	public static Integer getNextRevision(Connection conn) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("SELECT MAX(swrevision)+1 FROM calib.swrevisions WHERE used='Y'");
			rs = ps.executeQuery();
			rs.next();
			return getInteger(rs, 1);
		} finally {
			close(rs);
			close(ps);
		}
	}

	/**
	 * Returns the highest revision whether or not it is used, or null when the table is empty.
	 */
	public static SwRevisionBean findMax(Connection conn) throws SQLException {
		SwRevisionBean bean = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("SELECT s.swrevision, s.used used_this, s.currentrev, s.production, "
					+ isUsedColSQL
					+ "FROM   calib.swrevisions s "
					+ "WHERE  s.swrevision = (select max(swrevision) from calib.swrevisions) ");
			rs = ps.executeQuery();
			if (rs.next()) {
				bean = initBean(rs);
			}
		} finally {
			close(rs);
			close(ps);
		}
		return bean;
	}

	/**
	 * Returns the row flagged currentrev = 'Y'. There is no ORDER BY, so if several rows carry the
	 * flag, whichever row the database returns first is used.
	 */
	public static SwRevisionBean findCurrent(Connection conn) throws SQLException {
		SwRevisionBean bean = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("SELECT s.swrevision, s.used used_this, s.currentrev, s.production,"
					+ " " + isUsedColSQL + " "
					+ "FROM   calib.swrevisions s "
					+ "WHERE  s.currentrev = 'Y'");
			rs = ps.executeQuery();
			if (rs.next()) {
				bean = initBean(rs);
			}
		} finally {
			close(rs);
			close(ps);
		}
		return bean;
	}

	/**
	 * Lists, in ascending order, the revisions that some answer choice of the item's group and
	 * ansitem names as its swrevision or maxrevision. Only those two end points match, not the
	 * revisions between them, and distinct merges repeats. The method returns an empty array when
	 * nothing matches.
	 */
	public static SwRevisionBean[] findByItem(Connection conn, ItemBean itemBean) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn
					.prepareStatement("SELECT distinct s.swrevision, s.used used_this, s.currentrev, s.production, "
							+ isUsedColSQL
							+ "FROM calib.answerchoices a, calib.swrevisions s "
							+ "WHERE  a.grp = ? "
							+ "AND a.ansitem = ? "
							+ "AND (a.swrevision = s.swrevision or a.maxrevision = s.swrevision) "
							+ "ORDER BY s.swrevision ");
			setInteger(ps, 1, itemBean.getGroupBean().getPrimaryKeyInteger());
			setInteger(ps, 2, itemBean.getAnsitem());
			rs = ps.executeQuery();
			ArrayList<SwRevisionBean> beans = new ArrayList<SwRevisionBean>();
			while (rs.next()) {
				beans.add(initBean(rs));
			}
			return beans.toArray(new SwRevisionBean[0]);
		} finally {
			close(rs);
			close(ps);
		}
	}

	private static SwRevisionBean initBean(ResultSet rs) throws SQLException {
		SwRevisionBean bean = new SwRevisionBean();
		bean.setPrimaryKey(getInteger(rs, "swRevision"));
		bean.setUsedThis(rs.getString("used_this"));
		bean.setCurrent(rs.getString("currentRev"));
		bean.setProduction(rs.getString("production"));
		// Boolean.valueOf yields true only for the text true, ignoring case, which the derived
		// column supplies; any other value, null included, gives false.
		bean.setUsed((Boolean.valueOf(rs.getString("used"))));
		return bean;
	}

}
