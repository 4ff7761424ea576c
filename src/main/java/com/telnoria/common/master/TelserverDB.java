/*
 * Reads and writes rows of master.telservers. search hands paging, sorting and three filters to
 * the omi.search_telservers procedure and wraps the cursor it returns; getTelserver loads one row
 * outer-joined to master.commproperties and maps it through initBean into a TelserverBean holding
 * a CommProperty. insert, update and delete each change rows through one statement. Every method
 * opens and closes its own statement, while the caller supplies the connection, which is neither
 * closed nor committed here.
 */
package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.GenericData;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import oracle.jdbc.OracleTypes;

public final class TelserverDB extends BaseDB
{

    public static Data search(Connection connection,
        PagingContext paging,
        SortingContext sorting,
        Integer filter1,
        String  filter2,
        String filter3)
        throws SQLException
    {
        // The result cursor comes back through out parameter 1, and the statement is closed in the
        // finally block only after GenericData has been built from it.
        CallableStatement cstmt = null;
        try
        {
            // Call the omi.search_telservers procedure in the database to retrieve the list
            String query = "{call omi.search_telservers (?, ?, ?, ?, ?, ?, ?, ?)}";
            cstmt = connection.prepareCall(query);
            cstmt.registerOutParameter(1, OracleTypes.CURSOR);
            // Parameters 2 and 3 are registered as out parameters and also given input values, so
            // the procedure receives the sort column and order and may write them back; the
            // returned values are never read here.
            cstmt.registerOutParameter(2, Types.VARCHAR);
            cstmt.setString(2, sorting.getSortColumn());
            cstmt.registerOutParameter(3, Types.VARCHAR);
            cstmt.setString(3, sorting.getOrder());
            setInteger(cstmt,4, paging.getFirst());  // first
            setInteger(cstmt,5, paging.getMax());  // max
            setInteger(cstmt,6, filter1);  // Filter
            cstmt.setString(7, filter2); // Filter
            cstmt.setString(8, filter3); // Filter
            cstmt.execute();

            // Return the results
            ResultSet rs = (ResultSet)cstmt.getObject(1);
            return new GenericData(rs, paging, sorting);
        }
        finally
        {
            close(cstmt);
        }
    }


    public static TelserverBean getTelserver(Connection connection, Integer primaryKey)
        throws SQLException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            // A null key returns null without querying, as does a key with no matching row.
            if(primaryKey == null) return null;

            SQLQuery query = new SQLQuery();
            query.sel.add("t.*, c.descr, c.satserverhostname, c.satserveripaddr1, c.satserveripaddr2, c.satserveripaddr3, c.satserverport, c.polltime");
            query.frm.add("master.telservers t, master.commproperties c");
            query.whr.add("t.telserver = ?", primaryKey);
            // The Oracle (+) outer join keeps telservers that have no commproperty; the c columns
            // then arrive as null.
            query.whr.add("t.commproperty = c.commproperty(+)");
            pstmt = query.getPreparedStatement(connection);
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
     * Maps the current row of the getTelserver query, which must supply both the t.* columns and
     * the commproperties columns. A CommProperty is built in every case, so when the outer join
     * found no match the bean gets a CommProperty whose key and fields are all null, not a null
     * CommProperty.
     */
    private static TelserverBean initBean(ResultSet rs)
        throws SQLException
    {
        TelserverBean ts = new TelserverBean();
        ts.setPrimaryKey(getInteger(rs, "telserver"));
        ts.setHostname(rs.getString("hostname"));
        ts.setNprefix(rs.getString("nprefix"));
        ts.setIprefix(rs.getString("iprefix"));
        ts.setExecname(rs.getString("execname"));
        ts.setArgs(rs.getString("args"));
        ts.setPreDnis(rs.getString("prednis"));
        ts.setIp(rs.getString("ip"));
        ts.setGmtOffset(getDouble(rs, "gmtoffset"));
        ts.setHasDst(rs.getString("hasdst"));
        ts.setExpTime(getInteger(rs, "exptime"));
        ts.setRxGain(getDouble(rs, "rxgain"));
        ts.setTxGain(getDouble(rs, "txgain"));
        ts.setActive(rs.getString("active"));
        ts.setExpExecName(rs.getString("expexecname"));
        ts.setOutbound(rs.getString("outbound"));
        ts.setIdd(getInteger(rs, "idd"));
        ts.setOfsUrl(rs.getString("ofsurl"));
        CommProperty p = new CommProperty();
        p.setPrimaryKey(getInteger(rs, "commproperty"));
        p.setDescr(rs.getString("descr"));
        p.setSatserverhostname(rs.getString("satserverhostname"));
        p.setSatserveripaddr1(rs.getString("satserveripaddr1"));
        p.setSatserveripaddr2(rs.getString("satserveripaddr2"));
        p.setSatserveripaddr3(rs.getString("satserveripaddr3"));
        p.setSatserverport(rs.getString("satserverport"));
        p.setPolltime(rs.getString("polltime"));
        ts.setCommProperty(p);
        return ts;
    }

    public static int delete(Connection connection, Integer telserver)
        throws SQLException
    {
        PreparedStatement pstmt = null;
        try
        {
            pstmt = connection.prepareStatement("delete from master.telservers WHERE telserver = ?");
            setInteger(pstmt, 1, telserver);
            // Returns the number of rows removed, 0 when no telserver has that key.
            return pstmt.executeUpdate();
        }
        finally
        {
            close(pstmt);
        }
    }

    public static int insert(Connection connection, TelserverBean bean)
        throws SQLException
    {
    	CallableStatement cstmt = null;
        try
        {

            // The anonymous PL/SQL block takes the new key from master.seq_telserver and hands it
            // back through RETURNING into the last placeholder. Placeholders 1 to 18 follow the
            // column list after telserver, in the same order. Adding a column means changing the
            // list, the binds and the out position together.
            cstmt = connection.prepareCall(
                "BEGIN insert into master.telservers" +
                "(telserver, hostname, nprefix, iprefix, execname, args, prednis, ip, gmtoffset, hasdst, exptime, rxgain, txgain, active, expexecname, outbound, idd, ofsurl, commproperty)" +
                "                                                                              values(master.seq_telserver.nextval,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) RETURNING telserver INTO ? ; END;");
            cstmt.setString(1, bean.getHostname());
            cstmt.setString(2, bean.getNprefix());
            cstmt.setString(3, bean.getIprefix());
            cstmt.setString(4, bean.getExecname());
            cstmt.setString(5, bean.getArgs());
            cstmt.setString(6, bean.getPreDnis());
            cstmt.setString(7, bean.getIp());
            setFloat(cstmt, 8, bean.getGmtOffset());
            cstmt.setString(9, bean.getHasDst());
            setInteger(cstmt, 10, bean.getExpTime());
            setFloat(cstmt, 11, bean.getRxGain());
            setFloat(cstmt, 12, bean.getTxGain());
            cstmt.setString(13, bean.getActive());
            cstmt.setString(14, bean.getExpExecName());
            cstmt.setString(15, bean.getOutbound());
            setInteger(cstmt, 16, bean.getIdd());
            cstmt.setString(17, bean.getOfsUrl());
            // A bean without a CommProperty stores null in commproperty; otherwise the
            // CommProperty's key is written.
            setInteger(cstmt, 18, bean.getCommProperty() != null ? bean.getCommProperty().getPrimaryKeyInteger() : null);
   	        cstmt.registerOutParameter(19, Types.INTEGER);
   	        cstmt.execute();

   	        // The generated telserver key from the RETURNING clause is the method's result.
   	        return cstmt.getInt(19);

        }
        finally
        {
            close(cstmt);
        }
    }

    /**
     * Every column except the key is rewritten from the bean, with none skipped. A bean loaded
     * partially would overwrite the stored values with whatever its unset fields hold. The
     * returned count is 0 when no row has the bean's key.
     */
    public static int update(Connection connection, TelserverBean bean)
        throws SQLException
    {
        PreparedStatement pstmt = null;
        try
        {

            pstmt = connection.prepareStatement(
                "update master.telservers " +
                "set hostname = ?, " +
                "nprefix = ?, " +
                "iprefix = ?, " +
                "execname = ?, " +
                "args = ?, " +
                "prednis = ?, " +
                "ip = ?, " +
                "gmtoffset = ?, " +
                "hasdst = ?, " +
                "exptime = ?, " +
                "rxgain = ?, " +
                "txgain = ?, " +
                "active = ?, " +
                "expexecname = ?, " +
                "outbound = ?, " +
                "idd = ?, " +
                "ofsurl = ?, " +
                "commproperty = ? " +
                "WHERE telserver = ?");
            // The binds follow the same order as in insert, with the key moved to position 19 for
            // the WHERE clause.
            pstmt.setString(1, bean.getHostname());
            pstmt.setString(2, bean.getNprefix());
            pstmt.setString(3, bean.getIprefix());
            pstmt.setString(4, bean.getExecname());
            pstmt.setString(5, bean.getArgs());
            pstmt.setString(6, bean.getPreDnis());
            pstmt.setString(7, bean.getIp());
            setFloat(pstmt, 8, bean.getGmtOffset());
            pstmt.setString(9, bean.getHasDst());
            setInteger(pstmt, 10, bean.getExpTime());
            setFloat(pstmt, 11, bean.getRxGain());
            setFloat(pstmt, 12, bean.getTxGain());
            pstmt.setString(13, bean.getActive());
            pstmt.setString(14, bean.getExpExecName());
            pstmt.setString(15, bean.getOutbound());
            setInteger(pstmt, 16, bean.getIdd());
            pstmt.setString(17, bean.getOfsUrl());
            setInteger(pstmt, 18, bean.getCommProperty() != null ? bean.getCommProperty().getPrimaryKeyInteger() : null);
            setInteger(pstmt, 19, bean.getPrimaryKeyInteger());
            return pstmt.executeUpdate();
        }
        finally
        {
            close(pstmt);
        }
    }

} // class TelserverDB
