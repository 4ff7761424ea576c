package com.evsara.versant.viewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.media.AudioPlayer;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.system.Result;
import com.evsara.mdt.resources.SystemResource;
import com.evsara.mdt.test.ExecutionQueue;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.stubs.server.ExamServer;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.test.itemControllers.AudioResponseItemController;
import com.evsara.versant.test.itemControllers.CalibrationItemController;
import com.evsara.versant.test.itemControllers.DictationItemController;
import com.evsara.versant.test.itemControllers.FormResponseItemTypeController;
import com.evsara.versant.test.itemControllers.PassageReconstructionItemController;
import com.evsara.versant.test.itemControllers.SentenceCompletionItemController;
import com.evsara.versant.test.itemControllers.TestPreInstructionController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The stand-in's test taken on TestSessionScreen: prompts end as the speaker would end them, the
 * microphone hears a voice (or nothing), and answers are typed on the app's own keyboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TestSessionScreenTest {

    private static ExamServer server;
    private ActivityController<TestSessionScreen> controller;
    private ExecutionQueue queue;
    private String tin;
    private final Set<String> shown = new LinkedHashSet<>();
    private long deadline = System.currentTimeMillis() + 180_000;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ExamServer();
        server.start(0);
    }

    /** VRMSessionManager keeps the VRM url it first read: the next test class gets a new one for its own server. */
    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        ScreenFlow.forgetVrmClient();
    }

    @Before
    public void setUp() throws Exception {
        ScreenFlow.pointAt(server);
        // The app initialized itself on its first screen.
        com.evsara.mdt.system.System.getInstance();
        Field initialized = SystemInitializer.class.getDeclaredField("sIsAppInitialized");
        initialized.setAccessible(true);
        initialized.set(null, true);
        MediaManager.die();
    }

    /** The device forgets the test and its prompts, as the other test classes share this process. */
    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
        MediaManager.die();
        VersantTestMgr testMgr = VersantTestMgr.getInstance();
        for (SystemResource resource : queue.getUniqueResources()) {
            testMgr.getResourceMgr().deleteResourceAndItsContent(resource);
        }
        testMgr.removeTinFootprint(Integer.parseInt(tin));
        testMgr.resetCurrentTest();
    }

    /** Signs in with the TIN and starts the test as the screens before the host do. */
    private TestSessionScreen startTest(String tin) throws Exception {
        this.tin = tin;
        VersantTestMgr testMgr = VersantTestMgr.getInstance();
        Result result = Result.createInstance();
        assertTrue(result.toString(), testMgr.initTest(tin, null, result, false));
        assertTrue(testMgr.initTestSession(false));
        queue = testMgr.getCurrentExecutionQueue();
        queue.prepareForExecution(null, null);
        assertTrue(result.toString(), testMgr.startTest(result, false));
        controller = Robolectric.buildActivity(TestSessionScreen.class).setup();
        return controller.get();
    }

    private Fragment currentScreen() {
        return controller.get().getSupportFragmentManager().findFragmentById(ResourceIds.id.fragment_container);
    }

    /** Runs the main thread a little and ends a prompt that is playing; returns the item screen shown. */
    private Fragment step() throws Exception {
        assertTrue("timed out; screens shown: " + shown, System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        endPlayingPrompt();
        Thread.sleep(20);
        Fragment screen = currentScreen();
        if (screen != null) {
            shown.add(screen.getClass().getSimpleName());
        }
        return screen;
    }

    /** What the audio device does when a prompt has played to its end marker. */
    private static void endPlayingPrompt() throws Exception {
        Field field = MediaManager.class.getDeclaredField("player");
        field.setAccessible(true);
        AudioPlayer player = (AudioPlayer) field.get(MediaManager.getInstance());
        if (player != null && player.isPlaying() && player.getAudioTrack() != null) {
            Method post = AudioTrack.class.getDeclaredMethod("postEventFromNative", Object.class, int.class, int.class, int.class, Object.class);
            post.setAccessible(true);
            post.invoke(null, new WeakReference<>(player.getAudioTrack()), 3, 0, 0, null);
        }
    }

    private static <T extends View> T find(View root, Class<T> type, int id) {
        View view = root.findViewById(id);
        return type.cast(view);
    }

    private static boolean clickable(View view) {
        return view != null && view.isShown() && view.isEnabled();
    }

    /** The first shown view of the type in the tree. */
    private static <T extends View> T first(View root, Class<T> type) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (type.isInstance(view) && view.isShown()) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private KeyboardView.OnKeyboardActionListener keyboard() throws Exception {
        KeyboardView view = first(controller.get().getWindow().getDecorView(), KeyboardView.class);
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        return (KeyboardView.OnKeyboardActionListener) listener.invoke(view);
    }

    /** Taps the field (which focuses it) and types on the app's keyboard. */
    private void type(EditText field, String text) throws Exception {
        field.requestFocus();
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(text);
    }

    private void type(String text) throws Exception {
        KeyboardView.OnKeyboardActionListener keys = keyboard();
        for (char c : text.toCharArray()) {
            keys.onKey(c, new int[] {c});
        }
    }

    private Map<String, byte[]> answers(String tin) {
        return server.getTins().get(tin).answers;
    }

    @Test
    public void theWholeTestRunsThroughEveryItemScreenAndItsAnswersAreUploaded() throws Exception {
        ShadowAudioRecord.setSource(new Microphone(2000, true));
        TestSessionScreen screen = startTest("20000001");
        String testPath = TestMgr.getTestPath(null, tin);

        boolean typedSentence = false;
        boolean typedDictation = false;
        boolean passageRead = false;
        boolean typedPassage = false;
        boolean chose = false;
        Intent next;
        while ((next = shadowOf(screen).peekNextStartedActivity()) == null) {
            Fragment item = step();
            View root = item == null ? null : item.getView();
            if (root == null) {
                continue;
            }
            if (item instanceof AudioResponseItemController) {
                Button nextButton = find(root, Button.class, ResourceIds.id.nextButton);
                if (clickable(nextButton) && !MediaManager.getInstance().isRecorderPlaying()) {
                    nextButton.performClick();
                }
            } else if (item instanceof TestPreInstructionController) {
                ViewGroup buttons = find(root, ViewGroup.class, ResourceIds.id.buttons);
                if (buttons.isShown() && clickable(buttons.getChildAt(0))) {
                    buttons.getChildAt(0).performClick();
                }
            } else if (item instanceof SentenceCompletionItemController && !typedSentence) {
                first(root, EditText.class).setText("took");
                find(root, TextView.class, ResourceIds.id.next).performClick();
                typedSentence = true;
            } else if (item instanceof DictationItemController && !typedDictation) {
                EditText answer = find(root, EditText.class, ResourceIds.id.answer);
                if (answer.isShown()) {
                    // The own keyboard types; undo takes back what follows the last '-'.
                    type(answer, "the bus was late-");
                    type("again");
                    keyboard().onKey(-97, new int[] {-97});
                    assertEquals("the bus was late-", answer.getText().toString());
                    // Deleting a selection leaves the caret where the selection began.
                    answer.setSelection(4, 8);
                    keyboard().onKey(Keyboard.KEYCODE_DELETE, new int[] {Keyboard.KEYCODE_DELETE});
                    assertEquals("the was late-", answer.getText().toString());
                    assertEquals(4, answer.getSelectionStart());
                    // No tap on Next: the countdown (30 s) submits the answer.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
                    typedDictation = true;
                }
            } else if (item instanceof PassageReconstructionItemController && !typedPassage) {
                TextView nextButton = find(root, TextView.class, ResourceIds.id.next);
                if (!passageRead) {
                    nextButton.performClick();
                    passageRead = true;
                } else {
                    EditText answer = find(root, EditText.class, ResourceIds.id.answer);
                    type(answer, "anna walked to work");
                    nextButton.performClick();
                    typedPassage = true;
                }
            } else if (item instanceof FormResponseItemTypeController && !chose) {
                ViewGroup options = find(root, ViewGroup.class, ResourceIds.id.answer_buttons_container);
                if (options.getChildCount() == 3 && options.getChildAt(1).isEnabled()) {
                    options.getChildAt(1).performClick();
                    find(root, View.class, ResourceIds.id.next).performClick();
                    chose = true;
                }
            }
        }
        assertEquals(CalibrationAirplaneOff.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("AudioResponseItemController", "CalibrationItemController", "SentenceCompletionItemController",
                "DictationItemController", "PassageReconstructionItemController", "TestPreInstructionController",
                "FormResponseItemTypeController"), new ArrayList<>(shown));

        // 2 calibration and 2 repeat recordings, 4 typed or chosen answers, all uploaded
        while (answers(tin).size() < 8) {
            step();
        }
        List<String> audio = new ArrayList<>();
        List<String> text = new ArrayList<>();
        for (Map.Entry<String, byte[]> answer : answers(tin).entrySet()) {
            if (answer.getKey().endsWith(".au")) {
                assertEquals(".snd", new String(answer.getValue(), 0, 4, StandardCharsets.US_ASCII));
                audio.add(answer.getKey());
            } else {
                text.add(new String(answer.getValue(), StandardCharsets.UTF_8));
            }
        }
        assertEquals(4, audio.size());
        assertEquals(text.toString(), 4, text.size());
        assertTrue(text.stream().anyMatch(t -> t.contains("GROUP=20") && t.contains("VALUE=took")));
        assertTrue(text.stream().anyMatch(t -> t.contains("GROUP=30") && t.contains("VALUE=the was late-")));
        assertTrue(text.stream().anyMatch(t -> t.contains("GROUP=40") && t.contains("VALUE=anna walked to work")));
        assertTrue(text.stream().anyMatch(t -> t.contains("GROUP=807") && t.contains("VALUE=At the office")));
        String state = TestDescriptor.getReadOnlyCopy(testPath).getCallState();
        assertTrue(state, Arrays.asList(TestMgr.getCallStateCompletedName(), TestMgr.getCallStateFinalizedName()).contains(state));
    }

    @Test
    public void aQuietMicrophoneGetsOneRetryThenTheTestExits() throws Exception {
        ShadowAudioRecord.setSource(new Microphone(0, true));
        TestSessionScreen screen = startTest("20000002");
        int takes = 0;
        Intent next;
        while ((next = shadowOf(screen).peekNextStartedActivity()) == null) {
            Fragment item = step();
            if (item instanceof CalibrationItemController) {
                takes = Math.max(takes, ((CalibrationItemController) item).getResponses().size());
            }
            if (item instanceof AudioResponseItemController && item.getView() != null) {
                Button nextButton = find(item.getView(), Button.class, ResourceIds.id.nextButton);
                if (clickable(nextButton)) {
                    nextButton.performClick();
                }
            }
        }
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("AudioResponseItemController", "CalibrationItemController"), new ArrayList<>(shown));
        // the first two takes, then the second take once more after the low-voice prompt
        assertEquals(3, takes);
        File prompts = new File(FileMgr.getTmpDirPath());
        assertTrue(new File(prompts, "lv_*EN.au").exists());
        assertTrue(new File(prompts, "slv_*EN.au").exists());
        assertFalse(new File(prompts, "hv_*EN.au").exists());
    }

    @Test
    public void undoAfterARedoTakesTheWordBackWithoutRepeatingIt() throws Exception {
        ShadowAudioRecord.setSource(new Microphone(0, true));
        // a practice pin, which stays available after its test started
        TestSessionScreen screen = startTest("10000100");
        EditText field = new EditText(screen);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(field);
        screen.attachKeyboard(field);
        type(field, "late-again");
        // undo, redo, undo, redo
        for (int key : new int[] {-97, -96, -97, -96}) {
            keyboard().onKey(key, new int[] {key});
        }
        assertEquals("late-again", field.getText().toString());
    }

    @Test
    public void leavingTheTestMoreOftenThanAllowedCancelsIt() throws Exception {
        ShadowAudioRecord.setSource(new Microphone(0, true));
        TestSessionScreen screen = startTest("20000005");
        // the stand-in's test allows 3 interruptions
        for (int i = 0; i < 3; i++) {
            controller.pause().resume();
        }
        assertNull(shadowOf(screen).peekNextStartedActivity());
        controller.pause().resume();
        assertEquals(AdminRuleScreen.class.getName(), shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
