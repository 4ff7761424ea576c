package com.telnoria.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Before;

/**
 * The H2 stand-in for the Oracle database: a new in-memory database in Oracle mode with the
 * library's schema and the test data.
 */
public final class H2 {

    private static int databases;

    private H2() {
    }

    public static synchronized JdbcDataSource dataSource() throws SQLException {
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL("jdbc:h2:mem:telnoria" + (++databases)
                + ";MODE=Oracle;NON_KEYWORDS=VALUE,KEY;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1");
        try (Connection conn = ds.getConnection(); Statement stmt = conn.createStatement()) {
            stmt.execute("RUNSCRIPT FROM 'classpath:/com/telnoria/common/database/schema-h2.sql'");
            stmt.execute("RUNSCRIPT FROM 'classpath:/com/telnoria/common/testdata.sql'");
        }
        return ds;
    }

    /**
     * A connection to a new database, auto-commit off as DatabaseImpl hands them out.
     */
    public static Connection open() throws SQLException {
        Connection conn = dataSource().getConnection();
        conn.setAutoCommit(false);
        return conn;
    }

    /**
     * A test class whose tests each get a connection to a new database in conn.
     */
    public abstract static class Connected {

        protected Connection conn;

        @Before
        public void open() throws SQLException {
            conn = H2.open();
        }

        @After
        public void close() throws SQLException {
            conn.close();
        }
    }
}
