/*
 * Loads one master.satcalls row by call number into a SatCallBean. It returns null when no row
 * matches, and initBean maps the columns.
 */
package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class SatCallDB extends BaseDB{
	
	public static SatCallBean findByCall(Connection conn, Integer call) 
		throws SQLException {
		
		SatCallBean bean = null;

		ResultSet rs = null;
				
		PreparedStatement ps = null;
				
		try{
					
			ps = conn.prepareStatement(
					"SELECT  s.call, s.localcall, s.received, s.receivedone " +
					"FROM    master.satcalls s " +
					"WHERE   s.call = ? ");
	
		
			setInteger(ps, 1, call);
			rs = ps.executeQuery();
			
			if(rs.next()){
				bean = initBean(rs);
			}
			
		}finally{
			close(rs);
			close(ps);
		}

		return bean;
	}
		
	
	/**
	 * The call number becomes the bean's key. The received and receivedone timestamps can be null
	 * in the row.
	 */
	private static SatCallBean initBean(ResultSet rs) throws SQLException {

		SatCallBean bean = new SatCallBean();
		
		bean.setPrimaryKey( getInteger(rs, "call") );
		
		bean.setLocalCall( getBigDecimal(rs, "localcall" ) );
		
		bean.setReceived( rs.getTimestamp("received") );

		bean.setReceiveDone( rs.getTimestamp("receivedone") );
		
		return bean;
		
	}

}
