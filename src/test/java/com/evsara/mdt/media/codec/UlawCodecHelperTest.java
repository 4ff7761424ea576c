package com.evsara.mdt.media.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class UlawCodecHelperTest {

    @Test
    public void encodesBigEndianPcmAndDecodesToLittleEndianPcm() throws IOException {
        short[] samples = {0, 1, -1, 100, -100, 1000, -1000, 12345, -12345, 32767, -32768};
        byte[] pcmBigEndian = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            pcmBigEndian[2 * i] = (byte) (samples[i] >> 8);
            pcmBigEndian[2 * i + 1] = (byte) samples[i];
        }
        byte[] ulaw = new byte[pcmBigEndian.length];
        int encoded = new UlawCodecHelper(new ByteArrayInputStream(pcmBigEndian), false).read(ulaw);
        assertEquals(samples.length, encoded);
        assertEquals((byte) 0xff, ulaw[0]);                 // silence
        assertEquals((byte) 0x80, ulaw[samples.length - 2]); // positive full scale

        byte[] pcmLittleEndian = new byte[encoded * 2];
        int decoded = new UlawCodecHelper(new ByteArrayInputStream(ulaw, 0, encoded), true).read(pcmLittleEndian);
        assertEquals(encoded * 2, decoded);
        for (int i = 0; i < samples.length; i++) {
            int back = (short) ((pcmLittleEndian[2 * i] & 0xff) | (pcmLittleEndian[2 * i + 1] << 8));
            // µ-law keeps about 1/16 of the magnitude, and clips at 32124
            int tolerance = Math.max(8, Math.abs(samples[i]) / 16) + (Math.abs(samples[i]) > 32124 ? 700 : 0);
            assertTrue(samples[i] + " came back as " + back, Math.abs(back - samples[i]) <= tolerance);
        }
        assertEquals(-32124, UlawCodecHelper.decode((byte) 0x00));
        assertEquals(32124, UlawCodecHelper.decode((byte) 0x80));
    }
}
