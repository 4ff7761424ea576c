/*
 * Reads and writes grader records in calib.graders through static JDBC helpers that join each
 * grader to its person, billing, variant and transcriber user rows using Oracle (+) outer joins.
 * Finders and search build SQL with positional binds and hand the result set to ResultHelper or to
 * initBean. insert first reserves a PIN and then stores the grader under it. findOnlineTime totals
 * a grader's call time from the master call tables.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import org.apache.log4j.Logger;

public final class GraderDB extends BaseDB {
	private static Logger logger = Logger.getLogger(GraderDB.class);

	/**
	 * Person is an inner join, so a grader whose person row is missing is not found. Billing,
	 * variant and user are outer joins and may come back null. Returns null when no grader has
	 * this pin.
	 */
	public static GraderBean findByPrimaryKey(Connection conn, Integer pin) throws SQLException {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			String sql =  "SELECT g.*, " +
			"       p.first_name person_firstname, " +
			"       p.last_name person_lastname, " +
			"       b.billto billing_billto, " +
			"       v.descr variant_descr, " +
			"       u.userpk, " +
			"       u.username " +
			"FROM   calib.graders g, master.people p, master.billings b, calib.variants v, transcriber.users u " +
			"WHERE  g.pin = ? " +
			"AND    g.person = p.person " +
			"and    g.billing = b.billing(+) " +
			"and    g.variant = v.variant(+) " +
			"and    g.pin = u.grader(+)";

			stmt = conn.prepareStatement(sql);
			setInteger(stmt, 1, pin);
			rs = stmt.executeQuery();
			// Only the first row is read. The user join can in principle yield one row per
			// matching user.
			if(rs.next()) {
				return initBean(rs);
			} else {
				return null;
			}
		} finally {
			close(rs);
			close(stmt);
		}
	}

	public static Long findOnlineTime(Connection conn,boolean isWeb, Integer pin, Timestamp startDate, Timestamp endDate) throws SQLException {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		Long time = null;

		try {
			Vector<Object> binds = new Vector<Object>();
			// end_time - start_time is a fraction of a day, so multiplying by 86400 gives seconds.
			// For example, a 90-second call is 90/86400 days, which becomes 90. nvl turns an empty
			// sum into 0 instead of null.
			String sql = "SELECT round(nvl(sum(end_time - start_time), 0)*24*60*60) time " +
			"FROM master.";

			// isWeb only switches the source table between master.calls and master.webcalls. Both
			// tables are filtered by pin the same way.
			if (isWeb == false) {
				sql = sql + "calls where pin = ? ";
			}else {
				sql = sql + "webcalls where pin = ? ";
			}
			binds.add(pin);
			
			if(startDate != null) {
				sql += "and start_time >= trunc(?) ";
				binds.add(startDate);
			}

			if(endDate != null) {
				// trunc(?) + 1 is midnight after endDate's day, so calls ending at any time on
				// that day are included. startDate is likewise truncated to the start of its day.
				sql += "and end_time < trunc(?) + 1 ";
				binds.add(endDate);
			}

			stmt = conn.prepareStatement(sql);

			// Binds are added in the same order their placeholders are appended: pin, then
			// startDate, then endDate.
			populateStatement(stmt, binds);

			rs = stmt.executeQuery();
			if(rs.next()) {
				return getLong(rs,"time");
			} else {
				return time;
			}
		} finally {
			close(rs);
			close(stmt);
		}
	}

	public static ResultHelper findByPerson(Connection conn, PagingContext pg, SortingContext sorter, Integer person) throws SQLException {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			// Unlike search, this selects no person, billing or variant columns. It passes no
			// paging or sorting context to ResultHelper, although the query itself is paged.
			stmt = conn.prepareStatement(buildPagingStatement(pg,  "SELECT * " +
					"FROM calib.graders g, transcriber.users u " +
					"WHERE g.person = ? " +
					"AND    g.pin = u.grader(+) " +
					buildSortingClause(sorter)));
			setInteger(stmt, 1, person);

			rs = stmt.executeQuery();

			return new ResultHelper(rs, null, null);
		} finally {
			close(rs);
			close(stmt);
		}
	}

    public static ResultHelper search(Connection conn, PagingContext pg, SortingContext sorter,Integer pin,String name,Boolean active,String username) throws SQLException {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			Vector binds = new Vector();
			String sql =  "SELECT g.*, " +
						"       p.first_name person_firstname, " +
						"       p.last_name person_lastname, " +
						"       b.billto billing_billto, " +
						"       v.descr variant_descr, " +
						"       u.username " +
						"FROM   calib.graders g, master.people p, master.billings b, calib.variants v, transcriber.users u " +
						"WHERE  g.person = p.person " +
						"AND    g.billing = b.billing(+) " +
						"AND    g.variant = v.variant(+) " +
						"AND    g.pin = u.grader(+) ";

			// The pin is matched as a text prefix. For example, 12 matches pins 12, 120 and 1234.
			if(!empty(pin)) {
				sql += "and g.pin like ? ";
				binds.add(pin.toString() + "%");
			}

			if(!empty(name)) {
				// The name is matched case-insensitively as a substring of "first last", so "n sm"
				// can match "John Smith".
				sql += "and lower(p.first_name||' '||p.last_name) like lower(?)";
				binds.add("%"+name+"%");
			}

			if(!empty(active)) {
				if(active){
					// Active means the grader started at or before now and has an end date no
					// earlier than today's midnight. The false branch selects the opposite case.
					sql +=  "and g.valid_start <= sysdate and g.valid_end >= trunc(sysdate) ";
				} else {
					sql += "and (g.valid_start > sysdate or g.valid_end < trunc(sysdate)) ";
				}
			}

			if(!empty(username)) {
				sql += "and lower(u.username) like lower(?)";
				binds.add("%"+username+"%");
			}

			// The paged inner query becomes alldata, so the numtodos count runs only for the
			// graders on the current page. It counts the grader's streams whose to-grade item
			// still needs items or whose rpt flag is 1.
			stmt = conn.prepareStatement("SELECT alldata.*, (" +
					"          select count(*) " +
					"          from   calib.graderstreams gs, calib.togradeitems tg " +
					"          where  gs.grader = alldata.pin " +
					"          and    tg.tgnum = gs.tgnum " +
					"          and    (tg.numneeded > 0 or gs.rpt = 1)" +
					"        ) numtodos " +
					"FROM   (" +
					 buildPagingStatement(pg, sql +
					buildSortingClause(sorter)) + ") alldata ");

			populateStatement(stmt, binds);

			rs = stmt.executeQuery();

			return new ResultHelper(rs, pg, sorter);
		} finally {
			close(rs);
			close(stmt);
		}
	}

	public static Integer insert(Connection conn, GraderBean grader) throws SQLException {
		PreparedStatement stmt = null;
		try {
			// The PIN is reserved and written to the bean before the graders row exists, so the
			// caller's bean is changed even if the insert below fails. Whether the PIN row
			// survives such a failure depends on how the caller commits or rolls back the
			// connection.
			PinBean pin = PinDB.insert(conn, "grader");
			grader.setPrimaryKey(pin.getPrimaryKeyInteger());
			logger.info("Created new PIN "+pin.getPrimaryKey());

			stmt = conn.prepareStatement("INSERT INTO calib.graders(pin, person, valid_start, valid_end, billing, variant, gtype) " +
					"values(?, ?, ?, ?, ?, ?, ?)");
			
			setInteger(stmt, 1, grader.getPrimaryKeyInteger());
			setInteger(stmt, 2, grader.getPersonBean().getPrimaryKeyInteger());
			// validStart and validEnd must be non-null, or getTime throws a NullPointerException.
			stmt.setDate(3, new Date(grader.getValidStart().getTime()));
			stmt.setDate(4, new Date(grader.getValidEnd().getTime()));
			setInteger(stmt, 5, grader.getBillingBean().getPrimaryKeyInteger());
			setInteger(stmt, 6, grader.getVariantBean().getPrimaryKeyInteger());
			stmt.setString(7, grader.getGtype());
			
			stmt.execute();

			return grader.getPrimaryKeyInteger();
		} finally {
			close(stmt);
		}
	}

	/**
	 * Returns the number of rows changed, which is 0 when no grader has the bean's pin.
	 */
	public static int update(Connection conn, GraderBean grader) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(	" update calib.graders " +
							" set    person = ?, " +
							"        valid_start = ?, " +
							"        valid_end = ?, " +
							"        billing = ?, " +
							"        variant = ?, " +
							"        gtype = ? " +
							" WHERE pin = ?");

			setInteger(stmt, 1, grader.getPersonBean().getPrimaryKeyInteger());
			stmt.setDate(2, new Date(grader.getValidStart().getTime()));
			stmt.setDate(3, new Date(grader.getValidEnd().getTime()));
			setInteger(stmt, 4, grader.getBillingBean().getPrimaryKeyInteger());
			setInteger(stmt, 5, grader.getVariantBean().getPrimaryKeyInteger());
			stmt.setString(6, grader.getGtype());
			// The pin is bound last because it sits in the WHERE clause after the six SET columns.
			setInteger(stmt, 7, grader.getPrimaryKeyInteger());
			
			return stmt.executeUpdate();
		} finally {
			close(stmt);
		}
	}
// ---------- INTERNAL METHODS ----------
	private static GraderBean initBean(ResultSet rs) throws SQLException {
		// Reads the aliased columns person_firstname, billing_billto, variant_descr and userpk,
		// which only findByPrimaryKey's query selects.
		GraderBean bean = new GraderBean();
		bean.setPrimaryKey(getInteger(rs, "pin"));
		bean.setValidStart(rs.getTimestamp("valid_start"));
		bean.setValidEnd(rs.getTimestamp("valid_end"));
		bean.setGtype(rs.getString("gtype"));
		bean.getPersonBean().setPrimaryKey(getInteger(rs, "person"));
		bean.getPersonBean().setFirstName(rs.getString("person_firstname"));
		bean.getPersonBean().setLastName(rs.getString("person_lastname"));
		bean.getBillingBean().setPrimaryKey(getInteger(rs, "billing"));
		bean.getBillingBean().setBillto(rs.getString("billing_billto"));
		bean.getVariantBean().setPrimaryKey(getInteger(rs, "variant"));
		bean.getVariantBean().setDescr(rs.getString("variant_descr"));
		bean.getTranscriberBean().setPrimaryKey(getInteger(rs, "userpk"));
		bean.getTranscriberBean().setUsername(rs.getString("username"));

		return bean;
	}
}
