package com.evsara.mdt.media;

import android.media.AudioTrack;

/**
 * Told when a prompt ends: onCompletion for MediaPlayer playback (mp3, wav), onMarkerReached for
 * an .au prompt played through AudioTrack.
 */
public interface AudioPlayerDelegates {

    void onCompletion(android.media.MediaPlayer mediaPlayer);

    void onMarkerReached(AudioTrack audioTrack);

    void onPeriodicNotification(AudioTrack audioTrack);
}
