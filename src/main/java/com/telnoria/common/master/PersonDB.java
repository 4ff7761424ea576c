/*
 * Reads and writes people records in master.people, together with their distributor billing link,
 * login credentials, roles, personal-information rows and user batches. The lookups outer-join
 * each person to master.distributors and master.billings, so a person with no distributor row
 * still comes back, and initBean turns the row into a PersonBean. insert and update write the
 * dependent records through UsernameDB, UserBatchDB, PersonInfoDB and BillingDB on the same
 * connection, in an order each method spells out. No method commits or rolls back; that is left to
 * the caller that owns the connection.
 */
package com.telnoria.common.master;

import com.telnoria.common.calib.BatchBean;
import com.telnoria.common.calib.BatchDB;
import com.telnoria.common.calib.UserBatchDB;
import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.Data;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.ResultHelper;
import com.telnoria.common.web.SortingContext;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.SortedMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/** 
	master.people table
*/
public final class PersonDB extends BaseDB{
	/**
	 * Shared by insert and update to log each credential, distributor and personinfo change.
	 */
	private static Logger logger = Logger.getLogger(PersonDB.class);
	

	/**
	 * Returns null for a null key or a key with no row. Each include flag adds one extra query, so
	 * callers that need only the core fields, as update does, pass false for all three.
	 */
	public static PersonBean findByPrimaryKey(Connection conn, Integer person, boolean includeRoles, boolean includePersonInfos, boolean includebatches) 
		throws SQLException {
		
		PersonBean bean = null;

		ResultSet rs = null;
		
		if(person == null) return null;
		
		PreparedStatement ps = null;
		try{
			ps = conn.prepareStatement(
					"SELECT   p.*, b.billing, b.billto " +
					"FROM     master.people p, master.distributors d, master.billings b " +
					"WHERE    p.person = ? " + 
					"and      p.person = d.person(+) " +
					"and      d.billing = b.billing(+) ");
			
			setInteger(ps, 1, person);		
			rs = ps.executeQuery();
		
			if(rs.next()){
				bean = initBean(rs);
				if(includeRoles){
					
					// The roles come from the person's username joined to master.userroles, so a
					// person without a username gets no roles.
					ResultHelper rh = RoleDB.findByPerson(conn, person);					
					for(int i = 0; i < rh.getData().getRows().length; i++){
						bean.addRole( (String)rh.getData().getRows()[i].get("rolename") );
					}
				}
				if(includePersonInfos){
					
					ResultHelper rh = PersonInfoDB.findByPerson(conn, person);
					for(int i = 0; i < rh.getData().getRows().length; i++){
						SortedMap m = rh.getData().getRows()[i];
						PersonInfoBean pib = new PersonInfoBean();
						pib.setPrimaryKey( m.get("personinfo") );
						// The generic row map holds the numeric column as a BigDecimal;
						// intValueExact throws ArithmeticException rather than truncating a value
						// that does not fit an int.
						pib.setPerson( ((BigDecimal)m.get("person")).intValueExact() );
						pib.setName( (String)m.get("name") );
						pib.setValue( (String)m.get("value") );
						bean.addPersonInfoBean(pib);
					}
				}
				// Batches are keyed by username, so this is skipped for people without one.
				if(includebatches && !empty(bean.getUsername())){
					// The username is passed as the only non-null filter, so only that user's
					// batches are returned.
					Data batches = BatchDB.search(conn, null, null, null, null, null, null, null, null, null, null, null, null, bean.getUsername(), null);
					while(batches.next()){
						BatchBean bb = new BatchBean();
						bb.setPrimaryKey(batches.getInteger("batch"));
						bb.setNotes(batches.getString("notes"));
						bean.addBatchBean(bb);
					}
				}
			}
			
		}finally{
			close(rs);
			close(ps);
		}
		
		return bean;
	}



	/**
	 * Matches exact, case-sensitive names and returns only the first row when several people share
	 * the name, or null when none does or either name is null.
	 */
	public static PersonBean findByFirstAndLastName(Connection conn, String fname, String lname) 
	throws SQLException{
		
		PersonBean bean = null;

		ResultSet rs = null;
		
		if(fname == null || lname == null) return null;
		
		PreparedStatement ps = null;
		try{
			ps = conn.prepareStatement(
					"SELECT   p.*, b.billing, b.billto " +
					"FROM     master.people p, master.distributors d, master.billings b " +
					"WHERE    p.first_name = ? " + 
					"and      p.last_name = ? " +
					"and      p.person = d.person(+) " +
					"and      d.billing = b.billing(+) ");
			
			ps.setString(1, fname);		
			ps.setString(2, lname);		
			rs = ps.executeQuery();
		
			if(rs.next()){
				bean = initBean(rs);
			}
			
		}finally{
			close(rs);
			close(ps);
		}
		
		return bean;
	}
	
	
	
	
	/**
	 * Each non-empty filter appends one AND clause and adds its value to the list in the same
	 * order as the placeholders, so populateStatement binds them by position. With no filters
	 * every person is returned, subject to paging.
	 */
	public static ResultHelper search(Connection conn, PagingContext pc, SortingContext sc, 
				Integer personId, String firstName, String lastName, String username, String fullName, Integer  billing) 
		throws SQLException {
	
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try{
			Vector values = new Vector();
			
			String qs = 
				"SELECT p.*, b.billing, b.billto " +
				"FROM master.people p, master.distributors d, master.billings b " + 
				"where p.person = d.person(+) " +
				"and d.billing = b.billing(+) ";
				 
			if(!empty(personId)){
				// The id is compared as text with a trailing wildcard, so a personId of 12 matches
				// persons 12, 120 and 1234.
				qs += "and p.person like ? ";
				values.add(personId.toString() + "%");
			}
			if(!empty(firstName)){
				qs += "and lower(p.first_name) like lower(?) ";
				values.add("%" + firstName + "%");
			}
			if(!empty(lastName)){
				qs += "and lower(p.last_name) like lower(?) ";
				values.add("%" + lastName + "%");
			}	
			if(!empty(username)){
				qs += "and lower(p.username) like lower(?) ";
				values.add("%" + username + "%");
			}			
			if(!empty(fullName)){
				// Matches against "first last" with a single space, so a fullName of "ann smi"
				// finds Ann Smith.
				qs += "and lower(p.first_name||' '||p.last_name) like lower(?) ";
				values.add("%" + fullName + "%");
			}
			if(!empty(billing)){
				qs += "and b.billing = ? ";
				values.add(billing);
			}
			
			
		
			// The sort clause is appended before paging, because buildPagingStatement takes the
			// finished query and returns a new statement built around it.
			qs += buildSortingClause(sc);
			
			qs = buildPagingStatement(pc, qs);
			
								
			ps = conn.prepareStatement(qs);
			populateStatement(ps, values);
						
			rs = ps.executeQuery();
		
			// The ResultHelper is built here, before the finally block closes the result set and
			// statement.
			return new ResultHelper(rs, pc, sc);
						
		}finally{
			close(rs);
			close(ps);
		}					
	}

	
	
	/**
	 * Returns null when there is no such person or the username column is null.
	 */
	public static String findUsername(Connection conn, Integer person)
	throws SQLException{
		
		String username = null;
		
		ResultSet rs = null; 
		PreparedStatement ps = null;
		
		try{
			
			ps = conn.prepareStatement(
						"SELECT username from master.people where person = ? ");
		 
			setInteger(ps, 1, person);
			rs = ps.executeQuery();						
			
			if(rs.next()){				
				username = rs.getString("username");
			}
			
		}finally{
			
			close(rs);
			close(ps);
			
		}
		
		return username;
	}

	
	/**
	 * Exact, case-sensitive username match, returning the first row or null.
	 */
	public static PersonBean findByUsername(Connection conn, String username) 
		throws SQLException {	
				
		PersonBean bean = null;
		
		ResultSet rs = null;
		
		PreparedStatement ps = null;
		
		try{
			
			ps = conn.prepareStatement(
					"SELECT   p.*, b.billing, b.billto " +
					"FROM     master.people p, master.distributors d, master.billings b " +
					"WHERE    p.username = ? " +
					"and      p.person = d.person(+) " +
					"and      d.billing = b.billing(+) ");
		 
			ps.setString(1, username);
			rs = ps.executeQuery();
			
			if(rs.next()){
				bean = initBean(rs);
			}
			
		}finally{
			close(rs);
			close(ps);
		}
		
		return bean;
	}


	/**
	 * Prefix match on last name, case-sensitive, so "Sm" finds Smith and Smyth but not smith. It
	 * returns only the name and id columns, not the billing columns.
	 */
	public static ResultHelper findByLastNameLike(Connection conn, String lastName)
	throws SQLException {
		
		ResultSet rs = null;
		
		PreparedStatement ps = null;
				
		try{
			
			ps = conn.prepareStatement(
					"SELECT  p.person, p.last_name, p.first_name, p.middle_name, p.username " +
					"FROM    master.people p " +
					"WHERE   p.last_name like ? ");
		 
			ps.setString(1, lastName + "%");
			rs = ps.executeQuery();
			
			return new ResultHelper(rs, null, null);
			
		}finally{
			close(rs);
			close(ps);
		}

	}
	
	
	
	
	
	
	
	
	/**
	 * Credentials and batches are written before the people row, then personinfos and the
	 * distributor link after it, because those need the key the sequence generates. It returns
	 * that new key, which is also set on the bean.
	 */
	public static Integer insert(Connection conn, PersonBean bean) throws SQLException {
		
		CallableStatement cs = null;

		try{
			
			// credentials are inserted before the person row
			if(bean.getUsername() != null) {
				UsernameDB.insert(conn, bean.getUsername(), bean.getPassword(), bean.getRoles());
				logger.info("Inserted " + bean.getUsername() + " for person '" + bean.getFirstName() + " " + bean.getLastName() + "'");

				// new user, so if they have batches insert the batches.  people without usernames don't get batches
				Collection cols = bean.getBatchBeans();
				// The saved and new batch beans are combined into one collection, so a single
				// UserBatchDB.insert writes both.
				cols.addAll(bean.getNewBatchBeans());
				if(!empty(cols)){
					UserBatchDB.insert(conn, bean.getUsername(), cols);
				}
			}
		
			// An anonymous PL/SQL block is used so that RETURNING can hand the sequence-generated
			// key back through out parameter 5.
			cs = conn.prepareCall(
					"BEGIN "+
					"INSERT INTO master.people(person, last_name, middle_name, first_name, username) "+
					"VALUES (master.seq_person.nextval, ?, ?, ?, ?) " +
					"RETURNING person INTO ? ; " +
					"END;");
				
			cs.setString(1, bean.getLastName());
			cs.setString(2, bean.getMiddleName());
			cs.setString(3, bean.getFirstName());
			cs.setString(4, bean.getUsername());
			cs.registerOutParameter(5, Types.INTEGER);
			cs.execute();
			bean.setPrimaryKey( new Integer(cs.getInt(5)) );
			
			
			// Guarded because PersonInfoDB.insert throws an SQLException when the bean has no
			// personinfo items.
			if(!empty(bean.getPersonInfoBeans())){
				int numInfo = PersonInfoDB.insert(conn, bean);
				logger.info("Inserted " + numInfo + " personInfos for person " + bean.getPrimaryKey());
			}
			
			
			// add distributor if designated
			if(bean.getDistributorBilling() != null	&& bean.getDistributorBilling().getPrimaryKey() != null){
				
				BillingDB.createDistributor(conn, bean.getPrimaryKeyInteger(), bean.getDistributorBilling().getPrimaryKeyInteger());
				logger.info("Inserted distributor " + bean.getDistributorBilling().getPrimaryKeyString() + " for person " + bean.getPrimaryKey());									
			}
			
		}finally{
			close((Statement)null);
			close(cs);
		}
				
		return bean.getPrimaryKeyInteger();
	}
	
	
	
	
	
	
	/**
	 * It returns the executeUpdate count of the people row, or 0 when the person cannot be re-read
	 * while a distributor is being set. In that case the credential and batch writes already done
	 * are not undone here.
	 */
	public static int update(Connection conn, PersonBean bean) throws SQLException {
		
		PreparedStatement ps = null;
		try {
			// deal with credentials first
			String existingUsername = findUsername(conn, bean.getPrimaryKeyInteger());
			//check here if the user has changed his username
			
			if(!empty(existingUsername) && existingUsername.equals(bean.getUsername())){
				
				// update the credentials if the password has changed, otherwise just replace the roles
				if(!empty(bean.getPassword()) && !UsernameDB.isPasswordMatch(conn, bean.getUsername(), bean.getPassword())) {
					UsernameDB.update(conn, bean.getUsername(), bean.getPassword(), bean.getRoles());
					logger.info("Updated password for username " + bean.getUsername() + " and person " + bean.getPrimaryKey());
				} else {
					int deleted = UsernameDB.deleteUserRoles(conn, bean.getUsername());
					logger.info("Deleted " + deleted + " roles from username " + bean.getUsername());

					if(!empty(bean.getRoles())){
						int inserted = UsernameDB.insertUserRoles(conn, bean.getUsername(), bean.getRoles());
						logger.info("Inserted " + inserted + " roles for username " + bean.getUsername());
					}
				}
			}else if(!empty(bean.getUsername())){
				
				UsernameDB.insert(conn, bean.getUsername(), bean.getPassword(), bean.getRoles());
				logger.info("Inserted new username " + bean.getUsername() + " for person " + bean.getPrimaryKey());
				
			}
			
			// rebuild the user's batches in the userbatches table
			if(!empty(bean.getUsername())){
				// The batches are rebuilt rather than diffed: every userbatch row for the username
				// is deleted, then the current and new batches are inserted.
				UserBatchDB.deleteByUsername(conn, bean.getUsername());
				
				Collection cols = bean.getBatchBeans();
				cols.addAll(bean.getNewBatchBeans());
				if(!empty(cols)){
					UserBatchDB.insert(conn, bean.getUsername(), cols);
				}
			}
			
			// update, insert or delete the distributor link as appropriate
			if(bean.getDistributorBilling() != null	&& bean.getDistributorBilling().getPrimaryKey() != null){
				
				// The stored row is re-read to choose between updating an existing distributor
				// link and creating one.
				PersonBean existingBean = PersonDB.findByPrimaryKey(conn, bean.getPrimaryKeyInteger(), false, false, false);
				if(existingBean == null){
					return 0;
				}
				
				if(existingBean.getDistributorBilling() != null	&& existingBean.getDistributorBilling().getPrimaryKey() != null){					
					BillingDB.updateDistributor(conn, bean.getPrimaryKeyInteger(), bean.getDistributorBilling().getPrimaryKeyInteger());
					logger.info("Updated distributor " + bean.getDistributorBilling().getPrimaryKeyString() + " for person " + bean.getPrimaryKey());
				}else{
					BillingDB.createDistributor(conn, bean.getPrimaryKeyInteger(), bean.getDistributorBilling().getPrimaryKeyInteger());
					logger.info("Inserted distributor " + bean.getDistributorBilling().getPrimaryKeyString() + " for person " + bean.getPrimaryKey());														
				}
			}else{
				
				// With no billing key on the bean, any existing distributor link is removed. A
				// count of 0 just means there was none.
				int deleted = BillingDB.deleteDistributor(conn, bean.getPrimaryKeyInteger());
				if(deleted > 0){
					logger.info("Deleted distributor association for person " + bean.getPrimaryKey());
				}
						
			}

			// finally the person
			ps = conn.prepareStatement("update master.people set first_name = ?, middle_name = ?, last_name = ?, username = ? WHERE person = ?");
			ps.setString(1, bean.getFirstName());
			ps.setString(2, bean.getMiddleName());
			ps.setString(3, bean.getLastName());
			ps.setString(4, bean.getUsername());
			setInteger(ps, 5, bean.getPrimaryKeyInteger());
			// Kept aside as the return value, because the personinfo writes below also produce
			// counts.
			int i = ps.executeUpdate();
			
			// remove the old username if it has changed
			if(!empty(existingUsername) && !existingUsername.equals(bean.getUsername())){	
				// userbatch references are deleted before the username
				UserBatchDB.deleteByUsername(conn, existingUsername);
				UsernameDB.delete(conn, existingUsername);
			}
						
			// personinfo
			int deleted = PersonInfoDB.removeByPerson(conn, bean.getPrimaryKeyInteger());
			logger.info("Deleted " + deleted + " personinfos from person " + bean.getPrimaryKey());

			if(!empty(bean.getPersonInfoBeans())){
				int numInfo = PersonInfoDB.insert(conn, bean);
				logger.info("Inserted " + numInfo + " personinfos for person " + bean.getPrimaryKey());
			}
			
			return i;			
	
		} finally {
			close(ps);
		}
		

	}
	
	
	
	/**
	 * Joins the person through calib.users on pin to their calls, then to the greport and
	 * scgreport rows for each call and software revision, with the newest call first. DISTINCT
	 * removes repeated rows that the joins produce.
	 */
	public static ResultHelper getExamDetails(Connection conn, Integer person) 
		throws SQLException {
		
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try{
			
			ps = conn.prepareStatement(
					" select distinct gr.call, gr.swrevision,  c.end_time,  scg.swrevision,  scg.greport, scg.grptparam,  scg.value value, scg.cimin cimin,  scg.cimax cimax  " + 
					" from calib.greports gr, master.calls c,  calib.users u,  calib.scgreports scg  " +
					" where gr.call= c.call and c.pin = u.pin and  u.person = ?  and scg.call = gr.call and scg.swrevision = gr.swrevision " +
					" order by gr.call desc, gr.swrevision, gr.call ");
			
			setInteger(ps, 1, person);
			
			rs = ps.executeQuery();
			
			return new ResultHelper(rs, null, null);
									
		}finally{
			close(rs);
			close(ps);
		}
	}	
	

	
	/**
	 * True when at least one role row named 'ordinate' exists for the person's username. A person
	 * without a username, or an unknown person, gives false.
	 */
	public static boolean isOrdinate(Connection conn, Integer person)
	throws SQLException{
		
		ResultSet rs = null; PreparedStatement ps = null;
		
		try{
			
			ps = conn.prepareStatement(
						"SELECT 1 from master.userroles ur, master.people p " +
						"WHERE p.person = ? and p.username = ur.username and rolename = 'ordinate'");
		 
			setInteger(ps, 1, person);
			rs = ps.executeQuery();						
			
			return rs.next(); 
			
		}finally{
			
			close(rs); close(ps);
			
		}	
		
	}
	
	
	
	/**
	 * The distributor BillingBean is always created. When the outer join finds no distributor, its
	 * key and billto are null, which is how callers tell there is no link.
	 */
	private static PersonBean initBean(ResultSet rs) throws SQLException{
		
		PersonBean bean = new PersonBean();
		
		bean.setPrimaryKey( getInteger(rs, "person") );
		
		bean.setFirstName( rs.getString("first_name") );
		
		bean.setMiddleName( rs.getString("middle_name") );
		
		bean.setLastName( rs.getString("last_name") );
		
		bean.setUsername( rs.getString("username") );

		BillingBean distributor = new BillingBean();
		distributor.setPrimaryKey(getInteger(rs, "billing"));
		distributor.setBillto(rs.getString("billto"));
		
		bean.setDistributorBilling(distributor);
		
		return bean;
	}	

}
