/*
 * Reads and writes rows of calib.readingitems, which tie items to a reading by group (agrp) and
 * answer item. The paged search goes through SQLQuery and returns Data, and the group summary
 * returns a ResultHelper. findByTin follows a tester's batch, variant blocks and reading list to
 * build ReadingItemBean objects through initBean. Where an item names a parent, findByTin also
 * inserts one bean for that parent, loaded through ItemDB, just before the first child that names
 * it. insertItem and deleteByReading change rows and return the JDBC update count.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.SQLQuery;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Methods are static and share no state apart from the logger; each method that prepares a
 * statement closes it, and its result set, in a finally block, so a failing query still releases
 * them.
 */
public final class ReadingItemDB extends BaseDB {

    private static final Logger logger = Logger.getLogger(ReadingItemDB.class);

    /**
     * Search for items belonging to a reading given specified criteria.
     *
     * @param con
     * @param pc
     * @param sc
     * @param reading
     * @param item
     * @param agrp
     * @param ansitem
     * @param description
     * @param useRegex
     * @return
     * @throws SQLException
     */
    public static Data search(Connection con, PagingContext pc, SortingContext sc, Integer reading, Integer item,
            Integer agrp, Integer ansitem, String description, boolean useRegex) throws SQLException {
        // "agrp, seq" is the default ordering handed to SQLQuery together with the caller's
        // sorting and paging contexts.
        SQLQuery query = new SQLQuery(sc, pc, "agrp, seq");
        // grp_ansitem joins group and answer item with a dot, so group 4, answer item 2 reads as
        // 4.2; key comes from the recording reached through the item's cue.
        query.sel.add("ri.*, i.item, i.description, ri.agrp||'.'||ri.ansitem grp_ansitem, r.key");
        query.frm.add("calib.readingitems ri, calib.items i, calib.cuelangs cl, calib.recordings r");
        query.whr.add("ri.agrp = i.grp");
        query.whr.add("ri.ansitem = i.ansitem");
        // The (+) outer joins keep items that have no cue language or no recording; for those
        // items key is null.
        query.whr.add("i.cue = cl.cue(+)");
        query.whr.add("cl.recording = r.recording(+)");
        if (useRegex) {
            // In regex mode each number is matched as a prefix of the column's text, so item 12
            // also finds items 120 and 1234.
            query.whr.add("regexp_like(ri.reading, '^'||?)", reading);
            query.whr.add("regexp_like(ri.item, '^'||?)", item);
            query.whr.add("regexp_like(ri.agrp, '^'||?)", agrp);
            query.whr.add("regexp_like(ri.ansitem, '^'||?)", ansitem);
        } else {
            query.whr.add("ri.reading = ?", reading);
            query.whr.add("ri.item = ?", item);
            query.whr.add("ri.agrp = ?", agrp);
            query.whr.add("ri.ansitem = ?", ansitem);
        }
        // The description filter is a case-insensitive substring test: "Vowel" matches "short
        // vowel pair".
        query.whr.add("instr(lower(i.description), lower(?)) > 0", description);
        return query.executeQuery(con);
    }

    /**
     * Find all groups in a reading.
     *
     * @param con The connection.
     * @param primaryKey The reading number.
     * @return ResultHelper containing matching groups.
     * @throws SQLException
     */
    public static ResultHelper findGroupsByReading(Connection con, Integer primaryKey) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Gives one row per group in the reading with its item count: items in groups 3, 3 and 5
        // yield (3, 2) and (5, 1).
        String sql = "SELECT r.agrp grp, count(*) itemcount"
                + " FROM   calib.readingitems r"
                + " WHERE  r.reading = ?"
                + " GROUP BY r.agrp"
                + " ORDER BY r.agrp";
        try {
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, primaryKey);
            rs = ps.executeQuery();
            return new ResultHelper(rs, null, null);
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Find all reading items for a specified tester.
     *
     * @param con
     * @param pin
     * @return
     * @throws SQLException
     */
    public static List<ReadingItemBean> findByTin(Connection con, Integer pin) throws SQLException {
        // Track parent items already added so each parent is included only once.
        List<ReadingItemBean> rv = new ArrayList<ReadingItemBean>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The joins start at the tester's PIN and follow the user's batch to its variant blocks.
        // They keep only blocks with a positive numprinted, where null counts as zero, and take
        // the items of those blocks' groups that appear in the user's reading list. Each
        // cue-language row whose l2 equals the group's lcode, or every one when the group has no
        // lcode, gives its own row, ordered by block sequence and then reading sequence.
        String sql = "select r.reading, r.seq, r.agrp, i.item, i.grp, i.ansitem, i.parent, i.type, i.difficulty, "
                + "i.exclusivity, i.itemset, i.itemseq, i.description, i.gradeable, i.notes, i.maxtime, "
                + "i.init_to, i.end_to, c.cue, c.descr, c.cuetype, l.cuelang, l.l1, l.l2, l.recording, l.markup "
                + "from calib.users u, calib.batches b, calib.variantblocks v, calib.readingitems r, calib.items i, "
                + "calib.groups g, calib.cues c, calib.cuelangs l "
                + "where u.pin = ? "
                + "and u.batch = b.batch "
                + "and b.variant = v.variant "
                + "and nvl(v.numprinted,0) > 0 "
                + "and u.readinglist = r.reading "
                + "and r.agrp = i.grp "
                + "and r.ansitem = i.ansitem "
                + "and i.grp = v.grp "
                + "and i.grp = g.grp "
                + "and i.cue = c.cue "
                + "and c.cue = l.cue "
                + "and (l.l2 = g.lcode or g.lcode is null) "
                + "order by v.seq, r.seq";
        try {
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, pin);
            rs = ps.executeQuery();
            // Holds the parent item numbers already emitted; it is a List, so each contains check
            // scans it.
            List<Integer> actualParents = new ArrayList<Integer>();
            while (rs.next()) {
                // joinItem is true because this query selects the item, cue and cue-language
                // columns that initBean then reads.
                ReadingItemBean rib = initBean(rs, con, true);
                Integer parentItem = rib.getItemBean().getParent();
                if (parentItem != null) {
                    Integer group = rib.getItemBean().getGroupBean().getPrimaryKeyInteger();
                    Integer ansitem = rib.getItemBean().getAnsitem();
                    // Only the first child seen for a parent creates the parent bean; later
                    // siblings are added on their own.
                    if (actualParents.contains(parentItem)) {
                        logger.debug("Item " + group + "." + ansitem + " has existing parent " + parentItem
                                + ". Not adding...");
                    } else {
                        logger.debug("Item " + group + "." + ansitem + " requires new parent " + parentItem
                                + ". Adding...");
                        // The parent takes its reading and sequence from the current child row, so
                        // it shares that child's position and lands directly before it.
                        ReadingItemBean newParent = new ReadingItemBean();
                        newParent.setPrimaryKey(getInteger(rs, "reading"));
                        newParent.setReading(getInteger(rs, "reading"));
                        newParent.setSequence(getInteger(rs, "seq"));
                        // Runs a separate ItemDB query on the same connection while rs is still
                        // open, once for each distinct parent.
                        newParent.setItemBean(ItemDB.findByPrimaryKeyWithCues(con, parentItem));
                        rv.add(newParent);
                        actualParents.add(parentItem);
                    }
                }
                // Every row is added after any parent created for it, so rows A and B with parent
                // 9 followed by C give [9, A, B, C].
                rv.add(rib);
            }
        } finally {
            close(rs);
            close(ps);
        }
        return rv;
    }

    /**
     * Add new item to a reading. Only inserts the item, not its parent.
     *
     * @param con
     * @param rib
     * @return
     * @throws SQLException
     */
    public static int insertItem(Connection con, ReadingItemBean rib) throws SQLException {
        PreparedStatement ps = null;
        // The insert…select copies group and answer item from the item row; if no item has that
        // number, nothing is inserted and 0 is returned.
        String sql = "insert into calib.readingitems (reading, seq, agrp, ansitem) select ?, ?, grp, ansitem from calib.items where item = ? ";
        try {
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, rib.getPrimaryKeyInteger());
            setInteger(ps, 2, rib.getSequence());
            setInteger(ps, 3, rib.getItemBean().getPrimaryKeyInteger());
            return ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    /**
     * Delete all items from a reading.
     *
     * @param con
     * @param primaryKey
     * @return
     * @throws SQLException
     */
    public static int deleteByReading(Connection con, Integer primaryKey) throws SQLException {
        PreparedStatement ps = null;
        // Removes every item row of the reading and returns how many were deleted, which is 0 when
        // there were none.
        String sql = "delete calib.readingitems where reading = ?";
        try {
            ps = con.prepareStatement(sql);
            setInteger(ps, 1, primaryKey);
            return ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    /**
     * Always fills reading, sequence, group and answer item. With joinItem it also fills the item,
     * its parent key, its cue and a single CueLangBean from the same row, so the query must select
     * all of those columns.
     */
    private static ReadingItemBean initBean(ResultSet rs, Connection con, boolean joinItem) throws SQLException {
        ReadingItemBean rv = new ReadingItemBean();
        rv.setPrimaryKey(getInteger(rs, "reading"));
        rv.setReading(getInteger(rs, "reading"));
        rv.setSequence(getInteger(rs, "seq"));
        rv.getItemBean().getGroupBean().setPrimaryKey(getInteger(rs, "agrp"));
        rv.getItemBean().setAnsitem(getInteger(rs, "ansitem"));
        if (joinItem) {
            rv.getItemBean().setPrimaryKey(getInteger(rs, "item"));
            // grp from items overwrites the agrp value set above; the join r.agrp = i.grp makes
            // the two equal.
            rv.getItemBean().getGroupBean().setPrimaryKey(getInteger(rs, "grp"));
            rv.getItemBean().setAnsitem(getInteger(rs, "ansitem"));
            rv.getItemBean().setDifficulty(getDouble(rs, "difficulty"));
            rv.getItemBean().setExclusivity(getLong(rs, "exclusivity"));
            rv.getItemBean().setItemset(getInteger(rs, "itemset"));
            rv.getItemBean().setItemseq(getInteger(rs, "itemseq"));
            rv.getItemBean().setDescription(rs.getString("description"));
            rv.getItemBean().setGradeable(rs.getString("gradeable"));
            rv.getItemBean().setNotes(rs.getString("notes"));
            rv.getItemBean().setMaxTime(getInteger(rs, "maxtime"));
            rv.getItemBean().setInitTo(getInteger(rs, "init_to"));
            rv.getItemBean().setEndTo(getInteger(rs, "end_to"));
            // Only the parent's key is set here; findByTin loads the full parent item separately.
            rv.getItemBean().getParentItem(true).setPrimaryKey(getInteger(rs, "parent"));
            rv.getItemBean().setType(rs.getString("type"));
            rv.getItemBean().getCueBean().setPrimaryKey(getInteger(rs, "cue"));
            rv.getItemBean().getCueBean().setDescr(rs.getString("descr"));
            rv.getItemBean().getCueBean().setCueType(getInteger(rs, "cuetype"));
            // Each row adds one cue language, so a cue with several matching languages is spread
            // over several beans, one language each.
            CueLangBean clb = new CueLangBean();
            clb.setPrimaryKey(getInteger(rs, "cuelang"));
            clb.setL1(rs.getString("l1"));
            clb.setL2(rs.getString("l2"));
            clb.getRecordingBean().setPrimaryKey(getInteger(rs, "recording"));
            clb.setMarkup(rs.getString("markup"));
            rv.getItemBean().getCueBean().addCueLangBean(clb);
        }
        return rv;
    }
}
