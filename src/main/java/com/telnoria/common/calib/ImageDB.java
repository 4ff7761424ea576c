/*
 * Reads and writes image records in calib.images, and initBean maps each row to an ImageBean with
 * its image key, name, description and key column. Lookups return null when no row matches. insert
 * takes its key from the sequence calib.seq_image and writes it back into the bean, while update
 * and search work on existing rows. validateImages checks image references inside an XML fragment
 * against the stored names.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.GenericData;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class ImageDB extends BaseDB {

  private static Logger logger = Logger.getLogger(ImageDB.class);  
  
  /**
   * A null key returns null without touching the database.
   */
  public static ImageBean findByPrimaryKey(Connection connection, Integer pk)
      throws SQLException {
    if (pk == null)
      return null;

    ImageBean bean = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try {
      String sql = 
          "SELECT  i.image, i.name, i.descr, i.key                                 FROM    calib.images i                                                                     WHERE   i.image = ? ";
      
      stmt = connection.prepareStatement(sql);
      setInteger(stmt, 1, pk);
      rs = stmt.executeQuery();
      // image is the key, so only the first row is read.
      if (rs.next())
        bean = initBean(rs);
    }
    finally {
      close(rs, stmt);
    }

    return bean;
  }

  /**
   * The name must match exactly, so case matters. Returns null when no image has that name.
   */
  public static ImageBean findByName(Connection connection, String name)
      throws SQLException {
    ImageBean bean = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try {
      String sql = 
          "SELECT  i.image, i.name, i.descr, i.key                                 FROM    calib.images i                                                                     WHERE   i.name = ? ";
      
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, name);
      rs = stmt.executeQuery();
      if (rs.next())
        bean = initBean(rs);
    }
    finally {
      close(rs, stmt);
    }

    return bean;
  }  
  
  /**
   * Returns every image column ordered by description, wrapped in a GenericData.
   */
  public static Data findAll(Connection connection) throws SQLException {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      String sql = "select * from calib.images order by descr";
      stmt = connection.prepareStatement(sql);
      rs = stmt.executeQuery();

      // GenericData is built before the finally closes rs, so it must copy the rows while being
      // constructed.
      GenericData data = new GenericData(rs);
      return data;
    }
    finally {
      close(rs, stmt);
    }
  }

  
  public static Data search(Connection connection, PagingContext paging, SortingContext sorting, Integer image, String name, String descr) throws SQLException {
    
    // SQLQuery receives sorting and paging here and the column, table and filter parts below, then
    // runs the assembled query.
    SQLQuery query = new SQLQuery(sorting, paging);
    query.sel.add("image, name, descr, key");
    query.frm.add("calib.images");
    query.whr.add("image = ?", image );
    // instr(lower(..), lower(?)) > 0 is a case-insensitive substring test, so the name "Logo"
    // matches a stored "site_logo.png".
    query.whr.add("instr(lower(name), lower(?)) > 0", name );
    query.whr.add("instr(lower(descr), lower(?)) > 0", descr);
    
    return query.executeQuery(connection);
  }

  /**
   * Returns the src value of each fmt.img element in the fragment that matches no stored image
   * name. It also returns a null entry for each such element that has no src.
   */
  public static List<String> validateImages(Connection connection, String xml) throws SQLException {

    List<String> ret = new ArrayList<String>();
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      // Wrapping the input in <X>…</X> gives xmltype a single root even when the fragment has
      // several top-level elements. '//' finds fmt.img at any depth. The outer join keeps names
      // with no stored image, whose image column is then null.
      String sql =
    "                                                                        select x.imagename, i.image                                                                from   xmltable('/X//fmt.img'                                                                       passing xmltype('<X>'||?||'</X>')                                                          columns                                                                                      imagename varchar2(100) path '@src'                                                    ) x, calib.images i                                                                 where  x.imagename = i.name (+)                                                            "
          ;
      
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, xml);
      rs = stmt.executeQuery();
      while(rs.next()) {
        String name = rs.getString("imagename");
        Integer image = getInteger(rs, "image");
        // An element without a src attribute yields a null imagename, which is reported as a null
        // entry.
        if (name == null) {
          ret.add( null );
        } 
        else if(image == null) ret.add( name );
      }
    }
    finally {
      close(rs, stmt);
    }
    return ret;
  }

  public static int insert(Connection connection, ImageBean bean) throws SQLException {
    CallableStatement stmt = null;
    try {
      // A single PL/SQL block inserts the row with the next sequence value and returns that value
      // through out parameter 4.
      String sql = 
        "BEGIN insert into calib.images (image, name, descr, key)                                      values (calib.seq_image.nextval, ?, ?, ?)                                                     RETURNING image INTO ? ; END;";
      stmt = connection.prepareCall(sql);
      stmt.setString(1, bean.getName());
      stmt.setString(2, bean.getDescr());
      stmt.setString(3, bean.getKey());
      stmt.registerOutParameter(4, Types.INTEGER);
      stmt.executeUpdate();
      // The generated key is written back into the caller's bean, so the bean then holds its new
      // key.
      bean.setPrimaryKey(stmt.getInt(4));
      return bean.getPrimaryKeyInteger();      
    }
    finally {
      close(stmt);
    }
  }
  
  /**
   * Returns the number of rows changed, 0 when no image has the bean's key.
   */
  public static int update(Connection connection, ImageBean bean) throws SQLException {
    PreparedStatement stmt = null;
    try {
      String sql = "update calib.images set name = ?, descr = ?, key = ? where image = ?";
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, bean.getName());
      stmt.setString(2, bean.getDescr());
      stmt.setString(3, bean.getKey());
      setInteger(stmt, 4, bean.getPrimaryKeyInteger());
      return stmt.executeUpdate();
    }
    finally {
      close(stmt);
    }
  }
  
  /**
   * Reads the four columns by name. findAll's select * rows also contain them.
   */
  private static ImageBean initBean(ResultSet rs) throws SQLException {
    ImageBean bean = new ImageBean();
    bean.setPrimaryKey( getInteger(rs, "image") );
    bean.setName(rs.getString("name"));
    bean.setDescr( rs.getString("descr") );
    bean.setKey( rs.getString("key") );
    return bean;
  }

}
