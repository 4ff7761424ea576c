package com.evsara.mdt.media;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * A player or recorder that MediaManager pauses, resumes and stops as one of its media objects.
 */
public interface MediaObject {

    void pause();

    void resume();

    void stop();

    boolean isPaused();

    boolean isPlaying();

    double getMovieCurrentPlaybackTime();

    void setCurrentPlaybackTime(float seconds);

    double getPlaybackDuration();

    /**
     * The recorder plays nothing, so these three are defaults.
     */
    default void playMediaWithFilePath(Context context, Uri uri, MediaPlayer.OnPlayMediaCallback callback) throws IOException {
    }

    default MediaManager getMediaManager() {
        return null;
    }

    default void setMediaManager(MediaManager mediaManager) {
    }
}
