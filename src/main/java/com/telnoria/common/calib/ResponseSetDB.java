/*
 * Reads every row of calib.responsesets, with no ORDER BY so in no set order, and wraps them in a
 * ResultHelper. The result set and statement are closed in finally once the helper is built.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.ResultHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ResponseSetDB extends BaseDB {

    public static ResultHelper findAll (Connection conn) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement ("select * from calib.responsesets");
            rs = ps.executeQuery ();
            return new ResultHelper (rs, null, null);
        } finally {
            close (rs);
            close (ps);
        }
    }

}
