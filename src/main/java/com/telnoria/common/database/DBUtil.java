package com.telnoria.common.database;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Tells which database a connection reaches.
 */
public final class DBUtil {

    public enum Database {
        ORACLE, OTHER
    }

    private DBUtil() {
    }

    public static Database getDatabase(Connection conn) throws SQLException {
        String product = conn.getMetaData().getDatabaseProductName();
        return product != null && product.toLowerCase().startsWith("oracle") ? Database.ORACLE : Database.OTHER;
    }
}
