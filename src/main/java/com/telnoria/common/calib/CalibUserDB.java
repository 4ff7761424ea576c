package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The PINs of a batch: calib.users(pin, batch, batchindex).
 */
public final class CalibUserDB extends BaseDB {

    public static int getCountByBatch(Connection conn, Integer batch) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("SELECT count(*) FROM calib.users WHERE batch = ?");
            setInteger(ps, 1, batch);
            rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            close(rs, ps);
        }
    }

    /**
     * Allocates howMany PINs of the type and adds them to the batch after its existing ones.
     */
    public static List<PinBean> createPinsForBatch(Connection conn, Integer batch, Integer howMany, String type) throws SQLException {
        List<PinBean> pins = new ArrayList<PinBean>();
        int index = getCountByBatch(conn, batch);
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("INSERT INTO calib.users (pin, batch, batchindex) VALUES (?, ?, ?)");
            for (int i = 0; i < howMany; i++) {
                PinBean pin = PinDB.insert(conn, type);
                setInteger(ps, 1, pin.getPrimaryKeyInteger());
                setInteger(ps, 2, batch);
                ps.setInt(3, ++index);
                ps.executeUpdate();
                pins.add(pin);
            }
        } finally {
            close(ps);
        }
        return pins;
    }
}
