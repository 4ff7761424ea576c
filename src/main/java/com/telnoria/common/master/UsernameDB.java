package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Credentials: master.usernames(username, password) and the roles of each in
 * master.userroles(username, rolename).
 */
public final class UsernameDB extends BaseDB {

    public static void insert(Connection conn, String username, String password, Collection<String> roles) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("INSERT INTO master.usernames (username, password) VALUES (?, ?)");
            ps.setString(1, username);
            ps.setString(2, password);
            ps.executeUpdate();
        } finally {
            close(ps);
        }
        if (!empty(roles)) {
            insertUserRoles(conn, username, roles);
        }
    }

    /**
     * Sets the password and replaces the roles.
     */
    public static void update(Connection conn, String username, String password, Collection<String> roles) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("UPDATE master.usernames SET password = ? WHERE username = ?");
            ps.setString(1, password);
            ps.setString(2, username);
            ps.executeUpdate();
        } finally {
            close(ps);
        }
        deleteUserRoles(conn, username);
        if (!empty(roles)) {
            insertUserRoles(conn, username, roles);
        }
    }

    public static boolean isPasswordMatch(Connection conn, String username, String password) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("SELECT 1 FROM master.usernames WHERE username = ? AND password = ?");
            ps.setString(1, username);
            ps.setString(2, password);
            rs = ps.executeQuery();
            return rs.next();
        } finally {
            close(rs, ps);
        }
    }

    public static int deleteUserRoles(Connection conn, String username) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("DELETE FROM master.userroles WHERE username = ?");
            ps.setString(1, username);
            return ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    public static int insertUserRoles(Connection conn, String username, Collection<String> roles) throws SQLException {
        PreparedStatement ps = null;
        int rows = 0;
        try {
            ps = conn.prepareStatement("INSERT INTO master.userroles (username, rolename) VALUES (?, ?)");
            ps.setString(1, username);
            for (String role : roles) {
                ps.setString(2, role);
                rows += ps.executeUpdate();
            }
            return rows;
        } finally {
            close(ps);
        }
    }

    /**
     * Deletes the username with its roles.
     */
    public static void delete(Connection conn, String username) throws SQLException {
        deleteUserRoles(conn, username);
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("DELETE FROM master.usernames WHERE username = ?");
            ps.setString(1, username);
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }
}
