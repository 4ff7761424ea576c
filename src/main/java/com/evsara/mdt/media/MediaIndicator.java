/*
 * Contract for a playback indicator: tracks playing state and receives the player, recorder and
 * session id.
 */
package com.evsara.mdt.media;

public interface MediaIndicator {
    public void setup();

    boolean getIsPlaying();

    void setIsPlaying(boolean isStarted);

    void onPlaybackAudioSessionId(int audioSessionId);

    void setPlayer(AudioPlayer player);

    void setRecorder(AudioRecorder audioRecorder);
}
