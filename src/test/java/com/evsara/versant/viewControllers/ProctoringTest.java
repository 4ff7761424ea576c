package com.evsara.versant.viewControllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.Image;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evsara.mdt.system.Result;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.vrm.dto.Enums;
import com.evsara.mdt.vrm.dto.MediaFrame;
import com.evsara.mdt.vrm.session.VRMSession;
import com.evsara.mdt.vrm.session.VRMSessionManager;
import com.evsara.mdt.vrm.session.VRMSessionState;
import com.evsara.stubs.server.ExamServer;
import com.evsara.versant.R;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.viewControllers.activity.BaseActivity;
import com.evsara.versant.vrm.VRMTestSessionFragment;
import com.evsara.versant.vrm.facedetection.FaceDetector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * A proctored test against the VRM service stand-in, with the CameraX and ML Kit stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ProctoringTest {

    private static final String PROCTORED_TIN = "20000003";
    private static ExamServer server;

    /** A calibration step's host that ignores all but what a test checks. */
    interface StepHost extends CalibrationScreenListener {
        default void enableContinueButton(boolean enable) {
        }

        default void goHome() {
        }

        default void notifyAudioRecordingError() {
        }

        default void onCameraPermissionsRejected() {
        }

        default void setCanGoBack(boolean canGoBack) {
        }

        default void showContinueButton(boolean show) {
        }
    }

    /** Hosts one calibration step, as CalibrationScreen does. */
    public static class CalibrationHost extends FragmentActivity implements StepHost {
        int nextCalls;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.container);
            setContentView(container);
            Fragment step = CalibrationFace.createInstance(3, 4);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, step, "calibrationFragment").commitNow();
        }

        @Override
        public void goNext() {
            nextCalls++;
        }
    }

    /** The app's first screen: it starts the system once per process, before the sign-in. */
    public static class StartHost extends BaseActivity {
        boolean initialized;

        @Override
        protected void onSystemInitialized() {
            initialized = true;
        }
    }

    /** Hosts the video step, as CalibrationScreen does (the step needs a BaseActivity with the countdown's container). */
    public static class VoiceHost extends BaseActivity implements StepHost {
        int nextCalls;
        boolean canGoBack = true;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_calibration);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CalibrationVoice.createInstance(4, 4), "calibrationFragment").commitNow();
        }

        @Override
        public void goNext() {
            nextCalls++;
        }

        @Override
        public void setCanGoBack(boolean canGoBack) {
            this.canGoBack = canGoBack;
        }
    }

    /** Hosts the VRM fragment, as the test-session screen does. */
    public static class SessionHost extends FragmentActivity implements VRMTestSessionFragment.VRMTestSessionFragmentListener {
        int storeErrors;
        FrameLayout root;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            root = new FrameLayout(this);
            root.setId(R.id.vrm_fragment_container);
            setContentView(root);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vrm_fragment_container, VRMTestSessionFragment.createInstance(View.VISIBLE, View.GONE)).commitNow();
        }

        public String getCurrentTestItem() {
            return "3-1";
        }

        public ViewGroup getVRMDebugRootView() {
            return root;
        }

        public void onVRMMediaStoreError() {
            storeErrors++;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ExamServer();
        server.start(0);
        ScreenFlow.forgetVrmClient();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        ScreenFlow.forgetVrmClient();
    }

    /** Runs the main looper until the condition holds; the VRM calls answer on their own thread. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void signIn(String tin) throws Exception {
        ScreenFlow.pointAt(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        StartHost start = Robolectric.buildActivity(StartHost.class).setup().get();
        waitFor("the system", () -> start.initialized);
        Result result = Result.createInstance();
        assertTrue(result.toString(), VersantTestMgr.getInstance().initTest(tin, null, result, false));
        assertTrue(VersantTestMgr.getInstance().initTestSession(false));
    }

    @Test
    public void proctoredTestConsentsCalibratesSendsFramesAndIsFinalized() throws Exception {
        signIn(PROCTORED_TIN);
        VersantTestMgr mgr = VersantTestMgr.getInstance();
        assertTrue(mgr.shouldDisplayVRMCalibration());
        String testPath = TestMgr.getTestPath(null, PROCTORED_TIN);
        File frames = VRMSessionManager.getVRMSessionFramesDir(new File(testPath));

        // The consent: Agree is enabled once the box is ticked and leads to the instructions.
        ProctoredTestInstructions consent = Robolectric.buildActivity(ProctoredTestInstructions.class).setup().get();
        View agree = consent.findViewById(R.id.agree);
        assertFalse(agree.isEnabled());
        consent.findViewById(R.id.consent_checkbox_row).performClick();
        agree.performClick();
        assertEquals(TestInstructions.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The face step: the prompt plays, the stand-in camera takes the photo, the service
        // validates it and it is stored as the reference frame.
        ActivityController<CalibrationHost> faceStep = Robolectric.buildActivity(CalibrationHost.class).setup();
        CalibrationHost calibration = faceStep.get();
        View face = calibration.findViewById(R.id.capture).getRootView();
        View capture = face.findViewById(R.id.capture);
        waitFor("the prompt", capture::isEnabled);
        capture.performClick();
        View use = face.findViewById(R.id.use);
        waitFor("the photo", () -> use.getVisibility() == View.VISIBLE);
        use.performClick();
        waitFor("the validation", () -> calibration.nextCalls == 1);
        waitFor("the reference frame", () -> VRMSessionManager.listVRMFrameFiles(frames).size() == 1);
        faceStep.pause().stop().destroy();

        // The video step: the prompt plays, the stand-in camera records for 15 s after the
        // countdown, the service validates the video and the session keeps its id.
        ActivityController<VoiceHost> voiceStep = Robolectric.buildActivity(VoiceHost.class).setup();
        VoiceHost voice = voiceStep.get();
        View record = voice.findViewById(R.id.record);
        waitFor("the video prompt", record::isEnabled);
        record.performClick();
        assertFalse(voice.canGoBack);
        waitFor("the video", () -> voice.canGoBack);
        voice.findViewById(R.id.use).performClick();
        waitFor("the video validation", () -> voice.nextCalls == 1);
        Field videoUID = VRMSession.class.getDeclaredField("videoUID");
        videoUID.setAccessible(true);
        assertNotNull(videoUID.get(mgr.getVRMSession()));
        voiceStep.pause().stop().destroy();

        // During the test the session asks for a frame every period; each reaches the service.
        Result result = Result.createInstance();
        assertTrue(result.toString(), mgr.startTest(result, false));
        SessionHost session = Robolectric.buildActivity(SessionHost.class).setup().get();
        mgr.runVRMSession();
        TextView sequence = session.findViewById(R.id.vrm_frame_sequence);
        // Sequence number 1 is the reference frame's.
        for (int frame = 2; frame <= 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            String expected = Integer.toString(frame);
            waitFor("frame " + frame, () -> expected.contentEquals(sequence.getText()));
        }
        mgr.stopVRMSession();
        mgr.getVRMSession().getSessionStatus();
        TextView matched = session.root.findViewById(R.id.face_matched_count);
        String sent = Integer.toString(Integer.parseInt(sequence.getText().toString()) - 1);
        waitFor("the status", () -> sent.contentEquals(matched.getText()));
        assertEquals(0, session.storeErrors);
        assertEquals(View.GONE, session.findViewById(R.id.overlay_negative).getVisibility());

        // After the test the stored frames go up again and the session is finalized.
        mgr.finalizeTest();
        waitFor("the finalized session", () -> {
            TestDescriptor descriptor = TestDescriptor.getReadOnlyCopy(testPath);
            return descriptor != null && descriptor.getVRMSessionState() == VRMSessionState.FINALIZED;
        });
        // The upload thread removes the emptied folder just after it stores the finalized state.
        waitFor("the frames folder removed", () -> !frames.exists());
        assertFalse(frames.exists());
    }

    private static MediaFrame frame(boolean reference, int sequenceNum) {
        return new MediaFrame(reference, sequenceNum, Enums.FrameType.Monitoring, Enums.MediaType.Picture, Enums.MediaFormat.Jpg,
                false, 1, "3-1", new Date());
    }

    private static VRMTestSessionFragment vrmFragment(SessionHost host) {
        return (VRMTestSessionFragment) host.getSupportFragmentManager().findFragmentById(R.id.vrm_fragment_container);
    }

    @Test
    public void thirdFailedFrameStoreEndsTheTestAFailedReferenceFrameAtOnce() {
        SessionHost host = Robolectric.buildActivity(SessionHost.class).setup().get();
        vrmFragment(host).onVRMStoreError(frame(false, 1));
        vrmFragment(host).onVRMStoreError(frame(false, 2));
        assertEquals(0, host.storeErrors);
        vrmFragment(host).onVRMStoreError(frame(false, 3));
        assertEquals(1, host.storeErrors);

        SessionHost other = Robolectric.buildActivity(SessionHost.class).setup().get();
        vrmFragment(other).onVRMStoreError(frame(true, 1));
        assertEquals(1, other.storeErrors);
    }

    /** A camera permission denied for good is not asked for again, so the denials do not loop. */
    @Test
    public void cameraPermissionDeniedForGoodIsNotAskedForAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SessionHost host = Robolectric.buildActivity(SessionHost.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertNotNull(request);
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(host).getLastRequestedPermission());
    }

    /** A camera frame without an image is closed, so the frames after it still come. */
    @Test
    public void frameWithoutAnImageIsClosed() {
        boolean[] closed = {false};
        ImageProxy noImage = new ImageProxy() {
            public Image getImage() {
                return null;
            }

            public ImageInfo getImageInfo() {
                return () -> 0;
            }

            public void close() {
                closed[0] = true;
            }
        };
        new FaceDetector(null).createAnalyzer().analyze(noImage);
        assertTrue(closed[0]);
    }
}
