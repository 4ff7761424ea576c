package com.evsara.mdt.media;

/**
 * Counts the seconds of one recording as silent or audible. It is done when the initial silence
 * passes with no speech, when the end silence passes after speech, or at the maximum duration.
 */
public class Group {

    private final int initSilence;
    private final int endSilence;
    private final int maxDuration;

    private int seconds;
    private int silentSecondsInRow;
    private boolean speechStarted;

    public Group(int initSilence, int endSilence, int maxDuration) {
        this.initSilence = initSilence;
        this.endSilence = endSilence;
        this.maxDuration = maxDuration;
    }

    /**
     * A group that only lasts the given number of seconds.
     */
    public Group(int maxDuration) {
        this(maxDuration, maxDuration, maxDuration);
    }

    public void addSilentSecond() {
        seconds++;
        silentSecondsInRow++;
    }

    public void addAudibleSecond() {
        seconds++;
        silentSecondsInRow = 0;
        speechStarted = true;
    }

    public boolean isDone() {
        if (seconds >= maxDuration) {
            return true;
        }
        return silentSecondsInRow >= (speechStarted ? endSilence : initSilence);
    }
}
