package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * DurStatSetDB encapsulates all the db activities required for the
 * durStatSet persistence layer objects.
 * It proves methods to find and search for DurStatSetBean objects.
 *
 */
public final class DurStatSetDB extends BaseDB
{
	/**
	 * Retrieves a durStatSet by durStatSet.
	 * @param durStatSet
	 * @param cn
	 * @return
	 * @throws java.sql.SQLException
	 */
	public static DurStatSetBean findByPrimaryKey(Connection cn, Integer durStatSet)
			throws SQLException
	{

		DurStatSetBean bean = null;

		ResultSet rs = null;
		PreparedStatement ps = null;
		try
		{
			// Only these two columns are selected. A field added to initBean needs its column in
			// this query and in findAll.
			ps = cn.prepareStatement(
					"SELECT d.durstatset, d.descr " +
					"FROM calib.durstatsets d " +
					"WHERE d.durstatset = ?"
			);
			setInteger(ps, 1, durStatSet);
			rs = ps.executeQuery();
			// Null is returned when no row matches.
			if (rs.next())
			{
				bean = initBean(rs);
			}
		} finally
		{
			close(rs);
			close(ps);
		}
		return bean;
	}

	/**
	 * Get a list of all durStatSet
	 * @param cn
	 * @return
	 * @throws SQLException
	 */
	public static DurStatSetBean[] findAll(Connection cn)
			throws SQLException
	{
		ResultSet rs = null;
		PreparedStatement ps = null;
		try
		{
			ps = cn.prepareStatement(
					"SELECT d.durstatset, d.descr " +
					"FROM calib.durstatsets d " +
					"ORDER BY d.durstatset"
			);

			rs = ps.executeQuery();

			// iterate through the result set creating the DurStatSetBean
			// instances based on the results
			ArrayList list = new ArrayList();
			while (rs.next())
			{
				list.add(initBean(rs));
			}

			// return the results in a DurStatSetBean array
			DurStatSetBean[] result = new DurStatSetBean[list.size()];
			// No rows gives a zero-length array, never null.
			return (DurStatSetBean[])list.toArray(result);
		} finally
		{
			close(rs);
			close(ps);
		}
	}

	// PRIVATE METHODS

	/**
	 * Initialises the DurStatSetBean variable
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private static DurStatSetBean initBean(ResultSet rs)
			throws SQLException
	{
		DurStatSetBean bean = new DurStatSetBean();
		bean.setPrimaryKey(getInteger(rs, "durstatset"));
		bean.setDescr(rs.getString("descr"));
		return bean;
	}
}
