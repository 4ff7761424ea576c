package com.evsara.mdt.media;

/**
 * Told, on the thread that created MediaManager, how a recording ended.
 */
public interface AudioRecorderDelegate {

    void audioRecorderDidFinishRecording_error(AudioRecorder audioRecorder);

    void audioRecorderDidFinishRecording_successfully(AudioRecorder audioRecorder, boolean done);
}
