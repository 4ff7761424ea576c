package com.telnoria.common;

import com.telnoria.common.database.Data;
import com.telnoria.common.master.LanguageDB;
import com.telnoria.common.master.MgHostDB;
import com.telnoria.common.user.StatesDB;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.util.SortedMap;

/**
 * The README's example: opens the H2 stand-in and calls three of the data-access classes.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        try (Connection conn = H2.open()) {
            for (SortedMap<?, ?> row : LanguageDB.findAll(conn).getData().getRows()) {
                System.out.println("language " + row.get("lcode") + ": " + row.get("language"));
            }
            System.out.println("ISO code of es: " + LanguageDB.getIsoCode(conn, "es"));

            SortingContext byName = new SortingContext();
            byName.setColumn("hostname");
            byName.setOrder("desc");
            Data hosts = MgHostDB.search(conn, new PagingContext(1, 2), byName, null, "west", null);
            while (hosts.next()) {
                System.out.println("media gateway " + hosts.getInteger("mghost") + ": " + hosts.getString("hostname"));
            }

            System.out.println("US states: " + StatesDB.findUSStates(conn).getRowCount());
        }
    }
}
