package com.evsara.mdt.utils;

/**
 * Measures one lap from start to stop; start again for the next lap.
 */
public class Stopwatch {

    private long startNanos;
    private long elapsedNanos;

    public void start() {
        startNanos = java.lang.System.nanoTime();
    }

    public void stop() {
        elapsedNanos = java.lang.System.nanoTime() - startNanos;
    }

    public double getRuntimeInSeconds() {
        return elapsedNanos / 1e9;
    }

    public String getRuntimeInString() {
        return String.format("%.3f s", getRuntimeInSeconds());
    }
}
