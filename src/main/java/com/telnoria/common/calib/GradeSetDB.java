package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.util.XMLHelper;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleTypes;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Data access for calib.gradesets and grader set membership. Every method is static and takes the
 * caller's connection. None of them commits or closes it, so the caller owns the transaction.
 */
public final class GradeSetDB extends BaseDB {

	private static Logger logger = Logger.getLogger( GradeSetDB.class );

	public static GradeSetBean findByPrimaryKey(Connection conn, Integer primaryKey) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// The (+) outer join keeps gradesets that have no response set. The group, grader set
			// and user set joins are inner joins, so a gradeset lacking any of those rows yields
			// null, just as an unknown key does.
			pstmt = conn.prepareStatement("select g.*, gp.descr group_descr, gs.descr graderset_descr, us.descr userset_descr, rs.descr responseset_descr from calib.gradesets g, calib.groups gp, calib.gradersets gs, calib.usersets us, calib.responsesets rs where g.gradeset = ? and g.grp = gp.grp and g.graderset = gs.graderset and g.userset = us.userset and g.responseset = rs.responseset(+) ");
			setInteger(pstmt, 1, primaryKey );
			rs = pstmt.executeQuery();
			if( rs.next() )	{
				return initBean(rs, true, true, true, true);
			}
		}
		finally {
			close(rs);
			close(pstmt);
		}
		// Reached only when no row matches the key.
		return null;
	}

    /**
     * This method searches for gradesets depending on logged in user
     * level and id. The paging context defines the start position and
     * maximum of results, the sorting context defines the sorting column
     * and order (ASC/DESC).
     *
     * @param conn the Connection
     * @param pagingContext the paging context (first result, max results)
     * @param sortingContext the sorting context (column, order)
     * @param userLevel the user level
     * @param userId the user id
     * @param assessModelId the assessment model id
     * @return the ResultHelper instance filled with gradesets
     */
	public static ResultHelper search(Connection conn, PagingContext pagingContext, SortingContext sortingContext, Integer userLevel, Integer userId, String assessModelId) throws SQLException {
		CallableStatement cstmt = null;
		try {
			// Parameter 1 is the cursor that returns the page of rows. Parameters 2 and 3 carry
			// the sort column and order in both directions, so the procedure can hand values back.
			// Parameters 4 to 8 limit the page and the rows visible to the user.
			cstmt  = conn.prepareCall("{call omi.search_gradesets (?, ?, ?, ?, ?, ?, ?, ?)}");
			cstmt.registerOutParameter(1,OracleTypes.CURSOR);
			cstmt.registerOutParameter(2,OracleTypes.VARCHAR);
			cstmt.setString(2, sortingContext.getSortColumn());
			cstmt.registerOutParameter(3,OracleTypes.VARCHAR);
			cstmt.setString(3, sortingContext.getOrder());
			setInteger(cstmt, 4, pagingContext.getFirst());
			setInteger(cstmt, 5, pagingContext.getMax());
			setInteger(cstmt, 6, userLevel);
			setInteger(cstmt, 7, userId);
			cstmt.setString(8, assessModelId);

			cstmt.execute();

			// The statement is closed in the finally block as soon as this returns, so
			// ResultHelper must read the cursor and the OUT values while it is being constructed.
			return new ResultHelper(cstmt, pagingContext, sortingContext);
		} finally {
			close(cstmt);
		}
	}

    /**
     * This method sets gradeset status to "enabled" or "disabled".
     *
     * @param conn the Connection
     * @param gradeSet the gradeset id
     * @param status the status string (enabled/disabled code)
     * @return number of records changed
     */
	public static int setStatus(Connection conn, Integer gradeSet, String status) throws SQLException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement("update calib.gradesets set enabled=? where gradeset=?");
			pstmt.setString(1, status);
			setInteger(pstmt, 2, gradeSet);

			// Returns 0 when no gradeset has the id; the status string is stored exactly as given.
			return pstmt.executeUpdate();
		} finally {
			close(pstmt);
		}
	}

	public static ResultHelper searchGraders(Connection conn, PagingContext pagingContext, SortingContext sortingContext, Integer userLevel, Integer userId, String assessModelId ) throws SQLException {
		CallableStatement cstmt = null;
		try {
			// The binds follow the same layout as search: cursor, in/out sort column and order,
			// paging, user level and id, then assessment model.
			cstmt = conn.prepareCall("{call omi.search_gradeset_graders (?, ?, ?, ?, ?, ?, ?, ?)}");
			cstmt.registerOutParameter(1, OracleTypes.CURSOR);
			cstmt.registerOutParameter(2, OracleTypes.VARCHAR);
			cstmt.setString(2, sortingContext.getSortColumn());

			cstmt.registerOutParameter(3, OracleTypes.VARCHAR);
			cstmt.setString(3, sortingContext.getOrder());

			setInteger(cstmt, 4, pagingContext.getFirst());
			setInteger(cstmt, 5, pagingContext.getMax());

			setInteger(cstmt, 6, userLevel);
			setInteger(cstmt, 7, userId);

			cstmt.setString(8, assessModelId);

			cstmt.execute();
			return new ResultHelper(cstmt, pagingContext, sortingContext);
		}
		finally {
			close(cstmt);
		}
	}

    /**
     * This method returns a collection of grader set items
     * to which pin assigned.
     *
     * @param conn the Connection
     * @param pin The grader pin
     * @return The result set
     */
    public static ResultHelper graderSetItems(Connection conn, Integer pin) throws SQLException {
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
		    pstmt = conn.prepareStatement(" SELECT gsi.*, gs.descr, p.person, p.last_name, p.first_name " +
		    		" from calib.gradersets gs, calib.gradersetitems gsi, calib.graders g, master.people p  " +
		    		" where gsi.pin = ? and gsi.graderset = gs.graderset and gsi.pin=g.pin and g.person = p.person " +
		    		" order by gsi.graderset");
			setInteger(pstmt, 1, pin);
		    rs = pstmt.executeQuery();
		    // The result set and statement are closed on return, so every row must be copied while
		    // ResultHelper is constructed.
		    return new ResultHelper(rs , null, null);
		} finally {
			close(rs);
			close(pstmt);
		}
    }


    /**
     * This method returns a collection of graders from grader set
     *
     * @param conn the Connection
     * @param graderSetId The grader set id
     * @return The result set
     */
    public static ResultHelper graderSetItemsForSet(Connection conn, Integer graderSetId ) throws SQLException {
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
		    // There is no order by, so the row order is not fixed.
		    pstmt = conn.prepareStatement(" SELECT gsi.*, gs.descr, p.person, p.last_name, p.first_name " +
		    		" from calib.gradersets gs, " +
		    		" calib.gradersetitems gsi, " +
		    		" calib.graders g, master.people p " +
		    		" where gsi.graderset = ? and gsi.graderset = gs.graderset " +
		    		" and gsi.pin = g.pin and " +
		    		" g.person = p.person");

			setInteger(pstmt, 1, graderSetId);
		    rs = pstmt.executeQuery();
		    return new ResultHelper(rs, null, null);
		} finally {
			close(rs);
			close(pstmt);
		}
    }

	/**
	 * Removes grader from gradeset
	 * @param conn database connection
	 * @param graderSetId gradeset id
	 * @param pin grader pin
	 * @return number of affected rows
	 * @throws SQLException on sql error
	 */
	public static int removeGraderFromSet(Connection conn, Integer graderSetId, Integer pin) throws SQLException {
		PreparedStatement pstmt = null;
		try {
			// Deletes the membership rows for one pin in one grader set; the grader row itself is
			// kept.
			pstmt = conn.prepareStatement("delete from calib.gradersetitems where graderset = ? and pin = ?");
			setInteger(pstmt, 1, graderSetId);
			setInteger(pstmt, 2, pin);
			return pstmt.executeUpdate();
		}
		finally {
			close(pstmt);
		}
	}

    /**
	 * This method sets enabled status for single grader withing set.
	 * This status applies to concrete set only, not universal to grader.
	 *
     * @param conn the Connection
     * @param graderSetId the Grader Set Id
     * @param pin the grader Pin within Grader Set
     * @param status vlaue of grader status
     * @return number of records affected (graders)
     */
    public static int setGraderStatus(Connection conn, Integer graderSetId, Integer pin, String status) throws SQLException {
    	PreparedStatement pstmt = null;
    	try {
    		// Changes the membership row only, so the same pin can be enabled in one grader set
    		// and disabled in another.
    		pstmt = conn.prepareStatement("update calib.gradersetitems set enabled = ? " +
		    		" where graderset = ? and pin = ?");
		    pstmt.setString(1, status);
			setInteger(pstmt, 2, graderSetId);
			setInteger(pstmt, 3, pin);
		    return pstmt.executeUpdate();
    	} finally {
			close(pstmt);
		}
    }

	/**
	 * Returns all graders with their names, ordered by last and first name
	 * @param conn database connectino
	 * @return the graders
	 * @throws SQLException
	 */
	public static ResultHelper getAllGraders( Connection conn ) throws SQLException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement("SELECT pin, p.last_name, p.first_name FROM calib.graders g, master.people p WHERE g.person = p.person " +
					" order by p.last_name, p.first_name");
			rs = pstmt.executeQuery();
			return new ResultHelper(rs, null, null);
		} finally {
			close(rs);
			close(pstmt);
		}
	}

	public static int addGraderToSet(Connection conn, Integer graderSetId, Integer pin) throws SQLException {
		PreparedStatement pstmt = null;
		try	{
			// A new member always starts enabled as 'y'.
			pstmt = conn.prepareStatement("insert into calib.gradersetitems" +
					"(graderset,pin,enabled) values(? ,?,'y')" );

			setInteger(pstmt, 1, graderSetId);
			setInteger(pstmt, 2, pin);
			return pstmt.executeUpdate();
		} finally {
			close(pstmt);
		}
	}


	/**
     * This method deletes ONLY the gradeset with the given ID
     *
     * @param conn the Connection
     * @param gradeSet the gradeset ID
     * @return the number of deleted records
     */
	 public static int delete(Connection conn, Integer gradeSet) throws SQLException {
		PreparedStatement pstmt = null;
		try {
	 		// Only the calib.gradesets row is deleted. Grader set items are keyed by grader set,
	 		// not gradeset, so they are left untouched.
	 		pstmt = conn.prepareStatement("delete from calib.gradesets WHERE gradeset = ?");
			setInteger(pstmt, 1, gradeSet);
	 		return pstmt.executeUpdate();
	 	} finally	{
		    close(pstmt);
	 	}
	}


	/**
	 * Creates database record
	 * @param conn db connectino
	 * @param bean gradeset information
	 * @return primary key
	 * @throws SQLException on sql error
	 */
	 public static int insert(Connection conn, GradeSetBean bean) throws SQLException {
		CallableStatement cstmt = null;
		try {
			// An anonymous PL/SQL block is used so that RETURNING ... INTO can hand back the key
			// drawn from calib.seq_gradeset as OUT parameter 16. The binds 1 to 15 must stay in
			// the same order as the column list.
			cstmt = conn.prepareCall("" +
					"BEGIN " +
					"insert into calib.gradesets" +
					"(gradeset, userset, graderset, gparam, grp, minitem, maxitem, " +
					"numgraders, enabled, seq, itemcoverage, itemcoveragetype, callcoverage, " +
					"rptfrac, responseset, displayac) " +
					"values(calib.seq_gradeset.nextval,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) " +
					"RETURNING gradeset INTO ? ; " +
					"END;");

			setInteger(cstmt, 1, bean.getUserSetBean().getPrimaryKeyInteger());
			setInteger(cstmt, 2, bean.getGraderSetBean().getPrimaryKeyInteger());
			cstmt.setString(3, bean.getGparam());
			setInteger(cstmt, 4, bean.getGroupBean().getPrimaryKeyInteger());
			setInteger(cstmt, 5, bean.getMinItem());
			setInteger(cstmt, 6, bean.getMaxItem());
			setFloat(cstmt, 7, bean.getNumGraders());
			cstmt.setString(8, bean.getEnabled());
			setInteger(cstmt, 9, bean.getSeq());
			setInteger(cstmt, 10, bean.getItemCoverage());
			setInteger(cstmt, 11, bean.getItemCoverageType());
			setInteger(cstmt, 12, bean.getCallCoverage());
			setFloat(cstmt, 13, bean.getRptFrac());
			setInteger(cstmt, 14, bean.getResponseSetBean().getPrimaryKeyInteger());
			cstmt.setString(15, bean.getDisplayAc());
			cstmt.registerOutParameter(16, OracleTypes.INTEGER);
			cstmt.execute();
			// The generated key comes from the RETURNING clause, not from the bean, whose own key
			// is ignored here.
			return cstmt.getInt(16);
		} finally {
			close(cstmt);
		}
	}

    /**
     *	This method updates ONLY the bean passed as argument without
     * 	 any cascading
     * @param conn the Connection
     * @param bean the bean holding the data to store
     * @return the number of modified records
     */
	public static int update(Connection conn, GradeSetBean bean) throws SQLException {
		PreparedStatement pstmt = null;
		try {
            pstmt = conn.prepareStatement(
                    "update calib.gradesets set " +
                    		"userset = ?, " +
                    		"graderset = ?, " +
                    		"gparam = ?, " +
                    		"grp = ?, " +
                    		"minitem = ?, " +
                    		"maxitem = ?, " +
                    		"numgraders = ?, " +
                    		"enabled = ?, " +
                    		"seq = ?, " +
                    		"itemcoverage = ?, " +
                    		"itemcoveragetype = ?, " +
                    		"callcoverage = ?, " +
                    		"rptfrac = ?, " +
                    		"responseset = ?, " +
                    		"displayac = ? " +
                    "WHERE gradeset = ?");
            setInteger(pstmt, 1, bean.getUserSetBean().getPrimaryKeyInteger());
            setInteger(pstmt, 2, bean.getGraderSetBean().getPrimaryKeyInteger());
            pstmt.setString(3, bean.getGparam());
            setInteger(pstmt, 4, bean.getGroupBean().getPrimaryKeyInteger());
            setInteger(pstmt, 5, bean.getMinItem());
            setInteger(pstmt, 6, bean.getMaxItem());
            setFloat(pstmt, 7, bean.getNumGraders());
            pstmt.setString(8, bean.getEnabled() );
            setInteger(pstmt, 9, bean.getSeq());
            setInteger(pstmt, 10, bean.getItemCoverage());
            setInteger(pstmt, 11, bean.getItemCoverageType());
            setInteger(pstmt, 12, bean.getCallCoverage());
            setFloat(pstmt, 13, bean.getRptFrac());
            setInteger(pstmt, 14, bean.getResponseSetBean().getPrimaryKeyInteger());
            pstmt.setString(15, bean.getDisplayAc() );
            // The key is bound last because the WHERE clause follows all sixteen SET columns. If
            // no row has this key, the update returns 0.
            setInteger(pstmt, 16, bean.getPrimaryKeyInteger());
            return pstmt.executeUpdate();
        }
		finally {
            close(pstmt);
        }
	}


	public static int updatePinExpiry(Connection conn, Integer pin, Date date) throws SQLException {
		PreparedStatement pstmt = null;
		try {
			// valid_end sits on calib.graders, so the expiry applies to the pin in every grader
			// set, not just one.
			pstmt = conn.prepareStatement("update calib.graders set valid_end = ? WHERE pin = ?");
			pstmt.setDate(1, date);
			setInteger(pstmt, 2, pin);
			return pstmt.executeUpdate();
		} finally {
			close(pstmt);
		}
	}
	
	/**
 	* This method checks if grader exists in set
 	*
 	* @param conn the Connection
 	* @param gradeSet  the gradeset ID
 	* @param pin the grader Pin
 	*/
	public static boolean isGraderExistsInGradeSet(Connection conn, Integer gradeSet, Integer pin ) throws SQLException {
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		
		try {
			pstmt = conn.prepareStatement("select 1 from calib.gradersetitems gsi, calib.gradesets g " +
				" where g.gradeset = ? and gsi.graderset = g.graderset and gsi.pin = ?" );
			setInteger(pstmt, 1, gradeSet);
	 		setInteger(pstmt, 2, pin);
	 		rs = pstmt.executeQuery();
	 		
			// Any matching row counts; duplicates still give true.
			if( rs.next() )	{
	 			return true;
	 		}
		}
		finally {
			close(rs);
			close(pstmt);
		}
		
		return false;
	}
	
	/**
	 * This method generates XML for ajax progress update request.
	 *
	 * @param conn the Connection
	 * @param gradeSetId the grade set being edited
	 * @param pin the grader within grade set
	 * @return XML of progress information
	 */
	public static String getProgressXML(Connection conn, Integer gradeSetId, Integer pin) throws Exception {
		logger.debug("AJAX (gradeset " + gradeSetId + ", grader " + pin + ") : enter getProgressXML");
		long start = System.currentTimeMillis();
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(
				"select calib.gradeset_completed_count(?, null) gradeset_completed, " +
				"       calib.gradeset_assigned_count(?, null) gradeset_assigned, " +
				"       calib.gradeset_completed_count(?, ?) grader_completed, " +
				"       calib.gradeset_assigned_count(?, ?) grader_assigned " +
				"from   dual"
			);
			
			// setInt unboxes the Integer, so a null gradeSetId throws NullPointerException before
			// the query runs. The pin binds go through setInteger. The same gradeset id fills
			// binds 1, 2, 3 and 5. The first two function calls pass null as the grader, which
			// gives the gradeset-wide counts; the last two are narrowed to the pin.
			ps.setInt(1, gradeSetId);
			ps.setInt(2, gradeSetId);
			ps.setInt(3, gradeSetId);
			setInteger(ps, 4, pin);
			ps.setInt(5, gradeSetId);
			setInteger(ps, 6, pin);
			
			rs = ps.executeQuery();
			logger.debug("AJAX (gradeset " + gradeSetId + ", grader " + pin + ") : query done in " + (System.currentTimeMillis() - start));

			int gradeSetCompleted;
			int gradeSetAssigned;
			int graderCompleted;
			int graderAssigned;
			
			// The query is against dual and always has one row. The else branch just leaves every
			// count and percentage at 0.
			if (rs.next()) {
				gradeSetCompleted = rs.getInt("gradeset_completed");
				gradeSetAssigned = rs.getInt("gradeset_assigned");
				graderCompleted = rs.getInt("grader_completed");
				graderAssigned = rs.getInt("grader_assigned");
			} else {
				gradeSetCompleted = 0;
				gradeSetAssigned = 0;
				graderCompleted = 0;
				graderAssigned = 0;
			}
			
			// "Total" here means completed plus assigned, so both counts are treated as disjoint
			// parts of the work.
			int gradeSetTotal = gradeSetCompleted + gradeSetAssigned;
			int gradeSetPercent = (int) (gradeSetCompleted * 100f / Math.max(gradeSetTotal, 1));
			// This percentage divides the grader's completed count by the whole gradeset's total,
			// not by the grader's own total. Example: gradeset 30 completed and 70 assigned gives
			// gsP 30; a grader with 10 completed and 15 assigned gives gP 10 and ggP 40. Each
			// division is done in float and truncated by the cast, so 1 of 3 gives 33.
			// Math.max(..., 1) makes an empty total give 0 instead of dividing by zero.
			int graderPercent = (int) (graderCompleted * 100f / Math.max(gradeSetTotal, 1));
			int graderPercentAssigned = (int) (graderCompleted * 100f / Math.max((graderCompleted + graderAssigned), 1));

			// assemble XML
			Document doc = XMLHelper.createDomDocument("result");
			Element docRoot = doc.getDocumentElement();
			docRoot.appendChild(XMLHelper.buildXMLTextNode(doc, "gsP", gradeSetPercent));
			docRoot.appendChild(XMLHelper.buildXMLTextNode(doc, "gsC", gradeSetCompleted));
			docRoot.appendChild(XMLHelper.buildXMLTextNode(doc, "gsA", gradeSetAssigned));
			docRoot.appendChild(XMLHelper.buildXMLTextNode(doc, "gP", graderPercent));
			docRoot.appendChild(XMLHelper.buildXMLTextNode(doc, "gC", graderCompleted));
			docRoot.appendChild(XMLHelper.buildXMLTextNode(doc, "gA", graderAssigned));
			docRoot.appendChild(XMLHelper.buildXMLTextNode(doc, "ggP", graderPercentAssigned));
			String xml = XMLHelper.serializeToString(doc);
			
			return xml;
		}
		finally {
			// The statement is closed before its result set. Both are closed whether the method
			// returns normally or throws.
			close(ps);
			close(rs);
		}
	}

    /**
     * This method is used to init GradeSetBean instance from
     * result set.
     *
     * @param rs the ResultSet
     * @param initGroup whether to read the group description
     * @param initGraderSet whether to read the grader set description
     * @param initUserSet whether to read the user set and response set descriptions
     * @param initResponseSet unused
     * @return the initialized bean.
     */
    private static GradeSetBean initBean(ResultSet rs, boolean initGroup, boolean initGraderSet, boolean initUserSet, boolean initResponseSet) throws SQLException {
		GradeSetBean bean = new GradeSetBean();
		bean.setPrimaryKey(getInteger(rs, "gradeset" ));
		bean.setCallCoverage(getInteger(rs, "callcoverage" ));
		bean.setDisplayAc(rs.getString("displayac"));
		bean.setEnabled(rs.getString("enabled"));
		bean.setGparam(rs.getString("gparam"));
		bean.setItemCoverage(getInteger(rs, "itemcoverage" ));
		bean.setItemCoverageType(getInteger(rs, "itemcoveragetype" ));
		bean.setMaxItem(getInteger(rs, "maxitem" ));
		bean.setMinItem(getInteger(rs, "minitem" ));
		bean.setNumGraders(getDouble(rs, "numgraders" ));
		bean.setRptFrac(getDouble(rs, "rptfrac"));
		bean.setSeq(getInteger(rs, "seq" ));

		// Each related bean always gets its key from the row. Only the description depends on a
		// flag, because the description columns exist only in joined queries such as
		// findByPrimaryKey.
		bean.getGroupBean().setPrimaryKey(getInteger(rs, "grp" ));
		if (initGroup) {
			bean.getGroupBean().setDescr(rs.getString("group_descr"));
		}

		bean.getGraderSetBean().setPrimaryKey(getInteger(rs, "graderset" ));
		if (initGraderSet) {
			bean.getGraderSetBean().setDescription(rs.getString("graderset_descr"));
		}

		bean.getUserSetBean().setPrimaryKey(getInteger(rs, "userset" ));
		if (initUserSet) {
			bean.getUserSetBean().setDescription(rs.getString("userset_descr"));
		}

		bean.getResponseSetBean().setPrimaryKey(getInteger(rs, "responseset" ));
		// The response set description is read when initUserSet is true; initResponseSet is not
		// consulted, so the flags are not independent.
		if (initUserSet) {
			bean.getResponseSetBean().setDescr(rs.getString("responseset_descr"));
		}
		return bean;
    }
}
