/*
 * Reads communication property records from master.commproperties, either all rows ordered by key
 * or a single row mapped to a CommProperty bean.
 */
package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.SQLQuery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The <code>CommPropertyDB</code> class provides access to communication property records.
 */
public class CommPropertyDB extends BaseDB
{
	public CommPropertyDB()
	{
	}

	/**
	 * Returns all communication property records ordered by record id.
	 *
	 * @param connection
	 * @return
	 * @throws SQLException
	 */
	public static Data findAll(Connection connection) throws SQLException
	{
		SQLQuery qb = new SQLQuery();

		qb.sel.add("*");
		qb.frm.add("master.commproperties");
		// Sorts by the primary key column.
		qb.ord.add("commproperty");

		return qb.executeQuery(connection);
	}

	/**
	 * Find communication property by primary key.
	 *
	 * @param connection
	 * @param commpropertyRef
	 * @return
	 * @throws SQLException
	 */
	public static CommProperty getByPrimaryKey(Connection connection, Integer commpropertyRef) throws SQLException
	{
		SQLQuery qb;
		PreparedStatement ps = null;
		ResultSet results = null;

		try
		{

			qb = new SQLQuery();
			qb.sel.add("*");
			qb.frm.add("master.commproperties");
			qb.whr.add("commproperty = ?", commpropertyRef);

			// The statement comes from SQLQuery but is executed and closed here, so both results
			// and ps are released in the finally block.
			ps = qb.getPreparedStatement(connection);
			results = ps.executeQuery();

			// Returns null when no record has this key.
			return !results.next() ? null : initBean(results);
		}
		finally
		{
			close(results, ps);
		}
	}

	/**
	 * Copies the columns of the current row into a new bean; the caller must already have moved
	 * the cursor onto a row.
	 */
	private static CommProperty initBean(ResultSet results) throws SQLException
	{
		CommProperty bean = new CommProperty();
		bean.setPrimaryKey(getInteger(results, "commproperty"));
		bean.setDescr(results.getString("descr"));
		bean.setSatserverhostname(results.getString("satserverhostname"));
		bean.setSatserveripaddr1(results.getString("satserveripaddr1"));
		bean.setSatserveripaddr2(results.getString("satserveripaddr2"));
		bean.setSatserveripaddr3(results.getString("satserveripaddr3"));
		bean.setSatserverport(results.getString("satserverport"));
		bean.setPolltime(results.getString("polltime"));
		return bean;
	}
}
