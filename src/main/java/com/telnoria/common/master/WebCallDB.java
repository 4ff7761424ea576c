package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Vector;
import oracle.jdbc.OracleTypes;

/**
 * Table accessor for web calls: lookup by key, call counts per pin, and search.
 */
public final class WebCallDB extends BaseDB
{

    /**
		Table Accessor methods associated with Webcalls

		1. findByPrimaryKey
		2. findCountByPin
		3. Search

	*/


    /**
     *  Returns the Webcall bean with the given primaryKey
     *
     *  @param connection
     *  @param primaryKey
     */
    public static WebCallBean findByPrimaryKey(Connection connection, Integer primaryKey)
        throws SQLException
    {
        PreparedStatement statement = null;
        ResultSet rs = null;

        try
        {
            // Returns null when no row matches.
            String statement_str = "SELECT c.webcall, c.pin, c.start_time, c.end_time, c.agent, c.unameid, c.ip, c.status "
                                 + "FROM master.webcalls c "
                                 + "WHERE c.webcall = ?";

            statement = connection.prepareStatement(statement_str);
            setInteger(statement, 1, primaryKey);
            rs = statement.executeQuery();

            if (rs.next())
            {

                return initBean(rs);


            }

            return null;
        }

        finally
        {
            close(rs, statement);
        }
    }


    /**
        Return the # of calls made on the given pin
    */

    public static Integer findCountByPin(Connection connection, Integer pin, Timestamp startDate, Timestamp endDate)
        throws SQLException
    {
        ResultSet rs = null;
        PreparedStatement callsQuery = null;

        try
        {
            Vector<Object> param_list = new Vector<Object>();
            Integer retval = null;

            // Parameters are collected in placeholder order (pin, then start, then end), and
            // populateStatement binds them by that order.
            String callsQueryClause = "select count(webcall) count from master.webcalls where pin = ? ";
            param_list.add(pin);

            if( startDate != null)
            {
                // The start date clause replaces the base query text rather than appending, so the
                // end date clause below must stay after it. trunc drops the time of day, so a
                // start date at 14:00 still counts calls from midnight.
                callsQueryClause = "select count(webcall) count from master.webcalls where pin = ? " + "and start_time >= trunc(?) ";
                param_list.add(startDate);
            }
            if( endDate != null)
            {
                // Adding one day after trunc includes the whole end day: any end_time before the
                // next midnight counts. This filters on end_time, while the start filters on
                // start_time.
                callsQueryClause +=  "and end_time < trunc(?) + 1 ";
                param_list.add(endDate);
            }

            callsQuery = connection.prepareStatement(callsQueryClause);
            populateStatement (callsQuery, param_list);
            rs = callsQuery.executeQuery();

            if ( rs.next()  )
            {
                // count() without GROUP BY always yields exactly one row, so retval is set
                // whenever the query succeeds.
                retval = getInteger(rs, "count");
            }
            return retval;
        }
        finally
        {
            close(rs, callsQuery);
        }
    }


    /**
     *	Search for web calls
     *
     * 	@param paging  			The current paging context
     *  @param sorting 			The current sorting context
     * 	@param pinFilter   		The called WebPin
     * 	@param unameFilter 		The unameid
     * 	@param dateAfterFilter 	The earliest date
     * 	@param dateBeforeFilter The latest date
     * 	@param callStatusFilter The call status
     * 	@return a ResultHelper
    */
    public static ResultHelper searchWebCalls(Connection connection, PagingContext paging,  SortingContext sorting,
                                                        	Integer pinFilter, String unameFilter, Date dateAfterFilter,
                                                        	Date dateBeforeFilter, Integer callStatusFilter) throws SQLException
    {
        CallableStatement cstmt = null;
        try
        {
	        // Call the omi.search_webcalls procedure in the database to retrieve the list
	        String query = "{call omi.search_webcalls (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";

	        cstmt = connection.prepareCall(query);
	        // Parameters are bound positionally and must follow the procedure's order: paging at 4
	        // and 5, then the filters at 6 to 10.
	        cstmt.registerOutParameter(1, OracleTypes.CURSOR);
	        cstmt.registerOutParameter(2, Types.VARCHAR);
	        cstmt.setString(2, sorting.getSortColumn());
	        cstmt.registerOutParameter(3, Types.VARCHAR);
	        cstmt.setString(3, sorting.getOrder());
	        setInteger(cstmt,4, paging.getFirst());  				// first
	        setInteger(cstmt,5, paging.getMax());  				// max
	        setInteger(cstmt,6, pinFilter);  					// pin
	        cstmt.setString(7, unameFilter);					// unameid
	        setDate(cstmt,8, dateAfterFilter);  				// date after
	        setDate(cstmt,9, dateBeforeFilter);  				// date before
	        setInteger(cstmt,10, callStatusFilter);  			// call status
	        cstmt.execute();
	        // The statement is closed as soon as this returns, so ResultHelper must read the
	        // cursor while it is being constructed.
	        return new ResultHelper(cstmt, paging, sorting);
        }

        finally
        {
            close(cstmt);
        }
    }

    /*
        Init a Web Call bean

        @param rs The result set

        @return Webcall

    */

    private static WebCallBean initBean(ResultSet rs)
        throws SQLException
    {
        WebCallBean bean = new WebCallBean();
        bean.setPrimaryKey(getInteger(rs, "webcall"));
        bean.setPin(getInteger(rs, "pin"));
        bean.setStartTime(rs.getTimestamp("start_time"));
        bean.setEndTime(rs.getTimestamp("end_time"));
        bean.setAgent(rs.getString("agent"));
        bean.setUnameId(rs.getString("unameid"));
        bean.setIp(rs.getString("ip"));
        bean.setStatus(rs.getString("status"));
        return bean;
    }


}	// WebcallDB
