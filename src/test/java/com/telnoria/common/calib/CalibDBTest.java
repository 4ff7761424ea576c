package com.telnoria.common.calib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnoria.common.H2;
import com.telnoria.common.database.Data;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.util.SortedMap;

import org.junit.Test;

public class CalibDBTest extends H2.Connected {

    @Test
    public void softwareRevisions() throws Exception {
        SwRevisionBean current = SwRevisionDB.findCurrent(conn);
        assertEquals(Integer.valueOf(2), current.getPrimaryKeyInteger());
        assertTrue(current.getUsed());
        assertEquals(Integer.valueOf(3), SwRevisionDB.findMax(conn).getPrimaryKeyInteger());
        assertFalse(SwRevisionDB.findMax(conn).getUsed());
        assertEquals(Integer.valueOf(3), SwRevisionDB.getNextRevision(conn));
    }

    @Test
    public void cueTypeUpdate() throws Exception {
        CueTypeBean prompt = CueTypeDB.findByPrimaryKey(conn, 1);
        prompt.setDescr("Spoken prompt");
        assertEquals(1, CueTypeDB.update(conn, prompt));
        assertEquals("Spoken prompt", CueTypeDB.findByPrimaryKey(conn, 1).getDescr());
        assertEquals(2, CueTypeDB.findAll(conn).length);
    }

    @Test
    public void imageSearchPagesAndSortsAndUpdateChangesTheRow() throws Exception {
        SortingContext byName = new SortingContext();
        byName.setColumn("name");
        Data logos = ImageDB.search(conn, new PagingContext(1, 10), byName, null, "LOGO", null);
        assertTrue(logos.next());
        assertEquals("logo-small.png", logos.getString("name"));
        assertTrue(logos.next());
        assertEquals("logo.png", logos.getString("name"));
        assertFalse(logos.next());

        ImageBean arrow = ImageDB.findByName(conn, "arrow.png");
        arrow.setDescr("Forward arrow");
        assertEquals(1, ImageDB.update(conn, arrow));
        assertEquals("Forward arrow", ImageDB.findByPrimaryKey(conn, 2).getDescr());
    }

    @Test
    public void scoringLookupsAndAPagedDictionarySearch() throws Exception {
        assertEquals(2, DictDB.findAll(conn).length);
        assertEquals("Spanish", DictDB.findByPrimaryKey(conn, 2).getLanguage());
        SortingContext byDescr = new SortingContext();
        byDescr.setColumn("descr");
        byDescr.setOrder("desc");
        SortedMap<?, ?>[] page = DictDB.search(conn, new PagingContext(2, 5), byDescr, null, "words", null, 1).getData().getRows();
        assertEquals(1, page.length);
        assertEquals("English words", page[0].get("descr"));
        GparamBean fluency = GparamDB.findByPrimaryKey(conn, 3);
        assertEquals("0-5", fluency.getRange());
        assertEquals(Integer.valueOf(12), fluency.getInstrCue());
    }

    @Test
    public void graderSets() throws Exception {
        GraderSetBean set = GraderSetDB.findByDescr(conn, "Raters B");
        set.setDescription("Raters C");
        assertEquals(1, GraderSetDB.update(conn, set));
        assertEquals("Raters C", GraderSetDB.findByPrimaryKey(conn, 2).getDescription());
        assertEquals(2, GraderSetDB.findAll(conn).getData().getRowCount());
    }

    @Test
    public void recognitionsAndTheRegradeQueue() throws Exception {
        // A recognition counts from its revision up to its maxrevision, open-ended when null.
        assertTrue(GReportDB.areCallResponsesRecognized(conn, 500, 2));
        assertTrue(GReportDB.areCallResponsesRecognized(conn, 501, 1));
        assertFalse(GReportDB.areCallResponsesRecognized(conn, 501, 2));

        assertFalse(MachGradesTodoDB.isCallQueued(conn, 501));
        MachGradesTodoDB.markCallForRegrade(conn, 501);
        assertTrue(MachGradesTodoDB.isCallQueued(conn, 501));
        assertEquals(2, MachGradesTodoDB.findProductionTodos(conn).getData().getRowCount());
    }

    @Test
    public void batchesGivenToAUser() throws Exception {
        BatchBean spring = new BatchBean();
        spring.setPrimaryKey(7);
        assertFalse(UserBatchDB.isBatchAccessible(conn, "asmith", "B7"));
        assertEquals(1, UserBatchDB.insert(conn, "asmith", spring));
        assertTrue(UserBatchDB.isBatchAccessible(conn, "asmith", "B7"));
        assertTrue(UserBatchDB.isBatchAccessible(conn, "asmith", 7));
        assertFalse(UserBatchDB.isBatchAccessible(conn, "bjones", 7));
    }
}
