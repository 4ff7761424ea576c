package com.evsara.mdt.media;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a movie in a VideoView. While it plays, a timer keeps the current position; MediaManager
 * cancels the timer when the movie completes.
 */
public class MoviePlayer implements MediaObject {

    private static final long POSITION_PERIOD_MS = 100;

    public Timer mVideoplayBackTimer;

    private VideoView movie;
    private android.media.MediaPlayer mediaPlayer;
    private MediaManager mediaManager;
    private volatile double currentPosition;
    private double duration;
    private boolean paused;

    public VideoView getMovie() {
        return movie;
    }

    public android.media.MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public MediaManager getMediaManager() {
        return mediaManager;
    }

    @Override
    public void setMediaManager(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    @Override
    public void playMediaWithFilePath(Context context, final Uri uri, final MediaPlayer.OnPlayMediaCallback callback) {
        stop();
        movie = new VideoView(context);
        movie.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            duration = mp.getDuration() / 1000.0;
            if (mediaManager != null) {
                mp.setVolume(mediaManager.getVolume(), mediaManager.getVolume());
            }
        });
        movie.setOnCompletionListener(mp -> {
            if (mediaManager != null) {
                mediaManager.onCompletion(mp);
            }
            if (callback != null) {
                callback.onPlayMediaComplete(uri);
            }
        });
        movie.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) {
                callback.onPlayMediaError(uri);
            }
            return false;
        });
        movie.setVideoURI(uri);
        movie.start();
        paused = false;
        currentPosition = 0;
        final VideoView view = movie;
        mVideoplayBackTimer = new Timer("MoviePlaybackTimer", true);
        mVideoplayBackTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (view.isPlaying()) {
                    currentPosition = view.getCurrentPosition() / 1000.0;
                }
            }
        }, POSITION_PERIOD_MS, POSITION_PERIOD_MS);
    }

    public void setCurrentPosition(double seconds) {
        currentPosition = seconds;
    }

    /**
     * Shows the last frame of a finished movie.
     */
    public void seekToEndFrame() {
        if (movie != null) {
            movie.seekTo(movie.getDuration());
        }
    }

    @Override
    public void pause() {
        if (movie != null && movie.isPlaying()) {
            movie.pause();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (movie != null && paused) {
            movie.start();
            paused = false;
        }
    }

    @Override
    public void stop() {
        if (mVideoplayBackTimer != null) {
            mVideoplayBackTimer.cancel();
            mVideoplayBackTimer = null;
        }
        if (movie != null) {
            movie.stopPlayback();
            movie = null;
        }
        mediaPlayer = null;
        paused = false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isPlaying() {
        return movie != null && movie.isPlaying();
    }

    @Override
    public double getMovieCurrentPlaybackTime() {
        return currentPosition;
    }

    @Override
    public void setCurrentPlaybackTime(float seconds) {
        if (movie != null) {
            movie.seekTo((int) (seconds * 1000));
        }
        currentPosition = seconds;
    }

    @Override
    public double getPlaybackDuration() {
        return duration;
    }
}
