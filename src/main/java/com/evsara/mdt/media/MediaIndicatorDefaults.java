package com.evsara.mdt.media;

/**
 * Default behaviour of MediaIndicator members. An indicator that shows no playback level ignores
 * the playback audio session.
 */
public final class MediaIndicatorDefaults {

    private MediaIndicatorDefaults() {
    }

    public static void onPlaybackAudioSessionId(MediaIndicator indicator, int audioSessionId) {
    }
}
