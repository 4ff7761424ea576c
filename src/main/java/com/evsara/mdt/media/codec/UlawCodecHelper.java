package com.evsara.mdt.media.codec;

import java.io.IOException;
import java.io.InputStream;

/**
 * G.711 µ-law over a stream. Decoding reads µ-law bytes and gives 16-bit PCM, little-endian, as
 * AudioTrack takes it. Encoding reads 16-bit PCM, big-endian, as DataOutputStream writes it, and
 * gives µ-law bytes.
 */
public class UlawCodecHelper {

    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    private final InputStream inputStream;
    private final boolean decode;

    public UlawCodecHelper(InputStream inputStream, boolean decode) {
        this.inputStream = inputStream;
        this.decode = decode;
    }

    /**
     * Converts as much of the stream as fits in buffer and returns the number of bytes written
     * to it.
     */
    public int read(byte[] buffer) throws IOException {
        byte[] input = readFully(decode ? buffer.length / 2 : buffer.length);
        int written = 0;
        if (decode) {
            for (byte ulaw : input) {
                short sample = decode(ulaw);
                buffer[written++] = (byte) sample;
                buffer[written++] = (byte) (sample >> 8);
            }
        } else {
            for (int i = 0; i + 1 < input.length; i += 2) {
                buffer[written++] = encode((short) (((input[i] & 0xff) << 8) | (input[i + 1] & 0xff)));
            }
        }
        return written;
    }

    private byte[] readFully(int max) throws IOException {
        byte[] data = new byte[max];
        int total = 0;
        int count;
        while (total < max && (count = inputStream.read(data, total, max - total)) > 0) {
            total += count;
        }
        return total == max ? data : java.util.Arrays.copyOf(data, total);
    }

    public static byte encode(short pcm) {
        int sample = pcm;
        int sign = (sample >> 8) & 0x80;
        if (sign != 0) {
            sample = -sample;
        }
        if (sample > CLIP) {
            sample = CLIP;
        }
        sample += BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (sample >> (exponent + 3)) & 0x0f;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    public static short decode(byte ulaw) {
        int value = ~ulaw & 0xff;
        int exponent = (value >> 4) & 0x07;
        int sample = ((((value & 0x0f) << 3) + BIAS) << exponent) - BIAS;
        return (short) ((value & 0x80) != 0 ? -sample : sample);
    }
}
