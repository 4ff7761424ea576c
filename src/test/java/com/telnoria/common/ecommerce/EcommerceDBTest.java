package com.telnoria.common.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnoria.common.H2;

import java.sql.Connection;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class EcommerceDBTest {

    @Test
    public void catalogueOfTheSites() throws Exception {
        try (Connection conn = H2.open()) {
            List<Site> sites = SiteDB.findAll(conn);
            assertEquals(1, sites.size());
            assertEquals("web", sites.get(0).getSiteId());
            Product vet = ProductDB.findByCode(conn, "VET");
            assertTrue(vet.getEnabled());
            assertFalse(ProductDB.findByPrimaryKey(conn, 2).getEnabled());

            // Only enabled site products; their rate plans leave out disabled and expired ones
            // unless asked for.
            assertTrue(ProductDB.findSiteProducts(conn, 2, null).isEmpty());
            SiteProduct sp = ProductDB.findSiteProducts(conn, 1, null).get(0);
            assertEquals("Web shop", sp.getSite().getName());
            assertEquals(2, sp.getRatePlans().size());
            assertEquals(35, sp.getRatePlans().get(1).getPrice().intValue());
            sp = ProductDB.findSiteProducts(conn, 1, Collections.<String, Object>singletonMap("expired", true)).get(0);
            assertEquals(3, sp.getRatePlans().size());
        }
    }
}
