/*
 * Reads call records from the master call tables and related scoring, satellite, environment and
 * telserver tables, and runs counts, usage checks and filtered searches over them. Single-call
 * lookups run a joined query and hand the current row to initBean, whose flags say which joined
 * column groups the query supplied. Searches either build SQL through SQLQuery or call stored
 * procedures that return cursors, wrapping the output in Data, ResultHelper or CallsByBatchBean.
 * Every method closes its own statements and result sets in a finally block, and callers own the
 * connection.
 */
package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.util.Functions;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.servlet.jsp.jstl.sql.ResultSupport;

import oracle.jdbc.OracleTypes;

public final class CallDB extends BaseDB
{
	/**
	 * Find call by primary key.
	 *
	 * @param connection
	 * @param primaryKey
	 * @return
	 * @throws SQLException
	 */
	public static CallBean findByPrimaryKey(Connection connection, Integer primaryKey) throws SQLException
	{
		SQLQuery qb = new SQLQuery();

		try
		{
			// The csv aggregate over call attributes forces a GROUP BY, so each column read from
			// c.* and the other tables must also appear in the grp list below.
			qb.sel.add("c.*, s.localcall, s.received, s.receivedone, e.notes environment_notes");
			qb.sel.add("t.telserver, t.hostname telserver_hostname, mc.mgcall, mc.mghost, mc.hostname mgrader_hostname");
			// Oracle date subtraction yields days, so multiplying by 86400 gives seconds: a call
			// lasting 0.5 hours gives 0.0208333 days and a duration of 1800. A call with no
			// end_time is measured up to the current time.
			qb.sel.add("round((NVL(c.end_time, sysdate) - c.start_time)*24*60*60) duration");
			qb.sel.add("round(((s.receivedone - c.end_time)*24*60*60)) transmit_time");
			qb.sel.add("round(((mc.endtime - c.end_time)*24*60*60)) score_time");
			// decode adds '=' only when the attribute name is not null, giving strings such as
			// "lang=en,retry" that initBean splits back into pairs.
			qb.sel.add("csv(ca.name||decode(ca.name, null, '', '=')||ca.value) callattrs");

			// The (+) joins below keep a call that has no scoring or satellite row or no
			// attributes; environment and telserver are inner joins, so a call must have both to
			// be found.
			qb.frm.add("master.calls c, calib.mgcalls_v mc, master.satcalls s, master.environments e");
			qb.frm.add("master.telservers t, master.callattributes ca");

			qb.whr.add("c.call = mc.call(+)");
			qb.whr.add("c.call = s.call(+)");
			qb.whr.add("c.environment = e.environment");
			qb.whr.add("e.telserver = t.telserver");
			qb.whr.add("c.call = ca.call(+)");
			qb.whr.add("c.call = ?", primaryKey);

			qb.grp.add("c.call, c.pin, c.start_time, c.end_time, c.devname, c.dnis, c.ani, c.status, c.environment");
			qb.grp.add("c.originatoruri, s.localcall, s.received, s.receivedone, e.notes, t.telserver, t.hostname");
			qb.grp.add("mc.mgcall, mc.mghost, mc.hostname, round((NVL(c.end_time, sysdate) - c.start_time)*24*60*60)");
			qb.grp.add("round(((s.receivedone - c.end_time)*24*60*60)), round(((mc.endtime - c.end_time)*24*60*60))");

			ResultSet results = qb.executeStatement(connection);

			// Returns null when no row matches; this is the only caller that asks initBean to
			// parse call attributes, since only this query selects callattrs.
			return !results.next() ? null : initBean(results, true, true, true, true, true);
		}
		finally
		{
			qb.close();
		}
	}

	/**
	 * This function retrieves a call record with a matching pin
	 * 
	 * @param connection
	 * @param pin
	 * @return
	 * @throws SQLException
	 */
	public static CallBean findByPin(Connection connection, Integer pin) throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet results = null;
		CallBean bean = null;

		try
		{
			// Same columns as findByPrimaryKey but without the attribute aggregate, so no GROUP BY
			// is needed and initBean is told not to read callattrs. Only the first matching row is
			// used if a pin has several calls.
			String strSQL = "SELECT c.*, s.localcall, s.received, s.receivedone, e.notes environment_notes, t.telserver, t.hostname telserver_hostname, mc.mgcall, mc.mghost, mc.hostname mgrader_hostname, round((NVL(c.end_time, sysdate) - c.start_time)*24*60*60) duration, round(((s.receivedone - c.end_time)*24*60*60)) transmit_time, round(((mc.endtime - c.end_time)*24*60*60)) score_time FROM master.calls c, calib.mgcalls_v mc, master.satcalls s, master.environments e, master.telservers t WHERE c.call = mc.call(+) and c.call = s.call(+) and c.environment = e.environment and e.telserver = t.telserver and c.pin = ?";

			ps = connection.prepareStatement(strSQL);
			setInteger(ps, 1, pin);
			results = ps.executeQuery();
			if (results.next())
				bean = initBean(results, true, true, true, true, false);
		}
		finally
		{
			close(results);
			close(ps);
		}

		return bean;
	}

	/**
	 * This function retrieves the last completed call record with a matching pin
	 * 
	 * @param connection
	 * @param pin
	 * @return
	 * @throws SQLException
	 */
	public static CallBean findLastCompCallByPin(Connection connection, Integer pin) throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet results = null;
		CallBean bean = null;

		try
		{
			// The inner subquery orders the pin's calls by status priority (COMPLETED 1, ACTIVE 2,
			// Late hangup 3) and then by newest start time, and rownum < 2 outside it keeps just
			// the top row. A pin with an older COMPLETED call and a newer ACTIVE one returns the
			// COMPLETED call.
			String strSQL = "select " +
				" c.*, s.localcall, s.received, s.receivedone, e.notes environment_notes, " +
				"   t.telserver, t.hostname telserver_hostname, mc.mgcall, mc.mghost, mc.hostname mgrader_hostname, " +
				"      round((NVL(c.end_time, sysdate) - c.start_time)*24*60*60) duration, " +
				"                                  round(((s.receivedone - c.end_time)*24*60*60)) transmit_time, " +
				"                                        round(((mc.endtime - c.end_time)*24*60*60)) score_time " +
				"                                               from ( " +
				"                                                                                                  select  * " +
				"                                                                                            from ( " +
				"                                                                                                  select * " +
				"                                                                                             from master.calls " +
				"                                                                                    where  pin = ? " +
				"                                                                   and status in ('COMPLETED','ACTIVE','Late hangup') " +
				"                                                   order by decode(status, 'COMPLETED', 1, 'ACTIVE', 2, 'Late hangup', 3), start_time desc " +
				"           ) " +
				"                                                                                                    where   rownum < 2 " +
				"                                                                                ) c, calib.mgcalls_v mc, master.satcalls s, master.environments e, master.telservers t " +
				"               where   c.call = mc.call(+) " +
				"                                                                          and     c.call = s.call(+) " +
				"                                                                           and     c.environment = e.environment " +
				"                                                                 and     e.telserver = t.telserver ";
			ps = connection.prepareStatement(strSQL);
			setInteger(ps, 1, pin);
			results = ps.executeQuery();
			if (results.next())
				bean = initBean(results, true, true, true, true, false);
		}
		finally
		{
			close(results);
			close(ps);
		}

		return bean;
	}
	
	/**
	 * Find count of calls by pin using pin and optional start and end time.
	 *
	 * @param connection
	 * @param pin
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws SQLException
	 */
	public static Integer findCountByPin(Connection connection, Integer pin, Timestamp startTime, Timestamp endTime) throws SQLException
	{
		// Stays null only when the query returns no row, which a count query does not do.
		Integer count = null;

		ResultSet results = null;
		PreparedStatement pstmt = null;

		try
		{
			// Values are added in the order their placeholders appear in the SQL, since
			// populateStatement binds them by position.
			Vector<Object> params = new Vector<Object>();
			String strSQL="select count(call) count from master.calls where pin = ? ";
			params.add(pin);
			if (startTime != null)
			{
				// trunc drops the time of day, so the start bound includes the whole of the start
				// date.
				strSQL="select count(call) count from master.calls where pin = ? "+
				 	"and start_time >= trunc(?) ";
				params.add(startTime);
			}
			if (endTime != null)
			{
				// trunc(?) + 1 is midnight after the end date, so an endTime of 15:30 still counts
				// calls that end at 23:59 that day.
				strSQL += "and end_time < trunc(?) + 1 ";
				params.add(endTime);
			}

			pstmt = connection.prepareStatement(strSQL);
			populateStatement(pstmt, params);

			results = pstmt.executeQuery();

			return results.next() ? getInteger(results, "count") : count;
		}
		finally
		{
			close(results);
			close(pstmt);
		}
	}
	/**
	 * Returns true when the batch has no user whose pin is still free of calls in a completed,
	 * late-hangup, completed-unhandled, active or null status, i.e. when the count of free pins is
	 * zero.
	 */
	public static boolean isBatchUsed(Connection connection,String batchKey) throws SQLException
	{
		ResultSet results = null;
		PreparedStatement pstmt = null;

		try
		{
			// count(*) always returns one row, so the no-row branch below acts only as a fallback.
			String strSQL="select   count(*) available "+ 
							" from     calib.batches b, calib.users u "+
							" where    b.batchkey = ? "+
							" and      b.batch = u.batch "+
							" and      not exists ( "+
							"             select   1 "+
							"             from     master.calls c "+
							"             where    c.pin = u.pin "+
							"             and      (c.status IN ('COMPLETED', 'Late hangup', 'COMPLETED-UNHANDLED', 'ACTIVE') "+
							"             or c.status is null) "+
							")";
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, batchKey);
			results = pstmt.executeQuery();
			if (!results.next())
				return true;
			else
			{
				if (results.getInt("available") <= 0)
					return true;
			}
			return false;
		}
		finally
		{
			close(results);
			close(pstmt);
		}
	}
	/**
	 * Returns true if any call for the pin has one of the listed statuses or no status at all;
	 * calls in other statuses do not make the pin used.
	 */
	public static boolean isPinUsed(Connection connection,int pin) throws SQLException
	{
		ResultSet results = null;
		PreparedStatement pstmt = null;

		try
		{
			String strSQL="SELECT call FROM master.calls WHERE pin = ? AND ( status IN ('COMPLETED', 'Late hangup', 'COMPLETED-UNHANDLED', 'ACTIVE') or status is null )";
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setInt(1, pin);
			results = pstmt.executeQuery();
			return results.next() ? true : false;
		}
		finally
		{
			close(results);
			close(pstmt);
		}
	}
	/**
	 * Get all batches and calls
	 *
	 * @param connection
	 * @param startDate
	 * @param endDate
	 * @return
	 * @throws SQLException
	 */
	public static CallsByBatchBean searchCallsByBatch(Connection connection, Timestamp startDate, Timestamp endDate) throws SQLException
	{
		ResultSet batches = null;
		ResultSet calls = null;
		CallableStatement cstmt = null;

		try
		{
			// Parameters 1 and 2 are output cursors for batches and calls; 3 and 4 bind the date
			// range.
			cstmt = connection.prepareCall("{call omi.get_calls_by_batch (?, ?, ?, ?)}");
			cstmt.registerOutParameter(1, OracleTypes.CURSOR);
			cstmt.registerOutParameter(2, OracleTypes.CURSOR);
			setTimestamp(cstmt, 3, startDate);
			setTimestamp(cstmt, 4, endDate);
			cstmt.execute();
			batches = (ResultSet) cstmt.getObject(1);

			calls = (ResultSet) cstmt.getObject(2);

			// ResultSupport.toResult copies the cursor rows into memory, which lets the finally
			// block close both cursors before the bean is used.
			CallsByBatchBean bean = new CallsByBatchBean(ResultSupport.toResult(batches), ResultSupport.toResult(calls));

			return bean;
		}
		finally
		{
			close(calls);
			close(batches);
			close(cstmt);
		}
	}

	public static Data search(
		Connection connection,
		PagingContext context,
		SortingContext sort,
		Timestamp startTime,
		Timestamp endTime,
		Integer call,
		Integer pin,
		String status,
		String dnis,
		String ani,
		Integer telserver,
		Integer mgHost,
		Integer batchRef,
		Integer localCallRef,
		Integer userSetRef,
		Boolean inUserSetV1,
		Integer site) throws SQLException
	{
		// Default sort is newest start time first when the sorting context gives none.
		SQLQuery qb = new SQLQuery(sort, context, "c.start_time", "desc");

		try
		{
			String querySQL = "";
			// The optimizer hint is only placed on the select list when filtering by batch,
			// matching the batch subquery filter added below.
			if (batchRef != null)
				querySQL = "/*+ FIRST_ROWS INDEX (c INDX_CALLS_PC) optimizer_features_enable('11.2.0.1')*/";
			
			qb.sel.add(querySQL+"c.call, c.start_time, round((NVL(end_time, sysdate) - start_time)*24*60*60) duration");
			qb.sel.add("round(((s.receivedone - c.end_time)*24*60*60)) transmit_time");
			qb.sel.add("round(((mc.endtime - c.end_time)*24*60*60)) score_time, c.status, c.dnis, c.ani, c.pin");
			qb.sel.add("t.telserver, t.hostname telserver_hostname, mc.mgcall, mc.mghost, mc.hostname mgrader_hostname");
			// Each has_* column is 1 when at least one matching row exists and null otherwise;
			// rownum < 2 stops each subquery at its first match.
			qb.sel.add("(select 1 from calib.responses where call = c.call and rownum < 2) has_responses");
			qb.sel.add("(select 1 from calib.grades where call = c.call and rownum < 2) has_grades");
			qb.sel.add("(select 1 from calib.responses r, calib.htrans h where call = c.call and r.response = h.response and rownum < 2) has_htrans");
			qb.sel.add("ds.site, ds.name site_name");

			qb.frm.add("master.calls c, calib.mgcalls_v mc, master.satcalls s, master.environments e, master.telservers t");
			qb.frm.add("delivery.sitetelservers dst, delivery.sites ds");

			qb.whr.add("c.call = mc.call(+)");
			qb.whr.add("c.call = s.call(+)");
			qb.whr.add("c.environment = e.environment");
			qb.whr.add("e.telserver = t.telserver");
			// Outer joins to the site tables keep calls whose telserver has no site, unless a site
			// filter is given.
			qb.whr.add("t.telserver = dst.telserver(+)");
			qb.whr.add("dst.site = ds.site(+)");
			qb.whr.add("c.start_time >= ?", startTime);
			qb.whr.add("c.start_time <= ?", endTime);
			qb.whr.add("c.call = ?", call);
			qb.whr.add("c.pin = ?", pin);
			// instr on lowercased values makes the status, dnis and ani filters case-insensitive
			// substring matches.
			qb.whr.add("instr(lower(c.status), lower(?)) > 0", status);
			qb.whr.add("instr(lower(c.dnis), lower(?)) > 0", dnis);
			qb.whr.add("instr(lower(c.ani), lower(?)) > 0", ani);
			qb.whr.add("t.telserver = ?", telserver);
			qb.whr.add("mc.mghost = ?", mgHost);
			qb.whr.add("c.pin in (select pin from calib.users where batch = ?)", batchRef);
			qb.whr.add("s.localcall = ?", localCallRef);
			qb.whr.add("c.pin in (select pin from calib.usersetitems where userset = ?)", userSetRef);
			// A null inUserSetV1 skips the grader filter; true keeps pins listed in calib.graders
			// and false excludes them.
			if (inUserSetV1 != null)
			{
				if (inUserSetV1 == true)
					qb.whr.add("c.pin in (select pin from calib.graders)");
				else
					qb.whr.add("c.pin not in (select pin from calib.graders)");
			}
			qb.whr.add("ds.site = ?", site);
			
			return qb.executeQuery(connection);
		}
		finally
		{
			qb.close();
		}
	}


	/**
	 * Search for calls based on search criteria.
	 *
	 * @param connection
	 * @param context
	 * @param sort
	 * @param callMin
	 * @param userMin
	 * @param startBefore
	 * @param startAfter
	 * @param subsetFilter
	 * @return
	 * @throws SQLException
	 */
	public static ResultHelper searchCinopCalls(
		Connection connection,
		PagingContext context,
		SortingContext sort,
		Integer callMin,
		String userMin,
		Date startBefore,
		Date startAfter,
		Integer subsetFilter) throws SQLException
	{
		CallableStatement cstmt = null;

		try
		{
			// Parameter 1 is the result cursor; 2 and 3 are registered as out and also set, so the
			// procedure receives the requested sort column and order and can return the ones it
			// applied.
			cstmt = connection.prepareCall("{call cinop.search_calls (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
			cstmt.registerOutParameter(1, OracleTypes.CURSOR);
			cstmt.registerOutParameter(2, OracleTypes.VARCHAR);
			cstmt.setString(2, sort.getSortColumn());
			cstmt.registerOutParameter(3, OracleTypes.VARCHAR);
			cstmt.setString(3, sort.getOrder());
			setInteger(cstmt, 4, context.getFirst());
			setInteger(cstmt, 5, context.getMax());
			setInteger(cstmt, 6, callMin);
			cstmt.setString(7, userMin);
			setTimestamp(cstmt, 8, startBefore);
			setTimestamp(cstmt, 9, startAfter);
			setInteger(cstmt, 10, subsetFilter);
			cstmt.execute();

			// ResultHelper is built from the executed statement while it is still open, before the
			// finally block closes it.
			return new ResultHelper(cstmt, context, sort);
		}
		finally
		{
			close(cstmt);
		}
	}

	public static ResultHelper getBatchCalls(
		Connection connection,
		SortingContext sort,
		Integer batchFilter,
		String startDateFilter,
		String endDateFilter,
		String telserverFilter,
		boolean filterNAAvailable) throws SQLException
	{
		CallableStatement cstmt = null;

		try
		{
			cstmt = connection.prepareCall("{call omi.report_batch_usage (?, ?, ?, ?, ?, ?, ?, ?)}");
			cstmt.registerOutParameter(1, OracleTypes.CURSOR);
			cstmt.registerOutParameter(2, OracleTypes.VARCHAR);
			cstmt.setString(2, sort.getSortColumn());
			cstmt.registerOutParameter(3, OracleTypes.VARCHAR);
			cstmt.setString(3, sort.getOrder());
			cstmt.setString(4, startDateFilter);
			cstmt.setString(5, endDateFilter);
			setInteger(cstmt, 6, batchFilter);
			cstmt.setString(7, telserverFilter);
			// Passes "na" when filterNAAvailable is false and null when it is true.
			cstmt.setString(8, (!filterNAAvailable ? "na" : null));
			cstmt.execute();

			// No paging context is passed, unlike searchCinopCalls.
			return new ResultHelper(cstmt, null, sort);
		}
		finally
		{
			close(cstmt);
		}
	}

	public static int getCountByBatch(Connection connection, Integer batchFilter) throws SQLException
	{
		ResultSet results = null;
		PreparedStatement pstmt = null;

		try
		{
			// Counts calls by every user in the batch, so a pin with three calls adds three.
			String strSQL = "SELECT  count(*) cnt FROM calib.users u, master.calls c WHERE u.batch = ? AND u.pin = c.pin ";
			
			pstmt = connection.prepareStatement(strSQL);
			setInteger(pstmt, 1, batchFilter);
			results = pstmt.executeQuery();

			return results.next() ? results.getInt("cnt") : 0;
		}
		finally
		{
			close(results);
			close(pstmt);
		}
	}

	/**
	 * Get the total online time in hours for a given pin from the calls table.
	 *
	 * @param connection
	 * @param pin
	 * @return total time, or 0 if no row is returned
	 * @throws SQLException
	 */
   public static float dbGetOnlineTime(Connection connection, Integer pin) throws SQLException
    {
      ResultSet results = null;
      PreparedStatement pstmt = null;

      try
      {
			// Summed day differences times 24 give hours: two 30-minute calls give 1.0. Calls with
			// a null end_time add nothing, and nvl turns an empty sum into 0.
			String strSQL = "SELECT nvl(24*sum(end_time-start_time),0) time1 FROM master.calls where pin = ?";
         pstmt = connection.prepareStatement(strSQL);
         setInteger(pstmt, 1, pin);
         results = pstmt.executeQuery();

         return results.next() ? results.getFloat("time1") : 0;
      }
      finally
      {
         close(results);
         close(pstmt);
      }
   }

	/**
	 * Get all pearson data back for given call.
	 *
	 * @param connection
	 * @param call
	 * @return
	 * @throws SQLException
	 */
	public static Data getPltData(Connection connection, Integer call) throws SQLException
	{
		SQLQuery qb;
		SQLQuery results;

		//get the records...
		qb = new SQLQuery();
		qb.sel.add("pc.registrationid, pc.createtime score_time, pct.status scoresend_status");
		qb.sel.add("pct.starttime scoresend_starttime, pct.endtime scoresend_endtime");
		// Ranks score-send transactions per pin from newest start time, and the outer query keeps
		// rank 1, so only the latest transaction row is returned.
		qb.sel.add("row_number() over (partition by c.pin order by pct.starttime desc) rank");
		qb.frm.add("master.calls c, master.satcalls s, pearson.calls pc, pearson.calltransactions pct");
		qb.whr.add("c.call = ?", call);
		// The (+) joins keep the call row when it has no satellite, registration or transaction
		// data, leaving those columns null.
		qb.whr.add("c.call = s.call(+)");
		qb.whr.add("s.localcall = pc.registrationid (+)");
		qb.whr.add("pc.call = pct.call (+)");

		results = new SQLQuery();
		results.sel.add("a.*");
		results.frm.add(qb, "a");
		results.whr.add("rank = 1");

		return results.executeQuery(connection);
	}

	/**
	 * The flags must match the columns the caller's query selected, since reading an absent column
	 * throws SQLException. Telserver fields are read only when both initEnvironment and
	 * initTelserver are true.
	 */
	private static CallBean initBean(
		ResultSet results,
		boolean initSatCall,
		boolean initEnvironment,
		boolean initTelserver,
		boolean initMgHost,
		boolean initAttributes) throws SQLException
	{
		CallBean bean = new CallBean();
		bean.setPrimaryKey(getInteger(results, "call"));
		bean.setPin(getInteger(results, "pin"));
		bean.setStartTime(results.getTimestamp("start_time"));
		bean.setEndTime(results.getTimestamp("end_time"));
		bean.setDevName(results.getString("devname"));
		bean.setDnis(results.getString("dnis"));
		bean.setAni(results.getString("ani"));
		bean.setStatus(results.getString("status"));
		bean.setOriginatorUri(results.getString("originatoruri"));
		// getLong returns 0 for SQL null, so a call with no receive-done or score end time reports
		// 0 here.
		bean.setDuration(results.getLong("duration"));
		bean.setTransmitTime(results.getLong("transmit_time"));
		bean.setScoreTime(results.getLong("score_time"));
		// The environment key is set on every call, whatever initEnvironment says.
		bean.getEnvironmentBean().setPrimaryKey(getInteger(results, "environment"));

		if (initEnvironment)
		{
			bean.getEnvironmentBean().setNotes(results.getString("environment_notes"));

			if (initTelserver)
			{
				bean.getEnvironmentBean().getTelserverBean().setPrimaryKey(getInteger(results, "telserver"));
				bean.getEnvironmentBean().getTelserverBean().setHostname(results.getString("telserver_hostname"));
			}
		}

		if (initSatCall)
		{
			bean.getSatCallBean().setLocalCall(getBigDecimal(results, "localcall"));
			bean.getSatCallBean().setReceived(results.getTimestamp("received"));
			bean.getSatCallBean().setReceiveDone(results.getTimestamp("receivedone"));
		}

		if (initMgHost)
		{
			bean.getMgHostBean().setPrimaryKey(getInteger(results, "mghost"));
			bean.getMgHostBean().setHostName(results.getString("mgrader_hostname"));
		}

		if (initAttributes)
		{
			String callAttributes = results.getString("callattrs");

			if (!Functions.empty(callAttributes))
			{
				// Splitting "lang=en,retry" adds lang with value en and retry with a null value;
				// an entry that splits into more than two parts is not added.
				String attrs[] = callAttributes.split(",");

				for (String attr : attrs)
				{
					String val[] = attr.split("=");

					if (val.length == 2)
					{
						bean.addCallAttribute(val[0], val[1]);
					}
					else if (val.length == 1)
					{
						bean.addCallAttribute(val[0], null);
					}
				}
			}
		}

		return bean;
	}
}
