/*
 * Records 16-bit mono microphone audio at 8000 Hz on a background thread. The thread streams raw
 * samples to a temporary PCM file and, when it finishes, runs that file through a u-law codec
 * helper into a second temporary file. During capture it computes a decibel level for each read
 * buffer, and about once a second it passes that level to the Group as a silent or audible second;
 * when the Group reports done, recording stops. pause and resume toggle two volatile flags and
 * wake the waiting thread through this object's monitor, and completion is reported to the
 * MediaManager cast to AudioRecorderListener.
 */
package com.evsara.mdt.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;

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

public class AudioRecorderImpl2 implements AudioRecorder {

    /**
     * Set once in the static block, then used both as the AudioRecord buffer size and as the
     * length of the short sample array.
     */
    private static int BUFFER_SIZE;

    /**
     * Bare file names, set in the static block and resolved against FileMgr.getTmpDir() on each
     * recording.
     */
    public static String tempPCMFileName;
    public static String tempAUFileName;


    public static final int MAX_AMPLITUDE = 32768;
    public static final int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * A second whose latest buffer level is at or below this many decibels counts as silent.
     */
    private static final int MIN_VOLUME_LEVEL = -80;
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    /**
     * Latest decibel value from calculatePowerDb; reset to 0 at start, in stop and during
     * finalization, and read once a second by isDoneWithGroup.
     */
    private double averagePower;

    /**
     * Held only by stop while it clears isRecording and averagePower.
     */
    private final Object timerGuard = new Object();

    private MediaManager mediaManager;
    private AudioResponse response;

    private AudioRecord recorder;

    private volatile boolean isRecording;
    private Thread recordingThread;
    private File file;


    // buffer for holding audio data
    private short recorderBuffer[];
    private volatile boolean isRecordingPaused = false;
    /**
     * Millisecond timestamp that limits checkIfDoneWithGroup to one Group update per elapsed
     * second.
     */
    private long timeLastCheck = 0;

    private File tempPCMFile;
    private File tempRecFile;
    private DataOutputStream dosTempPCMFile;

    /**
     * Decibel values of the audible seconds only; recreated for each recording and averaged by
     * checkForCalibration.
     */
    private ArrayList<Double> entries;
    private Group currentGroup;

    static {
        final int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        // getMinBufferSize reports failure with these negative codes, so either one falls back to
        // 2048.
        if (minBufferSize != AudioRecord.ERROR_BAD_VALUE && minBufferSize != AudioRecord.ERROR) {
            BUFFER_SIZE = minBufferSize;
        } else {
            BUFFER_SIZE = DEFAULT_BUFFER_SIZE;
        }
        tempPCMFileName = "rec.pcm";
        tempAUFileName = "rec.au";
    }

    /**
     * Takes the variance of the samples (sqsum minus sum squared over n, divided by n), scales it
     * against 32768 squared and returns 20·log10 of that plus 0.6. For example, samples
     * alternating +16384 and -16384 give variance 2^28, ratio 0.25, log10 -0.602, so about -11.4.
     * A constant buffer has variance 0 and yields negative infinity, which counts as silent; the
     * caller only passes samples > 0, avoiding 0/0.
     */
    public static double calculatePowerDb(short[] sdata, int off, int samples ) {

        double sum = 0;
        double sqsum = 0;
        for (int i = 0; i < samples; i++) {
            final long v = sdata[off + i];
            sum += v;
            sqsum += v * v;
        }
        double power = (sqsum - sum * sum / samples) / samples;

        return Math.log10( power / 32768.0 / 32768.0 ) * 20 + 0.6f;
    }

    /**
     * The sample buffer is allocated once and reused by every recording this instance makes.
     */
    public AudioRecorderImpl2() {
        recorderBuffer = new short[BUFFER_SIZE];
    }

    @Override
    public double getAveragePower() {
        return averagePower;
    }

    @Override
    public double getMovieCurrentPlaybackTime() {
        return 0;
    }

    @Override
    public void setCurrentPlaybackTime(float currentPlaybackTime_InMilliseconds) {

    }

    @Override
    public double getPlaybackDuration() {
        return 0;
    }

    @Override
    public void playMediaWithFilePath(Context context, Uri filePath, MediaPlayer.OnPlayMediaCallback callback) throws IOException {
        // Starts a recording to the URI's path with a Group built from 1 and the u-law AU type;
        // context and callback are not used.
        recordWithDestinationFile_andGroup_andBitRate_andSampleRate_andType(new File(filePath.getPath()), new Group(1), 8, SAMPLE_RATE_IN_HZ, RecordingType.RECORDING_TYPE_AU);
    }

    /**
     * bitRate and sampleRateInHZ are only passed through; the capture in startAudioRecording
     * always uses SAMPLE_RATE_IN_HZ.
     */
    public void recordWithDestinationFile_andInitSilence_andEndSilence_andMaxDuration_andBitRate_andSampleRate_andType(File destinationFile, int desiredInitialSilence, int desiredEndingSilence, int maxRecordingDurationInSeconds, int bitRate, float sampleRateInHZ, RecordingType recordingType) throws IOException {
        Group collectionOptions = new Group(desiredInitialSilence, desiredEndingSilence, maxRecordingDurationInSeconds);
        recordWithDestinationFile_andGroup_andBitRate_andSampleRate_andType(destinationFile, collectionOptions, bitRate, sampleRateInHZ, recordingType);
    }

    @Override
    public void recordWithDestinationFile_andInitSilence_andEndSilence_andMaxDuration_andType(File recordedAudioFile, int desiredInitialSilenceInSeconds, int desiredEndingSilenceInSeconds, int maxRecordingDurationInSeconds, RecordingType recordingType) throws IOException {
        Group group = new Group(desiredInitialSilenceInSeconds, desiredEndingSilenceInSeconds, maxRecordingDurationInSeconds);
        recordWithDestinationFile_andGroup_andBitRate_andSampleRate_andType(recordedAudioFile, group, 8, SAMPLE_RATE_IN_HZ, recordingType);
    }

    private String getRecordingThreadInfo() {
        Thread thread = recordingThread;
        return thread != null ? thread.toString() : "";
    }

    /**
     * Winds down any running recording thread, records the Group and destination, prepares the
     * temp PCM stream, then starts a new recording thread and returns without waiting for capture
     * to begin. With a null destination no samples are written to disk, but levels are still
     * measured.
     */
    public void recordWithDestinationFile_andGroup_andBitRate_andSampleRate_andType(File destinationFile, Group collectionOptions, int bitRate, float sampleRateInHZ, RecordingType recordingType) throws IOException {
        Logger.log(Logger.info, "AudioRecorder record audio: {}", destinationFile);
        if (recordingThread != null && recordingThread.isAlive()) {
            try {
                isRecording = false;
                isRecordingPaused = false;
                synchronized (this) {
                    // notify requires this monitor and wakes a thread blocked in the paused
                    // wait(1000) loop, which then sees both flags false and exits.
                    notify();
                }
                if (recordingThread != null) {
                    // Waits at most one second; the reference is cleared even if the old thread is
                    // still running.
                    recordingThread.join(1000);
                    recordingThread = null;
                }
            } catch (Exception e) {
                Logger.log(Logger.error, "AudioRecorder stopping thread exception: {}", e);
            }
        }

        currentGroup = collectionOptions;
        file = destinationFile;
        if (file != null) {
            tempPCMFile = new File(FileMgr.getTmpDir(), tempPCMFileName);
            tempRecFile = new File(FileMgr.getTmpDir(), tempAUFileName);

            try {
                // Removes files left by an earlier recording so the converted .au cannot be
                // mistaken for the new one.
                tempPCMFile.delete();
                tempRecFile.delete();
            } catch (Exception e) {
                Logger.log(Logger.error, "Error during deleting temp file {}", e);
            }
            dosTempPCMFile = new DataOutputStream(new FileOutputStream(tempPCMFile));
        } else {
            dosTempPCMFile = null;
        }

        entries = new ArrayList<>();

        // On an I/O or state failure the thread releases the recorder, closes the PCM stream and
        // calls the listener's error callback directly on this thread rather than through
        // recordingHandler.
        recordingThread = new Thread(() -> {
            try {
                startAudioRecording();
            } catch (IOException | IllegalStateException e) {
                Logger.log(Logger.error, "AudioRecorder error in recording thread {}", e);
                if (recorder != null) {
                    recorder.release();
                }
                if (dosTempPCMFile != null) {
                    try {
                        dosTempPCMFile.close();
                    } catch (IOException closeError) {
                        Logger.log(Logger.error, "AudioRecorder error closing temp file {}", closeError);
                    }
                }
                ((AudioRecorderListener) mediaManager).audioRecorderDidFinishRecording_error(getFile(), getTempFile());
            }
        }, "AudioRecorderThread");
        recordingThread.start();
        // recorder is created on the new thread, so at this point it may still be null or the
        // previous recording's instance.
        Logger.log(Logger.info, "AudioRecorder returning to main thread after starting recording thread: thread: {}, recorder: {}", getRecordingThreadInfo(), recorder);
    }

    private void startAudioRecording() throws IOException, IllegalStateException {
        Logger.log(Logger.info, "AudioRecorder start recording: thread: {} recorder: {}", getRecordingThreadInfo(), this.recorder);
        // A fresh AudioRecord is built for each recording; its constructor or startRecording may
        // throw IllegalStateException, which the thread lambda handles.
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);

        recorder.startRecording();
        // The loop runs while either flag is set, so a paused recording keeps the thread alive.
        isRecording = true;
        averagePower = 0;
        timeLastCheck = System.currentTimeMillis();
        // maxVal and minVal only feed the trace log.
        float maxVal = -160;
        float minVal = 0;
        int readResult;
        while (isRecording || isRecordingPaused) {
            // read returns the number of shorts captured or a negative error code; a negative
            // result skips both the file write and the level update.
            readResult = recorder.read(recorderBuffer, 0, recorderBuffer.length);

            if (dosTempPCMFile != null) {
                for (int i = 0; i < readResult; i++) {
                    // DataOutputStream writes each sample as two big-endian bytes, so the PCM file
                    // is twice the sample count in bytes.
                    dosTempPCMFile.writeShort(recorderBuffer[i]);
                }
            }
            if (readResult > 0) {
                averagePower = calculatePowerDb(recorderBuffer, 0, readResult);
            }
            maxVal = (float) Math.max(averagePower, maxVal);
            minVal = (float) Math.min(averagePower, minVal);
            Logger.log(Logger.trace, "AudioRecorder power{} min {} max {}",
                    averagePower, minVal, maxVal);
            // While paused the thread waits on this monitor, waking every second, until resume
            // clears the flag and calls notify.
            if (isRecordingPaused) {
                try {
                    synchronized (this) {
                        Logger.log(Logger.info, "AudioRecorder pause recording: thread: {}, recorder: {}", getRecordingThreadInfo(), this.recorder);
                        while (isRecordingPaused) {
                            wait(1000);
                            // pause() has stopped the recorder, so isDoneWithGroup returns false
                            // here without counting any silent or audible seconds.
                            checkIfDoneWithGroup();
                        }
                        Logger.log(Logger.info, "AudioRecorder resume recording after pause: thread: {}, recorder: {}", getRecordingThreadInfo(), this.recorder);
                    }
                } catch (InterruptedException e) {
                    Logger.log(Logger.error, "AudioRecorder error in wait", e);
                }
            }
            checkIfDoneWithGroup();
        }
        Logger.log(Logger.info, "AudioRecorder finished recording: thread: {}, recorder: {}", getRecordingThreadInfo(), this.recorder);
        // Both flags are false when the loop exits, so this branch is skipped only if pause() sets
        // the flag again in between.
        if (!isRecordingPaused) {
            //Finalize recording
            Logger.log(Logger.info, "AudioRecorder finalize recording: thread: {}, recorder: {}", getRecordingThreadInfo(), this.recorder);
            averagePower = 0;
            if (dosTempPCMFile != null) {
                dosTempPCMFile.close();
                // The whole PCM file is read into one array sized from the file length;
                // helper.read returns the encoded length, and the copy trims the array to it.
                int fileSize = (int) FileMgr.getFileSize(tempPCMFile.getPath());
                FileInputStream fileInputStream = new FileInputStream(tempPCMFile);
                byte[] buffer = new byte[fileSize];
                UlawCodecHelper helper = new UlawCodecHelper(fileInputStream, false);
                int outputBufferLen = helper.read(buffer);
                byte[] outputBuffer = Arrays.copyOf(buffer, outputBufferLen);
                fileInputStream.close();

                FileMgr.writeByteBufferToFile(outputBuffer, tempRecFile);
            }

            // The listener runs on recordingHandler's thread. The destination is cleared with
            // setFile(null) only after the callback has received it.
            mediaManager.recordingHandler.post((() -> {
                try {
                    Logger.log(Logger.info, "AudioRecorder posting callback to audio recording listener: thread: {}, recorder: {}, doneWithGroup: {}", getRecordingThreadInfo(), this.recorder, currentGroup.isDone());
                    ((AudioRecorderListener) mediaManager).audioRecorderDidFinishRecording_successfully(
                            currentGroup.isDone(),
                            getFile(), //final recording file
                            getTempFile(), //Temp audio file .au format
                            getResponse());
                    setFile(null);
                } catch (IOException e) {
                    Logger.log(Logger.error, "AudioRecorder error in audioRecorderDidFinishRecording_successfully", e);
                }
            }));
        } else {
            Logger.log(Logger.error, "AudioRecorder shouldn't reach here: {}", new Object[]{Thread.currentThread().getStackTrace()});
        }

        // The recorder is stopped and released after the callback is posted, and the thread
        // reference is cleared so a later record call will not join it.
        recorder.stop();
        recorder.release();
        recordingThread = null;
    }

    private void checkIfDoneWithGroup() {
        // Uses a strict greater-than-1000 ms check; each passing check counts as exactly one
        // second in the Group, however long the gap really was.
        if (System.currentTimeMillis() - timeLastCheck > 1000) {
            //check for silence or maxRec and stop if necessary
            if (isDoneWithGroup(currentGroup)) {
                // stop only clears the flag; the loop ends after the current blocking read
                // returns.
                stop();
            }
            timeLastCheck = System.currentTimeMillis();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        Logger.log(Logger.info, "AudioRecorder pause recording: thread: {} recorder: {}", getRecordingThreadInfo(), this.recorder);
        isRecordingPaused = true;
        isRecording = false;
        recorder.stop();
    }

    @Override
    public void resume() throws IllegalStateException {
        Logger.log(Logger.info, "AudioRecorder resume recording: thread: {} recorder: {}", getRecordingThreadInfo(), this.recorder);
        isRecordingPaused = false;
        isRecording = true;
        // Capture restarts before notify, so the woken thread's next read gets fresh data.
        recorder.startRecording();
        synchronized (this) {
            Logger.log(Logger.info, "AudioRecorder notify paused thread to resume: thread: {} recorder: {}", getRecordingThreadInfo(), this.recorder);
            notify();
        }
    }

    @Override
    public void stop() {
        Logger.log(Logger.info, "AudioRecorder stop recording: thread: {} recorder: {}", getRecordingThreadInfo(), this.recorder);
        synchronized (timerGuard) {
            isRecording = false;
            averagePower = 0;
        }
    }

    /**
     * clears the recording flag, should not be used
     * @return always false
     */
    public boolean isStopped(){
        isRecording=false;
        return false;
    }

    /**
     * Classifies one second using the latest buffer level. For example, -85 dB adds a silent
     * second, while -30 dB is appended to entries and adds an audible second. Returns false
     * without counting anything when the AudioRecord is not actively recording.
     */
    public boolean isDoneWithGroup(Group group) {
        if (!isRecording()) {
            Logger.log(Logger.info, "AudioRecorder timer not recording");
            return false;
        }

            if (averagePower <= MIN_VOLUME_LEVEL) {
                Logger.log(Logger.debug, "AudioRecorder found silent second!, val={}", averagePower);
                group.addSilentSecond();
            } else {

                entries.add(averagePower);
                Logger.log(Logger.debug, "AudioRecorder found audible second!, val={}", averagePower);
                group.addAudibleSecond();
            }
        return  group.isDone();
    }

    public AudioRecord getTheRecorder() {
        return recorder;
    }

    public boolean isRecording() {
        // Reflects the AudioRecord's own state, not the isRecording field, so it is false while
        // paused or before the thread creates the recorder.
        return (recorder != null && (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING));
    }

    @Override
    public boolean isPlaying() {
        return isRecording();
    }

    @Override
    public boolean isPaused() {
        // Reports false until a recorder has been created, even if the pause flag is set.
        if (recorder != null) {
            Logger.log(Logger.debug, "AudioRecorder check recorder is paused {}", isRecordingPaused);
            return isRecordingPaused;
        } else {
            Logger.log(Logger.debug, "AudioRecorder check recorder is paused false");
            return false;
        }
    }

    /**
     * check the recorded audible levels to determine if it was a noisy recording or not
     *
     * @return "soft" if silent recording,
     * "normal" if normal recording,
     * "noisy" if it's a noisy recording
     */
    @Override
    public String checkForCalibration() {
        // With entries -50 and -35 the total is -85 and the average is -42, below -40, so
        // "normal"; with -30 and -20 the average is -25, so "noisy"; no audible seconds gives
        // "soft".
        String returnVal = "noisy";
        if (entries.size() == 0) {
            returnVal = "soft";
        } else {
            double total = 0;
            for (int i = 0; i < entries.size(); i++) {
                total += entries.get(i);
            }
            int avg = 0;

            if (entries.size() > 0) {
                // The int cast truncates toward zero, so -40.9 becomes -40 and is not counted as
                // normal.
                avg = (int) (total / entries.size());
            }
            Logger.log(Logger.trace, "AudioRecorder average value of recording: {}", avg);
            if (avg < -40) {
                returnVal = "normal";
            }
        }
        return returnVal;
    }

    /**
     * Returns the u-law output file named from tempAUFileName, not the raw PCM file.
     */
    public File getTempFile() {
        return tempRecFile;
    }

    public void setTempFile(File tempFile) {
        this.tempRecFile = tempFile;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public MediaManager getMediaManager() {
        return mediaManager;
    }

    @Override
    public void setMediaManager(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    public AudioResponse getResponse() {
        return response;
    }

    @Override
    public void setResponse(AudioResponse response) {
        this.response = response;
    }

}
