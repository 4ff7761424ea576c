package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * PINs: calib.pins(pin, pintype), numbered by calib.seq_pin.
 */
public final class PinDB extends BaseDB {

    /**
     * Allocates a new PIN of the type.
     */
    public static PinBean insert(Connection conn, String pinType) throws SQLException {
        PinBean pin = new PinBean();
        pin.setPrimaryKey(nextval(conn, "calib.seq_pin"));
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("INSERT INTO calib.pins (pin, pintype) VALUES (?, ?)");
            setInteger(ps, 1, pin.getPrimaryKeyInteger());
            ps.setString(2, pinType);
            ps.executeUpdate();
        } finally {
            close(ps);
        }
        return pin;
    }
}
