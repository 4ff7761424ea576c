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
import java.util.Vector;

/**
 * DistProductDB encapsulates all the db activities required for the distProduct
 * persistence layer objects. It proves methods to find and search for
 * DistProductBean objects.
 *
 */
public final class DistProductDB extends BaseDB {

	/**
	 * Retrieves a distProduct by distProduct.
	 *
	 * @param connection 
	 * @param distProduct
	 * @return 
	 * @throws java.sql.SQLException
	 */
	public static DistProductBean findByPrimaryKey(Connection connection, Integer distProduct) throws SQLException {

		DistProductBean bean = null;

		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			// Inner joins: a distproduct whose distr, product or repository has no matching row in
			// the joined tables is not found and null is returned.
			ps = connection.prepareStatement(
				"SELECT d.*, b.billto distr_billto, p.description product_description, r.notes repository_notes "
				+ "FROM calib.distproducts d, master.billings b, calib.products p, calib.repositories_v r "
				+ "WHERE d.distproduct = ? and d.distr = b.billing and d.product = p.product and d.repository = r.repository"
			);
			setInteger(ps, 1, distProduct);
			rs = ps.executeQuery();
			if (rs.next()) {
				// All three flags are true because this query selects the distr_billto,
				// product_description and repository_notes aliases.
				bean = initBean(rs, true, true, true);
			}
		} 
		finally {
			close(rs);
			close(ps);
		}
		return bean;
	}

	/**
	 * Retrieves a distProduct by distrProductRepository.
	 *
	 * @param cn
	 * @param product
	 * @param distr
	 * @param repository
	 * @return 
	 * @throws java.sql.SQLException
	 */
	public static DistProductBean findByProductDistrRepository(
		Connection cn, 
		Integer product, 
		Integer distr,
		Integer repository
	) throws SQLException {

		DistProductBean bean = null;

		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			// When empty(repository) is true, the repository condition and its third placeholder
			// are left out, and the lookup uses distr and product alone.
			ps = cn.prepareStatement(
				"SELECT d.*, b.billto distr_billto, p.description product_description, r.notes repository_notes "
				+ (!empty(repository) ?
					  "FROM calib.distproducts d, master.billings b, calib.products p, calib.repositories_v r "
					  + "WHERE d.distr = b.billing and d.product = p.product and d.repository = r.repository "
					  + "and d.distr = ? and d.product = ? "
					  + "and r.repository = ? "
					: "FROM calib.distproducts d, master.billings b, calib.products p, calib.repositories_v r "
					  + "WHERE d.distr = b.billing and d.product = p.product and d.repository = r.repository "
					  + "and d.distr = ? and d.product = ? "
				)
			);
			// distr binds first and product second to match the SQL, even though the method takes
			// product before distr.
			setInteger(ps, 1, distr);
			setInteger(ps, 2, product);
			if (!empty(repository)) {
				setInteger(ps, 3, repository);
			}
			rs = ps.executeQuery();
			// Only the first row is used. Without a repository several rows can match, and with no
			// ORDER BY which one comes first is not fixed.
			if (rs.next()) {
				bean = initBean(rs, true, true, true);
			}
		} 
		finally {
			close(rs);
			close(ps);
		}
		return bean;
	}

	/**
	 * Performs the SQL query
	 *
	 * @param cn the connection
	 * @param paging the paging context for the search. Not required
	 * @param sorting the sorting context for the search. Not required
	 *
	 * @return a <b>Result </b> object
	 *
	 * @throws SQLException if anything goes wrong with the sql query
	 */
	public static ResultHelper search(Connection cn,
		PagingContext paging,
		SortingContext sorting,
		Integer distProduct,
		Integer distr,
		Integer product,
		Integer repository
	) throws SQLException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			// create the required parameters for the select query 
			Vector params = new Vector();

			String sqlString = null;
			// params can only be Strings, Longs and Integers
			sqlString = new String(
				"SELECT d.*, b.billto distr_billto, p.description product_description, r.notes repository_notes "
				+ "FROM calib.distproducts d, calib.billings b, calib.products p, calib.repositories_v r "
				+ "WHERE d.product = ? and d.distr = b.billing and d.product = p.product and d.repository = r.repository "
			);

			// see what parameters need to be screened on
			if (distProduct != null) {
				//Parse integer instead of string to handle "like" search
				sqlString = new String("SELECT d.*, b.billto distr_billto, p.description product_description, r.notes repository_notes "
					+ "FROM calib.distproducts d, calib.billings b, calib.products p, calib.repositories_v r "
					+ "WHERE d.product = ? and d.distr = b.billing and d.product = p.product and d.repository = r.repository "
					+ "and distproduct like ? ");
				// Integer filters are matched as text prefixes, e.g. 7 matches 7, 70 and 712.
				params.add(distProduct.toString() + "%");
			}

			// The base query already has a WHERE clause, so every filter is appended with "and".
			if (distr != null) {
				sqlString += "and distr like ? ";
				params.add(distr.toString() + "%");
			}

			if (product != null) {
				sqlString += "and product like ? ";
				params.add(product.toString() + "%");
			}

			if (repository != null) {
				sqlString += "and repository like ? ";
				params.add(repository.toString() + "%");
			}

			// do the sql query
			sqlString += buildSortingClause(sorting);

			// compose the prepared statement string
			// with paging? Will only do this if paging context is defined!
			sqlString = buildPagingStatement(paging, sqlString);

			// create prepared statement
			ps = cn.prepareStatement(sqlString);

			// populate the prepared statement
			populateStatement(ps, params);

			rs = ps.executeQuery();

			// return new ResultHelper
			return new ResultHelper(rs, paging, sorting);
		}
		finally {
			close(rs);
			close(ps);
		}
	}

	/**
	 * Checks if an equal distProduct exists
	 *
	 * @param cn
	 * @param product
	 * @param distr
	 * @param repository
	 * @return
	 * @throws SQLException
	 */
	public static boolean distProductExists(
		Connection cn, 
		Integer product, 
		Integer distr,
		Integer repository
	) throws SQLException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			ps = cn.prepareStatement(
				"SELECT 1 FROM calib.distproducts WHERE product = ? AND distr = ? and repository = ? "
			);

			// Here product binds first and distr second, the reverse of
			// findByProductDistrRepository.
			setInteger(ps, 1, product);
			setInteger(ps, 2, distr);
			setInteger(ps, 3, repository);

			// do the query
			rs = ps.executeQuery();

			// return if the distProduct exists
			return rs.next();
		} 
		finally {
			close(rs);
			close(ps);
		}
	}

	/**
	 * Get a ResultHelper object from the passed enabled product primary key
	 *
	 * @param cn
	 * @param product
	 * @return a ResultHelper object which contains the enabled distributors
	 *
	 * @throws SQLException
	 */
	public static ResultHelper getDistributors(Connection cn, Integer product)
		throws SQLException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			// The result carries only these columns plus the billing fields and repository_notes,
			// not the product description.
			ps = cn.prepareStatement(
				"SELECT d.distproduct, d.distr, d.product, d.repository, d.price, d.label, b.billing, b.billto, b.status, b.parent, r.notes repository_notes "
				+ "FROM calib.distproducts d, master.billings b, calib.repositories_v r "
				+ "WHERE d.product = ? AND d.distr = b.billing AND d.repository = r.repository "
			);
			setInteger(ps, 1, product);
			rs = ps.executeQuery();

			// return new ResultHelper
			return new ResultHelper(rs, null, null);
		} 
		finally {
			close(rs);
			close(ps);
		}
	}

	/**
	 * Deletes a distProduct from the table
	 *
	 * @param cn
	 * @param distProduct
	 * @return 
	 * @throws SQLException
	 */
	public static int delete(Connection cn, Integer distProduct)
		throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = cn.prepareStatement(
				"delete from calib.distproducts WHERE distproduct = ?"
			);
			setInteger(ps, 1, distProduct);
			// Returns the number of deleted rows: 0 when no row has this key.
			return ps.executeUpdate();
		}
		finally {
			close(ps);
		}
	}

	/**
	 * Deletes distProduct from the table from passed product
	 *
	 * @param cn
	 * @param product
	 * @return number of deleted rows
	 *
	 * @throws SQLException
	 */
	public static int deleteByProduct(Connection cn, Integer product)
		throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = cn.prepareStatement(
				"delete from calib.distproducts WHERE product = ?"
			);
			setInteger(ps, 1, product);

			return ps.executeUpdate();
		} 
		finally {
			close(ps);
		}
	}

/**
 * Inserts the passed bean in the db and returned the generated primary key 
 * value. The primary key in the bean is updated with the insert
 *
 * @param cn
 * @param bean
 * @return 
 * @throws SQLException
 */
public static int insert(Connection cn, DistProductBean bean) throws SQLException {
	CallableStatement ps = null;
	try {
			// The key comes from calib.seq_distproduct inside the block, and RETURNING INTO hands
			// it back through the sixth placeholder in the same call.
			ps = cn.prepareCall(
				"BEGIN insert into calib.distproducts(distproduct, distr, product, repository, price, label) "
				+ "values (calib.seq_distproduct.nextval,?,?,?,?,?) RETURNING distproduct INTO ? ; END;"
			);

		// The distr, product and repository beans must be non-null, or this throws before anything
		// is written.
		setInteger(ps, 1, bean.getDistrBean().getPrimaryKeyInteger());
		setInteger(ps, 2, bean.getProductBean().getPrimaryKeyInteger());
		setInteger(ps, 3, bean.getRepositoryBean().getPrimaryKeyInteger());
		setFloat(ps, 4, bean.getPrice());
		ps.setString(5, bean.getLabel());

		ps.registerOutParameter(6, java.sql.Types.INTEGER);
		ps.executeUpdate();
		int result = (ps.getInt(6));

		// Any key set on the bean before the call is ignored by the insert and overwritten here
		// with the generated one.
		bean.setPrimaryKey(new Integer(result));
		return result;
	}
	finally {
		close(ps);
	}
}

/**
 * Updates the passed bean in the db
 *
 * @param cn
 * @param bean
 * @return 
 * @throws SQLException
 */
public static int update(Connection cn, DistProductBean bean) throws SQLException {
	PreparedStatement ps = null;
	try {
		ps = cn.prepareStatement(
			"update calib.distproducts set distr = ?, product = ?, repository = ?, price = ?, label = ? WHERE distproduct = ?"
		);		
		setInteger(ps, 1, bean.getDistrBean().getPrimaryKeyInteger());
		setInteger(ps, 2, bean.getProductBean().getPrimaryKeyInteger());
		setInteger(ps, 3, bean.getRepositoryBean().getPrimaryKeyInteger());
		setFloat(ps, 4, bean.getPrice());
		ps.setString(5, bean.getLabel());
		// The key binds last because the WHERE clause follows the five set columns. Returns 0 when
		// no row has this key.
		setInteger(ps, 6, bean.getPrimaryKeyInteger());
		return ps.executeUpdate();
	} 
	finally {
		close(ps);
	}
}

/**
 * Initialises the DistProductBean variable from the current row
 * <dir>
 * <li>distproduct</li>
 * <li>distr</li>
 * <li>product</li>
 * <li>repository</li>
 * <li>price</li>
 * <li>label</li>
 * <li>distr_billto</li>
 * <li>product_description</li>
 * <li>repository_notes</li>
 * </dir>
 *
 * @param rs
 * @return
 * @throws SQLException
 */
private static DistProductBean initBean(ResultSet rs, boolean initDistr, boolean initProduct, boolean initRepository) throws SQLException {
	DistProductBean bean = new DistProductBean();
	bean.setPrimaryKey(getInteger(rs, "distproduct"));
	bean.setPrice(getDouble(rs, "price"));
	bean.setLabel(rs.getString("label"));
	bean.getDistrBean().setPrimaryKey(getInteger(rs, "distr"));
	// The flags guard the joined alias columns. Setting one for a query that does not select its
	// column makes getString throw SQLException.
	if (initDistr) {
		bean.getDistrBean().setBillto(rs.getString("distr_billto"));
	}
	bean.getProductBean().setPrimaryKey(getInteger(rs, "product"));
	if (initProduct) {
		bean.getProductBean().setDescription(rs.getString("product_description"));
	}
	bean.getRepositoryBean().setPrimaryKey(getInteger(rs, "repository"));
	if (initRepository) {
		bean.getRepositoryBean().setNotes(rs.getString("repository_notes"));
	}
	return bean;
}
}
