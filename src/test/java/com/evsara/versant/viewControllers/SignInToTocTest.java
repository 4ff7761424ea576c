package com.evsara.versant.viewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.test.TestMgr;
import com.evsara.stubs.server.TinRegistry;
import com.evsara.versant.R;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.test.representation.alternateImplementation.Section;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * From signing in with a TIN to the start of the test, against the exam service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInToTocTest {

    @Rule
    public final ScreenFlow flow = new ScreenFlow();

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        MediaManager.getInstance().stopAll();
    }

    private SignInScreen signIn(String tin) {
        SignInScreen screen = flow.open(SignInScreen.class, SignInScreen.createIntent(flow.app, null, false));
        ShadowDialog.reset();
        ((TextView) screen.findViewById(R.id.tinEditText)).setText(tin);
        screen.findViewById(R.id.sign_in_button).performClick();
        return screen;
    }

    private static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Signs in with the TIN and waits for the instructions. */
    private void signedIn(String tin) {
        signIn(tin);
        assertEquals(TestInstructions.class.getName(), target(flow.nextStarted(30000)));
    }

    @Test
    public void validTinDownloadsTheTestAndOpensTheInstructions() {
        SignInScreen screen = signIn("20000001");
        assertEquals(TestInstructions.class.getName(), target(flow.nextStarted(30000)));
        assertEquals("20000001", VersantTestMgr.getInstance().getCurrentPin());
        assertNotNull(VersantTestMgr.getInstance().getCurrentExecutionQueue());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.horizontalProgressBar).getVisibility());
    }

    @Test
    public void proctoredTinGoesThroughTheConsent() {
        signIn("20000003");
        Intent next = flow.nextStarted(30000);
        assertEquals(ProctoredTestInstructions.class.getName(), target(next));

        ProctoredTestInstructions consent = flow.open(ProctoredTestInstructions.class, next);
        View agree = consent.findViewById(R.id.agree);
        assertFalse(agree.isEnabled());
        consent.findViewById(R.id.consent_checkbox_row).performClick();
        agree.performClick();
        assertEquals(TestInstructions.class.getName(), target(flow.nextStarted(1000)));
    }

    @Test
    public void wrongAndExpiredTinsShowTheAppsMessageAndStay() {
        String[] tins = {"29999999", "20000020"};
        String[] messages = {"The TIN is incorrect.", "This TIN has expired."};
        for (int i = 0; i < tins.length; i++) {
            SignInScreen screen = signIn(tins[i]);
            assertTrue(flow.runUntil(() -> ScreenFlow.dialogMessage() != null, 30000));
            assertEquals(messages[i], ScreenFlow.dialogMessage());
            assertNull(flow.nextStarted(200));
            assertFalse(screen.isFinishing());
            assertTrue(screen.findViewById(R.id.tinEditText).isEnabled());
        }
    }

    @Test
    public void sevenDigitTinIsRefusedBeforeAnyRequest() {
        SignInScreen screen = signIn("2000000");
        assertEquals("The TIN is incorrect.", ScreenFlow.dialogMessage());
        assertNull(VersantTestMgr.getInstance().getCurrentTest());
        assertNull(flow.nextStarted(500));

        // home leaves nothing of the sign-in behind
        screen.findViewById(R.id.nav_home).performClick();
        Intent home = flow.nextStarted(500);
        assertEquals(HomeScreen.class.getName(), target(home));
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, home.getFlags() & cleared);
    }

    @Test
    public void instructionPagesLeadToCalibration() {
        signedIn("20000002");
        TestInstructions instructions = flow.open(TestInstructions.class, new Intent(flow.app, TestInstructions.class));
        TextView header = instructions.findViewById(R.id.header_title);
        assertEquals(instructions.getString(R.string.before_the_test), header.getText().toString());

        instructions.findViewById(R.id.next).performClick();
        flow.runUntil(() -> false, 500);
        assertEquals(instructions.getString(R.string.during_the_test), header.getText().toString());
        assertNull(flow.nextStarted(100));

        instructions.findViewById(R.id.next).performClick();
        Intent next = flow.nextStarted(1000);
        assertEquals(CalibrationScreen.class.getName(), target(next));
        assertFalse(next.getBooleanExtra("cameraCalibration", true));
    }

    @Test
    public void micCheckTellsQuietSpeechAndGoesOnWithNormalSpeech() {
        signedIn("20000005");
        CalibrationScreen calibration = flow.open(CalibrationScreen.class, CalibrationScreen.createInstance(flow.app, false));
        assertEquals(1, flow.server.getTins().get("20000005").notifications.stream().filter(n -> n.startsWith("calibrating")).count());

        // the volume step: a volume key counts as the user's setting, then Continue
        calibration.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        View next = calibration.findViewById(R.id.next);
        assertTrue(next.isEnabled());
        next.performClick();
        flow.runUntil(() -> false, 300);
        // a recreated screen (e.g. rotated) shows the same step again
        calibration = flow.recreate(calibration);
        assertNull(flow.nextStarted(100));
        CalibrationMic mic = (CalibrationMic) calibration.getSupportFragmentManager().findFragmentByTag("calibrationFragment");
        next = calibration.findViewById(R.id.next);
        assertFalse(next.isEnabled());

        // a quiet room: the prompt ends, the recording hears nothing
        ShadowAudioRecord.setSource(new Microphone(0));
        mic.onMarkerReached(null);
        assertTrue(flow.runUntil(() -> ScreenFlow.dialogMessage() != null, 15000));
        assertEquals(calibration.getString(R.string.speech_too_soft_text), ScreenFlow.dialogMessage());
        Dialog soft = ShadowDialog.getLatestDialog();
        TextView retry = soft.findViewById(R.id.custom_alert_secondary_button);
        assertEquals(calibration.getString(R.string.retry), retry.getText().toString());

        // retry with normal speech
        ShadowAudioRecord.setSource(new Microphone(2000));
        retry.performClick();
        flow.runUntil(() -> false, 300);
        mic.onMarkerReached(null);
        View continueButton = next;
        assertTrue(flow.runUntil(continueButton::isEnabled, 15000));
        next.performClick();
        assertEquals(TocScreen.class.getName(), target(flow.nextStarted(2000)));
    }

    @Test
    public void tocListsThePartsAndStartGetsAMasterCall() {
        signedIn("20000001");
        TocScreen toc = flow.open(TocScreen.class, TocScreen.createIntent(flow.app));
        TableLayout table = toc.findViewById(R.id.tableLayout);
        assertEquals(5, table.getChildCount());
        assertEquals("Part A:", ((TextView) table.getChildAt(0).findViewById(R.id.counterCue)).getText().toString());
        assertEquals("Repeats", ((TextView) table.getChildAt(0).findViewById(R.id.prCue)).getText().toString());

        toc.findViewById(R.id.start).performClick();
        Intent airplane = flow.nextStarted(30000);
        assertEquals(CalibrationAirplaneOn.class.getName(), target(airplane));
        assertNull(flow.nextStarted(200));
        String masterCall = TestMgr.getInstance().getMasterCall(VersantTest.TEST_CODE, "20000001");
        assertEquals(String.valueOf(flow.server.getTins().get("20000001").masterCall), masterCall);
        assertTrue(flow.server.getTins().get("20000001").notifications.contains("inProgress:"));

        // airplane mode on, then the test
        CalibrationAirplaneOn airplaneOn = flow.open(CalibrationAirplaneOn.class, airplane);
        Settings.Global.putInt(flow.app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        airplaneOn.findViewById(R.id.next).performClick();
        assertEquals(TestSessionScreen.class.getName(), target(flow.nextStarted(500)));
    }

    @Test
    public void tocListsThePartsWithoutATestNameOrPracticePrompts() throws Exception {
        signedIn("20000001");
        VersantTest test = (VersantTest) VersantTestMgr.getInstance().getCurrentTest();
        List<Section> sections = test.getTestRepresentation().getSections();
        // the first page without a display, and part A marked as a practice section without instructions
        sections.get(0).getItems().get(0).setDisplay(null);
        Field description = Section.class.getDeclaredField("sectionDescription");
        description.setAccessible(true);
        description.set(sections.get(2), "999");

        TocScreen toc = flow.open(TocScreen.class, TocScreen.createIntent(flow.app));
        TableLayout table = toc.findViewById(R.id.tableLayout);
        assertEquals(5, table.getChildCount());
        assertEquals("Part 'A', ", table.getChildAt(0).getContentDescription().toString());
    }

    @Test
    public void failedStartShowsTheErrorAndLeavesHomeWorking() {
        signedIn("20000002");
        TocScreen toc = flow.open(TocScreen.class, TocScreen.createIntent(flow.app));
        flow.server.getTins().setState("20000002", TinRegistry.State.USED);
        toc.findViewById(R.id.start).performClick();
        assertTrue(flow.runUntil(() -> ScreenFlow.dialogMessage() != null, 30000));
        assertEquals("This test has already been used. Please enter a different TIN.", ScreenFlow.dialogMessage());
        assertTrue(toc.findViewById(R.id.start).isEnabled());

        toc.findViewById(R.id.nav_home).performClick();
        assertEquals(HomeScreen.class.getName(), target(flow.nextStarted(500)));
    }

    @Test
    public void viewLinkFillsInTheTin() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/tin/20000004"), flow.app, SignInScreen.class);
        SignInScreen screen = flow.open(SignInScreen.class, link);
        TextView tin = screen.findViewById(R.id.tinEditText);
        assertEquals("20000004", tin.getText().toString());
        assertFalse(tin.isEnabled());
    }
}
