package com.telnoria.common.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telnoria.common.H2;
import com.telnoria.common.database.Data;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.math.BigDecimal;
import java.util.SortedMap;

import org.junit.Test;

public class MasterDBTest extends H2.Connected {

    @Test
    public void rolesOfThePersonAndExistence() throws Exception {
        assertEquals(3, RoleDB.findAll(conn).getData().getRowCount());
        SortedMap<?, ?>[] roles = RoleDB.findByPerson(conn, 1).getData().getRows();
        assertEquals(2, roles.length);
        assertEquals("admin", roles[0].get("rolename"));
        assertEquals(0, RoleDB.findByPerson(conn, 2).getData().getRowCount());
        assertTrue(RoleDB.exists(conn, "grader"));
        assertFalse(RoleDB.exists(conn, "Grader"));
        assertFalse(RoleDB.exists(conn, " "));
    }

    @Test
    public void personInfosAreInsertedReadAndRemoved() throws Exception {
        PersonBean bob = new PersonBean();
        bob.setPrimaryKey(2);
        PersonInfoBean info = new PersonInfoBean();
        info.setName("phone");
        info.setValue("555-0199");
        bob.addPersonInfoBean(info);
        assertEquals(1, PersonInfoDB.insert(conn, bob));

        SortedMap<?, ?> row = PersonInfoDB.findByPerson(conn, 2).getData().getRows()[0];
        assertEquals("555-0199", row.get("value"));
        assertEquals(new BigDecimal(2), row.get("person"));
        assertEquals(1, PersonInfoDB.removeByPerson(conn, 2));
        assertEquals(0, PersonInfoDB.findByPerson(conn, 2).getData().getRowCount());
    }

    @Test
    public void billingUpdateKeepsTheRootWithoutParent() throws Exception {
        BillingBean beta = BillingDB.findByName(conn, "beta ltd");
        beta.setBillto("Beta Inc");
        beta.setStatus("active");
        beta.getParentBean().setPrimaryKey(10);
        assertEquals(1, BillingDB.update(conn, beta));
        BillingBean saved = BillingDB.findByName(conn, "Beta Inc");
        assertEquals("active", saved.getStatus());
        assertEquals(Integer.valueOf(10), saved.getParentBean().getPrimaryKeyInteger());

        BillingBean root = BillingDB.findByName(conn, "Root");
        root.getParentBean().setPrimaryKey(10);
        BillingDB.update(conn, root);
        assertNull(BillingDB.findByName(conn, "Root").getParentBean().getPrimaryKey());
    }

    @Test
    public void callsOfAPin() throws Exception {
        SatCallBean sat = SatCallDB.findByCall(conn, 500);
        assertEquals(42, sat.getLocalCall().intValue());
        assertNull(SatCallDB.findByCall(conn, 501));
        assertEquals(Integer.valueOf(2), CallDB.findCountByPin(conn, 1234, null, null));
        assertTrue(CallDB.isPinUsed(conn, 1234));
        assertFalse(CallDB.isPinUsed(conn, 9999));
    }

    @Test
    public void webCallsOfAPin() throws Exception {
        WebCallBean call = WebCallDB.findByPrimaryKey(conn, 700);
        assertEquals("u42", call.getUnameId());
        assertEquals(Integer.valueOf(1234), call.getPin());
        assertEquals(Integer.valueOf(1), WebCallDB.findCountByPin(conn, 1234, null, null));
    }

    @Test
    public void telephonyConfigurationAndAPagedSortedSearch() throws Exception {
        Data all = CommPropertyDB.findAll(conn);
        assertTrue(all.next());
        assertEquals("Default", all.getString("descr"));
        assertEquals("127.0.0.2", CommPropertyDB.getByPrimaryKey(conn, 2).getSatserveripaddr2());

        SortingContext byName = new SortingContext();
        byName.setColumn("hostname");
        byName.setOrder("desc");
        // "west" matches three hosts whatever the case; the second page of one holds the middle one.
        Data page = MgHostDB.search(conn, new PagingContext(2, 1), byName, null, "west", null);
        assertTrue(page.next());
        assertEquals("mg-west-01", page.getString("hostname"));
        assertFalse(page.next());
        Data enabled = MgHostDB.search(conn, null, null, null, "west", Boolean.TRUE);
        assertTrue(enabled.next());
        assertEquals("MG-WEST-03", enabled.getString("hostname"));
        assertTrue(enabled.next());
        assertFalse(enabled.next());
        assertEquals("mg-east-01", MgHostDB.findByPrimaryKey(conn, 1).getHostName());
    }

    @Test
    public void telnumSetsAndTheirPrintableNumbers() throws Exception {
        assertEquals("UK local", TelnumSetDB.findByPrimaryKey(conn, 11).getDescr());
        Data numbers = TelnumSetDB.getTelnums(conn, 11, true);
        assertTrue(numbers.next());
        assertEquals("44.20.5551234", numbers.getString("phonenumber"));
        assertFalse(numbers.next());
        Data enabledUs = TelnumSetDB.search(conn, null, null, null, null, "united", null, Boolean.TRUE, false);
        assertTrue(enabledUs.next());
        assertEquals(Integer.valueOf(10), enabledUs.getInteger("telnumset"));
        assertFalse(enabledUs.next());
    }

    @Test
    public void languagesWithIsoCodesComeFirst() throws Exception {
        SortedMap<?, ?>[] rows = LanguageDB.findAll(conn).getData().getRows();
        assertEquals("English", rows[0].get("language"));
        assertEquals("Klingon", rows[2].get("language"));
        assertEquals("es", LanguageDB.getIsoCode(conn, "es"));
        assertEquals(Integer.valueOf(47000000), LanguageDB.findByPrimaryKey(conn, "es").getPopulation());
        assertNull(LanguageDB.findByPrimaryKey(conn, "zz"));
    }

    @Test
    public void telserversAreUpdatedAndDeleted() throws Exception {
        TelserverBean tel = new TelserverBean();
        tel.setPrimaryKey(1);
        tel.setHostname("tel-02");
        assertEquals(1, TelserverDB.update(conn, tel));
        assertEquals(0, TelserverDB.delete(conn, 2));
        assertEquals(1, TelserverDB.delete(conn, 1));
    }
}
