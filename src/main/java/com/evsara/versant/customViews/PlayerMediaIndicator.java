/*
 * Supplies a playback level from 0 to 1 for a level indicator by attaching an Android Visualizer
 * to the player's audio session and averaging each waveform capture. attachVisualizerIfNeeded and
 * onPlaybackAudioSessionId replace the visualizer when the session id changes. releaseVisualizer
 * frees it and resets the stored id to 0, and enable turns capture on or off. The capture listener
 * keeps real_Amp updated, and getLevel returns the latest value.
 */
package com.evsara.versant.customViews;

import android.media.audiofx.Visualizer;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.AudioPlayer;
import com.evsara.mdt.media.AudioRecorder;
import com.evsara.mdt.media.MediaIndicator;
import com.evsara.mdt.media.MediaManager;

public class PlayerMediaIndicator implements MediaIndicator, VersantLevelIndicatorView.LevelIndicatorSource {

    private float real_Amp;
    private AudioPlayer player;
    private Visualizer mVisualizer;
    private int attachedSessionId;

    private void attachVisualizer(int sessionId) {
        try {
            mVisualizer = new Visualizer(sessionId);
            // Capture size can only be changed while the visualizer is disabled, so it is switched
            // off first.
            if (mVisualizer.getEnabled()) {
                mVisualizer.setEnabled(false);
            }

            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Capture runs at half the maximum rate, delivering waveform data only, with no FFT.
            mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    float sum = 0.0f;
                    for (int i = 0; i < bytes.length; ++i) {
                        sum += Math.abs(bytes[i]);
                    }
                    // Waveform bytes are unsigned 8-bit with 128 as silence; read as signed Java
                    // bytes, silence is -128, so its absolute value of 128 gives a level near 0,
                    // and louder samples lower the average.
                    float avg = sum / bytes.length;
                    // An average of 98 gives (128 - 98) / 60 = 0.5; averages of 68 or less are
                    // clamped to 1.
                    real_Amp = (128 - avg) / 60;
                    if (real_Amp > 1) {
                        real_Amp = 1;
                    }
                    if (real_Amp < 0) {
                        real_Amp = 0;
                    }

                }

                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);


        } catch (RuntimeException re) {
            // Releasing here leaves mVisualizer null and resets the stored id to 0, so the next
            // call tries the same session again.
            Logger.log(Logger.warn, "PlayerMediaIndicator could not attach visualizer: {}", re.getMessage());
            releaseVisualizer();
        }
    }

    private void attachVisualizerIfNeeded(int sessionId) {
        // Keeps the current visualizer when it is already attached to this session.
        if (mVisualizer != null && attachedSessionId == sessionId) {
            return;
        }

        releaseVisualizer();

        attachedSessionId = sessionId;

        attachVisualizer(sessionId);
    }

    private void releaseVisualizer() {

        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
            mVisualizer = null;
        }
        attachedSessionId = 0;
    }

    @Override
    public void setup() {

    }

    @Override
    public void setPlayer(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void setRecorder(AudioRecorder recorder) {

    }

    public void enable(boolean enabled) {
        if (enabled) {
            // The session id comes from a static field on MediaManager; non-positive ids skip
            // attaching, but an existing visualizer is still enabled.
            int sessionId = MediaManager.AUDIO_SESSION_ID;
            if (sessionId > 0) {
                attachVisualizerIfNeeded(sessionId);
            }
            if (mVisualizer != null) {
                mVisualizer.setEnabled(true);
            }
        } else {
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
            }
        }
    }

    @Override
    public void setIsPlaying(boolean isPlaying) {

    }

    @Override
    public boolean getIsPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void onPlaybackAudioSessionId(int sessionId) {
        if (sessionId > 0) {
            // The new visualizer starts disabled, so capture begins only after enable(true).
            if (sessionId != attachedSessionId) {
                releaseVisualizer();

                attachedSessionId = sessionId;

                attachVisualizer(sessionId);
            }
        }
    }

    @Override
    public float getLevel() {
        return real_Amp;
    }

    @Override
    public float getMinLevel() {
        return 0;
    }

    @Override
    public float getMaxLevel() {
        return 0;
    }

    public void shutdown() {
        releaseVisualizer();
        attachedSessionId = 0;
    }

    public void initialize() {
    }
}
