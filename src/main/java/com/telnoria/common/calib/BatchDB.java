package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Batches of PINs: calib.batches(batch, batchkey, billing, variant, testpaper, telnumset,
 * l1, notes, printed), numbered by calib.seq_batch.
 */
public final class BatchDB extends BaseDB {

    /**
     * Batches matching every filter given; a null filter is left out. username finds the
     * batches given to that user (calib.userbatches), person those of that person's username.
     */
    public static Data search(Connection conn, PagingContext paging, SortingContext sorting, Integer batch, String batchkey,
            Integer billing, Integer variant, Integer testpaper, Integer telnumset, String l1, String notes,
            Timestamp printedAfter, Timestamp printedBefore, String username, Integer person) throws SQLException {
        SQLQuery query = new SQLQuery(sorting, paging, "batch");
        query.sel.add("b.*");
        query.frm.add("calib.batches b");
        query.whr.add("b.batch = ?", batch);
        query.whr.add("b.batchkey = ?", batchkey);
        query.whr.add("b.billing = ?", billing);
        query.whr.add("b.variant = ?", variant);
        query.whr.add("b.testpaper = ?", testpaper);
        query.whr.add("b.telnumset = ?", telnumset);
        query.whr.add("b.l1 = ?", l1);
        query.whr.add("lower(b.notes) like lower(?)", notes == null ? null : "%" + notes + "%");
        query.whr.add("b.printed >= ?", printedAfter);
        query.whr.add("b.printed < ?", printedBefore);
        query.whr.add("b.batch in (select batch from calib.userbatches where username = ?)", username);
        query.whr.add("b.batch in (select ub.batch from calib.userbatches ub, master.people p where p.person = ? and ub.username = p.username)", person);
        return query.executeQuery(conn);
    }

    /**
     * Inserts the batch under the given key (a new key from its number when null), printed now,
     * with its quantity of PINs of its PIN type. Returns the bean with its number, key and
     * print time.
     */
    public static BatchBean insert(Connection conn, BatchBean bean, String batchkey) throws SQLException {
        bean.setPrimaryKey(nextval(conn, "calib.seq_batch"));
        bean.setBatchkey(batchkey != null ? batchkey : "B" + bean.getPrimaryKeyInteger());
        bean.setPrinted(new Timestamp(System.currentTimeMillis()));
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("INSERT INTO calib.batches (batch, batchkey, billing, variant, testpaper, telnumset, notes, printed) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            setInteger(ps, 1, bean.getPrimaryKeyInteger());
            ps.setString(2, bean.getBatchkey());
            setInteger(ps, 3, bean.getBilling());
            setInteger(ps, 4, bean.getVariant());
            setInteger(ps, 5, bean.getTestpaper());
            setInteger(ps, 6, bean.getTelnumset());
            ps.setString(7, bean.getNotes());
            setTimestamp(ps, 8, bean.getPrinted());
            ps.executeUpdate();
        } finally {
            close(ps);
        }
        if (bean.getQuantity() != null && bean.getQuantity() > 0) {
            CalibUserDB.createPinsForBatch(conn, bean.getPrimaryKeyInteger(), bean.getQuantity(), bean.getPinType());
        }
        return bean;
    }

    public static int update(Connection conn, BatchBean bean) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("UPDATE calib.batches SET billing = ?, variant = ?, testpaper = ?, telnumset = ?, notes = ? WHERE batch = ?");
            setInteger(ps, 1, bean.getBilling());
            setInteger(ps, 2, bean.getVariant());
            setInteger(ps, 3, bean.getTestpaper());
            setInteger(ps, 4, bean.getTelnumset());
            ps.setString(5, bean.getNotes());
            setInteger(ps, 6, bean.getPrimaryKeyInteger());
            return ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    public static int delete(Connection conn, Integer batch) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("DELETE FROM calib.batches WHERE batch = ?");
            setInteger(ps, 1, batch);
            return ps.executeUpdate();
        } finally {
            close(ps);
        }
    }
}
