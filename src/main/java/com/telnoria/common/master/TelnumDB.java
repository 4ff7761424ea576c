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
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import oracle.jdbc.OracleTypes;

/**
 * Table Accessor for Telnum
 *
 */
public final class TelnumDB extends com.telnoria.common.database.BaseDB
{

    /*
		Table Accessor methods associated with Telnums

		1. Get list of Telnums given a batch
		2. Search

	*/


    /**
     *  Returns a list of formatted Telnums based on the batch sent
     *
     *  @param connection
     *  @param  batch
     *  @param  fromIdd
     */
    public static Collection<String> findByBatch(Connection connection, Integer batch, Integer fromIdd)
        throws SQLException
    {
        // One row comes back for every format that applies to a number, either an exact
        // toidd/fromidd match or a NULL wildcard. Ordering by printorder, then telnum, then
        // priority puts each number's lowest priority value first.
        String selectclause = "SELECT t.telnum, i.intlcode, i.citycode, t.stdfmt, f.format, c.priority, ti.printorder "
           + "FROM calib.batches b, master.telnumsetitems ti, master.telnums t, master.conntelnumfmts c, master.telnumformats f, master.idds i "
           + "WHERE batch = ? AND b.telnumset = ti.telnumset AND ti.printorder > 0 AND ti.telnum = t.telnum AND (t.idd = c.toidd OR c.toidd IS NULL) "
           + "AND c.telnumformat = f.telnumformat AND i.idd = t.idd AND (c.fromidd = ? OR c.fromidd IS NULL) "
           + "ORDER BY ti.printorder, t.telnum, c.priority";

        PreparedStatement pstmt = null;
        try
        {
            pstmt = connection.prepareStatement(selectclause);
            setInteger(pstmt, 1, batch);
            setInteger(pstmt, 2, fromIdd);
            ResultSet rs = pstmt.executeQuery();

            Collection<String> all_nums = new ArrayList<String>();
            // Only the first row seen for each telnum is formatted. Given the ORDER BY, that is
            // its lowest-priority-value format, and later rows for the same number are skipped.
            // The output keeps printorder order.
            Set<String> unique = new HashSet<String>();
            while ( rs.next() )
            {
                if (unique.add(rs.getString("telnum"))) // adds to set, returns false if non-unique
                    all_nums.add(formatPhoneNumber(rs));
            }
            return all_nums;
        }
        finally
        {
            // Closing the statement also closes the result set it produced.
            close(pstmt);
        }

    } // findByBatch




    /**
     * Format the given phone number based on the format
     *
     * @param rs    the result set
     *
     * @return the formatted phone number
     */
    private static String formatPhoneNumber(ResultSet rs)
        throws SQLException
    {

        // Format codes are %i (intl code), %c (city code), %n (the rest of stdfmt from the current
        // offset) and %<digits>n (the next that many characters of stdfmt). Example: stdfmt
        // "5551234" with format "%3n-%4n" gives "555-1234".
        String format = rs.getString("format");
        String intlCode = rs.getString("intlcode");
        String cityCode = rs.getString("citycode");
        String nationalNum = rs.getString("stdfmt");
        StringBuffer formatted = new StringBuffer();
        int len = format.length();
        int nn_offset = 0;

        // Loop through the format string looking for "%"

        for (int i = 0 ; i < len ; i++)
        {
            char ch = format.charAt(i);
            if (ch != '%') // just append
            {
                formatted.append(format.charAt(i));
            }
            else // special formatting char
            {
                // A '%' as the last character has no code after it, so charAt throws
                // StringIndexOutOfBoundsException.
                char ch1 = format.charAt(++i);
                if (ch1 == 'i')
                {
                    formatted.append(intlCode);
                }
                else if (ch1 == 'c')
                {
                    formatted.append(cityCode);
                }
                else if (ch1 == 'n')
                {
                    formatted.append(nationalNum.substring(nn_offset, nationalNum.length()));
                }
                else if ("123456789".indexOf(ch1) > -1)
                {
                    String s = "";
                    int j = i;
                    // Scan forward to the next 'n'; everything before it is the chunk size
                    for ( ; i < len && format.charAt(i) != 'n' ; ++i)
                    {
                    }

                    // If no 'n' follows, the scan reaches the end of the format and the rest of
                    // the string is parsed as the number.
                    s = format.substring(j, i); // put this "number" into the parsing string

                    // apply this to our return value
                    int chunksize = Integer.parseInt(s);
                    // A chunk running past the end of stdfmt is cut to what remains, and the
                    // offset stops at the end of stdfmt.
                    int pos = Math.min(nn_offset + chunksize, nationalNum.length());
                    formatted.append(nationalNum.substring(nn_offset, (pos < nationalNum.length() ? pos : nationalNum.length())));
                    nn_offset = pos;
                }
                else
                {
                    // Unknown codes are raised as SQLException so callers handle them with the
                    // database errors.
                    throw new SQLException("Unknown telephone format: " + ch1);
                }
            }
        }

        return formatted.toString();
    }



    /**
     *  Search for Telnums
     *
     *  @param connection
     *  @param paging
     *  @param sorting
     *  @param filter
    */
    public static ResultHelper search(Connection connection, PagingContext paging, SortingContext sorting, Integer filter)
        throws SQLException
    {
        CallableStatement cstmt = null;
        try
        {
            // Call the omi.search_telnums procedure in the database to retrieve the list
            String query = "{call omi.search_telnums (?, ?, ?, ?, ?, ?)}";
            cstmt = connection.prepareCall(query);
            // Parameters 2 and 3 are registered as out as well as in, so the sort values the
            // procedure leaves can be read back from the statement.
            cstmt.registerOutParameter(1, OracleTypes.CURSOR);
            cstmt.registerOutParameter(2, Types.VARCHAR);
            cstmt.setString(2, sorting.getSortColumn());
            cstmt.registerOutParameter(3, Types.VARCHAR);
            cstmt.setString(3, sorting.getOrder());
            setInteger(cstmt,4, paging.getFirst());  // first
            setInteger(cstmt,5, paging.getMax());  // max
            setInteger(cstmt,6, filter);  // Filter
            cstmt.execute();
            // The statement is closed as soon as this returns, so ResultHelper must read the
            // cursor while it is being constructed.
            return new ResultHelper(cstmt, paging, sorting);
        }
        finally
        {
            close(cstmt);
        }

    } // search


   /**
    *	Search telnums given a telserver.
    *	Routes of type 'port' are excluded.
    */
    public static ResultHelper findTelnumsByTelserver(Connection connection, Integer telserver)
        throws SQLException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
                // totel is "intl.city.std", or "intl.std" when there is no city code. Example: 44,
                // 20, 5551234 gives "44.20.5551234". DISTINCT collapses numbers that have several
                // routes of the same type.
                String selectclause =
                "SELECT distinct tt.telnum, "
                + "       ti.intlcode || decode(ti.citycode,null,'.','.'||ti.citycode||'.') || tt.stdfmt totel, "
                + "       ti.country, r.routetype "
                + "FROM   master.telnums tt, master.idds ti, master.phoneroutes r, master.telnums ft, master.idds fi "
                + "WHERE  tt.telnum in (SELECT telnum FROM calib.sat_telnums WHERE telserver = ?) "
                + "AND    tt.idd = ti.idd "
                + "AND    tt.telnum = r.totelnum "
                + "AND    r.fromtelnum = ft.telnum "
                + "AND    r.routetype != 'port' "
                + "AND    ft.idd = fi.idd "
                + "ORDER BY totel ";

            pstmt = connection.prepareStatement(selectclause);
            setInteger(pstmt, 1, telserver);
            rs = pstmt.executeQuery();
	    // Built before the finally closes rs, so ResultHelper must read its rows here.
	    return new ResultHelper(rs,null,null);
        }
        finally{
            close(rs, pstmt);
        }

    }


} // TelnumDB
