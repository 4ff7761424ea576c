package com.evsara.versant.viewControllers;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;

/**
 * Feeds the microphone a 300 Hz tone of the given amplitude (0: silence) at 8000 samples a second,
 * in real time; a speaker who pauses gives 1.5 s of voice, then 2.5 s of pause, over and over.
 * What it fed is kept in fed (16-bit little endian).
 */
public class Microphone implements ShadowAudioRecord.AudioRecordSource {
    private final int amplitude;
    private final boolean pauses;
    private long position;
    public final ByteArrayOutputStream fed = new ByteArrayOutputStream();

    /** A steady tone. */
    public Microphone(int amplitude) {
        this(amplitude, false);
    }

    public Microphone(int amplitude, boolean pauses) {
        this.amplitude = amplitude;
        this.pauses = pauses;
    }

    @Override
    public synchronized int readInShortArray(short[] buffer, int offset, int size, boolean isBlocking) {
        try {
            Thread.sleep(size / 8);
        } catch (InterruptedException e) {
            return 0;
        }
        for (int i = 0; i < size; i++, position++) {
            boolean voice = !pauses || position % 32000 < 12000;
            buffer[offset + i] = voice ? (short) (amplitude * Math.sin(2 * Math.PI * 300 * position / 8000.0)) : 0;
            fed.write(buffer[offset + i]);
            fed.write(buffer[offset + i] >> 8);
        }
        return size;
    }
}
