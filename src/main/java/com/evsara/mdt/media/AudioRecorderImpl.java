/*
 * Records 8000 Hz mono 16-bit microphone audio on a background thread and, when a destination file
 * is given, streams the samples to a temporary PCM file that is μ-law encoded into a temporary .au
 * file once recording ends. Each buffer read updates a dB power value, and about once a second
 * that value is counted as a silent or audible second on the current Group, which decides when
 * recording stops. pause, resume and stop only flip two volatile flags, plus wait/notify on this,
 * that the recording loop polls. The listener is called from the recording thread when recording
 * finishes or fails.
 */
package com.evsara.mdt.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.codec.UlawCodecHelper;
import com.evsara.mdt.test.responses.AudioResponse;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class AudioRecorderImpl implements AudioRecorder {

    /**
     * Both temp names resolve inside FileMgr.getTmpDir(), so every recording reuses and overwrites
     * the same two files.
     */
    public static String tempPCMFileName;
    public static String tempAUFileName;

    /**
     * Used both as the AudioRecord buffer size in bytes and as the length in shorts of
     * recorderBuffer.
     */
    private static int BUFFER_SIZE;
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    public static final int MAX_AMPLITUDE = 32768;
    /**
     * A one-second power reading at or below this dB value counts as a silent second in
     * isDoneWithGroup.
     */
    private static final int MIN_VOLUME_LEVEL = -80;
    public static final int SAMPLE_RATE_IN_HZ = 8000;

    static {
        // getMinBufferSize returns an error code instead of a size when the format is unsupported,
        // so those codes fall back to 2048.
        int buf_size = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (buf_size == AudioRecord.ERROR || buf_size == AudioRecord.ERROR_BAD_VALUE) {
            buf_size = DEFAULT_BUFFER_SIZE;
        }
        BUFFER_SIZE = buf_size;

        tempPCMFileName = "rec.pcm";
        tempAUFileName = "rec.au";
    }

    private AudioResponse response;
    private AudioRecorderListener listener;
    private File tempPCMFile;
    private File file;
    private double averagePower;
    /**
     * dB readings of audible seconds only; reset by every record call and averaged by
     * checkForCalibration.
     */
    private ArrayList<Double> entries;
    private File tempRecFile;
    private short[] recorderBuffer;
    /**
     * Volatile because caller threads write these flags while the recording loop reads them; the
     * loop runs while either is true.
     */
    private volatile boolean isRecording;
    private volatile boolean isRecordingPaused;
    private Thread recordingThread;
    private Group currentGroup;
    private long timeLastCheck;
    private DataOutputStream dosTempPCMFile;
    private AudioRecord recorder;
    private final Object timerGuard = new Object();

    public AudioRecorderImpl() {
        recorderBuffer = new short[BUFFER_SIZE];
        isRecordingPaused = false;
        timeLastCheck = 0;
    }

    /**
     * Removes the mean, so it measures variance rather than raw energy, relative to full scale
     * squared, in dB plus 0.6. Example: samples 16384 and -16384 give sum 0 and variance 16384², a
     * ratio of 0.25, 20·log10(0.25) ≈ -12.04, result ≈ -11.44. All-equal samples give log10(0),
     * negative infinity, which counts as silent.
     */
    public static double calculatePowerDb(final short[] buffer, final int start, final int numSamples) {
        double bufferRms = 0;
        double sum = 0;
        for (int i = 0; i < numSamples; i++) {
            final long sample = buffer[start + i];
            sum += sample;
            bufferRms += sample * sample;
        }

        return 20.0 * Math.log10((bufferRms - sum * sum / numSamples) / numSamples / ((double) MAX_AMPLITUDE * MAX_AMPLITUDE)) + 0.6f;
    }

    /**
     * Limits group accounting to one sample per 1000 ms however often it is called; the timestamp
     * is reset even when the group is not done.
     */
    private void checkIfDoneWithGroup() {
        if (System.currentTimeMillis() - timeLastCheck > 1000) {
            if (isDoneWithGroup(currentGroup)) {
                stop();
            }

            timeLastCheck = System.currentTimeMillis();
        }
    }

    private String getRecordingThreadInfo() {
        return (recordingThread != null) ? recordingThread.toString() : "";
    }

    /**
     * Runs only on the recording thread and creates a new AudioRecord each time, so it must not
     * overlap another running call.
     */
    private void startAudioRecording() throws IOException, IllegalStateException {
        Logger.log(Logger.info, "AudioRecorder start recording: thread: {} recorder: {}", getRecordingThreadInfo(), recorder);

        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        recorder.startRecording();

        isRecording = true;
        averagePower = 0;
        timeLastCheck = System.currentTimeMillis();

        // These extremes are only logged; the minimum starts at 0 dB and the maximum at -160 dB.
        float maxAveragePower = -160, minAveragePower = 0;

        int readCount;
        while (isRecording || isRecordingPaused) {
            readCount = recorder.read(recorderBuffer, 0, recorderBuffer.length);

            // With a null destination nothing is written, but power and group accounting still
            // run.
            if (dosTempPCMFile != null) {
                for (int i = 0; i < readCount; i++) {
                    // DataOutputStream writes each sample as two big-endian bytes; a negative
                    // readCount from a failed read skips this loop.
                    dosTempPCMFile.writeShort(recorderBuffer[i]);
                }
            }
            // Power is measured over the readCount samples just read; a failed read keeps the last value.
            if (readCount > 0) {
                averagePower = calculatePowerDb(recorderBuffer, 0, readCount);
            }

            maxAveragePower = (float) Math.max(averagePower, maxAveragePower);
            minAveragePower = (float) Math.min(averagePower, minAveragePower);
            Logger.log(Logger.trace, "AudioRecorder power{} min {} max {}", averagePower, minAveragePower, maxAveragePower);

            // The one-second wait timeout lets the loop notice stop(), which clears the flags
            // without notifying. Group checks inside it count nothing, because pause stops the
            // AudioRecord and isDoneWithGroup then returns false.
            if (isRecordingPaused) {
                try {
                    synchronized (this) {
                        Logger.log(Logger.info, "AudioRecorder pause recording: thread: {}, recorder: {}", getRecordingThreadInfo(), recorder);
                        while (isRecordingPaused) {
                            wait(1000);
                            checkIfDoneWithGroup();
                        }
                        Logger.log(Logger.info, "AudioRecorder resume recording after pause: thread: {}, recorder: {}", getRecordingThreadInfo(), recorder);
                    }
                } catch (InterruptedException e) {
                    Logger.log(Logger.error, "AudioRecorder error in wait", e);
                }
            }

            checkIfDoneWithGroup();
        }
        Logger.log(Logger.info, "AudioRecorder finished recording: thread: {}, recorder: {}", getRecordingThreadInfo(), recorder);

        // The loop exits only with both flags false, so the else branch is reached only if a pause
        // lands between that exit and this check.
        if (!isRecordingPaused) {
            Logger.log(Logger.info, "AudioRecorder finalize recording: thread: {}, recorder: {}", getRecordingThreadInfo(), recorder);

            averagePower = 0;

            if (dosTempPCMFile != null) {
                dosTempPCMFile.close();

                // The buffer is sized to the PCM byte count, and the encoded output is trimmed to
                // encodedSize before writing.
                int size = (int) FileMgr.getFileSize(tempPCMFile.getPath());
                FileInputStream in = new FileInputStream(tempPCMFile);
                byte[] pcmBuffer = new byte[size];

                UlawCodecHelper codec = new UlawCodecHelper(in, false);
                int encodedSize = codec.read(pcmBuffer);
                in.close();

                FileMgr.writeByteBufferToFile(Arrays.copyOf(pcmBuffer, encodedSize), tempRecFile);
            }
            Logger.log(Logger.info, "AudioRecorder posting callback to audio recording listener: thread: {}, recorder: {}, doneWithGroup: {}", getRecordingThreadInfo(), recorder, currentGroup.isDone());
            // Success is reported if the group is done or both flags are cleared. The destination
            // file is then cleared, so getFile returns null until the next record call.
            listener.audioRecorderDidFinishRecording_successfully(currentGroup.isDone() || isStopped(), getFile(), getTempFile(), getResponse());

            setFile(null);
        } else {
            Logger.log(Logger.error, "AudioRecorder shouldn't reach here: {}", (Object) Thread.currentThread().getStackTrace());
        }

        // Releasing and nulling the recorder makes isRecording() and isPaused() report false
        // afterwards.
        recorder.stop();
        recorder.release();
        recorder = null;
        recordingThread = null;
    }

    /**
     * Averages the audible-second readings, truncated to int: no readings gives "soft", below -40
     * gives "normal", otherwise "noisy". Example: -50 and -20 total -70, average -35, so "noisy".
     */
    @Override
    public String checkForCalibration() {
        int res = 0;
        if (entries.size() == 0) {
            return "soft";
        }
        double total = 0;
        for (int i = 0; i < entries.size(); i++) {
            total += entries.get(i);
        }
        if (entries.size() > 0) {
            res = (int)(total / entries.size());
        }

        Logger.log(Logger.trace, "AudioRecorder average value of recording: {}", res);

        if (res < -40) {
            return "normal";
        }

        return "noisy";
    }

    @Override
    public double getAveragePower() {
        return averagePower;
    }

    public double getMovieCurrentPlaybackTime() {
        return 0;
    }

    public double getPlaybackDuration() {
        return 0;
    }

    public File getFile() {
        return file;
    }

    public AudioResponse getResponse() {
        return response;
    }

    public File getTempFile() {
        return tempRecFile;
    }

    /**
     * Each call feeds exactly one second into the group. Nothing is counted unless the AudioRecord
     * reports it is actively recording.
     */
    public boolean isDoneWithGroup(Group group) {
        if (!isRecording()) {
            Logger.log(Logger.info, "AudioRecorder timer not recording");
            return false;
        }

        double average = getAveragePower();

        if (average <= MIN_VOLUME_LEVEL) {
            Logger.log(Logger.debug, "AudioRecorder found silent second!, val={}", average);
            group.addSilentSecond();
        } else {
            entries.add(average);
            Logger.log(Logger.debug, "AudioRecorder found audible second!, val={}", average);
            group.addAudibleSecond();
        }

        return group.isDone();
    }

    /**
     * Once the recording thread has released the recorder, this reports false whatever the flag
     * holds.
     */
    @Override
    public boolean isPaused() {
        if (recorder != null) {
            Logger.log(Logger.debug, "AudioRecorder check recorder is paused {}", isRecordingPaused);
            return isRecordingPaused;
        }
        Logger.log(Logger.debug, "AudioRecorder check recorder is paused false");
        return false;
    }

    @Override
    public boolean isPlaying() {
        return isRecording();
    }

    /**
     * Reads the AudioRecord state, not the isRecording field, so a paused recorder reports false
     * here.
     */
    public boolean isRecording() {
        return recorder != null && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    /**
     * Uses only the flags, so it is true immediately after stop(), even while the recording thread
     * is still finalizing.
     */
    public boolean isStopped() {
        return !isRecording && !isRecordingPaused;
    }

    /**
     * Has an effect only while recording; stopping the AudioRecord makes the loop park in its wait
     * after the current read.
     */
    @Override
    public void pause() throws IllegalStateException {
        Logger.log(Logger.info, "AudioRecorder pause recording: thread: {} recorder: {}", getRecordingThreadInfo(), recorder);

        if (isRecording) {
            isRecordingPaused = true;
            isRecording = false;

            if (recorder != null) {
                recorder.stop();
            }
        }
    }

    public void recordWithDestinationFile_andGroup_andBitRate_andSampleRate_andType(final File destinationFile, final Group stimulationGroup, int bitRate, float sampleRate, RecordingType type) throws IOException {
        Logger.log(Logger.info, "AudioRecorder record audio: {}", destinationFile);

        // stop recorder if it's already running with previous task
        if (recordingThread != null && recordingThread.isAlive()) {
            // Clears both flags and notifies to wake a paused wait, then joins for at most one
            // second before starting a new thread.
            try {
                isRecording = false;
                isRecordingPaused = false;
                synchronized (this) {
                    notify();
                }
                if (recordingThread != null) {
                    recordingThread.join(1000);
                    recordingThread = null;
                }
            } catch (Exception e) {
                Logger.log(Logger.error, "AudioRecorder stopping thread exception: {}", e);
            }
        }

        currentGroup = stimulationGroup;

        file = destinationFile;

        if (file != null) {
            tempPCMFile = new File(FileMgr.getTmpDir(), tempPCMFileName);
            tempRecFile = new File(FileMgr.getTmpDir(), tempAUFileName);
            try {
                // Removes the previous recording's temp files before a new PCM stream is opened on
                // the same path.
                tempPCMFile.delete();
                tempRecFile.delete();
            } catch (Exception ex) {
                Logger.log(Logger.error, "Error during deleting temp file {}", ex);
            }
            dosTempPCMFile = new DataOutputStream(new FileOutputStream(tempPCMFile));
        } else {
            dosTempPCMFile = null;
        }

        isRecordingPaused = false;

        entries = new ArrayList<>();

        // On failure the thread releases the recorder, closes the PCM stream and reports an error
        // to the listener instead of a result.
        recordingThread = new Thread(() -> {
            try {
                AudioRecorderImpl.this.startAudioRecording();
            } catch (IOException | IllegalStateException e) {
                Logger.log(Logger.error, "AudioRecorder error in recording thread {}", e);
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                if (dosTempPCMFile != null) {
                    try {
                        dosTempPCMFile.close();
                    } catch (IOException closeEx) {
                        Logger.log(Logger.error, "AudioRecorder error closing temp file {}", closeEx);
                    }
                }
                listener.audioRecorderDidFinishRecording_error(AudioRecorderImpl.this.getFile(), AudioRecorderImpl.this.getTempFile());
            }
        }, "AudioRecorderThread");

        recordingThread.start();

        Logger.log(Logger.info, "AudioRecorder returning to main thread after starting recording thread: thread: {}, recorder: {}", getRecordingThreadInfo(), recorder);
    }

    public void recordWithDestinationFile_andInitSilence_andEndSilence_andMaxDuration_andBitRate_andSampleRate_andType(final File destinationFile, int initialSilence, int finishSilence, int maxDuration, int avgBytesPerSec, float sampleRate, RecordingType type) throws IOException {
        // Builds a Group from the silence and duration limits and delegates to the Group-based
        // method.
        recordWithDestinationFile_andGroup_andBitRate_andSampleRate_andType(destinationFile, new Group(initialSilence, finishSilence, maxDuration), avgBytesPerSec, sampleRate, type);
    }

    @Override
    public void recordWithDestinationFile_andInitSilence_andEndSilence_andMaxDuration_andType(final File destinationFile, int initialSilence, int finishSilence, int maxDuration, RecordingType type) throws IOException {
        // Delegates with a bit rate of 8 and the fixed 8000 Hz sample rate.
        recordWithDestinationFile_andGroup_andBitRate_andSampleRate_andType(destinationFile, new Group(initialSilence, finishSilence, maxDuration), 8, SAMPLE_RATE_IN_HZ, type);
    }

    @Override
    public void resume() throws IllegalStateException {
        Logger.log(Logger.info, "AudioRecorder resume recording: thread: {} recorder: {}", getRecordingThreadInfo(), recorder);

        isRecordingPaused = false;
        isRecording = true;
        if (recorder != null) {
            recorder.startRecording();
        }
        synchronized (this) {
            Logger.log(Logger.info, "AudioRecorder notify paused thread to resume: thread: {} recorder: {}", getRecordingThreadInfo(), recorder);
            notify();
        }
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setCurrentPlaybackTime(float min) {

    }

    @Override
    public void setListener(AudioRecorderListener audioRecorderListener) {
        listener = audioRecorderListener;
    }

    @Override
    public void setResponse(AudioResponse response) {
        this.response = response;
    }

    public void setTempFile(File file) {
        tempRecFile = file;
    }

    @Override
    public void stop() {
        Logger.log(Logger.info, "AudioRecorder stop recording: thread: {} recorder: {}", getRecordingThreadInfo(), recorder);

        synchronized (timerGuard) {
            isRecording = false;
            isRecordingPaused = false;
            averagePower = 0f;
        }
    }
}
