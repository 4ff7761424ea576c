package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.ResultHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Utility class for accessing calib.userbatch records from the database.
 */
public final class UserBatchDB extends BaseDB
{            	

    /**
	 * Insert one or more batches for a user. All batches must exist in the batches table.
	 * This method presumes no existing userbatch records exist for the user and
     * does not bother to delete them.
	 * 
	 * @param conn active database connection
     * @param username user to associate with the batches
	 * @param items one or more batch associations to insert
     *              
	 * @return the number of records inserted into the userbatches table.
	  * @throws SQLException if a database error occurs
	 */
	public static int insert(Connection conn, String username, Collection<BatchBean> items) throws SQLException
	{
		// Both guards run before any row is written, so a bad call inserts nothing rather than
		// part of the batch list.
		if (empty(username)) throw new SQLException("Username cannot be null.");
		if (empty(items)) throw new SQLException("Must have at least one batch.");

        // insert the associations with batch and user
        int rows = 0;
		// Each batch is a separate INSERT and nothing is committed here. If the third of five
		// fails, the first two rows stay unless the caller's transaction rolls back. Five
		// successful batches return 5.
		for (BatchBean item : items)
            rows += insert(conn, username, item);
       	return rows;
	}

    /**
	 * Insert a batch for a user. The batch must exist in the batches table.
	 * 
	 * @param conn active database connection
     * @param username user to associate with the batch
	 * @param item one user batch association to insert
     *              
	 * @return the number of records inserted into the userbatches table - typically 1.
	  * @throws SQLException if a database error occurs
	 */
	public static int insert(Connection conn, String username, BatchBean item) throws SQLException
	{
		if (empty(username)) throw new SQLException("Username cannot be null.");
		// The item's primary key becomes the batch column, so it must be a key already present in
		// the batches table.
		if (empty(item)) throw new SQLException("BatchBean cannot be null");

        // prepare the statement
        PreparedStatement pst = null;        
        try
        {
            // insert the user batch association item
	        String sql = "INSERT INTO calib.userbatches (userbatch, username, batch) values (calib.seq_userbatch.nextval, ?, ?) ";                        
  	        pst = conn.prepareStatement(sql);
        	pst.setString(1,username);
            setInteger(pst, 2, item.getPrimaryKeyInteger());
        	return pst.executeUpdate();
        }
        finally
        {
            close(pst);
        }
	}
    
    /**
     * Deletes any userbatch association for the specified batch.
     * 
     * @param conn active database connection
	 * @param batch batch to delete associations
     * 
     * @return the number of rows which were deleted.
     * @throws SQLException if a database error occurs.
     */
	public static int deleteByBatch(Connection conn, Integer batch) throws SQLException
	{		
        // prepare the statement
        PreparedStatement pst = null;        
        try
        {
            // delete the current associations for the batch
	        String sql = "delete from calib.userbatches WHERE batch = ?";                        
  	        pst = conn.prepareStatement(sql);
            setInteger(pst, 1, batch);
        	return pst.executeUpdate();
        }
        finally
        {
            close(pst);
        }
    }
    
    /**
     * Deletes any userbatch association records for the specified username.
     * If no such association exists, does nothing.
     * 
     * @param conn active database connection
	 * @param username user to delete associations
     * 
     * @return the number of rows which were deleted.
     * @throws SQLException if a database error occurs.
     */
	public static int deleteByUsername(Connection conn, String username) throws SQLException
	{		
        // prepare the statement
        PreparedStatement pst = null;        
        try
        {
            // delete the current associations for the user
	        String sql = "delete from calib.userbatches WHERE username = ?";                        
  	        pst = conn.prepareStatement(sql);
            pst.setString(1, username);
        	return pst.executeUpdate();
        }
        finally
        {
            close(pst);
        }
	}

    /**
     * This method finds all the usernames associated with a batch.
     * 
     * @param conn active database connection
     * @param batch a batch.
     * 
     * @return a helper to iterate through the result set.
     * @throws SQLException if a database error occurs.
     */
	public static ResultHelper findByBatch(Connection conn, Integer batch) throws SQLException
    {
        PreparedStatement pst = null;
        ResultSet rs = null;

       	try
        {
            // select the user batch associations for users in the batch.
        	String sql = "select ub.userbatch, u.username, p.person, p.first_name, p.last_name"+
        			     " from calib.userbatches ub, master.usernames u, master.people p "+
                         " where ub.batch = ? and ub.username = u.username(+) and u.username = p.username(+)";

			pst = conn.prepareStatement(sql);
			setInteger(pst, 1, batch);
			rs = pst.executeQuery();
            // rs and pst are closed in the finally block right after this constructor returns, so
            // the helper has to take whatever it needs from rs inside the constructor.
            return new ResultHelper(rs, null, null);
        }
        finally
        {
            close(rs);
            close(pst);
	    }
	}

    /**
	 * Returns true if the specified user is associated with specified batch,
	 * else false is returned.
     * 
	 * @param conn an active database connection
	 * @param username the username in question
	 * @param batchKey the batch in question
	 * 
	 * @return true if the specified user is associated with specified batch,
	 *         else false is returned.
	 * @throws SQLException
	 */
	public static Boolean isBatchAccessible(Connection conn, String username, String batchKey) throws SQLException
    {
        PreparedStatement pst = null;
        try
        {
            // determine if the user is associated with the specific batch
  	        pst = conn.prepareStatement("select 1 from calib.userbatches u, calib.batches b WHERE u.username = ? and u.batch = b.batch and b.batchkey = ?");
            pst.setString(1, username);
            pst.setString(2, batchKey);
            ResultSet rs = pst.executeQuery();
            // Only existence matters, so one row is enough. The ResultSet is released when pst is
            // closed, because closing a JDBC Statement closes its current ResultSet.
            if (rs.next())
				return true;
            else
                return false;
        }
        finally
        {
            close(pst);
        }            
    }

    /**
	 * Returns true if the specified user is associated with specified batch,
	 * else false is returned.
     * 
	 * @param conn an active database connection
	 * @param username the username in question
	 * @param batch the batch in question
	 * 
	 * @return true if the specified user is associated with specified batch,
	 *         else false is returned.
	 * @throws SQLException
	 */
	public static Boolean isBatchAccessible(Connection conn, String username, Integer batch) throws SQLException
    {
        PreparedStatement pst = null;
        try
        {
            // determine if the user is associated with the specific batch
  	        pst = conn.prepareStatement("select 1 from calib.userbatches WHERE username = ? and batch = ?");
            pst.setString(1, username);
            setInteger(pst, 2, batch);
            ResultSet rs = pst.executeQuery();
            if (rs.next())
				return true;
            else
                return false;
        }
        finally
        {
            close(pst);
        }            
    }

	/**
	 * Returns true if the specified user is associated with specified tin,
	 * else false is returned. 
     * 
	 * @param conn an active database connection
	 * @param username the username in question
	 * @param tin the tin in question
	 * 
	 * @return true if the specified user is associated with specified tin,
	 *         else false is returned.
     * 
	 * @throws SQLException
	 */
	public static boolean isTinAccessible(Connection conn, String username, Integer tin) throws SQLException
    {
        PreparedStatement pst = null;
        try
        {
            // determine if the user is associated with the specific tin
  	        pst = conn.prepareStatement("select 1 from calib.users u, calib.userbatches ub where u.pin = ? and u.batch = ub.batch and ub.username = ?");
            setInteger(pst, 1, tin);
            pst.setString(2, username);
            return pst.executeQuery().next();
        }
        finally
        {
            close(pst);
        }            
    }
}
