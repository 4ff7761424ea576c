package com.evsara.versant.viewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evsara.mdt.system.Result;
import com.evsara.mdt.test.TestMgr;
import com.evsara.stubs.server.ExamServer;
import com.evsara.stubs.server.TinRegistry;
import com.evsara.versant.R;
import com.evsara.versant.customCell.DownloadedTinStatesData;
import com.evsara.versant.customCell.PreDownloadStatusData;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.viewControllers.adapter.DownloadStatusListAdapter;
import com.evsara.versant.viewControllers.adapter.PreDownloadStatusListAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** PreDownloadTinsScreen and DownloadedTinScreen against the exam service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PreDownloadTinsScreenTest
{
    private static ExamServer server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        server = new ExamServer();
        server.start(0);
        ScreenFlow.forgetVrmClient();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        server.stop();
        ScreenFlow.forgetVrmClient();
    }

    @Before
    public void pointAtServer() throws Exception
    {
        ScreenFlow.pointAt(server);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        waitFor(done, () -> "");
    }

    private static void waitFor(BooleanSupplier done, Supplier<Object> state) throws InterruptedException
    {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(state.get()), done.getAsBoolean());
    }

    private static <A extends Activity> A start(Class<A> screen) throws InterruptedException
    {
        A activity = Robolectric.buildActivity(screen).setup().get();
        boolean[] initialized = {false};
        new SystemInitializer(activity, () -> initialized[0] = true);
        waitFor(() -> initialized[0]);
        return activity;
    }

    private static List<String> rows(PreDownloadTinsScreen screen)
    {
        PreDownloadStatusListAdapter adapter = (PreDownloadStatusListAdapter) ((RecyclerView) screen.findViewById(R.id.download_test_List)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++)
        {
            PreDownloadStatusData item = adapter.getItem(i);
            rows.add(item.tin + " " + item.status);
        }
        return rows;
    }

    private static List<String> rows(DownloadedTinScreen screen)
    {
        DownloadStatusListAdapter adapter = (DownloadStatusListAdapter) ((RecyclerView) screen.findViewById(R.id.downloaded_tin_List)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++)
        {
            DownloadedTinStatesData item = adapter.getItem(i);
            rows.add(item.tin + " " + item.state);
        }
        return rows;
    }

    private static void add(PreDownloadTinsScreen screen, String entry, String toast) throws InterruptedException
    {
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.TINOrBatchKey)).setText(entry);
        screen.findViewById(R.id.addTinBatchButton).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void preDownload(PreDownloadTinsScreen screen) throws InterruptedException
    {
        screen.findViewById(R.id.download).performClick();
        waitFor(() -> screen.findViewById(R.id.done).getVisibility() == View.VISIBLE, () -> rows(screen) + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queuedTinsAndBatchDownloadAndAreListedAsDownloaded() throws Exception
    {
        PreDownloadTinsScreen screen = start(PreDownloadTinsScreen.class);
        // A live batch's key queues its TINs, with no toast.
        ((EditText) screen.findViewById(R.id.TINOrBatchKey)).setText("BATCH-NEW");
        screen.findViewById(R.id.addTinBatchButton).performClick();
        waitFor(() -> rows(screen).equals(List.of("20000001 QUEUED", "20000002 QUEUED", "20000005 QUEUED")), () -> rows(screen));
        add(screen, "BATCH-OLD", "The Batch is expired.");
        add(screen, "20000010", "TIN is Used");
        add(screen, "99999999", "TIN is Invalid");
        add(screen, "20000002", "Duplicate Tin 20000002");
        assertEquals(List.of("20000001 QUEUED", "20000002 QUEUED", "20000005 QUEUED", "20000020 QUEUED", "20000021 QUEUED"), rows(screen));

        preDownload(screen);
        assertEquals(List.of("20000001 DOWNLOADED", "20000002 DOWNLOADED", "20000005 DOWNLOADED", "20000020 EXPIRED", "20000021 EXPIRED"), rows(screen));
        TestMgr.deleteTestSpace(null, "20000005"); // the other test pre-downloads it itself
        screen.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertTrue(VersantTestMgr.getInstance().checkTinAlreadyDownloaded(20000001));
        assertFalse(new File(TestMgr.getTestPath(null, "20000020")).exists());

        // The downloaded tests are on the device; the service now says one is used, and the refresh drops its folder.
        DownloadedTinScreen downloaded = start(DownloadedTinScreen.class);
        assertEquals(List.of("20000001 Downloaded", "20000002 Downloaded"), rows(downloaded));
        server.getTins().setState("20000002", TinRegistry.State.USED);
        downloaded.findViewById(R.id.refresh).performClick();
        waitFor(() -> rows(downloaded).contains("20000002 Used"));
        assertEquals(List.of("20000001 Available", "20000002 Used"), rows(downloaded));
        assertTrue(new File(TestMgr.getTestPath(null, "20000001")).isDirectory());
        assertFalse(new File(TestMgr.getTestPath(null, "20000002")).exists());

        // A row's delete view (behind the swipe) removes that test's folder.
        RecyclerView list = downloaded.findViewById(R.id.downloaded_tin_List);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.delete_view).performClick();
        waitFor(() -> !new File(TestMgr.getTestPath(null, "20000001")).exists());
        waitFor(() -> rows(downloaded).isEmpty());
    }

    @Test
    public void aPreDownloadedTestSignsInWithoutTheService() throws Exception
    {
        PreDownloadTinsScreen screen = start(PreDownloadTinsScreen.class);
        add(screen, "20000005", "Adding Tin 20000005");
        preDownload(screen);
        assertEquals(List.of("20000005 DOWNLOADED"), rows(screen));

        // Signing in with the service down works only from what is on the device.
        int port = server.getPort();
        server.stop();
        try
        {
            VersantTestMgr testMgr = VersantTestMgr.getInstance();
            Result result = Result.createInstance();
            assertTrue(result.toString(), testMgr.initTest("20000005", null, result, false));
            assertTrue(testMgr.initTestSession(false));
            assertEquals("20000005", testMgr.getCurrentTest().getTestRepresentation().getIdentifier());
        }
        finally
        {
            server.start(port);
            TestMgr.deleteTestSpace(null, "20000005");
        }
    }
}
