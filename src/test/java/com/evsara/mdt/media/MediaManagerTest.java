package com.evsara.mdt.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;

import com.evsara.mdt.config.SystemConfig;
import com.evsara.mdt.media.codec.UlawCodecHelper;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.test.representation.TestRepresentation;
import com.evsara.mdt.test.responses.Response;
import com.evsara.versant.viewControllers.Microphone;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Recording and playback through MediaManager. The microphone is Robolectric's shadow, fed here
 * in real time; the speaker is the AudioTrack shadow, whose end marker the test raises as the
 * device would.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {

    static class Delegate implements AudioRecorderDelegate, AudioPlayerDelegates {
        final AtomicReference<Boolean> recorded = new AtomicReference<>();
        AudioRecorder recorder;
        AudioTrack marker;

        @Override
        public void audioRecorderDidFinishRecording_error(AudioRecorder audioRecorder) {
            recorded.set(false);
        }

        @Override
        public void audioRecorderDidFinishRecording_successfully(AudioRecorder audioRecorder, boolean done) {
            recorder = audioRecorder;
            recorded.set(done);
        }

        @Override
        public void onCompletion(android.media.MediaPlayer mediaPlayer) {
        }

        @Override
        public void onMarkerReached(AudioTrack audioTrack) {
            marker = audioTrack;
        }

        @Override
        public void onPeriodicNotification(AudioTrack audioTrack) {
        }
    }

    private final Delegate delegate = new Delegate();

    @Before
    public void setUp() {
        SystemConfig.context = RuntimeEnvironment.getApplication();
        MediaManager.die();
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        MediaManager.die();
    }

    private void record(String destination, int initSilence, int endSilence, int maxDuration) throws Exception {
        MediaManager.getInstance().recordAudioWithDestinationPath_andInitSilence_andEndSilence_andMaxDuration_sender_allowConcurrent(
                destination, initSilence, endSilence, maxDuration, delegate, false);
        for (int i = 0; i < 400 && delegate.recorded.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, delegate.recorded.get());
    }

    @Test
    public void recordingEndsOnSilenceAfterSpeechAndLeavesAnAuFile() throws Exception {
        TestRepresentation representation = new TestRepresentation();
        representation.setTelServer("7");
        representation.setLocalCall("4242");
        new TestMgr().setCurrentTest(new com.evsara.mdt.test.Test("20000001", null, null) {
            {
                testRepresentation = representation;
            }
        });
        Microphone microphone = new Microphone(8000, true);
        ShadowAudioRecord.setSource(microphone);
        File destination = new File(RuntimeEnvironment.getApplication().getFilesDir(), "answer.au");

        long start = System.currentTimeMillis();
        record(destination.getPath(), 3, 1, 8);
        // speech for 1.5 s, then the first silent second ends it, well before 8 s
        long millis = System.currentTimeMillis() - start;
        assertTrue("ended after " + millis + " ms", millis >= 1900 && millis < 4500);

        byte[] au = Files.readAllBytes(destination.toPath());
        ByteBuffer header = ByteBuffer.wrap(au, 0, 64);
        assertEquals(".snd", new String(au, 0, 4, "US-ASCII"));
        assertEquals(64, header.getInt(4));
        assertEquals(au.length - 64, header.getInt(8));
        assertEquals(1, header.getInt(12));
        assertEquals(8000, header.getInt(16));
        assertEquals(1, header.getInt(20));
        assertEquals(7, header.getInt(44));
        assertEquals(4242, header.getInt(48));
        assertTrue(Math.abs(header.getInt(60) - System.currentTimeMillis() / 1000) < 10);

        byte[] fed = microphone.fed.toByteArray();
        assertEquals(fed.length / 2, au.length - 64);
        byte[] decoded = new byte[fed.length];
        new UlawCodecHelper(new ByteArrayInputStream(au, 64, au.length - 64), true).read(decoded);
        for (int i = 0; i < fed.length; i += 2) {
            int expected = (short) ((fed[i] & 0xff) | (fed[i + 1] << 8));
            int actual = (short) ((decoded[i] & 0xff) | (decoded[i + 1] << 8));
            assertTrue(expected + " decoded as " + actual, Math.abs(expected - actual) <= Math.max(8, Math.abs(expected) / 16));
        }
    }

    @Test
    public void calibrationTellsSoftNormalAndNoisy() throws Exception {
        String[] expected = {"soft", "normal", "noisy"};
        int[] amplitudes = {100, 2000, 16000};
        for (int i = 0; i < expected.length; i++) {
            ShadowAudioRecord.setSource(new Microphone(amplitudes[i]));
            delegate.recorded.set(null);
            record(null, 5, 5, 2);
            assertEquals(expected[i], delegate.recorder.checkForCalibration());
        }
    }

    @Test
    public void aRecordingStartedWhileAnotherIsPausedRecordsOnItsOwn() throws Exception {
        ShadowAudioRecord.setSource(new Microphone(2000));
        List<File> finished = Collections.synchronizedList(new ArrayList<>());
        AudioRecorderImpl recorder = new AudioRecorderImpl();
        recorder.setListener(new AudioRecorder.AudioRecorderListener() {
            public void audioRecorderDidFinishRecording_error(File file1, File file2) {
                finished.add(new File("error"));
            }

            public void audioRecorderDidFinishRecording_successfully(boolean completed, File file1, File file2, Response response) {
                finished.add(file1);
            }
        });
        recorder.recordWithDestinationFile_andInitSilence_andEndSilence_andMaxDuration_andType(null, 5, 5, 30, AudioRecorder.RecordingType.RECORDING_TYPE_AU);
        for (int i = 0; i < 200 && !recorder.isRecording(); i++) {
            Thread.sleep(10);
        }
        recorder.pause();
        // the read under way when paused ends first
        Thread.sleep(1200);

        Microphone microphone = new Microphone(2000);
        ShadowAudioRecord.setSource(microphone);
        File destination = new File(RuntimeEnvironment.getApplication().getFilesDir(), "answer.au");
        recorder.recordWithDestinationFile_andInitSilence_andEndSilence_andMaxDuration_andType(destination, 5, 5, 2, AudioRecorder.RecordingType.RECORDING_TYPE_AU);
        for (int i = 0; i < 400 && finished.size() < 2; i++) {
            Thread.sleep(25);
        }
        Thread.sleep(500);

        // the paused recording ends when the new one starts, then the new one ends on its own
        assertEquals(Arrays.asList(null, destination), finished);
        assertEquals(microphone.fed.size() / 2, recorder.getTempFile().length());
    }

    @Test
    public void aRecordingFinishedAfterAnErrorDoesNotCrashTheHandler() throws Exception {
        MediaManager manager = MediaManager.getInstance();
        manager.setRecorderCallback(delegate);
        manager.audioRecorderDidFinishRecording_error(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, delegate.recorded.get());

        manager.audioRecorderDidFinishRecording_successfully(true, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, delegate.recorded.get());
    }

    @Test
    public void auPromptPlaysThroughAudioTrackUntilItsEndMarker() throws Exception {
        File prompt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prompt.au");
        byte[] ulaw = new byte[4000];
        for (int i = 0; i < ulaw.length; i++) {
            ulaw[i] = UlawCodecHelper.encode((short) (6000 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prompt.ulaw");
        Files.write(data.toPath(), ulaw);
        byte[] header = AudioHeaderManager.createHeaderForFile_andSatId_andLocalCall_andGroupId_andAnsId(data.getPath(), 1, 2, 3, 4);
        Files.write(prompt.toPath(), AudioHeaderManager.replaceHeaderForFile_withHeader(data.getPath(), header));

        MediaManager manager = MediaManager.getInstance();
        AtomicReference<AudioPlayer> player = new AtomicReference<>();
        manager.setGraphicsViewForPlayer(new MediaIndicator() {
            public void setup() {
            }

            public boolean getIsPlaying() {
                return false;
            }

            public void setIsPlaying(boolean isStarted) {
            }

            public void onPlaybackAudioSessionId(int audioSessionId) {
            }

            public void setPlayer(AudioPlayer audioPlayer) {
                player.set(audioPlayer);
            }

            public void setRecorder(AudioRecorder audioRecorder) {
            }
        });
        manager.playAudioWithPath_sender_allowConcurrent(RuntimeEnvironment.getApplication(), Uri.fromFile(prompt), delegate, false);

        AudioTrack track = player.get().getAudioTrack();
        assertNotNull(track);
        assertTrue(player.get().isPlaying());
        assertEquals(0.5, player.get().getPlaybackDuration(), 0.001);
        // The prompt's file is closed once its samples are read.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(prompt.getCanonicalPath(), fd.getCanonicalPath());
        }

        reachMarker(track);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(track, delegate.marker);
        assertTrue(player.get().isStopped());
    }

    /** What the audio device does when playback passes the marker. */
    private static void reachMarker(AudioTrack track) throws Exception {
        Method post = AudioTrack.class.getDeclaredMethod("postEventFromNative", Object.class, int.class, int.class, int.class, Object.class);
        post.setAccessible(true);
        post.invoke(null, new WeakReference<>(track), 3, 0, 0, null);
    }
}
