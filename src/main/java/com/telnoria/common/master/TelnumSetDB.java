package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.GenericData;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table accessor for telnumsets: lookup by key, filtered search, and the numbers in a set.
 */
public final class TelnumSetDB extends BaseDB
{

    /**
	Table Accessor methods associated with TelnumSets

	1. findByPrimaryKey
	2. Search
        3. getTelnums

    */


    public static TelnumSetBean findByPrimaryKey(Connection connection, Integer primaryKey)
        throws SQLException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            // A null key returns null without querying.
            if(primaryKey == null) return null;
            pstmt = connection.prepareStatement("SELECT * FROM master.telnumsets t WHERE t.telnumset = ? ");

        setInteger (pstmt, 1, primaryKey);
            rs = pstmt.executeQuery();

            if (rs.next())
            {
                return initBean(rs);
            }

            return null;
        }
        finally
        {
            close(rs, pstmt);
        }
    }

    /**
     *  Search for telnumsets
     *
     *  @param connection
     *  @param paging           The current paging context
     *  @param sorting          The current sorting context
     *  @param telpointddFilter The selected telnumset
     *  @param descrFilter      The description filter
     *	@param languageFilter   The location name filter
     *  @param formatFilter     The type filter
     *  @param isEnabledFilter  The filter for enabled/disabled phone number sets
     *  @param containsSearch   Match telnumsets starting with the filter instead of equal to it
     *	@return the matching data
    */
    public static Data search(Connection connection, PagingContext paging, SortingContext sorting,
    							Integer telpointddFilter, String descrFilter, String languageFilter, String formatFilter, Boolean isEnabledFilter, boolean containsSearch)
        throws SQLException
    {
    	SQLQuery query = new SQLQuery(sorting, paging, "telnumset", "desc");
    	query.sel.add("ts.telnumset, ts.descr, ts.locname, ts.type, ts.enabled");
    	query.frm.add("master.telnumsets ts");
    	// With containsSearch the filter is anchored at the start, so 12 matches telnumsets 12,
    	// 123 and 1204; otherwise only an exact match counts.
    	if (containsSearch)
    		query.whr.add("regexp_like(ts.telnumset, '^'||?)", telpointddFilter);
    	else
    		query.whr.add("ts.telnumset = ?", telpointddFilter);
    	// Case-insensitive substring match on both description and location name.
    	query.whr.add("instr(lower(ts.descr), lower(?)) > 0", descrFilter);
    	query.whr.add("instr(lower(ts.locname), lower(?)) > 0", languageFilter);
        query.whr.add("ts.type = ?", formatFilter);
        // The Boolean is mapped to the stored "y"/"n" flag; null leaves enabled unfiltered.
        if(isEnabledFilter != null)
    	    query.whr.add("ts.enabled = ?", isEnabledFilter.booleanValue()? "y": "n");

        return query.executeQuery(connection);
    } // search

    /*
     *  Returns the list of phone numbers for the telnumset
     *
     *  @param connection
     *  @param telnumset 	The telnumset
     *  @param onlyPrintable Boolean show only printable numbers
     */
    public static Data getTelnums(Connection connection, Integer telnumset, boolean onlyPrintable)
        throws SQLException
    {
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try
        {
            String statement = "";

            // Intl and city codes are each followed by '.' only when present. Example:
            // "44.20.5551234", or just "5551234" when both are null.
            statement =  "select  tsi.printorder, i.country, decode(i.intlcode, null, '', i.intlcode||'.') ||"
                       + "        decode(i.citycode, null, '', i.citycode||'.') || t.stdfmt phonenumber"
                       + "                              from    master.telnumsetitems tsi, master.telnums t, master.idds i"
                       + "                                 where   tsi.telnumset = ?"
                       + "                                                                          and     tsi.telnum = t.telnum"
                       + "                                                                      and     t.idd = i.idd ";
            // printorder > 0 is the same printable test that TelnumDB.findByBatch uses.
            if(onlyPrintable) statement = statement + "and     tsi.printorder > 0 ";
            statement = statement +	"order by tsi.printorder, phonenumber  ";

            pstmt = connection.prepareStatement(statement);
            setInteger(pstmt, 1, telnumset);
            rs = pstmt.executeQuery();
            // GenericData is built before rs is closed in the finally block.
            return new GenericData(rs);

        }
        finally
        {
            close(rs, pstmt);
        }
    }


    /**
     *  Initialize a TelnumSet Bean
     *
     *  @param rs The result set
     *
     *  @return The telnumset bean
     */
    private static TelnumSetBean initBean(ResultSet rs)
        throws SQLException
    {
        // SELECT * is used, but only telnumset and descr are read.
        TelnumSetBean bean = new TelnumSetBean();
        bean.setPrimaryKey(getInteger(rs, "telnumset"));
        bean.setDescr(rs.getString("descr"));
        return bean;
    }


} // TelnumSetDB
