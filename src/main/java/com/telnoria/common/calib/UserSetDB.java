package com.telnoria.common.calib;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TreeMap;
import oracle.jdbc.OracleTypes;

/*
	Utility to access calib.userset/ calib.usersetitem
	records in the database.
 */
public final class UserSetDB extends BaseDB
{

	/**
	 * Returns a UserSetBean based on specified primary key, or null if not found.
     * 
	 * @param conn an active database connection
	 * @param userset unique userset key
	 * 
	 * @return a UserSetBean from calib.usersets, or null if not found.
	 * @throws SQLException if a database error occurs
	 */
	public static UserSetBean findByPrimaryKey(Connection conn, Integer userset) throws SQLException
	{
		PreparedStatement pst = null;
		ResultSet rs = null;
		UserSetBean item = null;
		try
		{
			// Only the first matching row is used; userset is the key, so there should be at most
			// one.
			pst = conn.prepareStatement("select * from calib.usersets where userset = ?");

			setInteger(pst, 1, userset);
			rs = pst.executeQuery();
			if (rs.next())
				item = initBean(rs);
		}
		finally
		{
			close(rs);
			close(pst);
		}
		return item;
	}

    /**
     * This method searches for usersets.
     * @param conn 
	 *		an active database connection
     * 
     * @param paging a paging context.
     * @param sorting a sorting context.
	 * @return the ResultHelper for the usersets.
     * 
     * @throws SQLException if a database error occurs.
     */
	public static ResultHelper searchUserSet(Connection conn, PagingContext paging, SortingContext sorting) throws SQLException
    {
        CallableStatement cst = null;
		try
        {
		    // prepare the statement that actually runs the search
            cst = conn.prepareCall("{call omi.search_usersets (?, ?, ?, ?, ?)}");
            
            // register ref cursor for results (Oracle cursor type)
            cst.registerOutParameter(1, OracleTypes.CURSOR);
        
            // register the sort column and order as in/out parameters
            cst.registerOutParameter(2, java.sql.Types.VARCHAR);
            // sorting and paging are dereferenced without checks, so a null context throws
            // NullPointerException.
            cst.setString(2, sorting.getSortColumn());

            cst.registerOutParameter(3, java.sql.Types.VARCHAR);
            cst.setString(3, sorting.getOrder());
            
			// setup the paging context
			setInteger(cst, 4, paging.getFirst());
			setInteger(cst, 5, paging.getMax());
           
            // execute the statement
            cst.execute();
            
            // cst is closed in the finally block as soon as the helper is built, so the cursor has
            // to be read inside the ResultHelper constructor.
            return new ResultHelper(cst,paging,sorting);            
        }
        finally
        {
            close(cst);
		}
	}

     /**
     * This method gets the details for a userset.
     * 
     * @param conn 
	 *		an active database connection
     * 
	 * @param userSet the user set in question.
     * 
     * @return a helper to iterate through the userset details.
     * 
     * @throws SQLException if a database error occurs.
     */
     public static ResultHelper getUserSetDetails(Connection conn, Integer userSet, PagingContext paging, SortingContext sorting) throws SQLException
     { 
      // The outer joins keep pins with no completed call or no demographics. Missing yob, gender
      // or language shows as '?', and ngrades is 0 when no grades exist. Grades with gparam natver
      // or signal are never counted.
      String sql =  
           	 "select NVL(gr.cnt,0) ngrades,bi.billto,c.status, s.pin,u.batch,b.billing " +
           	 ",nvl(to_char(yob),'?') yob,nvl(gender,'?') gender,nvl(lcode,'?') language   " +
           	 	
           	 "from master.billings bi, calib.batches b, calib.usersetitems s,  calib.users u " +
        			 ", master.calls c, " +
        			 " calib.pinyobs yob, " + 
           	  	 " calib.pingenders gender, " +
                 " calib.pinlanguages lan, " +
                 " (select call,count(*) cnt " +
                 " from calib.grades where gparam!='natver' and gparam!='signal' "+
                 " group by call) gr " +                 
                 " where s.userset= ? " +
        				 " and u.batch=b.batch " +
            			 " and bi.billing=b.billing " +
        				 " and c.call=gr.call(+) " +
        				 " and c.pin(+)=u.pin and c.status(+)='COMPLETED' " +
        				 " and yob.pin(+)=u.pin  " + 
        				 " and gender.pin(+)=u.pin and lan.pin(+)=u.pin " +
        			 " and s.pin=u.pin " +
                 " order by ";
            // only plain column names and sort directions may go into the order by clause
            String column = sorting.getColumn() != null ? String.valueOf(sorting.getColumn()) : null;
            String order = sorting.getOrder();
            // String.valueOf lets a non-String column through, so a column number such as 2 passes
            // and sorts by position. A value like "name;drop" fails, and the sort falls back to
            // the default.
            if (column != null && !column.matches("[A-Za-z0-9_.]+"))
                column = null;
            // The match ignores case and surrounding spaces, so " DESC " is accepted. An order is
            // only used when a valid column is present.
            if (order != null && !order.trim().matches("(?i)asc|desc"))
                order = null;
            // lcode, gender and s.pin always follow as tiebreakers. For example, column yob with
            // order desc gives "order by yob desc,  lcode,gender,s.pin".
            sql += (column != null ? 
                         (order != null ? column + " " + order + ",  lcode,gender,s.pin " : 
         							  column + ",  lcode,gender,s.pin ") : " lcode,gender,s.pin ");
           PreparedStatement pst = null;
           ResultSet rs = null;
           
           try
           {
   			pst = conn.prepareStatement(sql);

   			setInteger(pst, 1, userSet);

             rs = pst.executeQuery();
             return new ResultHelper(rs,paging,sorting);
           }
           finally
           {
               close(rs);
               close(pst);
           }

      }
      
    public static ResultHelper getUserSetTargets(Connection conn, Integer userSet) throws SQLException
    {
        PreparedStatement pst = null;
        ResultSet rs = null;
        try
        {
            // Returns every target row defined for the userset, in no particular order.
            String sql = "select USERSETTARGET, USERSET, NAME, VALUE, OPER, MINFRAC, MAXFRAC, WEIGHT" +
                    " from calib.usersettargets where userset = ?";
            pst = conn.prepareStatement(sql);
    		setInteger(pst, 1, userSet);
            rs = pst.executeQuery();
            return new ResultHelper(rs,null,null);
     	}
        finally
        {
        	close(rs);
        	close(pst);
        }

    }

     public static ResultHelper getUserSetGrpDist(Connection conn, Integer userSet, Integer group) throws SQLException
     {
        PreparedStatement pst = null;
        ResultSet rs = null;
        try
        {
            // A target matches an answer when t.value equals grp*1000 + ansitem. Group 3, answer 7
            // matches value 3007. Unmatched answers still appear, and their target concatenates to
            // "-".
            String sql =
				"select r.ansitem value,count(*) cnt," +
				" round(100*count(*),1)/(" +
				" select count(*) from " +
				" master.calls c, calib.responses r, calib.usersetitems ui " +
				" where c.status='COMPLETED' and c.call=r.call " +
				" and r.grp= ? and "+
				" c.pin=ui.pin and ui.userset= ?)" +

				"percent, round(t.minfrac*100,1)||'-'||round(t.maxfrac*100,1) target "+
				" from master.calls c, calib.responses r, calib.usersetitems ui,  "+
				" calib.usersettargets t "+
				" where c.status='COMPLETED' and ui.userset=? and t.userset(+)=ui.userset "+
				" and ui.pin=c.pin and c.call=r.call "+
				" and r.grp= ? and "+
				" t.value(+)= +grp*1000+ +r.ansitem "+
				" and t.name(+)='item' and t.oper(+)='==' "+
				" group by r.ansitem,round(t.minfrac*100,1)||'-'||round(t.maxfrac*100,1) "+
				" order by value";

                pst = conn.prepareStatement(sql);
                // Binding order is the subquery's group and userset first, then the outer userset,
                // then the outer group.
                setInteger(pst, 1, group);
                setInteger(pst, 2, userSet);
                setInteger(pst, 3, userSet);
                setInteger(pst, 4, group);
                rs = pst.executeQuery();
                return new ResultHelper(rs,null,null);
             }
                 finally
                 {
                      close(rs);
                      close(pst);
              }
      }

	/**
     * This method gets the distribution for person info in a userset. 
     * 
     * @param conn an open connection
     * @param userset a userset
     * @param personInfo a person info 
     * 
     * @return a result helper
     * 
     * @throws SQLException if a database error occurs
     */
     public static ResultHelper getUserSetDist(Connection conn, Integer userset, String personInfo) throws SQLException
     { 
		   // Binds 1 to 3 are the userset (percent denominator, targets, items), and 4 and 5 are
		   // the personinfo name. The denominator counts every item in the set, so 40 of 200 gives
		   // 20.0. Pins lacking the info are grouped under '?'. Target values are compared with
		   // LIKE, so they may hold patterns.
		   PreparedStatement pst = conn.prepareStatement(
           	" SELECT nvl(p.value,'?') value, count(*) count, round(t.minfrac*100,1)||'-'||round(t.maxfrac*100,1) target, " +
        			" round(100*count(*)/(select count(*) from calib.usersetitems where userset=?),1) percent " +
				" FROM calib.users u, master.personinfos p, calib.usersetitems ui, calib.usersettargets t " +         
        			" WHERE  t.userset(+)= ? " +
		        		" AND ui.userset = ? " +
			        	" AND ui.pin = u.pin " +
        				" AND u.person = p.person (+) " +
		        		" AND p.name (+) = ? " +
        				" AND t.name (+) = ? " +
        				" AND p.value like t.value (+) " +
		        		" AND t.oper(+) = '==' " +
				" GROUP BY nvl(p.value,'?'), round(t.minfrac*100,1)||'-'||round(t.maxfrac*100,1) " +         
        " ORDER BY 1 ");

       ResultSet rs = null;
       try
       {
        setInteger(pst, 1, userset);
        setInteger(pst, 2, userset);
        setInteger(pst, 3, userset);
        pst.setString(4, personInfo);
        pst.setString(5, personInfo);

		rs = pst.executeQuery();
		return new ResultHelper(rs,null,null);
        }
       finally
       {
           close(rs);
           close(pst);
       }
   } // getUserSetDist


    public static ResultHelper getReportParams(Connection conn, Integer userSet) throws SQLException
    {
        PreparedStatement pst = null;
        ResultSet rs = null;
        try
        {
            // Lists each report parameter that appears on any call made by a pin in the userset.
            String sql = "select distinct grptparam " +
                    " from calib.greports where call in " +
                    "(select call from master.calls where pin in "+
                    " (select pin from calib.usersetitems where userset=?))";

            pst = conn.prepareStatement(sql);
    		setInteger(pst, 1, userSet);
            rs = pst.executeQuery();
            return new ResultHelper(rs,null,null);
     	}
        finally
        {
        	close(rs);
        	close(pst);
        }

    }

    public static int removePin(Connection conn, Integer userSet, Integer pin) throws SQLException
    {
        PreparedStatement pst = null;
        try
        {
        	// Only the usersetitems row is removed. It returns 0 when the pin is not in the set.
        	pst = conn.prepareStatement("delete from calib.usersetitems"
        			+" where userset = ? and pin = ?");
        	setInteger(pst, 1, userSet);
        	setInteger(pst, 2, pin);
        	return pst.executeUpdate();
        }
        finally
        {
        	close(pst);
        }
   }
	
    public static TreeMap<String, TreeMap<String, String>> getReportParamMetrics(Connection conn, Integer userSet) throws SQLException
    {
    	TreeMap<String, TreeMap<String, String>> returnVal = new TreeMap<String, TreeMap<String, String>>();

        PreparedStatement pst = null;
        ResultSet rs = null;
        try
        {
            // Rows come ordered by parameter, then by report count descending, so each parameter's
            // most used revision comes first; ties go to the lower swrevision. myVal joins
            // floor(value) with the revision, such as "12(3.1)".
            String sql = "select r.grptparam, r.swrevision, cnt, " +
    				"concat(floor(s.value), '('||r.swrevision||')') myVal, count(*) valCnt " +
    				"from " +
    				"calib.scgreports s, " +
    				"(select g.grptparam, g.swrevision, count(*) cnt from calib.greports g where  " +
    				" call in (select call from master.calls where pin in (select pin from calib.usersetitems where userset = ?) ) "+
    				" group by g.grptparam, g.swrevision) r " +
    					"where r.grptparam = s.grptparam and r.swrevision = s.swrevision " +
    				" and call in (select call from master.calls where pin in (select pin from calib.usersetitems where userset = ?) ) "+
    				"group by r.grptparam, r.swrevision, cnt, floor(s.value) " +
    				"order by r.grptparam, r.cnt desc, r.swrevision";

            pst = conn.prepareStatement(sql);
    		
    		setInteger(pst, 1, userSet);
    		setInteger(pst, 2, userSet);
            rs = pst.executeQuery();
            
            String lastGrpParam = "";
            String lastRevision = "";

            while(rs.next()) {
            	String grptparam = rs.getString("grptparam");
            	String revision = rs.getString("swrevision");
            	
            	// The first row seen for a parameter creates its map and fixes which revision is
            	// kept. The initial empty last values never match a real row.
            	if (!returnVal.containsKey(grptparam)) {
            		TreeMap<String, String> innerVal = new TreeMap<String, String>();
            		
                	// Inner keys are strings, so TreeMap sorts them as text and "10(3.1)" comes
                	// before "9(3.1)".
                	innerVal.put(rs.getString("myVal"), rs.getString("valCnt"));
                	returnVal.put(grptparam, innerVal);
                	
            	} else if (lastGrpParam.equals(grptparam) && lastRevision.equals(revision)) {
                	returnVal.get(grptparam).put(rs.getString("myVal"), rs.getString("valCnt"));
            	} else {
            		// only the first (most common) revision of each parameter is kept
            		continue;
            	}

            	// These are updated only for rows that were kept, so later rows are compared
            	// against the kept revision.
            	lastGrpParam = grptparam;
            	lastRevision = revision;
            }    		        	
        }
        finally
        {
        	close(rs);
        	close(pst);        	
        }
        return returnVal;
    }


    /*
	 * Returns all usersets.
     * @param conn an active database connection
	 * @return a helper to iterate through the usersets, which could be empty.
	 * @throws SQLException
	 */
	public static ResultHelper getAllUserSets(Connection conn) throws SQLException
	{
        PreparedStatement pst = null;
        ResultSet rs = null;
        try
        {
            String sql = "select u.userset, u.descr from calib.usersets u order by u.userset";
            pst = conn.prepareStatement(sql);
            rs = pst.executeQuery();
            return new ResultHelper(rs,null,null);
     	}
        finally
        {
        	close(rs);
        	close(pst);
        }
   }


	/**
	 * Returns a UserSetBean based on specified description, or null if not found
     * 
	 * @param conn an active database connection
	 * @param descr user set description which is unique
	 * 
	 * @return a UserSetBean based on specified description, or null if not found.
	 * @throws SQLException if a database error occurs
	 */
	public static UserSetBean findByDescr(Connection conn, String descr) throws SQLException
	{
		PreparedStatement pst = null;
		ResultSet rs = null;
		UserSetBean item = null;
		try
		{
			// Only the first row is used when several share the description.
			pst = conn.prepareStatement("select * from calib.usersets where descr = ?");

			pst.setString(1, descr);
			rs = pst.executeQuery();
			if (rs.next())
				item = initBean(rs);
		}
		finally
		{
			close(rs);
			close(pst);
		}
		return item;
	}

	/**
	 * Deletes a UserSet with specified unique key.
     * 
	 * @param conn an active database connection
	 * @param userset unique key to delete
	 * 
	 * @return the number of userset records deleted - typically 1.
	 * @throws SQLException if a database error occurs
	 */
	public static int delete(Connection conn, Integer userset) throws SQLException
	{
		PreparedStatement pst = null;
		try
		{
			// Only the usersets row is deleted. Its usersetitems and usersettargets rows are not
			// touched here.
			pst = conn.prepareStatement("delete from calib.usersets WHERE userset = ?");

			setInteger(pst, 1, userset);
			return pst.executeUpdate();
		}
		finally
		{
			close(pst);
		}
	}
	
	/**
	 * Inserts a new UserSet in the database.
     * 
	 * @param conn an active database connection
	 * @param item UserSetBean with data from UI
	 * 
	 * @return the key of the new record.
	 * @throws SQLException if a database error occurs
	 */
	public static int insert(Connection conn, UserSetBean item) throws SQLException
	{
        CallableStatement cst = null;
        try
        {
            // The PL/SQL block inserts and returns the sequence key in one call. The method
            // therefore returns the new key, not a row count.
            cst = conn.prepareCall(
            	"BEGIN insert into calib.usersets(userset, descr) "+                        
                    "values(calib.seq_userset.nextval,?) RETURNING userset INTO ? ;"+
                    "END;");
            cst.setString(1, item.getDescription());
        	cst.registerOutParameter(2, java.sql.Types.INTEGER);
 	        cst.execute();
  	        return cst.getInt(2);
        }
        finally
        {
            close(cst);
        }
	}

	/**
	 * Updates a UserSet in the database for the specified UserSetBean.
     * 
	 * @param conn an active database connection
	 * @param item UserSetBean with data from UI
	 * 
	 * @return the number of Userset records updated - typically 1.
	 * @throws SQLException if a database error occurs
	 */
	public static int update(Connection conn, UserSetBean item) throws SQLException
	{
        PreparedStatement pst = null;
        try
        {
	        // Returns 0 when no userset has the bean's key.
	        pst = conn.prepareStatement("update calib.usersets set descr = ? WHERE userset = ?");
        	pst.setString(1,item.getDescription());
            setInteger(pst, 2, item.getPrimaryKeyInteger());
        	return pst.executeUpdate();
        }
        finally
        {
            close(pst);
        }
	}


	/*
	 * Initializes a UserSetBean from result set rs current row
     * 
	 * @param rs result from a search
	 * 
	 * @return UserSetBean based on current row of rs.
     * 
	 * @throws SQLException if a database error occurs
	 */
	private static UserSetBean initBean(ResultSet rs) throws SQLException
	{
		// The row must contain userset and descr columns. Both select * queries above provide
		// them.
		UserSetBean item = new UserSetBean();

		item.setPrimaryKey(getInteger(rs, "userset"));
		item.setDescription(rs.getString("descr"));

		return item;
	}

}
