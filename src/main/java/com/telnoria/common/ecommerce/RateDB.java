package com.telnoria.common.ecommerce;

import com.telnoria.common.database.BaseDB;
import com.telnoria.common.database.SQLQuery;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The rate plans of ecommerce.rates: the price of a product on a site from a quantity on.
 */
public final class RateDB extends BaseDB {

    /**
     * The plans of the product on the site by quantity; expired and disabled plans only when
     * asked for.
     */
    public static List<Rate> findRatePlans(Connection conn, Integer product, Integer site, boolean expired, boolean disabled) throws SQLException {
        SQLQuery query = new SQLQuery();
        query.sel.add("rate, price, quantity");
        query.frm.add("ecommerce.rates");
        query.whr.add("product = ?", product);
        query.whr.add("site = ?", site);
        query.whr.addIf(!expired, "(expires is null or expires > sysdate)");
        query.whr.addIf(!disabled, "enabled = 'y'");
        query.ord.add("quantity");
        List<Rate> plans = new ArrayList<Rate>();
        try {
            ResultSet rs = query.executeStatement(conn);
            while (rs.next()) {
                Rate rate = new Rate();
                rate.setPrimaryKey(getInteger(rs, "rate"));
                rate.setPrice(rs.getBigDecimal("price"));
                plans.add(rate);
            }
        } finally {
            query.close();
        }
        return plans;
    }
}
