/*
 * Reads and writes rows of calib.instructions through static JDBC helpers inherited from BaseDB.
 * Three lookups share one select that nests a cursor of the instruction's language rows joined to
 * master.languages. The two lookups that return a bean pass their first row to initBean, which
 * copies the scalar columns and walks the nested cursor to attach one InstructLangBean per
 * language row. findByBatchkey and findAll instead hand the open ResultSet to GenericData or
 * ResultHelper, and it is closed afterwards. Insert, update and delete each run one statement and
 * return either the new key or the affected row count.
 */
package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.database.GenericData;
import com.telnoria.common.web.Field;
import com.telnoria.common.web.ResultHelper;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.log4j.Logger;

/**
 * Instruction Class
 */
public class InstructionDB extends BaseDB {

    /**
     * Each constant's name() is used as a result column label, so renaming a constant changes
     * which column initBean reads. type() returns the Field.Type given to the constructor.
     */
    public static enum Column implements Field {
        instruction(Field.Type.INTEGER),
        notes(Field.Type.STRING),
        stylesheet(Field.Type.STRING),
        instructlang(Field.Type.INTEGER),
        lcode(Field.Type.STRING),
        language(Field.Type.STRING),
        /**
         * This is the alias of the nested cursor in the select lists below, which is why its type
         * is CURSOR rather than a scalar.
         */
        langs_csr(Field.Type.CURSOR);

        private Type m_type;

        Column(Type t) {
            m_type = t;
        }

        @Override
        public Type type() {
            return m_type;
        }
    }

    private static final Logger m_logger = Logger.getLogger(InstructionDB.class);

    //******************************************************************
    //! Retrieve  info from the DB
    //******************************************************************
    //! find data for a primary key
    public static InstructionBean findByPrimaryKey(final Connection db, final Integer key) throws SQLException {
        // A null key returns null without touching the database. A key with no matching row also
        // ends with b still null.
        InstructionBean b = null;
        if (key == null) {
            return null;
        }

        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            // The cursor subquery is correlated on i.instruction, so each outer row carries only
            // its own language rows, sorted by ml.language. For example, instruction 7 with two
            // instructlangs rows yields a cursor of two rows and a bean holding two
            // InstructLangBeans.
            ps = db.prepareStatement("select i.instruction, i.notes, i.stylesheet,                                 " +
                    "cursor(                                                                                            " +
                    "select l.instructlang, l.instruction, l.lcode, ml.language                                      " +
                    "from calib.instructlangs l, master.languages ml                                                 " +
                    "where i.instruction = l.instruction                                                             " +
                    "and l.lcode = ml.lcode                                                                          " +
                    "order by ml.language) langs_csr                                                              " +
                    "from calib.instructions i                                                                       " +
                    "where i.instruction = ?");

            setInteger(ps, 1, key);
            rs = ps.executeQuery();

            // At most the first row is turned into a bean. Any further rows are ignored.
            if (rs.next()) {
                b = initBean(rs);
            }
        } finally {
            close(rs);
            close(ps);
        }

        return b;
    }

    //! find data for a batch
    public static InstructionBean findByBatch(final Connection db, final Integer batch) throws SQLException {
        InstructionBean b = null;
        if (batch == null) {
            return null;
        }

        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            // The instruction is reached through batch to testpaper to instruction. A batch that
            // is missing, or whose testpaper has no matching instruction, produces no row, and the
            // method returns null.
            ps = db.prepareStatement("select i.instruction, i.notes, i.stylesheet,                                 " +
                    "cursor(                                                                                            " +
                    "select l.instructlang, l.instruction, l.lcode, ml.language                                      " +
                    "from calib.instructlangs l, master.languages ml                                                 " +
                    "where i.instruction = l.instruction                                                             " +
                    "and l.lcode = ml.lcode                                                                          " +
                    "order by ml.language) langs_csr                                                              " +
                    "from calib.instructions i, calib.testpapers t, calib.batches b                                  " +
                    "where i.instruction = t.instruction                                                             " +
                    "and t.testpaper = b.testpaper                                                                   " +
                    "and b.batch = ?");

            setInteger(ps, 1, batch);
            rs = ps.executeQuery();

            // As in findByPrimaryKey, only the first joined row is used.
            if (rs.next()) {
                b = initBean(rs);
            }
        } finally {
            close(rs);
            close(ps);
        }

        return b;
    }


    //! find data for a batch key
    public static Data findByBatchkey(final Connection db, final String batchKey) throws SQLException {
        ResultSet rs = null;
        // A null key returns before any statement is prepared.
        if (batchKey == null) {
            return null;
        }

        PreparedStatement ps = null;

        try {
            ps = db.prepareStatement("select i.instruction, i.notes, i.stylesheet,                                 " +
                    "cursor(                                                                                            " +
                    "select l.instructlang, l.instruction, l.lcode, ml.language                                      " +
                    "from calib.instructlangs l, master.languages ml                                                 " +
                    "where i.instruction = l.instruction                                                             " +
                    "and l.lcode = ml.lcode                                                                          " +
                    "order by ml.language) langs_csr                                                              " +
                    "from calib.instructions i, calib.testpapers t, calib.batches b                                  " +
                    "where i.instruction = t.instruction                                                             " +
                    "and t.testpaper = b.testpaper                                                                   " +
                    "and b.batchkey = ?");

            // The batch key is bound as a string, whereas the numeric keys elsewhere go through
            // setInteger.
            ps.setString(1, batchKey);
            rs = ps.executeQuery();

            // The GenericData constructor runs on the open ResultSet before the finally block
            // closes rs and ps.
            return new GenericData(rs);
        } finally {
            close(rs);
            close(ps);
        }
    }

    //******************************************************************
    //! Insert, update, delete
    //******************************************************************
    //! delete bean
    public static int delete(final Connection db, final Integer primaryKey) throws SQLException {
        // The method returns the number of deleted rows, which is 0 when no instruction matches
        // the key.
        int num = 0;
        PreparedStatement ps = null;

        try {
            ps = db.prepareStatement("delete from calib.instructions WHERE instruction = ?");
            setInteger(ps, 1, primaryKey);

            num = ps.executeUpdate();
        } finally {
            close(ps);
        }

        return num;
    }

    //! insert bean data into DB
    public static int insert(final Connection db, final InstructionBean b) throws SQLException {
        CallableStatement cs = null;

        try {
            // The insert is wrapped in an anonymous PL/SQL block so RETURNING INTO can pass the
            // sequence-generated key back through out parameter 3. The bean's own primary key is
            // neither read nor set here.
            cs = db.prepareCall("BEGIN insert into calib.instructions(instruction, notes, stylesheet) values (calib.seq_instruction.nextval,?,?) RETURNING instruction INTO ? ; END;");

            cs.setString(1, b.getNotes());
            cs.setString(2, b.getStylesheet());
            cs.registerOutParameter(3, Types.INTEGER);
            cs.execute();
            // The result is the new key, not a row count. For example, if seq_instruction.nextval
            // yields 42, the call returns 42.
            return cs.getInt(3);

        } finally {
            close(cs);
        }
    }

    //! update bean data in DB
    public static int update(final Connection db, final InstructionBean b) throws SQLException {
        int num = 0;
        PreparedStatement ps = null;

        try {
            // Only notes and stylesheet are written. Rows in calib.instructlangs are not changed
            // by this update.
            ps = db.prepareStatement("update calib.instructions set notes = ?, stylesheet = ? WHERE instruction = ?");

            ps.setString(1, b.getNotes());
            ps.setString(2, b.getStylesheet());
            setInteger(ps, 3, b.getPrimaryKeyInteger());

            // The method returns 0 when no row has the bean's primary key.
            num = ps.executeUpdate();
        } finally {
            close(ps);
        }

        return num;
    }

    //! findAll
    public static ResultHelper findAll(final Connection db) throws SQLException {
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            // "order by 1" sorts by the first column of calib.instructions in table order.
            ps = db.prepareStatement("SELECT * from calib.instructions order by 1");

            rs = ps.executeQuery();
            // The ResultHelper is built from the open ResultSet before the finally block closes
            // it.
            return new ResultHelper(rs, null, null);
        } finally {
            close(rs);
            close(ps);
        }
    }

    //******************************************************************
    //******************************************************************
    // Helpers
    //******************************************************************
    //******************************************************************
    private static InstructionBean initBean(final ResultSet rs) throws SQLException {

        // Only the row the caller has already positioned with next() is read. The method never
        // advances rs itself.
        final InstructionBean b = new InstructionBean();

        b.setPrimaryKey(getInteger(rs, Column.instruction.name()));
        b.setNotes(rs.getString(Column.notes.name()));
        b.setStylesheet(rs.getString(Column.stylesheet.name()));

        ResultSet csr = null;

        try {
            // findColumn throws an SQLException when the label is absent, rather than returning 0.
            // A query without langs_csr therefore ends in the catch below, and the error reaches
            // the caller.
            if (rs.findColumn(Column.langs_csr.name()) > 0) {
                // The nested cursor column comes back as an object and is cast to ResultSet, as
                // the Oracle driver returns cursor columns.
                csr = (ResultSet) rs.getObject(Column.langs_csr.name());

                if (csr != null) {
                    // Language beans are added in cursor order, which is alphabetical by
                    // ml.language because of the subquery's order by.
                    while (csr.next()) {
                        final InstructLangBean ilb = new InstructLangBean();

                        ilb.setPrimaryKey(getInteger(csr, Column.instructlang.name()));
                        ilb.setInstruction(getInteger(csr, Column.instruction.name()));
                        ilb.setLcode(csr.getString(Column.lcode.name()));

                        b.addInstructLang(ilb);
                    }

                    close(csr);
                }
            }
        } catch (SQLException ex) {
            // The error is logged and rethrown, so no bean with partial languages is returned.
            m_logger.error(ex.getMessage(), ex);
            throw ex;
        }

        return b;
    }
}
