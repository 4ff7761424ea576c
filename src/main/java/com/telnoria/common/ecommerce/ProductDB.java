/*
 * Reads products, their site links, repository links and rates from the ecommerce schema, and maps
 * the rows into Product, SiteProduct, ProductRepository and Rate objects. The fixed lookups
 * prepare literal SQL and close the result set and statement in finally blocks. findSiteProducts,
 * getProductRepositories and search build SQLQuery objects instead, so null filters drop out of
 * the where clause. initSiteProduct runs further queries through SiteDB and RateDB on the same
 * connection while the outer result set is still open. getProducts reads the Data from
 * findProductsBySite, including its nested locations cursor.
 */
package com.telnoria.common.ecommerce;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.GenericData;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductDB extends BaseDB {

  /**
   * Returns every product row, enabled or not, in no defined order; the list is empty when the
   * table is.
   */
  public static List<Product> findAll(Connection conn) throws SQLException {
    
    ResultSet rs = null;
    PreparedStatement stmt = null;
    
    try {
      stmt = conn.prepareStatement(
                "SELECT product,"
              + "       code,"
              + "       descr,"
              + "       enabled"
              + " FROM   ecommerce.products ");
      
      rs = stmt.executeQuery();
      List<Product> list = new ArrayList<Product>();
      
      while (rs.next()) {
        list.add(initProduct(rs));
      }
      
      return list;
    }
    
    finally {
      close(rs, stmt);
    }
  }
  
  /**
   * Returns the product for the key, or null when no row matches.
   */
  public static Product findByPrimaryKey(Connection conn, Integer product) throws SQLException {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    
    try {
      stmt = conn.prepareStatement(
                "SELECT product,"
              + "       code,"
              + "       descr,"
              + "       enabled"
              + " FROM  ecommerce.products"
              + " WHERE product = ?");
      
      setInteger(stmt, 1, product);
      rs = stmt.executeQuery();
      
      if (rs.next()) {
        return initProduct(rs);
      }
      
      return null;
    }
    
    finally {
      close(rs, stmt);
    }
  }
  
  /**
   * Returns the first row whose code equals the argument, or null. If codes repeat, the query does
   * not define which row comes first.
   */
  public static Product findByCode(Connection conn, String code) throws SQLException {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    
    try {
      stmt = conn.prepareStatement(
                "SELECT product,"
              + "       code,"
              + "       descr,"
              + "       enabled"
              + " FROM  ecommerce.products"
              + " WHERE code = ?");
      
      stmt.setString(1, code);
      rs = stmt.executeQuery();
      
      if (rs.next()) {
        return initProduct(rs);
      }
      
      return null;
    }
    
    finally {
      close(rs, stmt);
    }
  }
  
  /**
   * Lists the enabled site links of one product, ordered by site. A null product drops the product
   * condition through Clause.add, so every enabled link is returned. Each row triggers a site
   * lookup and a rate-plan lookup in initSiteProduct. The parameters map is only passed on to
   * initSiteProduct.
   */
  public static List<SiteProduct> findSiteProducts(Connection conn, Integer product, Map<String,Object> parameters) throws SQLException {
    SQLQuery query = new SQLQuery();
    
    query.sel.add("siteproduct, site, product, enabled");
    query.frm.add("ecommerce.siteproducts");
    query.whr.add("product = ?", product);
    query.whr.add("enabled = 'y'");
    query.ord.add("site");
    
    try {
      // executeStatement keeps the statement open so rows can be read here. query.close in finally
      // releases it even when mapping a row throws.
      ResultSet rs = query.executeStatement(conn);
      List<SiteProduct> list = new ArrayList<SiteProduct>();
      
      while (rs.next()) {
        list.add(initSiteProduct(rs, conn, parameters));
      }
      
      return list;
    }
    
    finally {
      query.close();
    }
  }
  
  /**
   * Joins product-repository links to repository and telnumset rows, ordered by repository
   * location name ignoring case. The select aliases supply the column names that
   * initProductRepository reads. A null product drops the product filter.
   */
  public static List<ProductRepository> getProductRepositories(Connection conn, Integer product) throws SQLException {
    SQLQuery query = new SQLQuery();
    List<ProductRepository> list = new ArrayList<ProductRepository>();

    query.sel.add("pr.*,"
          + " r.notes repository_notes,"
          + " t.telnumset, t.locname telnumset_locname, t.descr telnumset_descr");
    query.frm.add("ecommerce.productrepositories pr,"
          + " calib.repositories_v r," 
          + " master.telnumsets t");
    query.whr.add("pr.repository = r.repository");
    query.whr.add("r.telnumset = t.telnumset");
    query.whr.add("pr.product = ?", product);
    query.ord.add("lower(r.locname)");
    
    try {
      ResultSet rs = query.executeStatement(conn);
      
      
      while (rs.next()) {
        list.add(initProductRepository(rs));
      }

      return list;
    }
    
    finally {
      query.close();
    }
    
  }
  
  /**
   * Lists products with filtering, sorting and paging. A null product, code, descr, enabled or
   * site drops its condition, so calling with all of them null lists every product. code and descr
   * match as case-insensitive substrings through instr on lower-cased text. The (+) outer joins
   * keep products that have no repository or site link. The enabled checks sit on the optional
   * side, so disabled links are ignored instead of removing the product. The two csv(distinct ...)
   * columns are computed per product group.
   */
  public static Data search (Connection conn, PagingContext paging, SortingContext sorting, Integer product, Integer site, String code, String descr, String enabled) throws SQLException {
    // With null sorting, the constructor orders by column "1" ascending. The rownum wrapper is
    // added only for non-null paging.
    SQLQuery query = new SQLQuery(sorting, paging);
    
    query.sel.add(
                "p.product,"
              + " p.code,"
              + " p.descr,"
              + " decode(p.enabled, 'y', 'Enabled', 'Disabled') status"
              + " ");

    query.sel.add("trim(csv(distinct ' '||r.locname)) locations");
    query.sel.add("trim(csv(distinct ' '||s.name)) sites");

    query.frm.add("ecommerce.products p,"
            + " ecommerce.productrepositories t,"
            + " calib.repositories_v r"); 
    query.frm.add("ecommerce.siteproducts d,"
            + " ecommerce.sites s"); 
    
    query.whr.add("p.product = t.product (+)");
    query.whr.add("t.repository = r.repository (+)");
    query.whr.add("t.enabled(+) = 'y'");
    query.whr.add("p.product = d.product (+)");
    query.whr.add("d.site = s.site (+)");
    query.whr.add("d.enabled(+) = 'y'");
    query.whr.add("p.product = ?", product);
    query.whr.add("instr(lower(p.code), lower(?)) > 0", code);
    query.whr.add("instr(lower(p.descr), lower(?)) > 0", descr);   
    query.whr.add("p.enabled = ?", enabled);
    // The site filter sits in an exists subquery, so the sites column still lists all of the
    // product's enabled sites, not just the requested one.
    query.whr.add("exists ("
          + " select 1"
          + " from   ecommerce.siteproducts"
          + " where  product = p.product"
          + " and    site = ?"
          + " and    enabled = 'y'"
          + ")", site);
    
    // Repeats every non-aggregated select expression, the decode included, so that each output row
    // is one product.
    query.grp.add("p.product, p.code, p.descr, decode(p.enabled, 'y', 'Enabled', 'Disabled')");
    
    return query.executeQuery(conn);
  }
  
  /**
   * Maps product code to Product for the products enabled on a site. Each Product gets the rate
   * chosen by findProductsBySite and, when the nested cursor has rows, its enabled repository
   * locations. A later row with the same code replaces the earlier one. An empty result gives an
   * empty map.
   */
  public static Map<String,Product> getProducts (Connection conn, Integer site) throws SQLException {
    Map<String,Product> map = new HashMap<String,Product>();

    Data dStandardProductsCsr = ProductDB.findProductsBySite(conn, site);
    if (!dStandardProductsCsr.isEmpty()) {
      while (dStandardProductsCsr.next()) {
        Product product = new Product();
        product.setPrimaryKey(dStandardProductsCsr.getInteger("product"));
        product.setCode(dStandardProductsCsr.getString("code"));
        product.setDescr(dStandardProductsCsr.getString("descr"));
        Rate rate = new Rate();
        rate.setPrimaryKey(dStandardProductsCsr.getInteger("rate"));
        rate.setPrice(dStandardProductsCsr.getBigDecimal("price"));
        product.setRate(rate);
        
        // locations_csr is the nested cursor column selected in findProductsBySite, read back as
        // its own Data.
        Data dLocationsCsr = dStandardProductsCsr.getCursorData("locations_csr");
        if (!dLocationsCsr.isEmpty()) {
          List<ProductRepository> list = new ArrayList<ProductRepository>();
          while (dLocationsCsr.next()) {
            // Each ProductRepository takes the product key from the Product just built, not from
            // the cursor row.
            list.add(new ProductRepository(dLocationsCsr.getInteger("productrepository"), product.getPrimaryKeyInteger(), dLocationsCsr.getInteger("repository"), dLocationsCsr.getString("locname")));
          }
          product.setProductRepositories(list);
        }
 
        map.put(product.getCode(), product);
      }
    }
    return map;
  }
  
  /**
   * For each enabled site link, returns the product, the rate and price picked by
   * ecommerce.get_rate, a null baseprice column, and a nested cursor. The cursor holds enabled
   * repositories that have a location name, ordered by lower-cased name. site is bound twice: once
   * for the site filter and once as the first get_rate argument. The literal third argument sits
   * where findQuantityRate binds quantity. Products for which get_rate matches no rate row are
   * left out by the join. setInt unboxes site, so a null site throws NullPointerException.
   */
  public static Data findProductsBySite (Connection conn, Integer site) throws SQLException {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    
    try {
      stmt = conn.prepareStatement(
                  "select   p.product, p.code, p.descr, t.rate, t.price, null baseprice,"           
                     + " cursor ("                                                         
                     + " select  pr.productrepository, cr.repository, cr.locname"
                     + " from    ecommerce.productrepositories pr, calib.repositories_v cr"
                     + " where   pr.product = p.product"
                     + " and     cr.repository = pr.repository"
                     + " and     cr.locname is not null"
                     + " and     pr.enabled = 'y'"
                     + " order by lower(cr.locname)"
                     + " ) locations_csr"
                     + " from     ecommerce.siteproducts sp, ecommerce.products p, ecommerce.rates t"
                     + " where    sp.site = ?"
                     + " and      sp.enabled = 'y'"
                     + " and      sp.product = p.product"
                     + " and      t.rate = ecommerce.get_rate(?, p.product, 1)"
              );
      
      stmt.setInt(1,  site);
      stmt.setInt(2,  site);
      
      rs = stmt.executeQuery();
      
      return new GenericData(rs);
    }
    finally {
      // The result set and statement are closed separately, after GenericData has been built from
      // them.
      close(rs);
      close(stmt);
    }
    
  }
  
  /**
   * Returns the rate that ecommerce.get_rate picks for site, product and quantity, or null when no
   * row comes back. The rate's base rate and price are joined when one exists. The outer join
   * leaves baserate and baseprice SQL NULL for a rate without a base, and baseprice then reads as
   * null. setInt unboxes all three arguments, so none may be null.
   */
  public static Rate findQuantityRate(Connection conn, Integer site, Integer product, Integer quantity) throws SQLException {
    Rate rate = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    
    try {
      stmt = conn.prepareStatement(
                   "select   r.rate, r.price, br.rate baserate, br.price baseprice"
                     + " from     ecommerce.rates r, ecommerce.rates br"
                     + " where    r.rate = ecommerce.get_rate(?, ?, ?)"
                     + " and      r.baserate = br.rate (+)"
                     + "");
      
      stmt.setInt(1,  site);
      stmt.setInt(2,  product);
      stmt.setInt(3,  quantity);
      
      rs = stmt.executeQuery();

      if (rs.next()) {
        rate = new Rate(rs.getInt("rate"), rs.getBigDecimal("price"), getInteger(rs, "baserate"), rs.getBigDecimal("baseprice"));
      }

      return rate;
    }
    finally {
      close(rs);
      close(stmt);
    }
    
  }

  /**
   * Maps the four product columns. rs.getInt yields 0 for a NULL key, and the enabled text goes
   * through the inherited getBoolean.
   */
  private static Product initProduct(ResultSet rs) throws SQLException {
    Product product = new Product();
    product.setPrimaryKey(rs.getInt("product"));
    product.setCode(rs.getString("code"));
    product.setDescr(rs.getString("descr"));
    product.setEnabled(getBoolean(rs, "enabled"));
    
    return product;
  }
  
  /**
   * Expects the productrepository, product, repository and enabled columns from pr.*, plus the
   * aliases set in getProductRepositories. The location name comes from the telnumset's locname,
   * not the repository's.
   */
  private static ProductRepository initProductRepository(ResultSet rs) throws SQLException {
    ProductRepository pr = new ProductRepository();
    pr.setPrimaryKey(rs.getInt("productrepository"));
    pr.setProduct(rs.getInt("product"));
    pr.setRepository(rs.getInt("repository"));
    pr.setEnabled(rs.getString("enabled"));
    pr.setLocationName(rs.getString("telnumset_locname"));
    pr.setRepositoryNotes(rs.getString("repository_notes"));
    pr.setTelnumset(rs.getInt("telnumset"));
    pr.setTelnumsetDescr(rs.getString("telnumset_descr"));
    
    return pr;
  }
  
  /**
   * Builds a SiteProduct, then loads its Site and rate plans with further queries on the same
   * connection. The "expired" entry sets loadNonTaxable and the "disabled" entry sets loadTaxable.
   * A missing key or a null map leaves the flag false. A present key must map to a non-null
   * Boolean, or the cast or unboxing throws.
   */
  private static SiteProduct initSiteProduct(ResultSet rs, Connection conn, Map<String,Object> parameters) throws SQLException {
    SiteProduct sp = new SiteProduct();
    
    sp.setPrimaryKey(getInteger(rs, "siteproduct"));
    sp.setProduct(getInteger(rs, "product"));
    sp.setEnabled(getBoolean(rs, "enabled"));
    
    // When getInteger reports no site, the Site lookup is skipped. The same value is passed to
    // RateDB either way.
    Integer site = getInteger(rs, "site");
    if (site != null) {
      sp.setSite(SiteDB.findByPrimaryKey(conn, site));
    }
    
    boolean loadNonTaxable = false;
    boolean loadTaxable = false;
    
    if (parameters != null) {
      if (parameters.containsKey("expired")) loadNonTaxable = (Boolean)parameters.get("expired");
      else loadNonTaxable = false;
      if (parameters.containsKey("disabled")) loadTaxable = (Boolean)parameters.get("disabled");
      else loadTaxable = false;
    }
    
    sp.setRatePlans(RateDB.findRatePlans(conn, sp.getProduct(), getInteger(rs, "site"), loadNonTaxable, loadTaxable));
    
    return sp;
  }
}
