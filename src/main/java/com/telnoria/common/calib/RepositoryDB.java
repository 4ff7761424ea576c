/*
 * Manages repositories, each linked by its batch column to a batch of PINs and given a target
 * count. insert creates the batch through BatchDB before the repository row. update rewrites the
 * batch and the row and then tops up the batch's PINs to the count, and delete removes the row and
 * then its batch. refillRepository is used by update and can also be run on each entry from
 * findRefillableRepositories; it creates through CalibUserDB only the PINs a batch lacks. Lookups
 * read the repositories_v view and map rows through initBean, whose flags say which joined
 * descriptive columns the query supplied.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public final class RepositoryDB extends BaseDB {

    private static Logger logger = Logger.getLogger(RepositoryDB.class);

    /**
     * Find repository by primary key.
     *
     * @param con
     * @param primaryKey
     * @return
     * @throws SQLException
     */
    public static RepositoryBean findByPrimaryKey(Connection con, Integer primaryKey) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        RepositoryBean rv = null;
        // A null key returns null without running a query.
        if (primaryKey == null) {
            return null;
        }
        // Billing, testpaper, language and variant are inner joins, so a repository lacking any of
        // them is not found. Reading and telnumset are outer joins and may be absent.
        String sql = "select r.*, bi.billto billing_billto, t.notes testpaper_notes, re.notes reading_notes, "
                + "v.descr variant_descr, ts.descr telnumset_descr, l.language language_language "
                + "from calib.repositories_v r, master.billings bi, calib.testpapers t, calib.variants v, calib.readings re, master.telnumsets ts, master.languages l "
                + "where r.repository = ? "
                + "and r.billing = bi.billing "
                + "and r.testpaper = t.testpaper "
                + "and r.l1 = l.lcode "
                + "and r.variant = v.variant "
                + "and r.reading = re.reading(+) "
                + "and r.telnumset = ts.telnumset(+)";
        try {
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, primaryKey);
            rs = ps.executeQuery();
            if (rs.next()) {
                // All six flags are true because this is the only query passed to initBean that
                // selects the aliased columns they read.
                rv = initBean(rs, true, true, true, true, true, true);
            }
            return rv;
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Delete repository from database.
     *
     * @param con
     * @param rb
     * @return
     * @throws SQLException
     */
    public static int delete(Connection con, RepositoryBean rb) throws SQLException {
        PreparedStatement ps = null;
        String sql = "delete from calib.repositories WHERE repository = ?";
        try {
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, rb.getPrimaryKeyInteger());
            // c counts only repository rows removed; the batch deletion that follows does not
            // change the return value and is logged only when BatchDB reports rows deleted.
            int c = ps.executeUpdate();
            logger.info("Deleted repository " + rb.getPrimaryKey());
            // The batch number comes from the bean, not from the deleted row, so the bean must
            // carry the repository's batch.
            if (BatchDB.delete(con, rb.getBatch()) > 0) {
                logger.info("Deleted batch " + rb.getBatch());
            }
            return c;
        } finally {
            close(ps);
        }
    }

    /**
     * Create new repository.
     *
     * @param con
     * @param rb
     * @throws SQLException
     */
    public static int insert(Connection con, RepositoryBean rb) throws SQLException {
        CallableStatement cs = null;
        try {
            // Generate batch details from the repository bean
            BatchBean bb = rb.generateBatchBean();
            bb.setQuantity(rb.getCount());
            bb.setPinType(rb.getType());
            // Insert the batch and copy its details back to the repository.
            bb = BatchDB.insert(con, bb, null);
            rb.setBatchkey(bb.getBatchkey());
            rb.setPrinted(bb.getPrinted());
            rb.setBatch(bb.getPrimaryKeyInteger());
            // Insert repository details
            String sql = "BEGIN insert into calib.repositories(repository, batch, count, type) values (calib.seq_repository.nextval,?,?,?) RETURNING repository INTO ? ; END;";
            cs = con.prepareCall(sql);
            setInteger(cs, 1, rb.getBatch());
            setInteger(cs, 2, rb.getCount());
            cs.setString(3, rb.getType());
            cs.registerOutParameter(4, Types.INTEGER);
            cs.executeUpdate();
            int rv = cs.getInt(4);
            rb.setPrimaryKey(new Integer(rv));
            return rv;
        } finally {
            close(cs);
        }
    }

    /**
     * Update repository.
     *
     * @param con
     * @param rb
     * @return
     * @throws SQLException
     */
    public static int update(Connection con, RepositoryBean rb) throws SQLException {
        PreparedStatement ps = null;
        String sql = "update calib.repositories set batch = ?, count = ?, type = ? WHERE repository = ?";
        try {
            // Order is batch first, from the bean's generated batch details, then the repository
            // row, then refillRepository. The method returns the repository update count, not the
            // number of PINs created.
            BatchDB.update(con, rb.generateBatchBean());
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, rb.getBatch());
            setInteger(ps, 2, rb.getCount());
            ps.setString(3, rb.getType());
            setInteger(ps, 4, rb.getPrimaryKeyInteger());
            int c = ps.executeUpdate();
            // Raising count adds PINs here; lowering it removes none, because refillRepository
            // only creates PINs.
            refillRepository(con, rb);
            return c;
        } finally {
            close(ps);
        }
    }

    /**
     * Find repository attached to a product.
     *
     * @param con The connection.
     * @param product The product number.
     * @return
     * @throws SQLException
     */
    public static RepositoryBean findByProduct(Connection con, Integer product) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        RepositoryBean rv = null;
        // distinct merges identical rows when several distproducts rows link the product to the
        // same repository. If several repositories are linked, only the first row read is used,
        // and there is no ORDER BY.
        String sql = "SELECT distinct r.* FROM calib.distproducts d, calib.repositories_v r"
                + " WHERE d.product = ? AND d.repository = r.repository";
        try {
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, product);
            rs = ps.executeQuery();
            if (rs.next()) {
                rv = initBean(rs, false, false, false, false, false, false);
            }
            return rv;
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Find repository attached to a product/distribution.
     *
     * @param con
     * @param product
     * @param distr
     * @return
     * @throws SQLException
     */
    public static RepositoryBean findByProductAndDistr(Connection con, Integer product, Integer distr) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        RepositoryBean rv = null;
        // The products join only requires that the product exists; the first matching repository
        // is returned, or null if there is none.
        String sql = "SELECT r.* FROM calib.products p, calib.distproducts d, calib.repositories_v r"
                + " WHERE p.product = ? AND p.product = d.product AND d.distr = ? AND d.repository = r.repository";
        try {
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, product);
            setInteger(ps, 2, distr);
            rs = ps.executeQuery();
            if (rs.next()) {
                rv = initBean(rs, false, false, false, false, false, false);
            }
            return rv;
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Get list of repository beans that can be refilled.
     *
     * @param con
     * @return
     * @throws SQLException
     */
    public static Collection<RepositoryBean> findRefillableRepositories(Connection con) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The (+) outer join keeps repositories that have no users, and count(u.batch) ignores
        // their null batch, so they get pincount 0. With count 100, a repository with 97 users is
        // returned and one with 100 is not.
        String sql = "select r.repository, r.batch, r.count, r.type, r.printed, r.notes, r.billing, r.valid_start, "
                + "r.valid_end, r.testpaper, r.reading, r.variant, r.telnumset, r.batchkey, r.l1, count(u.batch) pincount "
                + "from calib.repositories_v r, calib.users u "
                + "where r.batch = u.batch (+) "
                + "group by r.repository, r.batch, r.count, r.type, r.printed, r.notes, r.billing, r.valid_start, r.valid_end, r.testpaper, r.reading, r.variant, r.telnumset, r.batchkey, r.l1 "
                + "having count(u.batch) < r.count";
        try {
            ps = con.prepareStatement(sql);
            rs = ps.executeQuery();
            Collection<RepositoryBean> rv = new ArrayList<RepositoryBean>();
            while (rs.next()) {
                // pincount is selected but initBean does not read it, so callers get only the view
                // columns.
                rv.add(initBean(rs, false, false, false, false, false, false));
            }
            return rv;
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Refill numbers of pins for a repository.
     *
     * @param con
     * @param rb
     * @return
     * @throws SQLException
     */
    public static int refillRepository(Connection con, RepositoryBean rb) throws SQLException {
        try {
            Collection<?> newPins = null;
            int pinsNeeded = 0;
            // The current total comes from CalibUserDB at refill time, not from any pincount read
            // earlier.
            int currentPins = CalibUserDB.getCountByBatch(con, rb.getBatch());
            if (currentPins < rb.getCount()) {
                // Example: with count 50 and 45 existing PINs, 5 PINs of the repository's type are
                // requested; with 50 or more PINs, nothing is created.
                pinsNeeded = rb.getCount() - currentPins;
                newPins = CalibUserDB.createPinsForBatch(con, rb.getBatch(), new Integer(pinsNeeded), rb.getType());
                logger.info("Created " + newPins.size() + " new PINs for repository " + rb.getPrimaryKey());
            }
            // Returns the number of PINs actually created, or 0 when none were needed.
            return (newPins == null) ? 0 : newPins.size();
        } finally {
            close((Statement) null);
        }
    }

    /**
     * Perform a generic search for repositories given specified criteria.
     *
     * @param con
     * @param pc
     * @param sc
     * @param repository
     * @param notes
     * @param variant
     * @param batch
     * @param validNow
     * @param type
     * @param telnumset
     * @param reading
     * @return
     * @throws SQLException
     */
    public static Data search(Connection con, PagingContext pc, SortingContext sc, Integer repository, String notes, Integer variant, Integer batch, Boolean validNow, String type, Integer telnumset, Integer reading) throws SQLException {
        // The default ordering is repository number, descending.
        SQLQuery query = new SQLQuery(sc, pc, "repository", "desc");
        query.sel.add("r.*, t.descr telnumset_descr");
        query.frm.add("calib.repositories_v r, master.telnumsets t");
        // The telnumset description is outer-joined, so repositories without a set still appear.
        query.whr.add("r.telnumset = t.telnumset(+)");
        query.whr.add("r.repository = ?", repository);
        // notes and type are case-insensitive substring filters; the other criteria are exact
        // matches.
        query.whr.add("instr(lower(r.notes), lower(?)) > 0", notes);
        query.whr.add("r.variant = ?", variant);
        query.whr.add("r.batch = ?", batch);
        // A null validNow adds no date filter. true keeps repositories whose window contains the
        // current time, and false keeps those not yet started or already ended. A null valid_start
        // or valid_end always excludes the row when validNow is true.
        if (validNow != null) {
            if (validNow.booleanValue()) {
                query.whr.add("r.valid_start <= sysdate and r.valid_end >= sysdate");
            } else {
                query.whr.add("(r.valid_start > sysdate or r.valid_end < sysdate)");
            }
        }
        query.whr.add("instr(lower(r.type), lower(?)) > 0", type);
        query.whr.add("r.telnumset = ?", telnumset);
        query.whr.add("r.reading = ?", reading);
        return query.executeQuery(con);
    }

    /**
     * Base columns are always read, and each flag reads one extra aliased column. A flag may be
     * true only when the query selects that alias, because JDBC raises SQLException when asked for
     * a column the result set lacks.
     */
    private static RepositoryBean initBean(ResultSet rs, boolean joinBilling, boolean joinLanguage, boolean joinTestpapernotes, boolean joinTelnumsetDescr, boolean joinVariantdescr, boolean joinReadingnotes) throws SQLException {
        RepositoryBean rv = new RepositoryBean();
        rv.setPrimaryKey(getInteger(rs, "repository"));
        rv.setCount(getInteger(rs, "count"));
        rv.setType(rs.getString("type"));
        rv.setBatch(getInteger(rs, "batch"));
        rv.setBatchkey(rs.getString("batchkey"));
        rv.setNotes(rs.getString("notes"));
        rv.setPrinted(rs.getTimestamp("printed"));
        rv.setValidEnd(rs.getTimestamp("valid_end"));
        rv.setValidStart(rs.getTimestamp("valid_start"));
        // Related beans always get their keys from the view's own columns, whatever the flags.
        rv.getBillingBean().setPrimaryKey(getInteger(rs, "billing"));
        if (joinBilling) {
            rv.getBillingBean().setBillto(rs.getString("billing_billto"));
        }
        rv.getL1Bean().setPrimaryKey(rs.getString("l1"));
        if (joinLanguage) {
            rv.getL1Bean().setLanguage(rs.getString("language_language"));
        }
        rv.getTestpaperBean().setPrimaryKey(getInteger(rs, "testpaper"));
        if (joinTestpapernotes) {
            rv.getTestpaperBean().setNotes(rs.getString("testpaper_notes"));
        }
        rv.getVariantBean().setPrimaryKey(getInteger(rs, "variant"));
        if (joinVariantdescr) {
            rv.getVariantBean().setDescr(rs.getString("variant_descr"));
        }
        rv.getReadingBean().setPrimaryKey(getInteger(rs, "reading"));
        if (joinReadingnotes) {
            rv.getReadingBean().setNotes(rs.getString("reading_notes"));
        }
        rv.getTelnumSetBean().setPrimaryKey(getInteger(rs, "telnumset"));
        if (joinTelnumsetDescr) {
            rv.getTelnumSetBean().setDescr(rs.getString("telnumset_descr"));
        }
        return rv;
    }
}
