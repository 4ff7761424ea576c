package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.ResultHelper;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import oracle.jdbc.OracleTypes;

/**
 * The Data Access Object for the database table "calib.GREPORTS".
 */
public final class GReportDB extends BaseDB { 

    /**
     * <p>Performs SQL "SELECT" operation retrieving a single record from the <i>calib.GREPORTS</i> table that matches the specified
     * primary key. All columns of the record are fetched into a bean.</p>
     *
     * @param conn    JDBC connection to use while fetching the record
     * @param greport the key of the greport record
     *
     * @return The found record or <code>null</code> if no such record exists.
     */
    public static GreportBean find(Connection conn, final Integer greport)
            throws SQLException {

        // rs and ps start as null so the finally block can close whatever was opened, even if
        // prepareStatement or executeQuery throws.
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("select * from calib.greports where greport = ?");
            setInteger(ps, 1, greport);
            rs = ps.executeQuery();
            // Only the first row is read, so this relies on greport being the primary key as the
            // method describes.
            return rs.next() ? initBean(rs) : null;
        } finally {
            // The result set is closed before its statement, on every path, including when
            // initBean throws.
            close(rs);
            close(ps);
        }
    }


    /**
     * <p>Fetches LIN responses for a greport given a greport, swrevision, masternumber and linearization record.</p>
     * 
     * @param conn         JDBC connection to use
     * @param greport      the greport
     * @param swrevision   the software revision
     * @param masternumber the masternumber
     * @param greportLin   the linearization record, may be <code>null</code>
     * 
     * @return a ResultHelper
     */
    public static ResultHelper getLinResponses(Connection conn, final Integer greport, final Integer swrevision,
            final Integer masternumber, final GreportLinBean greportLin)
        throws SQLException {

        CallableStatement cs = null;
        ResultSet rs = null;
        try {
            /* Get the REFCURSOR from the store procedure (-10 is the Oracle cursor type code) */
            cs = conn.prepareCall("{call omi.get_greport_lin_responses (?, ?, ?, ?, ?)}");
            // Out parameter 1 has to be registered before execute, or cs.getObject(1) cannot
            // return the cursor afterwards.
            cs.registerOutParameter(1, OracleTypes.CURSOR);
            setInteger(cs, 2, greport);
            setInteger(cs, 3, swrevision);
            setInteger(cs, 4, masternumber);
            // With no linearization record, null goes to setInteger for the fifth argument rather
            // than a grptlin.
            setInteger(cs, 5, greportLin != null ? greportLin.getGrptlin() : null);
            cs.execute();

            // Out parameter 1 can only be read after execute; getObject returns Object, so the
            // cursor is cast to ResultSet.
            rs = (ResultSet) cs.getObject(1);
            // The helper is built from rs before the finally block closes rs and cs, and it gets
            // no paging or sorting context.
            return new ResultHelper(rs, null, null);
        } finally {
            close(rs);
            close(cs);
        }

    }

    /**
     * <p>Find the greport scaling record for the specified grptparam and swrevision.</p>
     *
     * @param conn       JDBC connection to use while fetching the record
     * @param grptparam  the code that designates the greport parameter
     * @param swrevision the software revision
     *
     * @return The found record or <code>null</code> if no such record exists.
     */
    public static GreportScalingBean findGreportScalings(Connection conn, final String grptparam,
            final Integer swrevision) throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // A row applies when swrevision is at or below the requested revision and maxrevision
            // is null or at or above it. A row with swrevision 3 and maxrevision 5 matches
            // requests for 3, 4 and 5; with maxrevision null it matches 3 and every later
            // revision. There is no ORDER BY, so if windows overlap, the database decides which
            // row comes first.
            ps = conn.prepareStatement("select * " +
                    "from   calib.grptscalings " +
                    "where  grptparam = ? " +
                    "and    swrevision <= ? " +
                    "and    (maxrevision is null or maxrevision >= ?) " +
                    ""
            );
            ps.setString(1, grptparam);
            // The same revision is bound twice, once for the lower bound and once for the upper
            // bound; placeholders are positional, so this order must follow the query text.
            setInteger(ps, 2, swrevision);
            setInteger(ps, 3, swrevision);
            rs = ps.executeQuery();
            // Only the first matching row is used; any other rows in an overlapping window are
            // ignored.
            return rs.next() ? initGreportScalingBean(rs) : null;
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * <p>Find the greport linearization record for the specified grptparam and swrevision.</p>
     *
     * @param conn       JDBC connection to use while fetching the record
     * @param grptparam  the code that designates the greport parameter
     * @param swrevision the software revision
     *
     * @return The found record or <code>null</code> if no such record exists.
     */
    public static GreportLinBean findGReportLin(Connection conn, final String grptparam, final Integer swrevision)
            throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Uses the same revision window as findGreportScalings: swrevision at or below the
            // request, maxrevision null or at or above it.
            ps = conn.prepareStatement(" select *  " +
                    "from   calib.grptlins  " +
                    "where  grptparam =  ?  " +
                    "and    swrevision <= ?  " +
                    "and    (maxrevision is null or maxrevision >= ?) " +
                    ""
            );
            ps.setString(1, grptparam);
            setInteger(ps, 2, swrevision);
            setInteger(ps, 3, swrevision);
            rs = ps.executeQuery();
            // Only the first matching row is used, and with no ORDER BY its choice is left to the
            // database.
            return rs.next() ? initGreportLinBean(rs) : null;
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * <p>Performs SQL "SELECT" operation retrieving a single record from the <i>calib.SCGREPORTS</i> table that matches the specified
     * greport. All columns of the record are fetched into a bean.</p>
     *
     * @param conn    JDBC connection to use while fetching the record
     * @param greport the key of the greport record
     *
     * @return The found record or <code>null</code> if no such record exists.
     */
    public static SCGReportBean findSCGReport(Connection conn, final Integer greport)
            throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement("select * " +
                    "from calib.scgreports " +
                    "where greport = ?");
            setInteger(ps, 1, greport);
            rs = ps.executeQuery();
            // Only the first row is read when several scgreports share the greport.
            return rs.next() ? initSCGReportBean(rs) : null;
        } finally {
            close(rs);
            close(ps);
        }
    }


    /**
     * <p>Performs SQL "SELECT" operation retrieving a single record from the <i>calib.mparams</i> table whose mparam
     * is the one assigned in <i>calib.grptraschs</i> to the given grptparam and swrevision.</p>
     *
     * @param conn       JDBC connection to use while fetching the record
     * @param grptparam  the code that designates the greport parameter
     * @param swrevision the software revision
     *
     * @return The found record or <code>null</code> if no such record exists.
     */
    public static MParamBean findMParam(Connection conn, final String grptparam, final Integer swrevision)
            throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // The subquery is compared with "=", so it must yield at most one mparam. If
            // overlapping revision windows give several rows, the database raises an error instead
            // of choosing one. If it gives none, the comparison is never true and the method
            // returns null.
            ps = conn.prepareStatement("select name, mparam " +
                    " from calib.mparams " +
                    "where  mparam=(select mparam from calib.grptraschs " +
                    " where grptparam=? and swrevision<=? and " +
                    "(maxrevision is null or maxrevision >=?)  )");
            ps.setString(1, grptparam);
            setInteger(ps, 2, swrevision);
            setInteger(ps, 3, swrevision);
            rs = ps.executeQuery();
            // initMParam reads only name and mparam, the two columns this query selects.
            return rs.next() ? initMParam(rs) : null;
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * <p>Performs SQL "SELECT" operation retrieving a single record from the <i>calib.mparams</i> table that matches
     * the primary <i>mparam</i> field.</p>
     *
     * @param conn   JDBC connection to use while fetching the record
     * @param mparam the primary key of the mparam record
     *
     * @return The found record or <code>null</code> if no such record exists.
     */
    public static MParamBean findMParamByPrimaryKey(Connection conn, final Integer mparam)
            throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(
                    "select name, mparam " +
                            "from   calib.mparams " +
                            "where  mparam = ? "
            );
            setInteger(ps, 1, mparam);
            rs = ps.executeQuery();
            return rs.next() ? initMParam(rs) : null;
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Checks whether responses of <code>call</code> have rank 1 recognitions for software revision <code>swrevision</code>.
     *
     * @param conn       JDBC connection to use while fetching the record
     * @param call       call to check
     * @param swrevision revision of the grader software
     *
     * @return true if at least one such recognition exists, false otherwise
     */
    public static boolean areCallResponsesRecognized(Connection conn, final Integer call, final Integer swrevision)
            throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // count(*) always returns exactly one row, so the answer depends on the counted value
            // and not on whether a row exists.
            ps = conn.prepareStatement("select count(*) " +
                    "from calib.recs " +
                    "where swrevision <= ? and " +
                    "(maxrevision is null or maxrevision >= ?) and " +
                    "rank = 1 and " +
                    "response in " +
                    "(select response " +
                    "from calib.responses " +
                    "where call = ?)");
            // The swrevision value fills the first two placeholders and call fills the third, in
            // the order they appear in the query.
            setInteger(ps, 1, swrevision);
            setInteger(ps, 2, swrevision);
            setInteger(ps, 3, call);
            rs = ps.executeQuery();
            return rs.next() && rs.getInt(1) > 0;
        } finally {
            close(rs);
            close(ps);
        }
    }


    /**
     * Finds the MachGradeBean object for the mparam of the given nnet, the given response and swrevision.
     *
     * @param conn       JDBC connection to use while fetching the record
     * @param nnet       the nnet whose mparam is used
     * @param response   the response
     * @param swrevision the software revision
     *
     * @return The found record or <code>null</code> if no such record exists.
     */
    public static MachGradeBean findMachGrade(Connection conn, final Integer nnet, final Integer response, final Integer swrevision)
            throws SQLException {
       
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Unlike the window lookups, swrevision must match exactly here. The nnet subquery
            // must yield at most one mparam, or the database raises an error. An unknown nnet
            // yields no row and a null result.
            ps = conn.prepareStatement("SELECT response, swrevision, mparam, value " +
                            "FROM   calib.machgrades " +
                            "WHERE  mparam = ( " +
                            "         SELECT mparam " +
                            "         FROM   calib.nnets " +
                            "          WHERE  nnet = ? " +
                            ") " +
                            "AND    response = ? " +
                            "AND    swrevision = ? "
            );
            setInteger(ps, 1, nnet);
            setInteger(ps, 2, response);
            setInteger(ps, 3, swrevision);
            rs = ps.executeQuery();
            return rs.next() ? initMachGrade(rs) : null;
        } finally {
            close(rs);
            close(ps);
        }

    }


    /**
     * Column names must exist in calib.greports; a missing column makes the getter throw
     * SQLException.
     */
    private static GreportBean initBean(ResultSet rs) throws SQLException {
        final GreportBean temp = new GreportBean();
        temp.setCimin(getDouble(rs, "cimin"));
        temp.setCimax(getDouble(rs, "cimax"));
        temp.setValue(getDouble(rs, "value"));
        temp.setSwrevision(getInteger(rs, "swrevision"));
        temp.setCall(getInteger(rs, "call"));
        temp.setGreport(getInteger(rs, "greport"));
        temp.setGrptparam(rs.getString("grptparam"));

        return temp;
    }

    /**
     * maxrevision is read along with swrevision so the bean carries the whole revision window the
     * row covers.
     */
    private static GreportScalingBean initGreportScalingBean(ResultSet rs) throws SQLException {
        final GreportScalingBean temp = new GreportScalingBean();
        temp.setCimin(getDouble(rs, "cimin"));
        temp.setCimax(getDouble(rs, "cimax"));
        temp.setGrptscaling(getInteger(rs, "grptscaling"));
        temp.setCliphigh(getDouble(rs, "cliphigh"));
        temp.setCliplow(getDouble(rs, "cliplow"));
        temp.setFacet(getInteger(rs, "facet"));
        temp.setGrptparam(rs.getString("grptparam"));
        temp.setHfacet(getInteger(rs, "hfacet"));
        temp.setMaxrevision(getInteger(rs, "maxrevision"));
        temp.setOffset(getDouble(rs, "offset"));
        temp.setScale(getDouble(rs, "scale"));
        temp.setSwrevision(getInteger(rs, "swrevision"));
        temp.setGrptparam(rs.getString("grptparam"));

        return temp;
    }

    /**
     * <p>Creates an MParamBean from the current row of the ResultSet.</p>
     *
     * @param rs the set to be examined.
     *
     * @return the populated bean.
     *
     * @throws java.sql.SQLException when an SQL problem is encountered.
     */
    private static MParamBean initMParam(ResultSet rs) throws SQLException {
        final MParamBean temp = new MParamBean();
        temp.setName(rs.getString("name"));
        temp.setMparam(getInteger(rs, "mparam"));

        return temp;
    }

    /**
     * <p>Creates a MachGradeBean from the current row of the ResultSet.</p>
     *
     * @param rs the set to be examined.
     *
     * @return the populated bean.
     *
     * @throws java.sql.SQLException when an SQL problem is encountered.
     */
    private static MachGradeBean initMachGrade(ResultSet rs) throws SQLException {

        final MachGradeBean temp = new MachGradeBean();
        temp.setValue(getDouble(rs, "value"));
        temp.setMparam(getInteger(rs, "mparam"));
        temp.setResponse(getInteger(rs, "response"));
        temp.setSwrevision(getInteger(rs, "swrevision"));
        return temp;
    }


    /**
     * This maps the same value and interval columns as initBean, taken from calib.scgreports.
     */
    private static SCGReportBean initSCGReportBean(ResultSet rs) throws SQLException {
        final SCGReportBean temp = new SCGReportBean();

        temp.setGreport(getInteger(rs, "greport"));
        temp.setCall(getInteger(rs, "call"));
        temp.setGrptparam(rs.getString("grptparam"));
        temp.setSwrevision(getInteger(rs, "swrevision"));
        temp.setValue(getDouble(rs, "value"));
        temp.setCimin(getDouble(rs, "cimin"));
        temp.setCimax(getDouble(rs, "cimax"));

        return temp;
    }

    /**
     * Creates a new GreportLinBean and populates it.
     *
     * @param rs a ResultSet
     *
     * @return a GreportLinBean
     *
     * @throws SQLException when an SQL problem is encountered.
     */
    private static GreportLinBean initGreportLinBean(ResultSet rs) throws SQLException {
        // vmparam, nmparam and smparam are stored as read; no lookup of the mparams they refer to
        // is done here.
        final GreportLinBean temp = new GreportLinBean();

        temp.setGrptlin(getInteger(rs, "grptlin"));
        temp.setVmparam(getInteger(rs, "vmparam"));
        temp.setNmparam(getInteger(rs, "nmparam"));
        temp.setGrptparam(rs.getString("grptparam"));
        temp.setSwrevision(getInteger(rs, "swrevision"));
        temp.setMaxrevision(getInteger(rs, "maxrevision"));
        temp.setScale(getDouble(rs, "scale"));
        temp.setOffset(getDouble(rs, "offset"));
        temp.setVariance(getDouble(rs, "variance"));
        temp.setCovariance(getDouble(rs, "covariance"));
        temp.setSmparam(getInteger(rs, "smparam"));

        return temp;
    }

}
