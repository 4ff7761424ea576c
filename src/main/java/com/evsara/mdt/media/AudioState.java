package com.evsara.mdt.media;

import java.util.ArrayList;

/**
 * Tells which of the manager's media objects are playing or paused right now.
 */
public class AudioState {

    private final ArrayList<MediaObject> mediaObjects;

    public AudioState(ArrayList<MediaObject> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    public ArrayList<MediaObject> currentlyPlayingPlayers() {
        ArrayList<MediaObject> playing = new ArrayList<>();
        for (MediaObject mediaObject : mediaObjects) {
            if (mediaObject.isPlaying()) {
                playing.add(mediaObject);
            }
        }
        return playing;
    }

    public ArrayList<MediaObject> currentlyPausedPlayers() {
        ArrayList<MediaObject> paused = new ArrayList<>();
        for (MediaObject mediaObject : mediaObjects) {
            if (mediaObject.isPaused()) {
                paused.add(mediaObject);
            }
        }
        return paused;
    }
}
