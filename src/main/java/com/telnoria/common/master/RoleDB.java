/*
 * Lookups on role names: all defined roles from master.rolenames, the roles a person holds by way
 * of their username in master.userroles, and whether a role name is defined. Each method opens and
 * closes its own statement on the caller's connection.
 */
package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.ResultHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class RoleDB extends BaseDB {

	
	public static ResultHelper findAll(Connection conn) 
		throws SQLException {
			
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try{
			
			ps = conn.prepareStatement("SELECT * from master.rolenames");
			
			rs = ps.executeQuery();						
			return new ResultHelper(rs, null, null); 
			
		}finally{
			
			close(rs);
			close(ps);
			
		}
	}
	

	public static ResultHelper findByPerson(Connection conn, Integer person)
		throws SQLException {
	
		ResultSet rs = null; PreparedStatement ps = null;
		
		try{
			
			// Checked inside the try block, so the finally still runs, closing the null result set
			// and statement.
			if(person == null) return null;
			
			// The join goes through the username, so a person with no username gets an empty
			// result rather than null.
			ps = conn.prepareStatement(
						"SELECT ur.* from master.userroles ur, master.people p " +
						"WHERE p.person = ? and p.username = ur.username");
			
			setInteger(ps, 1, person);
			rs = ps.executeQuery();
			return new ResultHelper(rs, null, null);
			
		}finally{
			
			close(rs);
			close(ps); 
		}
	}


	/**
	 * Empty or null role names return false without querying. Otherwise it is an exact,
	 * case-sensitive match against master.rolenames.
	 */
	public static boolean exists(Connection conn, String role) 
		throws SQLException {
		
		ResultSet rs = null; PreparedStatement ps = null;
		
		if(empty(role)) return false;
		
		try{
			
			ps = conn.prepareStatement(
					"SELECT rolename from master.rolenames where rolename = ?");
			ps.setString(1, role);
			
			rs = ps.executeQuery();
			if(rs.next()){
				return true;
			}else{
				return false;
			}
			
		}finally{
			
			close(rs); 
			close(ps);
			
		}
		
	}

}
