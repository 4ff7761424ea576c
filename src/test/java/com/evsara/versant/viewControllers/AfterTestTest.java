package com.evsara.versant.viewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsara.mdt.system.Result;
import com.evsara.mdt.system.Session;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import valueholders.DateValueHolder;
import com.evsara.versant.R;
import com.evsara.versant.test.VersantTestMgr;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * The screens after the test, against the exam service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterTestTest {

    @Rule
    public final ScreenFlow flow = new ScreenFlow();

    /** Signs in with the TIN, starts the test on the stand-in and leaves its answers recorded. */
    private Session takeTest(String tin) throws Exception {
        Result result = Result.createInstance();
        assertTrue(String.valueOf(result.getUserError()), VersantTestMgr.getInstance().initTest(tin, null, result, false));
        assertTrue(VersantTestMgr.getInstance().initTestSession(false));
        assertTrue(VersantTestMgr.getInstance().startTest(result, false));
        Session session = TestMgr.getInstance().getCurrentSession();
        for (int i = 0; i < flow.server.getContent().getExpectedAnswers(); i++) {
            Files.write(new File(session.getResponsesFolder(), "answer" + i + ".au").toPath(), new byte[]{'.', 's', 'n', 'd', (byte) i});
        }
        return session;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signOutShowsTheUploadReachAllAnswers() throws Exception {
        takeTest("20000001").finalizeTest();
        // back on Wi-Fi after the test
        CalibrationAirplaneOff airplaneOff = flow.open(CalibrationAirplaneOff.class, CalibrationAirplaneOff.createIntent(flow.app));
        shadowOf((ConnectivityManager) flow.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        airplaneOff.findViewById(R.id.next).performClick();
        Intent next = flow.nextStarted(500);
        assertEquals(SignOutScreen.class.getName(), next.getComponent().getClassName());

        SignOutScreen signOut = flow.open(SignOutScreen.class, next);

        int answers = flow.server.getContent().getExpectedAnswers();
        String done = signOut.getString(R.string.uploadResponsesCompleted);
        View root = signOut.getWindow().getDecorView();
        boolean uploaded = flow.runUntil(() -> flow.server.getTins().get("20000001").answers.size() == answers
                && done.equals(text(root, R.id.resourceUploadedMessage)), 20000);
        assertTrue(uploaded);
        assertEquals(View.GONE, signOut.findViewById(R.id.horizontalProgressBar).getVisibility());
        assertTrue(signOut.findViewById(R.id.signOutButton).isEnabled());

        signOut.findViewById(R.id.retrieve_score_button).performClick();
        Intent report = flow.nextStarted(1000);
        assertEquals(ScoreReportScreen.class.getName(), report.getComponent().getClassName());
        assertEquals("20000001", report.getStringExtra("currentPin"));
        assertEquals(String.valueOf(flow.server.getTins().get("20000001").masterCall), report.getStringExtra("masterCall"));
    }

    @Test
    public void exitConfirmedDuringTheWiFiToastDoesNotSignOut() throws Exception {
        takeTest("20000001").finalizeTest();
        CalibrationAirplaneOff airplaneOff = flow.open(CalibrationAirplaneOff.class, CalibrationAirplaneOff.createIntent(flow.app));
        // Wi-Fi still off: Next shows the toast and moves on 4 s later; the user exits before that
        airplaneOff.findViewById(R.id.next).performClick();
        airplaneOff.findViewById(R.id.nav_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_secondary_button).performClick();
        assertEquals(HomeScreen.class.getName(), flow.nextStarted(500).getComponent().getClassName());
        assertNull(flow.nextStarted(6000));
    }

    @Test
    public void scoreReportGoesFromQueuedToGradingToTheReportPage() throws Exception {
        flow.server.setGradingSeconds(12);
        Session session = takeTest("20000002");
        String masterCall = String.valueOf(flow.server.getTins().get("20000002").masterCall);
        ScoreReportScreen report = flow.open(ScoreReportScreen.class, ScoreReportScreen.createIntent(flow.app, masterCall, "20000002"));
        View root = report.getWindow().getDecorView();

        assertTrue(flow.runUntil(() -> "Preparing to grade test".equals(text(root, R.id.statusLabel)), 5000));
        session.finalizeTest();
        assertTrue(flow.runUntil(() -> "Grading in progress".equals(text(root, R.id.statusLabel)), 15000));
        WebView page = report.findViewById(R.id.scoreReportView);
        assertTrue(flow.runUntil(() -> page.getVisibility() == View.VISIBLE, 30000));

        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(flow.server.getBaseUrl() + "/service/scoreReport/20000002?Score-Report-Version=2&masterCall=" + masterCall, url);
        assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().isEmpty());
        // the service asks for credentials; the screen's answer opens the page
        String[] given = new String[2];
        shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, new HttpAuthHandler() {
            public void proceed(String user, String password) { given[0] = user; given[1] = password; }
        }, "localhost", "score report");
        HttpURLConnection request = (HttpURLConnection) new URL(url).openConnection();
        request.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((given[0] + ":" + given[1]).getBytes(StandardCharsets.UTF_8)));
        assertEquals(200, request.getResponseCode());
    }

    private List<String> statusRows() {
        TestStatusScreen screen = flow.open(TestStatusScreen.class, new Intent(flow.app, TestStatusScreen.class));
        RecyclerView list = screen.findViewById(R.id.test_status_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.tinStr) + " " + text(list.getChildAt(i), R.id.predownload_test_label));
        }
        return rows;
    }

    @Test
    public void statusListShowsPendingThenScoredAndLeavesOutANotStartedTest() throws Exception {
        Result result = Result.createInstance();
        assertTrue(VersantTestMgr.getInstance().initTest("20000005", null, result, false));
        Session session = takeTest("20000002");
        int port = flow.server.getPort();
        flow.server.stop();
        session.finalizeTest();
        assertEquals(List.of("XXXX0002 Upload pending"), statusRows());

        flow.server.start(port);
        assertTrue(flow.runUntil(() -> flow.server.getTins().get("20000002").answers.size() == flow.server.getContent().getExpectedAnswers(), 20000));
        flow.runUntil(() -> false, 500);
        assertEquals(List.of("XXXX0002 Scored"), statusRows());
    }

    @Test
    public void inProgressRowSignsInWithItsTin() throws Exception {
        takeTest("20000001");
        TestStatusScreen screen = flow.open(TestStatusScreen.class, new Intent(flow.app, TestStatusScreen.class));
        RecyclerView list = screen.findViewById(R.id.test_status_list);
        assertEquals("In progress", text(list.getChildAt(0), R.id.predownload_test_label));
        list.getChildAt(0).performClick();
        Intent signIn = flow.nextStarted(500);
        assertEquals(SignInScreen.class.getName(), signIn.getComponent().getClassName());
        assertEquals("20000001", signIn.getStringExtra("tin"));
    }

    @Test
    public void testLeftInTheBackgroundTooLongEndsOnTheRuleScreen() throws Exception {
        takeTest("20000001");
        VersantTestMgr.getInstance().getCurrentExecutionQueue().prepareForExecution(null, null);
        flow.open(TestSessionScreen.class, TestSessionScreen.createIntent(flow.app));
        String testPath = TestMgr.getTestPath(null, "20000001");
        flow.leaveAndReturn(() -> {
            // eleven minutes away, past the test's 600 s
            TestDescriptor descriptor = TestDescriptor.openForExclusiveTransaction(testPath);
            descriptor.setLastPauseDate(new DateValueHolder(new Date(System.currentTimeMillis() - 660_000)));
            descriptor.commit();
            descriptor.closeTransaction();
        });
        Intent next = flow.nextStarted(1000);
        assertEquals(AdminRuleScreen.class.getName(), next.getComponent().getClassName());

        AdminRuleScreen rule = flow.open(AdminRuleScreen.class, next);
        rule.findViewById(R.id.ruleViolationstart_new_test).performClick();
        assertEquals(SignInScreen.class.getName(), flow.nextStarted(500).getComponent().getClassName());
        assertNull(VersantTestMgr.getInstance().getCurrentTest());
    }
}
