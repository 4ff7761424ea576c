package com.telnoria.common.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telnoria.common.H2;

import java.sql.Connection;

import org.junit.Test;

public class UserDBTest {

    @Test
    public void countriesAndStates() throws Exception {
        try (Connection conn = H2.open()) {
            assertEquals(Integer.valueOf(2), CountriesDB.findByName(conn, "Canada").getPrimaryKeyInteger());
            assertNull(CountriesDB.findByName(conn, "Atlantis"));
            assertEquals(2, CountriesDB.search(conn, null).getRowCount());
            assertEquals(2, StatesDB.findUSStates(conn).getRowCount());
            assertEquals("Ontario", StatesDB.search(conn, null, null, 2).getRows()[0].get("name"));
            assertEquals(1, StatesDB.search(conn, null, "OR", 1).getRowCount());
            assertEquals("United States", StatesDB.findByPrimaryKey(conn, 1).getCountryBean().getName());
        }
    }
}
