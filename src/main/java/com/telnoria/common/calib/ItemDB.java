package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Items of calib.items.
 */
public final class ItemDB extends BaseDB {

    /**
     * The item with its cue and the cue's languages, or null when there is no such item.
     */
    public static ItemBean findByPrimaryKeyWithCues(Connection conn, Integer item) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        ItemBean bean = null;
        try {
            ps = conn.prepareStatement(
                    "SELECT i.*, c.descr, c.cuetype FROM calib.items i LEFT JOIN calib.cues c ON c.cue = i.cue WHERE i.item = ?");
            setInteger(ps, 1, item);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            bean = new ItemBean();
            bean.setPrimaryKey(getInteger(rs, "item"));
            bean.getGroupBean().setPrimaryKey(getInteger(rs, "grp"));
            bean.setAnsitem(getInteger(rs, "ansitem"));
            bean.setDifficulty(getDouble(rs, "difficulty"));
            bean.setExclusivity(getLong(rs, "exclusivity"));
            bean.setItemset(getInteger(rs, "itemset"));
            bean.setItemseq(getInteger(rs, "itemseq"));
            bean.setDescription(rs.getString("description"));
            bean.setGradeable(rs.getString("gradeable"));
            bean.setNotes(rs.getString("notes"));
            bean.setMaxTime(getInteger(rs, "maxtime"));
            bean.setInitTo(getInteger(rs, "init_to"));
            bean.setEndTo(getInteger(rs, "end_to"));
            Integer parent = getInteger(rs, "parent");
            if (parent != null) {
                bean.getParentItem(true).setPrimaryKey(parent);
            }
            bean.setType(rs.getString("type"));
            bean.getCueBean().setPrimaryKey(getInteger(rs, "cue"));
            bean.getCueBean().setDescr(rs.getString("descr"));
            bean.getCueBean().setCueType(getInteger(rs, "cuetype"));
        } finally {
            close(rs, ps);
        }
        try {
            ps = conn.prepareStatement("SELECT cuelang, l1, l2, recording, markup FROM calib.cuelangs WHERE cue = ? ORDER BY cuelang");
            setInteger(ps, 1, bean.getCueBean().getPrimaryKeyInteger());
            rs = ps.executeQuery();
            while (rs.next()) {
                CueLangBean clb = new CueLangBean();
                clb.setPrimaryKey(getInteger(rs, "cuelang"));
                clb.setCue(bean.getCueBean().getPrimaryKeyInteger());
                clb.setL1(rs.getString("l1"));
                clb.setL2(rs.getString("l2"));
                clb.getRecordingBean().setPrimaryKey(getInteger(rs, "recording"));
                clb.setMarkup(rs.getString("markup"));
                bean.getCueBean().addCueLangBean(clb);
            }
        } finally {
            close(rs, ps);
        }
        return bean;
    }
}
