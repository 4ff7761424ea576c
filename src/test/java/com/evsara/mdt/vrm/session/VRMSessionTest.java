package com.evsara.mdt.vrm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.evsara.mdt.config.NetworkConfig;
import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.network.reachability.Reachability;
import com.evsara.mdt.test.TestDescriptor;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.vrm.dto.APIError;
import com.evsara.mdt.vrm.dto.Enums;
import com.evsara.mdt.vrm.dto.MediaFrame;
import com.evsara.mdt.vrm.dto.RecognitionInfo;
import com.evsara.mdt.vrm.dto.SendMediaFrameResponse;
import com.evsara.mdt.vrm.dto.SendVideoFileResponse;
import com.evsara.mdt.vrm.dto.SessionStatus;
import com.evsara.mdt.vrm.dto.ValidateMediaFrameResponse;
import com.evsara.stubs.server.ExamServer;
import com.evsara.stubs.server.VrmService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A proctored test's VRM session against the VRM service stand-in, which takes the proctored
 * TINs from the exam service's TIN registry.
 */
@RunWith(RobolectricTestRunner.class)
public class VRMSessionTest {

    private static final String PROCTORED_TIN = "20000003";
    private static ExamServer server;
    private static VrmService vrm;

    /** Records every callback, in order, as "name" or "name:detail". */
    static class Listener implements VRMSession.VRMSessionListener {
        final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

        Object[] next(String name) throws InterruptedException {
            for (long end = java.lang.System.currentTimeMillis() + 20000; java.lang.System.currentTimeMillis() < end; ) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Object[] event = events.poll(50, TimeUnit.MILLISECONDS);
                if (event != null && event[0].equals(name)) {
                    return event;
                }
            }
            throw new AssertionError("no " + name);
        }

        public String getCurrentTestItem() {
            return "3-1";
        }

        public void onVRMAPIError(APIError apiError) {
            events.add(new Object[]{"apiError", apiError});
        }

        public void onVRMRequestError(Request request, Throwable error) {
            events.add(new Object[]{"requestError", error});
        }

        public void onVRMSessionRecognitionInfo(List<RecognitionInfo> recognitionInfo) {
        }

        public void onVRMSessionRequestMediaFrame() {
        }

        public void onVRMSessionSentMediaFrame(MediaFrame mediaFrame, byte[] data, SendMediaFrameResponse response) {
            events.add(new Object[]{"sent", mediaFrame, response});
        }

        public void onVRMSessionStatus(SessionStatus sessionStatus) {
            events.add(new Object[]{"status", sessionStatus});
        }

        public void onVRMStoreError(MediaFrame mediaFrame) {
            events.add(new Object[]{"storeError", mediaFrame});
        }

        public void onVRMValidateMediaFrameResponse(ValidateMediaFrameResponse response, byte[] data, Bitmap.CompressFormat format,
                                                    Date capturedAt, APIError apiError, Throwable error) {
            events.add(new Object[]{"validated", response});
        }

        public void onVRMValidateVideFileResponse(SendVideoFileResponse response, File videoFile, APIError apiError, Throwable error) {
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        SystemConfig.context = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new ExamServer();
            server.start(0);
            vrm = server.getVrm();
            // the VRM client keeps the port of the first server it talked to
            Field instance = VRMSessionManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        NetworkConfig.getInstance().setServicePort(server.getPort());
        Reachability.getInstance().setIsVRMServerReachable(true);
    }

    /** A new session for a proctored TIN whose test folder holds a fresh descriptor. */
    private VRMSession newSession() throws Exception {
        TestMgr.deleteTestSpace(null, PROCTORED_TIN);
        TestDescriptor descriptor = new TestDescriptor(TestMgr.getTestPath(null, PROCTORED_TIN));
        descriptor.setPin(PROCTORED_TIN);
        descriptor.commit();
        VRMSession session = VRMSessionManager.getInstance().createVRMSession(PROCTORED_TIN);
        session.registerListener(listener);
        return session;
    }

    private static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void profileTellsProctoredTins() {
        VRMSession.RequestGetProfileResult proctored = VRMSessionManager.getInstance().createVRMSession(PROCTORED_TIN).requestGetProfile();
        assertTrue(proctored.success);
        assertTrue(proctored.isVRMTest);
        assertFalse(VRMSessionManager.getInstance().createVRMSession("20000001").requestGetProfile().isVRMTest);
    }

    @Test
    public void sessionSendsFramesAndIsFinalizedAfterTheTest() throws Exception {
        VRMSession session = newSession();
        assertEquals(VRMSession.VRMStartSessionResult.OK, session.startSessionIfNoStarted());
        assertTrue(session.isSessionValid());
        String testPath = TestMgr.getTestPath(null, PROCTORED_TIN);
        String sessionKey = TestDescriptor.getReadOnlyCopy(testPath).getVRMSessionKey();
        assertNotNull(sessionKey);

        session.addMediaFrame(false, Enums.FrameType.Monitoring, Enums.MediaType.Picture, jpeg(), new Date());
        session.addMediaFrame(false, Enums.FrameType.Monitoring, Enums.MediaType.Picture, jpeg(), new Date());
        assertEquals(1, ((MediaFrame) listener.next("sent")[1]).getSequenceNum());
        assertEquals(2, ((MediaFrame) listener.next("sent")[1]).getSequenceNum());
        session.getSessionStatus();
        SessionStatus status = (SessionStatus) listener.next("status")[1];
        assertEquals(sessionKey, status.getSessionKey());
        assertEquals(2, status.getFaceMatchedCnt());
        assertEquals(2, VRMSessionManager.listVRMFrameFiles(VRMSessionManager.getVRMSessionFramesDir(new File(testPath))).size());

        session.stopSession();
        session.setSessionToFinalize();
        VrmService.Session remote = vrm.getSession(sessionKey);
        // The uploader marks the session finalized, then removes the frames folder.
        File framesDir = VRMSessionManager.getVRMSessionFramesDir(new File(testPath));
        for (int i = 0; i < 600 && (!isFinalized(testPath) || framesDir.exists()); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(VRMSessionState.FINALIZED, TestDescriptor.getReadOnlyCopy(testPath).getVRMSessionState());
        assertTrue(remote.finalized);
        assertEquals(2, remote.submittedFramesCnt);
        assertFalse(framesDir.exists());
        assertFalse(session.isSessionValid());
    }

    /** The uploader may be writing the descriptor while it is read: that counts as not yet. */
    private static boolean isFinalized(String testPath) {
        try {
            return TestDescriptor.getReadOnlyCopy(testPath).isVRMSessionFinalized();
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Test
    public void frameRefusedTenTimesIsAStoreError() throws Exception {
        VRMSession session = newSession();
        assertEquals(VRMSession.VRMStartSessionResult.OK, session.startSessionIfNoStarted());

        session.addMediaFrame(false, Enums.FrameType.Monitoring, Enums.MediaType.Picture, "not a picture".getBytes(), new Date());
        List<Object> refusals = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            refusals.add(listener.next("apiError")[1]);
        }
        assertEquals(400, ((APIError) refusals.get(9)).getCode());
        assertEquals(1, ((MediaFrame) listener.next("storeError")[1]).getSequenceNum());
        assertTrue(listener.events.isEmpty());
    }

    @Test
    public void validateMediaFrameAcceptsAJpegButNotJunk() throws Exception {
        VRMSession session = newSession();
        session.validateMediaFrame(jpeg(), new Date());
        assertTrue(((ValidateMediaFrameResponse) listener.next("validated")[1]).isAcceptable());
        session.validateMediaFrame(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3}, new Date());
        assertFalse(((ValidateMediaFrameResponse) listener.next("validated")[1]).isAcceptable());
    }
}
