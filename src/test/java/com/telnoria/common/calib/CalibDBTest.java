package com.telnoria.common.calib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    @Test
    public void aPinBatchIsCreatedWithItsPins() throws Exception {
        BatchBean batch = new BatchBean();
        batch.setQuantity(2);
        batch.setPinType("test");
        BatchDB.insert(conn, batch, null);
        assertEquals("B100", batch.getBatchkey());
        assertEquals(2, CalibUserDB.getCountByBatch(conn, 100));
        UserBatchDB.insert(conn, "asmith", batch);
        assertTrue(UserBatchDB.isTinAccessible(conn, "asmith", 101));
        assertFalse(UserBatchDB.isTinAccessible(conn, "asmith", 102));
    }

    @Test
    public void aRecordingIsSavedAndFoundAgain() throws Exception {
        RecordingBean take = RecordingDB.findByPrimaryKey(conn, 57);
        assertNull(take.getRecorded());
        take.setTranscript("Good evening");
        take.setKey("rec/57");
        take.getPersonBean().setPrimaryKey(1);
        RecordingDB.update(conn, take);
        RecordingBean saved = RecordingDB.findByPrimaryKey(conn, 57);
        assertEquals("Good evening", saved.getTranscript());
        assertEquals("rec/57", saved.getKey());
        assertEquals(Integer.valueOf(1), saved.getPersonBean().getPrimaryKeyInteger());
        assertNotNull(saved.getRecorded());
    }

    @Test
    public void aCueLanguageUpdateSetsItsMarkupAndTheTranscript() throws Exception {
        CueLangDB.update(conn, CueLangDB.findByPrimaryKey(conn, 1), "<p>Hello</p>", "Hello");
        assertEquals("<p>Hello</p>", CueLangDB.findByPrimaryKey(conn, 1).getMarkup());
        assertEquals("Hello", RecordingDB.findByPrimaryKey(conn, 58).getTranscript());
    }

    @Test
    public void userSets() throws Exception {
        UserSetBean main = UserSetDB.findByDescr(conn, "Main");
        main.setDescription("Main study");
        assertEquals(1, UserSetDB.update(conn, main));
        assertEquals("Main study", UserSetDB.findByPrimaryKey(conn, 2).getDescription());
        assertEquals(1, UserSetDB.delete(conn, 1));
        assertEquals(1, UserSetDB.getAllUserSets(conn).getData().getRowCount());
    }

    @Test
    public void gradesOfAGrader() throws Exception {
        GradeBean grade = GradeDB.findByPrimaryKey(conn, 2);
        assertEquals("2", grade.getValue());
        assertEquals(Integer.valueOf(501), grade.getCallBean().getPrimaryKeyInteger());
        assertEquals(Integer.valueOf(2), GradeDB.findCountByGrader(conn, 300, null, null));
        GradeDB.delete(conn, 1);
        assertEquals(Integer.valueOf(1), GradeDB.findCountByGrader(conn, 300, null, null));
    }

    @Test
    public void testPapers() throws Exception {
        assertEquals(2, TestPaperDB.findAll(conn).length);
        assertEquals(Integer.valueOf(2), TestPaperDB.findByPrimaryKey(conn, 2).getPaperType());
    }

    @Test
    public void durationStatisticSets() throws Exception {
        assertEquals(2, DurStatSetDB.findAll(conn).length);
        assertEquals("Child durations", DurStatSetDB.findByPrimaryKey(conn, 2).getDescr());
    }
}
