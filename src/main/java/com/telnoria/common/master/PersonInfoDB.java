package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.ResultHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class holds a group of static methods to perform CRUD functions for
 * personal information on the master.personinfos table
 */
public final class PersonInfoDB extends BaseDB {

    /**
     * Loads data from the master.personinfos table for the given person
     *
     * @param conn          open DB connection
     * @param primaryKey    a Person primary key
     * @return              ResultHelper with data from personinfos filtered by
     *                      the specified Person
     * @throws SQLException
     */
    public static ResultHelper findByPerson(Connection conn, Integer primaryKey)
            throws SQLException {
        // Returns null, not an empty result, for a null key, so callers must check.
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            if (primaryKey == null) {
                return null;
            }

            // build the query
            ps = conn.prepareStatement("SELECT * from master.personinfos WHERE person = ?");

            // set the value
            setInteger(ps, 1, primaryKey);

            // execute
            rs = ps.executeQuery();

            // return the resultset
            return new ResultHelper(rs, null, null);

        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Inserts the master.personinfos rows of a person
     *
     * @param conn          open DB connection
     * @param person        a PersonBean to write information about
     * @return              the number of rows affected
     * @throws SQLException
     */
    public static int insert(Connection conn, PersonBean person) throws SQLException {
        // An empty list is an error here rather than 0 rows, so callers check for infos before
        // calling.
        if(empty(person.getPersonInfoBeans())) throw new SQLException("Must have at least one personal information item.");

        PreparedStatement ps = null;
        try {
            // build the query
            ps = conn.prepareStatement("INSERT INTO master.personinfos values (master.seq_personinfo.nextval, ?, ?, ?) ");

            int i = 0;

            // One statement is reused, with all parameters set again for each info. The returned
            // count is the sum over all infos.
            for(PersonInfoBean pib : person.getPersonInfoBeans()) {
                // The person's primary key must already be set, as it is after PersonDB.insert
                // creates the row.
                setInteger(ps, 1, person.getPrimaryKeyInteger());
                ps.setString(2, pib.getName());
                ps.setString(3, pib.getValue());
                i += ps.executeUpdate();
            }
            
            return i;

        } finally {
            close(ps);
        }
    }
    
    /**
     * Deletes all master.personinfos rows of a person
     *
     * @param conn          open DB connection
     * @param primaryKey    a Person primary key
     * @return              the number of rows affected
     * @throws SQLException
     */
    public static int removeByPerson(Connection conn, Integer primaryKey) throws SQLException {

        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("DELETE FROM master.personinfos WHERE person = ?");
            setInteger(ps, 1, primaryKey);
            // Returns 0 when the person has no infos.
            return ps.executeUpdate();
        } finally {
            close(ps);
        }
    }
}
