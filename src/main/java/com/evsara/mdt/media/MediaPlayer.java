package com.evsara.mdt.media;

import android.net.Uri;

/**
 * Holds the playback callback of the media objects (not android.media.MediaPlayer).
 */
public class MediaPlayer {

    public interface OnPlayMediaCallback {
        void onPlayMediaError(Uri uri);

        void onPlayMediaComplete(Uri uri);
    }
}
