/*
 * Reads ecommerce.sites rows into Site objects, either all of them or one by key. Both queries
 * share the column mapping in initSite and close the result set and statement in finally blocks.
 */
package com.telnoria.common.ecommerce;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class SiteDB extends BaseDB {
  
  /**
   * Returns every site in no defined order, or an empty list when there are none.
   */
  public static List<Site> findAll(Connection conn) throws SQLException {
    
    ResultSet rs = null;
    PreparedStatement stmt = null;
    
    try {
      stmt = conn.prepareStatement(
                "SELECT site,"
              + "       siteid,"
              + "       name,"
              + "       receipturi"
              + " FROM  ecommerce.sites ");
      
      rs = stmt.executeQuery();
      List<Site> list = new ArrayList<Site>();
      
      while (rs.next()) {
        list.add(initSite(rs));
      }

      return list;
    }
    
    finally {
      close(rs, stmt);
    }
  }
  
  /**
   * Returns the matching site, or null when no row has that key.
   */
  public static Site findByPrimaryKey(Connection conn, Integer site) throws SQLException {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    
    try {
      stmt = conn.prepareStatement(
                   "SELECT site,"
                 + "       siteid,"
                 + "       name,"
                 + "       receipturi"
                 + " FROM  ecommerce.sites"
                 + " WHERE site = ?");
      
      setInteger(stmt, 1, site);
      rs = stmt.executeQuery();
      
      if (rs.next()) {
        return initSite(rs);
      }

      return null;
    }
    
    finally {
      close(rs, stmt);
    }
  }
  
  /**
   * Expects site, siteid, name and receipturi columns. rs.getInt gives 0 for a NULL site.
   */
  private static Site initSite(ResultSet rs) throws SQLException {
    Site site = new Site();
    site.setPrimaryKey(rs.getInt("site"));
    site.setSiteId(rs.getString("siteid"));
    site.setName(rs.getString("name"));
    site.setReceiptUri(rs.getString("receipturi"));
    
    return site;
  }
  
}
