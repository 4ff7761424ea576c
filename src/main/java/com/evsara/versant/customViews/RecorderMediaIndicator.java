/*
 * Supplies a recording level for a level indicator by mapping the recorder's average power onto a
 * linear scale. Playback session ids are passed to MediaIndicatorDefaults.
 */
package com.evsara.versant.customViews;

import com.evsara.mdt.media.AudioPlayer;
import com.evsara.mdt.media.AudioRecorder;
import com.evsara.mdt.media.MediaIndicator;
import com.evsara.mdt.media.MediaIndicatorDefaults;

public class RecorderMediaIndicator implements MediaIndicator, VersantLevelIndicatorView.LevelIndicatorSource {

    private AudioRecorder recorder;

    @Override
    public void setup() {

    }

    @Override
    public void setPlayer(AudioPlayer player) {

    }

    @Override
    public void setRecorder(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void setIsPlaying(boolean isPlaying) {

    }

    @Override
    public boolean getIsPlaying() {
        if (recorder != null) {
            return recorder.isPlaying();
        }
        return false;
    }

    @Override
    public void onPlaybackAudioSessionId(int sessionId) {
        MediaIndicatorDefaults.onPlaybackAudioSessionId(this, sessionId);
    }

    @Override
    public float getLevel() {
        // With no recorder the power stays 0, which maps to 2.
        double average_power = 0;
        if (recorder != null) {
            average_power = recorder.getAveragePower();
        }

        float min = -80;

        if (average_power < min) {
            average_power = min;
        }
        // Power is floored at -80, shifted up by 80 and divided by 40, so -80 gives 0, -40 gives 1
        // and 0 gives 2.
        float result = Math.abs((float) ((average_power + 80) / 40));
        return result;
    }

    @Override
    public float getMinLevel() {
        return 0;
    }

    @Override
    public float getMaxLevel() {
        return 0;
    }
}
