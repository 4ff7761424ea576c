/*
 * Defines the contract for recording an audio response. A caller sets the response, optionally a
 * listener, and then records into a destination file, with initial-silence, end-silence and
 * maximum-duration limits in seconds, as AU or WAV. The listener learns of success or failure
 * along with the recorded file and a temporary file.
 */
package com.evsara.mdt.media;

import com.evsara.mdt.test.responses.AudioResponse;
import com.evsara.mdt.test.responses.Response;

import java.io.File;
import java.io.IOException;

public interface AudioRecorder extends MediaObject {
    public static final String tempPCMFileName = "rec.pcm";
    public static final String tempAUFileName = "rec.au";

    public enum RecordingType {
        RECORDING_TYPE_AU,
        RECORDING_TYPE_WAV,
    }

    String checkForCalibration();

    double getAveragePower();

     void recordWithDestinationFile_andInitSilence_andEndSilence_andMaxDuration_andType(File path, int initSilenceSec, int defaultEndSilenceAfterStart,int maxDurationSec, RecordingType recordingType) throws IOException;

    /**
     * The default body discards the listener, so an implementation that delivers these callbacks
     * must override it.
     */
    public default void setListener(AudioRecorderListener listener) {
    }

    public void setResponse(AudioResponse response);

    public interface AudioRecorderListener {
        void audioRecorderDidFinishRecording_error(File fileRecorded, File tempFile);

        void audioRecorderDidFinishRecording_successfully(boolean completed, File fileRecorded, File tempFile, Response response) throws IOException;
    }
}
