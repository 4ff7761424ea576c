/*
 * Reads the global.states table as StateBean objects or JSTL Result rows; each method closes its
 * own statement and result set and leaves the connection to the caller. findUSStates goes through
 * CountriesDB, looking up the country key by name and then filtering the state search on that key.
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

public class StatesDB
    extends BaseDB
{
    public static StateBean findByPrimaryKey( Connection conn, Integer primaryKey )
        throws SQLException
    {
        StateBean bean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            // The join against global.countries supplies the country_name column, which is why
            // initBean is asked to fill in the country name here.
            ps = conn.prepareStatement( "select s.state, s.name, s.abbreviation, s.country, c.name country_name from global.states s, global.countries c where s.state = ? and s.country = c.country" );
            setInteger( ps, 1, primaryKey );
            rs = ps.executeQuery();

            if ( rs.next() )
                bean = initBean( rs, true );
        }
        finally
        {
            close( rs );
            close( ps );
        }
        return bean;
    }

    public static Result search( Connection conn, String name, String abbreviation, Integer country )
        throws SQLException
    {
        ResultSet rs = null;
        PreparedStatement ps = null;
        try
        {
            // Tracks whether a where keyword has been written so that later filters join with and;
            // each non-null filter adds one placeholder and one parameter in the same order. For
            // example, name null, abbreviation "TX" and country 5 give "select * from
            // global.states where abbreviation = ? and country = ? " with parameters TX and 5.
            boolean whereClause = false;
            List<Object> params = new Vector<Object>();
            StringBuffer query = new StringBuffer( "select * from global.states " );

            if ( name != null )
            {
                whereClause = true;
                query.append( "where name = ? " );
                params.add( name );
            }
            if ( abbreviation != null )
            {
                query.append( whereClause ? "and " : "where " );
                whereClause = true;
                query.append( "abbreviation = ? " );
                params.add( abbreviation );
            }
            if ( country != null )
            {
                // Country is the last filter, so the flag is not updated after it.
                query.append( whereClause ? "and " : "where " );
                query.append( "country = ? " );
                params.add( country );
            }
            ps = conn.prepareStatement( query.toString() );
            populateStatement( ps, params );
            rs = ps.executeQuery();
            return ResultSupport.toResult( rs );
        }
        finally
        {
            close( rs );
            close( ps );
        }
    }

    public static Result findUSStates( Connection conn )
        throws SQLException
    {
        // Find the primary key for 'United States'
        CountryBean countryBean = CountriesDB.findByName( conn, "United States" );
        // A missing United States row is turned into an SQLException rather than an empty result.
        if ( empty( countryBean ) )
            throw new SQLException( "Country 'United States' could not be located." );
            
        return search( conn, null, null, countryBean.getPrimaryKeyInteger() );
    }

    private static StateBean initBean( ResultSet rs, boolean populateCountry )
        throws SQLException
    {
        StateBean bean = new StateBean();
        bean.setPrimaryKey( getInteger( rs, "state" ) );
        bean.setName( rs.getString( "name" ) );
        bean.setAbbreviation( rs.getString( "abbreviation" ) );
        bean.getCountryBean().setPrimaryKey( getInteger( rs, "country" ) );
        // The country name is read only when the caller says the query selected the country_name
        // alias.
        if ( populateCountry )
            bean.getCountryBean().setName( rs.getString( "country_name" ) );
        return bean;
    }
}
