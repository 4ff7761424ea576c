/*
 * Builds and attaches a 64-byte header in the Sun .au layout, beginning with ".snd", for recorded
 * audio files. It declares mu-law, 8000 Hz, mono data, and stores four caller IDs plus a seconds
 * timestamp in the header's trailing bytes. All multi-byte fields are written big-endian by
 * setIntvalue and set4ByteLongValue. replaceHeaderForFile_withHeader places such a header in front
 * of a file's bytes.
 */
package com.evsara.mdt.media;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class AudioHeaderManager {
    /**
     * Writes exactly 64 bytes, which matches the header size declared at offset 4. The data-size
     * field is the current length of filePath, truncated to int; it is 0 for a file that does not
     * exist.
     */
    public static byte[] createHeaderForFile_andSatId_andLocalCall_andGroupId_andAnsId(String filePath, int satId, int localCall, int groupId, int ansId) {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] headerBuff = new byte[]{'.', 's', 'n', 'd'};

        File file = new File(filePath);
        int size = (int) file.length();

        // Example: a 16000-byte file gives the bytes 00 00 3E 80.
        byte[] sizeB = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(size).array();
        outputStream.write(headerBuff, 0, 4);
        outputStream.write(new byte[]{0, 0, 0, 64}, 0, 4);//header size
        outputStream.write(sizeB, 0, sizeB.length);//size
        outputStream.write(new byte[]{0, 0, 0, 1, 0, 0, 0x1f, 0x40, 0, 0, 0, 1}, 0, 12);//mu-law, 8000 Hz, 1 channel
        outputStream.write(new byte[]{0, 0, 0, 0}, 0, 4);
        outputStream.write(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 0, 12);
        outputStream.write(new byte[]{0, 0, 0, 0}, 0, 4);
        // The four IDs occupy bytes 44 to 59 and follow the 20 zero bytes at offsets 24 to 43.
        setIntvalue(outputStream, satId);
        setIntvalue(outputStream, localCall);
        setIntvalue(outputStream, groupId);
        setIntvalue(outputStream, ansId);
        // Seconds since the epoch; only the low 32 bits are kept, at bytes 60 to 63.
        set4ByteLongValue(outputStream, new Date().getTime() / 1000);

        Logger.log(Logger.debug, "Size of header {}", outputStream.size());

        return outputStream.toByteArray();
    }

    /**
     * Returns headerData followed by the file's full contents, or null when the file is missing.
     * Bytes already in the file are kept as they are.
     */
    public static byte[] replaceHeaderForFile_withHeader(String filePath, byte[] headerData) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            Logger.log(Logger.error, "COULD NOT OPEN FILENAME: {}", filePath);
            return null;
        }

        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        outputStream.write(headerData, 0, headerData.length);
        byte[] vocData = FileMgr.readFile(file);
        outputStream.write(vocData, 0, vocData.length);

        return outputStream.toByteArray();
    }

    /**
     * Each write keeps only the low 8 bits, so only the lowest four bytes of value are emitted,
     * most significant first.
     */
    public static void set4ByteLongValue(ByteArrayOutputStream outputStream, long value) {
        outputStream.write((byte) (value >> 24));
        outputStream.write((byte) (((value >> 16)) & 0xff));
        outputStream.write((byte) (((value >> 8)) & 0xff));
        outputStream.write((byte) ((value) & 0xff));
    }

    /**
     * Example: 8000 becomes 00 00 1F 40.
     */
    public static void setIntvalue(ByteArrayOutputStream outputStream, int value) {
        outputStream.write((byte) (value >>> 24));
        outputStream.write((byte) ((value >>> 16) & 255));
        outputStream.write((byte) ((value >>> 8) & 255));
        outputStream.write((byte) (value & 255));
    }

    /**
     * Reverses the byte order, so 0x11223344 becomes 0x44332211.
     */
    int little2big(int i) {
        return (i << 24) & 0xff000000 |
                (i << 8) & 0x00ff0000 |
                (i >> 8) & 0x0000ff00 |
                (i >> 24) & 0x000000ff;
    }
}
