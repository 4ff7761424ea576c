/*
 * Reads rows of the global.countries table, either as single CountryBean objects or as a JSTL
 * Result, using statement helpers inherited from BaseDB. Each method opens its own
 * PreparedStatement and ResultSet and closes both in a finally block, while the caller keeps the
 * connection.
 */
package com.telnoria.common.user;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.jstl.sql.Result;
import javax.servlet.jsp.jstl.sql.ResultSupport;

public class CountriesDB
    extends BaseDB
{
    public static CountryBean findByPrimaryKey( Connection conn, Integer primaryKey )
        throws SQLException
    {
        CountryBean bean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            // Only the first matching row is read; a key with no matching row leaves bean null,
            // which is what the caller gets back.
            ps = conn.prepareStatement( "select * from global.countries where country = ?" );
            setInteger( ps, 1, primaryKey );
            rs = ps.executeQuery();

            if ( rs.next() )
                bean = initBean( rs );
        }
        finally
        {
            close( rs );
            close( ps );
        }
        return bean;
    }

    public static CountryBean findByName( Connection conn, String name )
        throws SQLException
    {
        // The name is checked before any query runs, so callers get an SQLException rather than a
        // null result.
        if ( empty( name ) )
            throw new SQLException( "Missing parameter: name" );

        CountryBean bean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            ps = conn.prepareStatement( "select * from global.countries where name = ?" );
            ps.setString( 1, name );
            rs = ps.executeQuery();

            if ( rs.next() )
                bean = initBean( rs );
        }
        finally
        {
            close( rs );
            close( ps );
        }
        return bean;
    }

    public static Result search( Connection conn, String name )
        throws SQLException
    {
        ResultSet rs = null;
        PreparedStatement ps = null;
        try
        {
            List<Object> params = new Vector<Object>();
            StringBuffer query = new StringBuffer( "select * from global.countries " );

            // Only null skips the filter, so a null name returns every country, while an empty
            // string is still bound and compared.
            if ( name != null )
            {
                query.append( "where name = ? " );
                params.add( name );
            }
            ps = conn.prepareStatement( query.toString() );
            populateStatement( ps, params );
            rs = ps.executeQuery();
            // The rows are copied into the Result before the finally block closes the result set,
            // because the return expression is evaluated first.
            return ResultSupport.toResult( rs );
        }
        finally
        {
            close( rs );
            close( ps );
        }
    }

    private static CountryBean initBean( ResultSet rs )
        throws SQLException
    {
        // Relies on the selected columns including country and name, which the select * queries
        // above supply.
        CountryBean bean = new CountryBean();
        bean.setPrimaryKey( getInteger( rs, "country" ) );
        bean.setName( rs.getString( "name" ) );
        return bean;
    }
}
