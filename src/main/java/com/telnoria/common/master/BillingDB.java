/*
 * Provides static JDBC data access for the master billing table, which forms a tree through each
 * row's parent column, and for the distributors table that links people to billing rows.
 * Single-row and list finders run a query and turn each row into a BillingBean through initBean,
 * which also rebuilds the ancestor chain when the query supplies it. Search methods return paged
 * results built with SQLQuery, ResultHelper or a JSTL Result. Write methods return affected-row
 * counts or sequence-generated keys. Every method closes its own statements and result sets but
 * leaves the connection and its commit to the caller.
 */
package com.telnoria.common.master;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.jsp.jstl.sql.Result;
import javax.servlet.jsp.jstl.sql.ResultSupport;
import oracle.jdbc.OracleTypes;

public final class BillingDB extends BaseDB {

    /**
     * Returns null straight away for a null key, otherwise the row plus its parent name and
     * ancestor chain. The hierarchy is walked from rows with a null parent before the WHERE filter
     * applies, so a row not reachable from such a root is not found. The ancestors column strips
     * the leading separator and the row's own entry from the path: for
     * "~~1==Root~~5==Acme~~12==Shop", the last "~~" sits at position 19, so substr(path, 3, 16)
     * gives "1==Root~~5==Acme".
     */
    public static BillingBean findByPrimaryKey(Connection connection, Integer primaryKey)
            throws SQLException {
        ResultSet resultSet = null;
        PreparedStatement stmt = null;
        BillingBean billingBean = null;

        if (primaryKey == null)
            return null;

        try {

            stmt =
                connection
                    .prepareStatement("select b.billing, b.billto, b.status, b.parent, substr(sys_connect_by_path(b.billing||'=='||b.billto, '~~'), 3, instr(sys_connect_by_path(b.billing||'=='||b.billto, '~~'), '~~', -1)-3) ancestors from master.billings b where b.billing = ? start with parent is null connect by prior billing = parent");
            setInteger(stmt, 1, primaryKey);
            resultSet = stmt.executeQuery();

            // Only one row can match the primary key, so a single next() is enough.
            if (resultSet.next())
                billingBean = initBean(resultSet, true);

        }

        finally {
            close(resultSet);
            close(stmt);
        }

        return billingBean;

    }

    /**
     * Matching ignores case on both sides, and when several rows share a name only the first row
     * returned is used. The result carries no ancestors.
     */
    public static BillingBean findByName(Connection connection, String name) throws SQLException {
        ResultSet resultSet = null;
        PreparedStatement pstmt = null;
        BillingBean bean = null;

        try {

            pstmt =
                connection
                    .prepareStatement("SELECT  b.billing, b.billto, b.status, b.parent FROM    master.billings b "
                            + "WHERE "
                            + "  lower(b.billto) = lower(?) ");
            pstmt.setString(1, name);

            resultSet = pstmt.executeQuery();

            if (resultSet.next())
                bean = initBean(resultSet, false);

        }

        finally {
            close(resultSet);
            close(pstmt);
        }

        return bean;

    }

    /*
     * True when parent is found while walking up the billing tree from child
     * (child itself included).
     */
    public static boolean isAncestor(Connection conn, Integer parent, Integer child)
            throws SQLException {

        boolean isAncestor = false;
        ResultSet resultSet = null;
        PreparedStatement pstmt = null;

        try {

            // The inner query climbs from the child toward the root, and the outer filter keeps
            // only the row whose key is the candidate parent, so any returned row means a match.
            pstmt =
                conn
                    .prepareStatement("select billing from (select * from master.billings start with billing = ? connect by prior parent = billing) where billing = ? ");
            setInteger(pstmt, 1, child);
            setInteger(pstmt, 2, parent);

            resultSet = pstmt.executeQuery();

            if (resultSet.next())
                isAncestor = true;

        }

        finally {
            close(resultSet);
            close(pstmt);
        }

        return isAncestor;

    }

    /**
     * Returns distributor billing rows sorted case-insensitively by name and then by key. An empty
     * array, never null, comes back when nothing matches.
     */
    public static BillingBean[] findActiveDistributors(Connection connection) throws SQLException {
        ResultSet resultSet = null;
        PreparedStatement pstmt = null;

        try {

            pstmt =
                connection
                    .prepareStatement("SELECT distinct b.billing, b.billto, b.status, b.parent "
                            + "FROM   master.distributors d, master.billings b "
                            + "WHERE  d.billing = b.billing "
                            + "AND    d.billing not in (2061,2180) "
                            + "ORDER BY lower(b.billto), b.billing");

            resultSet = pstmt.executeQuery();

            ArrayList<BillingBean> billings = new ArrayList<BillingBean>();

            while (resultSet.next()) {
                BillingBean billingBean = initBean(resultSet, false);
                billings.add(billingBean);
            }

            // The return happens inside the try, so the finally block still closes the result set
            // and statement after the array is built.
            return billings.toArray(new BillingBean[billings.size()]);

        }

        finally {
            close(resultSet);
            close(pstmt);
        }

    }

    /**
     * Finds the billing row linked to a person through the distributors table. It returns null
     * when the person has no link, and only the first row when there are several.
     */
    public static BillingBean findDistributorByPerson(Connection connection, Integer personKey)
            throws SQLException {
        ResultSet resultSet = null;
        PreparedStatement pstmt = null;
        BillingBean bean = null;

        try {

            pstmt =
                connection.prepareStatement("SELECT  b.billing, b.billto, b.status, b.parent "
                        + "FROM    master.distributors d, master.billings b "
                        + "WHERE   d.billing = b.billing "
                        + "AND     d.person = ? ");
            setInteger(pstmt, 1, personKey);

            resultSet = pstmt.executeQuery();

            if (resultSet.next())
                bean = initBean(resultSet, false);

        }

        finally {
            close(resultSet);
            close(pstmt);
        }

        return bean;

    }

    /**
     * Loads every billing row in key order. Since initBean reads columns by name, the extra
     * columns fetched by SELECT * do no harm.
     */
    public static BillingBean[] findAll(Connection connection) throws SQLException {
        ResultSet resultSet = null;
        PreparedStatement stmt = null;

        try {

            stmt = connection.prepareStatement("SELECT * FROM master.billings b ORDER BY b.billing");

            resultSet = stmt.executeQuery();

            ArrayList<BillingBean> billings = new ArrayList<BillingBean>();

            while (resultSet.next())
                billings.add(initBean(resultSet, false));

            return billings.toArray(new BillingBean[billings.size()]);

        }

        finally {
            close(resultSet);
            close(stmt);
        }

    }

    /**
     * Builds a paged, sorted search over billing rows joined to their parent's name. The outer
     * join keeps root rows, whose parent_billto is null.
     */
    public static Data search(Connection connection, PagingContext paging,
            SortingContext sorting, Integer key, String name, String status, Integer parent,
            Boolean hasChildren) throws SQLException {

        SQLQuery q = new SQLQuery(sorting, paging);
        q.sel.add("b.*, b.billto name, b.status stat, b2.billto parent_billto");
        q.frm.add("master.billings b, master.billings b2");
        q.whr.add("b.parent = b2.billing(+)");

        // This LIKE with a leading wildcard matches keys that end in the given digits: key 12
        // matches 12, 112 and 2012.
        if (key != null)
            q.whr.add("b.billing like ?", "%" + key);

        // instr(...) > 0 is a case-insensitive substring test on the name, and the status test
        // below works the same way.
        q.whr.add("instr(lower(b.billto), lower(?)) > 0", name);
        q.whr.add("instr(lower(b.status), lower(?)) > 0", status);

        if (parent != null)
            q.whr.add("b.parent like ?", "%" + parent);

        // Only TRUE narrows the results to rows that have at least one child. Both FALSE and null
        // leave them unfiltered.
        if (hasChildren != null && hasChildren)
            q.whr.add("exists (select 1 from master.billings where parent = b.billing)");

        return q.executeQuery(connection);

    }

    /**
     * Returns the number of rows deleted, which is 0 when the key does not exist.
     */
    public static int delete(Connection connection, Integer primaryKey) throws SQLException {

        int n;
        PreparedStatement pstmt = null;

        try {
            pstmt = connection.prepareStatement("delete from master.billings WHERE billing = ?");
            setInteger(pstmt, 1, primaryKey);
            n = pstmt.executeUpdate();
        }

        finally {
            close(pstmt);
        }

        return n;

    }

    /**
     * The PL/SQL block draws the key from master.seq_billing and hands it back through the
     * RETURNING INTO out parameter. The key is returned to the caller but not set on the bean,
     * unlike createCustomer.
     */
    public static int insert(Connection connection, BillingBean bean) throws SQLException {

        CallableStatement cstmt = null;
        int key;

        try {

            cstmt =
                connection
                    .prepareCall("BEGIN "
                            + "INSERT INTO master.billings (billing, billto, status, parent) "
                            + "  VALUES (master.seq_billing.nextval, ?, ?, ?) "
                            + "RETURNING billing INTO ? ; END;");

            cstmt.setString(1, bean.getBillto());
            cstmt.setString(2, bean.getStatus());
            // The parent key is read through getParentBean(), which initBean always fills in.
            setInteger(cstmt, 3, bean.getParentBean().getPrimaryKeyInteger());
            cstmt.registerOutParameter(4, Types.INTEGER);
            cstmt.execute();

            key = cstmt.getInt(4);

        }

        finally {
            close(cstmt);
        }

        return key;

    }

    /**
     * Writes name, status and parent for the row with the bean's key and returns the number of
     * rows changed, which is 0 when the key is unknown.
     */
    public static int update(Connection conn, BillingBean p) throws SQLException {

        int n;
        PreparedStatement pstmt = null;

        try {

            pstmt =
                conn.prepareStatement("update master.billings set billto = ?, status = ?, "
                        + "parent = ? WHERE billing = ?");

            pstmt.setString(1, p.getBillto());
            pstmt.setString(2, p.getStatus());
            // The row with key 1 always gets a null parent, whatever its parent bean holds, so it
            // stays a root that findByPrimaryKey's START WITH can reach.
            if (p.getPrimaryKeyInteger() == 1) {
                pstmt.setNull(3, Types.INTEGER);
            } else {
                setInteger(pstmt, 3, p.getParentBean().getPrimaryKeyInteger());
            }
            setInteger(pstmt, 4, p.getPrimaryKeyInteger());
            n = pstmt.executeUpdate();

        }

        finally {
            close(pstmt);
        }

        return n;

    }

    /**
     * Calls a stored procedure that returns the log rows for one billing key as a cursor in out
     * parameter 1. Parameters 2 and 3 pass the paging window's first row and maximum row count.
     */
    public static ResultHelper getActivityLog(Connection connection, PagingContext paging,
            Integer billingKey) throws SQLException {
        CallableStatement stmt = null;

        try {

            stmt = connection.prepareCall("{call omi.search_billing_logs (?, ?, ?, ?)}");
            // -10 is the Oracle driver's cursor type
            stmt.registerOutParameter(1, OracleTypes.CURSOR);
            setInteger(stmt, 2, paging.getFirst());
            setInteger(stmt, 3, paging.getMax());
            setInteger(stmt, 4, billingKey);
            stmt.execute();

            // The helper is built while the statement is still open, and the finally block closes
            // the statement right after it is returned.
            ResultHelper r = new ResultHelper(stmt, paging, null);
            return r;

        }

        finally {
            close(stmt);
        }

    }

    /**
     * Links a person to a billing row. Any insert count other than exactly 1 is turned into an
     * SQLException.
     */
    public static void createDistributor(Connection connection, Integer person, Integer billing)
            throws SQLException {

        PreparedStatement pstmt = null;

        try {
            pstmt =
                connection
                    .prepareStatement("INSERT INTO master.distributors(person, billing) VALUES (?, ?) ");
            setInteger(pstmt, 1, person);
            setInteger(pstmt, 2, billing);
            int rc = pstmt.executeUpdate();
            if (rc != 1)
                throw new SQLException("Could not insert into distributors table");
        }

        finally {
            close(pstmt);
        }

    }

    /**
     * Moves a person's distributor link to another billing row. An SQLException is thrown when no
     * row, or more than one row, has that person.
     */
    public static void updateDistributor(Connection connection, Integer person, Integer billing)
            throws SQLException {

        PreparedStatement pstmt = null;

        try {

            pstmt =
                connection
                    .prepareStatement("update master.distributors set billing = ? where person = ? ");
            setInteger(pstmt, 1, billing);
            setInteger(pstmt, 2, person);
            int rc = pstmt.executeUpdate();
            if (rc != 1)
                throw new SQLException("Could not update distributors table");
        }

        finally {
            close(pstmt);
        }

    }

    /**
     * Returns how many distributor links were removed for the person, which is 0 when there were
     * none.
     */
    public static int deleteDistributor(Connection connection, Integer personKey)
            throws SQLException {
        int n;
        PreparedStatement pstmt = null;

        try {
            pstmt =
                connection.prepareStatement("delete from master.distributors where person = ? ");
            setInteger(pstmt, 1, personKey);
            n = pstmt.executeUpdate();
        }

        finally {
            close(pstmt);
        }

        return n;

    }

    /**
     * Lists distinct distributor billing rows, narrowed to one billing key when the key is not
     * empty. The sorting clause is appended before the statement is wrapped for paging, so
     * ordering applies before the page is cut.
     */
    public static ResultHelper searchDistributors(Connection connection, PagingContext paging,
            SortingContext sorting, Integer billing) throws SQLException {
        ResultSet rset = null;
        PreparedStatement pstmt = null;

        try {

            Vector<Object> params = new Vector<Object>();
            String sql =
                "select distinct b.billing, b.billto "
                        + "from master.distributors d, master.billings b "
                        + "where d.billing = b.billing ";

            if (!empty(billing)) {
                sql =
                    "select distinct b.billing, b.billto "
                            + "from master.distributors d, master.billings b "
                            + "where d.billing = b.billing " + "and d.billing = ? ";
                // The params vector holds a value only when the placeholder was added, so the
                // bound values always match the placeholders in the SQL.
                params.add(billing);
            }

            sql = buildPagingStatement(paging, sql + buildSortingClause(sorting));
            pstmt = connection.prepareStatement(sql);
            populateStatement(pstmt, params);
            rset = pstmt.executeQuery();

            return new ResultHelper(rset, paging, sorting);

        }

        finally {
            close(rset);
            close(pstmt);
        }

    }

    /**
     * Returns the given account together with every descendant under it, ordered by lower-case
     * name and then by key.
     */
    public static Result findCustomerAccounts(Connection conn, Integer billingKey)
            throws SQLException {
        ResultSet rset = null;
        PreparedStatement pstmt = null;

        try {
            pstmt =
                conn.prepareStatement("select b.billing, b.billto "
                        + "from master.billings b connect by prior billing = parent "
                        + "start with b.billing = ? "
                        + "order by lower(b.billto), b.billing");
            pstmt.setInt(1, billingKey);
            rset = pstmt.executeQuery();

            // ResultSupport.toResult copies the rows into a JSTL Result, so the data stays
            // readable after the finally block closes the result set.
            return ResultSupport.toResult(rset);

        }

        finally {
            close(rset);
            close(pstmt);
        }

    }

    /**
     * Unlike findByName, this matches the name exactly, with case counting. Column order in the
     * SELECT does not matter because initBean reads each column by name.
     */
    public static BillingBean findCustomerByName(Connection connection, String billto)
            throws SQLException {
        ResultSet resultSet = null;
        PreparedStatement pstmt = null;
        BillingBean bean = null;

        try {

            pstmt =
                connection.prepareStatement("select b.billing, b.billto, b.parent, b.status "
                        + "from master.billings b "
                        + "where b.billto = ? ");
            pstmt.setString(1, billto);

            resultSet = pstmt.executeQuery();

            if (resultSet.next())
                bean = initBean(resultSet, false);

        }

        finally {
            close(resultSet);
            close(pstmt);
        }

        return bean;

    }

    /**
     * Inserts a child under the given parent with status fixed to 'contact'. It stores the
     * sequence-generated key on the passed bean and returns that key.
     */
    public static int createCustomer(Connection conn, BillingBean billing, Integer parent)
            throws SQLException {
        CallableStatement stmt = null;

        try {
            stmt =
                conn.prepareCall("BEGIN "
                        + "insert into master.billings (billing, billto, status, parent) "
                        + "values (master.seq_billing.nextval,?,'contact',?) "
                        + "RETURNING billing INTO ? ; END;");
            stmt.setString(1, billing.getBillto());
            setInteger(stmt, 2, parent);
            stmt.registerOutParameter(3, Types.INTEGER);
            stmt.execute();

            billing.setPrimaryKey(stmt.getInt(3));
            return billing.getPrimaryKeyInteger();

        }

        finally {
            close(stmt);
        }

    }

    /**
     * Maps the current row to a bean. A parent bean is always attached, even when the parent
     * column is null. When ancestors is true the query must supply an "ancestors" column.
     */
    public static BillingBean initBean(ResultSet resultSet, boolean ancestors) throws SQLException {
        BillingBean b = new BillingBean();
        b.setPrimaryKey(getInteger(resultSet, "billing"));
        b.setBillto(resultSet.getString("billto"));
        b.setStatus(resultSet.getString("status"));
        b.setParentBean(new BillingBean());
        b.getParentBean().setPrimaryKey(getInteger(resultSet, "parent"));

        if (ancestors) {
            String t = resultSet.getString("ancestors");
            // For a row with no ancestors, the computed substr length is negative, and Oracle
            // returns null, so no ancestors array is set.
            if (t != null) {
                ArrayList<BillingBean> ancestorBeans = new ArrayList<BillingBean>();
                String[] tokens = t.split("~~");

                for (int i = 0; i < tokens.length; i++) {
                    String t2 = tokens[i];
                    // Each token has the form key==name, so an "==" inside a billing name would
                    // split the token in the wrong place.
                    String[] tokens2 = t2.split("==");
                    Integer key = new Integer(tokens2[0].trim());
                    // The nearest ancestor is the parent, so it only fills in the parent bean's
                    // name. The rest are inserted at index 0, which puts nearer ones first: for
                    // "1==Root~~3==Mid~~5==Acme" with parent 5, the ancestors become [Mid, Root].
                    if (key.equals(b.getParentBean().getPrimaryKey()))
                        b.getParentBean().setBillto(tokens2[1].trim());
                    else {
                        BillingBean ancestor = new BillingBean();
                        ancestor.setPrimaryKey(key);
                        ancestor.setBillto(tokens2[1].trim());
                        ancestorBeans.add(0, ancestor);
                    }
                }

                b
                    .setAncestors(ancestorBeans.toArray(new BillingBean[ancestorBeans
                        .size()]));
            }
        }

        return b;

    }

}
