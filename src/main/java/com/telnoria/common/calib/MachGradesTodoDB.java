package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.ResultHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The Class MachGradesTodoDB.
 */
public class MachGradesTodoDB extends BaseDB {

	//******************************************************************
	//! Retrieve  info from the DB 
	//******************************************************************

    /**
     * Find production todos.
     *
     * @param db 			Database connection
     * @return All prod machgradestodo data
     * @throws SQLException the sQL exception
     */
    public static ResultHelper findProductionTodos(Connection db) throws SQLException {
	        ResultSet rs = null;
	        PreparedStatement ps = null;
	        
	        try
	        {
	            // Rows with priority -1 or lower are left out. The rest come back in ascending
	            // priority.
	            ps = db.prepareStatement( "SELECT * " +
	            		                  "FROM calib.machgradestodo " +
	            		                  "WHERE PRIORITY > -1 " + 
	            		                  "ORDER BY priority");
	            rs = ps.executeQuery();
	            
	            // rs and ps are closed in finally right after this, so ResultHelper must read the
	            // rows while it is being constructed.
	            return new ResultHelper(rs, null, null);
	        }
	        finally
	        {
	            close(rs); 
	            close(ps); 
	        }
	}

    /**
     * Queues a call so it gets automatically regraded.
     *
     * @param db DB Connection
     * @param call The call to be marked for automatic rescoring
     * @throws SQLException The SQL exception
     */
    public static void markCallForRegrade(final Connection db, final Integer call) throws SQLException
    {
        PreparedStatement ps = null;

        try
        {
            // Every call queued here gets the same fixed priority and insertions values. No check
            // is made for an existing row; isCallQueued is the separate check.
            ps = db.prepareStatement("INSERT INTO calib.machgradestodo " +
                              "(call, priority, insertions) " +
                              "VALUES (?, 5, 15) ");

            setInteger(ps, 1, call);
            ps.executeUpdate();
        }
        finally
        {
             close(ps);
        }
    }

    /**
     * Checks to see if the provided action/group is already queued up to be graded
     *
     * @param db DB Connection
     * @param call the call/action to check for queue status
     * @return true if the call is already queued (false if not)
     * @throws SQLException the sql exception
     */
    public static boolean isCallQueued(final Connection db, final Integer call) throws SQLException{
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            ps = db.prepareStatement("SELECT call " +
                                    "FROM calib.machgradestodo " +
                                    "WHERE call = ? ");

            setInteger(ps, 1, call);
            rs = ps.executeQuery();

            // Any row for the call counts, whatever its priority. A call whose priority is below
            // -1 still reports as queued, even though findProductionTodos skips it.
            if (rs.next()) {
                return true;
            }
        } finally {
            close(rs);
            close(ps);
        }
        return false;
    }
}
