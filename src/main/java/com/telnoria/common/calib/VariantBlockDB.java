/*
 * Reads and writes rows of calib.variantblocks and their child rows in calib.vbitemlimits over a
 * Connection that the caller supplies. findByVariant runs one outer-joined query for a variant.
 * initBean turns each row into a VariantBlockBean and, because it is called with initDescr true,
 * runs one more findVariantBlockItemLimits query per row. Both delete methods remove item limits
 * before block rows, and insert writes the block, reads back its sequence-generated key, then
 * writes the bean's item limits under that key. No shown method commits, so transaction control
 * stays with the caller; statements are closed in finally blocks.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.SQLQuery;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds only static methods, so it keeps no state between calls; setInteger, getInteger and close
 * come from BaseDB.
 */
public final class VariantBlockDB extends BaseDB
{
    /**
     * Returns the variant's blocks in seq order, or an empty list when the variant has none. The
     * (+) outer joins keep a block even when its group, cue lists, counter cue or compulsory items
     * have no match, and the joined description columns then come back null.
     */
    public static Collection<VariantBlockBean> findByVariant(Connection conn, Integer variant) throws SQLException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<VariantBlockBean> list;

        try {

            // calib.cuelists and calib.items are each joined twice under separate aliases, so the
            // item and instruction cue lists, and the two compulsory items, resolve independently.
            // The aliased names such as grp_descr and compitem1_item are the column labels
            // initBean reads.
            String sql = "select " +
                    " vb.variantblock, vb.variant, vb.seq, vb.grp, vb.itemcuelist, " +
                    "           vb.countercue, vb.instructcuelist, vb.ordering, vb.mingradeable, vb.maxgradeable, vb.numprinted,  " +
                    " vb.numpresent, vb.compulsory1, vb.compulsory2, vb.bins, vb.gradeable, vb.bell, vb.itemcuemode,    " +
                    " vb.printordering, vb.idtsectiongen, vb.displaycount, vb.xslstyle, vb.instrdisplay, " +
                    "                g.descr grp_descr, itemcl.descr itemcl_descr, c.descr countercue_descr,                           " +
                    "           instructcl.descr instructcl_descr,                                                                "+
                    "           compitem1.item compitem1_item, compitem1.description compitem1_description,                       "+
                    "           compitem2.item compitem2_item, compitem2.description compitem2_description                        "+
                    "    from   calib.variantblocks vb, calib.groups g, calib.cuelists itemcl, calib.cues c,                      "+
                    "           calib.cuelists instructcl, calib.items compitem1, calib.items compitem2                   "+
                    "   where   vb.grp = g.grp(+)                                                                         "+
                    "   and     vb.itemcuelist = itemcl.cuelist(+)                                                        "+
                    "   and     vb.countercue = c.cue(+)                                                                  "+
                    "   and     vb.instructcuelist = instructcl.cuelist(+)                                                "+
                    "   and     vb.grp = compitem1.grp(+)                                                                 "+
                    "   and     vb.compulsory1 = compitem1.ansitem(+)                                                     "+
                    "   and     vb.grp = compitem2.grp(+)                                                                 "+
                    "   and     vb.compulsory2 = compitem2.ansitem(+)                                                    "+
                    "   and     vb.variant = ?                                                                       " +
                    "   order by vb.seq";

            pstmt = conn.prepareStatement(sql);
            setInteger(pstmt, 1, variant);

            rs = pstmt.executeQuery();
            // The list is created only after the query succeeds; if anything before this throws,
            // the exception leaves through the finally block and no list is returned.
            list = new ArrayList<VariantBlockBean>();

            while (rs.next()) {
                // Each row triggers a further item-limit query on the same connection while this
                // result set is still open, so a variant with 8 blocks costs 9 queries in all.
                list.add(initBean(conn, rs, true));
            }
        }
        finally {
            BaseDB.close(rs);
            BaseDB.close(pstmt);
        }
        return list;
    }

    /**
     * Adds numprinted over every block of the variant that the batch points to. SQL sum skips
     * nulls and gives null over no rows, so nvl turns the empty case into 0; blocks printing 10, 5
     * and null give 15.
     */
    public static int getNumPrintedByBatch(Connection conn, Integer batchId) throws SQLException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int result;

        try {
            String sql = "select nvl(sum(numprinted),0) numprinted from calib.variantblocks t, calib.batches b where t.variant = b.variant and b.batch = ?";
            pstmt = conn.prepareStatement(sql);
            setInteger(pstmt, 1, batchId);
            rs = pstmt.executeQuery();

            // An aggregate without group by returns exactly one row, so the else branch is the
            // normal path and the 0 branch is only a guard.
            if (!rs.next()) {
                result = 0;
            } else {
                result = rs.getInt("numprinted");
            }
        }
        finally {
            BaseDB.close(rs);
            BaseDB.close(pstmt);
        }
        return result;
    }

    /**
     * Same sum as getNumPrintedByBatch but keyed directly on the variant, with no join to
     * calib.batches.
     */
    public static int getNumPrintedByVariant(Connection conn, Integer variantId) throws SQLException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int result;

        try {
            String sql = "select nvl(sum(numprinted),0) numprinted from calib.variantblocks where variant = ?";
            pstmt = conn.prepareStatement(sql);
            setInteger(pstmt, 1, variantId);
            rs = pstmt.executeQuery();

            if (!rs.next()) {
                result = 0;
            } else {
                result = rs.getInt("numprinted");
            }
        }
        finally {
            BaseDB.close(rs);
            BaseDB.close(pstmt);
        }
        return result;
    }

    /**
     * Delete a variant block.
     *
     * @param conn - jdbc connection to use.
     * @return the number of variantblocks rows deleted.
     */
    public static int delete(Connection conn, Integer primaryKey) throws SQLException {
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
        int rows = 0;
        try {
            // The block's item limits go first, then the block row. It returns 0 when no block has
            // this key.
            pstmt2 = conn.prepareStatement("delete from calib.vbitemlimits where variantblock = ?");
            setInteger(pstmt2, 1, primaryKey);
            pstmt2.executeUpdate();

            // rows counts only variantblocks rows; the count of item limits removed just before is
            // discarded.
            pstmt = conn.prepareStatement("delete from calib.variantblocks WHERE variantblock = ?");
            setInteger(pstmt, 1, primaryKey);
            rows = pstmt.executeUpdate();
        }
        finally {
            BaseDB.close(pstmt);
            BaseDB.close(pstmt2);
        }
        return rows;
    }

    /**
     * Returns the number of block rows deleted, 0 when the variant has none.
     */
    public static int deleteByVariant(Connection conn, Integer variant) throws SQLException {
        PreparedStatement pstmt1 = null;
        PreparedStatement pstmt2 = null;
        int rows = 0;
        try {
            // The child delete must run first, because its subquery finds the variant's block keys
            // through calib.variantblocks; once the blocks are gone it would match nothing and the
            // limit rows would be left behind.
            pstmt2 = conn.prepareStatement("delete from calib.vbitemlimits where variantblock in (select variantblock from calib.variantblocks where variant = ?)");
            setInteger(pstmt2, 1, variant);
            pstmt2.executeUpdate();

            pstmt1 = conn.prepareStatement("delete from calib.variantblocks WHERE variant = ?");
            setInteger(pstmt1, 1, variant);
            rows = pstmt1.executeUpdate();


        }
        finally {
            BaseDB.close(pstmt1);
            BaseDB.close(pstmt2);
        }
        return rows;
    }

    /**
     * Insert a new variant block.
     * @param conn - jdbc connection to use.
     * @return the primary key of the new variant block.
     */
    public static int insert(Connection conn, VariantBlockBean bean) throws SQLException {
        CallableStatement cstmt = null;
        PreparedStatement pstmt = null;
        int result;

        try {
            // The insert is wrapped in an anonymous PL/SQL block so RETURNING INTO can hand the
            // sequence-generated key back as the 22nd parameter; the 21 ? before it are the column
            // values after variantblock.
            String sql = "BEGIN insert into calib.variantblocks(variantblock, variant, seq, grp, itemcuelist, countercue, " +
                    "instructcuelist, ordering, mingradeable, maxgradeable, numprinted, numpresent, compulsory1, compulsory2, bins, " +
                    "gradeable, bell, itemcuemode, printordering, displaycount, xslstyle, instrdisplay)  " +
                    "values (calib.seq_variantblock.nextval,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) RETURNING variantblock INTO ? ; END;";

            cstmt = conn.prepareCall(sql);

            setInteger(cstmt, 1, bean.getVariant());
            setInteger(cstmt, 2, bean.getSeq());

            // Each related bean's getter result is dereferenced here, so a null group, cue list or
            // counter cue bean raises NullPointerException before anything is written.
            setInteger(cstmt, 3, bean.getGroupBean().getPrimaryKeyInteger());
            setInteger(cstmt, 4, bean.getItemCueListBean().getPrimaryKeyInteger());
            setInteger(cstmt, 5, bean.getCounterCueBean().getPrimaryKeyInteger());
            setInteger(cstmt, 6, bean.getInstructCueListBean().getPrimaryKeyInteger());

            cstmt.setString(7, bean.getOrdering());

            setInteger(cstmt, 8, bean.getMinGradeable());
            setInteger(cstmt, 9, bean.getMaxGradeable());
            setInteger(cstmt, 10, bean.getNumPrinted());
            setInteger(cstmt, 11, bean.getNumPresent());

            // The compulsory columns store the item's ansitem rather than its key, which is the
            // value findByVariant later joins on through compulsory1 = compitem1.ansitem.
            setInteger(cstmt, 12, bean.getCompulsory1Bean().getAnsitem());
            setInteger(cstmt, 13, bean.getCompulsory2Bean().getAnsitem());

            setInteger(cstmt, 14, bean.getBins());

            cstmt.setString(15, bean.getGradeable());
            cstmt.setString(16, bean.getBell());
            cstmt.setString(17, bean.getItemCueMode());
            cstmt.setString(18, bean.getPrintOrdering());
            setInteger(cstmt, 19, bean.getDisplayCount());
            cstmt.setString(20, bean.getXslStyle());
            cstmt.setString(21, bean.getInstrDisplay());

            // Index 22 is the placeholder after INTO; it has to be registered before execute for
            // getInt to read the new key.
            cstmt.registerOutParameter(22, Types.INTEGER);
            cstmt.execute();

            result = cstmt.getInt(22);

            Collection<ItemLimitBean> itemLimiters = bean.getItemLimitBeans();
            // A null collection skips the child insert entirely, while an empty one prepares the
            // statement but executes it zero times.
            if (itemLimiters!=null) {
                String ilInsert = "insert into calib.vbitemlimits (variantblock, vbitemlimit, itemtype, limittype, value) values (?, calib.seq_vbitemlimit.nextval, ?, ?, ?)";
                pstmt = conn.prepareStatement(ilInsert);
                // The new block key is bound once and reused; each loop pass rebinds only
                // parameters 2 to 4 before re-executing, one row per limit.
                pstmt.setInt(1, result);

                for (ItemLimitBean il : itemLimiters) {
                    pstmt.setString(2, il.getItemType());
                    pstmt.setString(3, il.getLimitType());
                    pstmt.setInt(4, il.getValue());

                    pstmt.executeUpdate();
                }
            }
        }
        finally {
            // pstmt is still null here when the bean had no item limits.
            BaseDB.close(cstmt);
            BaseDB.close(pstmt);
        }
        return result;
    }

    /**
     * Update a variant block.
     * @param conn - jdbc connection to use.
     * @return the number of rows updated.
     */
    public static int update(Connection conn, VariantBlockBean bean) throws SQLException {
        PreparedStatement pstmt = null;
        int result;

        try {
            String sql = "update calib.variantblocks set variant = ?, seq = ?, grp = ?, itemcuelist = ?, countercue = ?, " +
                    "instructcuelist = ?, ordering = ?, mingradeable = ?, maxgradeable = ?, numprinted = ?, numpresent = ?, " +
                    "compulsory1 = ?, compulsory2 = ?, bins = ?, gradeable = ?, bell = ?, itemcuemode = ?, printordering = ?, " +
                    "displaycount = ?, xslstyle = ?, instrdisplay = ? WHERE variantblock = ?";

            pstmt = conn.prepareStatement(sql);

            setInteger(pstmt, 1, bean.getVariant());
            setInteger(pstmt, 2, bean.getSeq());

            setInteger(pstmt, 3, bean.getGroupBean().getPrimaryKeyInteger());
            setInteger(pstmt, 4, bean.getItemCueListBean().getPrimaryKeyInteger());
            setInteger(pstmt, 5, bean.getCounterCueBean().getPrimaryKeyInteger());
            setInteger(pstmt, 6, bean.getInstructCueListBean().getPrimaryKeyInteger());

            pstmt.setString(7, bean.getOrdering());

            setInteger(pstmt, 8, bean.getMinGradeable());
            setInteger(pstmt, 9, bean.getMaxGradeable());
            setInteger(pstmt, 10, bean.getNumPrinted());
            setInteger(pstmt, 11, bean.getNumPresent());

            setInteger(pstmt, 12, bean.getCompulsory1Bean().getAnsitem());
            setInteger(pstmt, 13, bean.getCompulsory2Bean().getAnsitem());

            setInteger(pstmt, 14, bean.getBins());

            pstmt.setString(15, bean.getGradeable());
            pstmt.setString(16, bean.getBell());
            pstmt.setString(17, bean.getItemCueMode());
            pstmt.setString(18, bean.getPrintOrdering());
            setInteger(pstmt, 19, bean.getDisplayCount());
            pstmt.setString(20, bean.getXslStyle());
            pstmt.setString(21, bean.getInstrDisplay());
            // Parameters 1 to 21 follow the same order as insert, with the key in 22 for the WHERE
            // clause.
            setInteger(pstmt, 22, bean.getPrimaryKeyInteger());

            result = pstmt.executeUpdate();
        }
        finally {
            BaseDB.close(pstmt);
        }
        return result;
    }

    /**
     * Initialize a VariantBlockBean from a resultset.
     *
     * @param rs - resultset.
     * @return VariantBlockBean.
     * @throws SQLException
     */
    private static VariantBlockBean initBean(Connection conn, ResultSet rs, boolean initDescr) throws SQLException {
        // Related objects are filled in on the nested beans the getters return, so keys land in
        // beans that belong to the new VariantBlockBean.
        VariantBlockBean bean = new VariantBlockBean();
        bean.setPrimaryKey(getInteger(rs, "variantblock"));
        bean.setVariant(getInteger(rs, "variant"));
        bean.setSeq(getInteger(rs, "seq"));

        bean.setOrdering(rs.getString("ordering"));
        bean.setMinGradeable(getInteger(rs,"mingradeable"));
        bean.setMaxGradeable(getInteger(rs,"maxgradeable"));
        bean.setNumPrinted(getInteger(rs,"numprinted"));
        bean.setNumPresent(getInteger(rs,"numpresent"));

        bean.setBins(getInteger(rs,"bins"));

        bean.setGradeable(rs.getString("gradeable"));
        bean.setBell(rs.getString("bell"));
        bean.setItemCueMode(rs.getString("itemcuemode"));
        bean.setPrintOrdering(rs.getString("printordering"));
        bean.setDisplayCount(getInteger(rs,"displaycount"));
        bean.setXslStyle(rs.getString("xslstyle"));
        bean.setInstrDisplay(rs.getString("instrdisplay"));

        // Only keys are set here; descriptions for these related beans are set further down, and
        // only when initDescr is true.
        bean.getGroupBean().setPrimaryKey(getInteger(rs,"grp"));
        bean.getItemCueListBean().setPrimaryKey(getInteger(rs,"itemcuelist"));
        bean.getCounterCueBean().setPrimaryKey(getInteger(rs,"countercue"));

        bean.getInstructCueListBean().setPrimaryKey(getInteger(rs,"instructcuelist"));

        bean.getCompulsory1Bean().setAnsitem(getInteger(rs,"compulsory1"));
        // The compulsory item's key comes from the joined item column, so it is null when the
        // outer join found no item for that ansitem and group.
        bean.getCompulsory1Bean().setPrimaryKey(getInteger(rs, "compitem1_item"));
        // Both compulsory items take the block's grp, because the query matches them to the block
        // on grp as well as ansitem.
        bean.getCompulsory1Bean().getGroupBean().setPrimaryKey(getInteger(rs, "grp"));
        bean.getCompulsory2Bean().setAnsitem(getInteger(rs,"compulsory2"));
        bean.getCompulsory2Bean().setPrimaryKey(getInteger(rs, "compitem2_item"));
        bean.getCompulsory2Bean().getGroupBean().setPrimaryKey(getInteger(rs, "grp"));

        // With initDescr true the result set must carry the aliased description columns that
        // findByVariant selects, and one item-limit query is run for this bean.
        if (initDescr) {
            bean.getGroupBean().setDescr(rs.getString("grp_descr"));
            bean.getItemCueListBean().setDescr(rs.getString("itemcl_descr"));
            bean.getCounterCueBean().setDescr(rs.getString("countercue_descr"));
            bean.getInstructCueListBean().setDescr(rs.getString("instructcl_descr"));
            bean.getCompulsory1Bean().setDescription(rs.getString("compitem1_description"));
            bean.getCompulsory2Bean().setDescription(rs.getString("compitem2_description"));

            // Runs on the same connection while the caller's result set is still being read.
            Collection<ItemLimitBean> itemLimiters = findVariantBlockItemLimits(conn, bean.getPrimaryKeyInteger());
            for (ItemLimitBean il : itemLimiters) {
                bean.addItemLimiter(il);
            }
        }
        return bean;
    }

    /**
     * Returns the block's item limits ordered by itemtype, or an empty list when there are none; a
     * block key with no rows gives an empty list, not null.
     */
    public static Collection<ItemLimitBean> findVariantBlockItemLimits(Connection conn, Integer variantBlock) throws SQLException {
        List<ItemLimitBean> beans = new ArrayList<ItemLimitBean>();

        SQLQuery query = new SQLQuery();
        try {
            query.sel.add("vbitemlimit, variantblock, itemtype, limittype, value");
            query.frm.add("calib.vbitemlimits");
            query.whr.add("variantblock = ?", variantBlock);
            query.ord.add("itemtype");

            // The result set is not closed in this method; query.close in the finally block is the
            // only cleanup it performs.
            ResultSet r = query.executeStatement(conn);
            while (r.next()) {
                // The block key passed in is used rather than the selected variantblock column,
                // which holds the same value because of the where clause.
                beans.add(new ItemLimitBean(getInteger(r, "vbitemlimit"),
                                r.getString("itemtype"),
                                variantBlock,
                                r.getString("limittype"),
                                getInteger(r, "value")));
            }
        } finally {
            query.close();
        }
        return beans;
    }

}
