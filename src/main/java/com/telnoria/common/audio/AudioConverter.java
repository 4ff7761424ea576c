/*
 * Converts an audio file into another file type and sample format with javax.sound, and offers a
 * command-line entry point and a fixed u-law preset. convert resolves the target type and encoding
 * and fills any unspecified channels, bits or rate from the source. It then chains AudioSystem
 * conversion streams in a fixed order: decode to PCM, channel count, sample size and endianness,
 * sample rate, and finally the target encoding. Each step runs only when the current stream's
 * format differs, and each helper builds one AudioFormat that changes a single aspect of the
 * stream's format.
 */
package com.telnoria.common.audio;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat.Type;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioFormat.Encoding;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.apache.log4j.Logger;

/**
 * audio convertor
 * 
 */
public class AudioConverter {
    /**
     * Names accepted by getEncoding, compared without regard to case.
     */
    public static final String ALAW_FORMAT = "ALAW";

    /**
     * Tolerance used by equals when comparing sample rates.
     */
    private static final float DELTA = 0.000000001f;
    public static final String PCM_SIGNED_FORMAT = "PCM_SIGNED";
    public static final String PCM_UNSIGNED_FORMAT = "PCM_UNSIGNED";
    public static final String ULAW_FORMAT = "ULAW";

    private static Logger logger = Logger.getLogger(AudioConverter.class);

    /**
     * convert audio file
     * 
     * @param sourceFileName
     * @param targetFileName
     * @param targetFileType
     * @param encodingName
     * @param channels
     * @param sampleSizeInBits
     * @param sampleRate
     * @throws UnsupportedAudioFileException
     * @throws IOException
     */
    public static void convert(String sourceFileName, String targetFileName, String targetFileType, String encodingName, int channels, int sampleSizeInBits, float sampleRate) throws UnsupportedAudioFileException, IOException {
        // Missing names end the whole JVM with status 1 rather than throwing an exception, as does
        // an unknown target type below.
        if (sourceFileName == null || targetFileName == null) {
            logger.error("You have to provide both sourcefile and targetfile names!");
            System.exit(1);
        }

        File sourceFile = new File(sourceFileName);
        File targetFile = new File(targetFileName);
        // An unknown type name gives null here, and the supported types are then logged before
        // exiting.
        Type targetType = AudioUtils.findTargetType(targetFileType);
        if (targetType == null) {
            logger.error("Unknown target file type. Check the log file for supported Target files.");
            AudioUtils.listSupportedTargetTypes();
            System.exit(1);
        }

        // Null here means no encoding name, or an unrecognised one, was given; it is replaced by
        // the source's encoding below, so the output keeps it.
        Encoding encoding = getEncoding(encodingName);

        Type sourceType = AudioSystem.getAudioFileFormat(sourceFile).getType();
        // sourceStream is kept in its own variable so the finally block closes the file stream
        // opened here, whichever wrapping stream audioInputStream ends up holding.
        AudioInputStream sourceStream = AudioSystem.getAudioInputStream(sourceFile);
        AudioInputStream audioInputStream = sourceStream;
        try {
        AudioFormat format = audioInputStream.getFormat();
        if (logger.isDebugEnabled()) {
            logger.debug("source format: " + format);
        }

        // -1, or NOT_SPECIFIED for the rate, means keep the source's value; for example
        // channels=-1 on a stereo source gives 2.
        if (encoding == null) {
            encoding = format.getEncoding();
        }
        if (sampleRate == AudioSystem.NOT_SPECIFIED) {
            sampleRate = format.getSampleRate();
        }
        if (sampleSizeInBits == -1) {
            sampleSizeInBits = format.getSampleSizeInBits();
        }
        if (channels == -1) {
            channels = format.getChannels();
        }
        // Endianness is never a parameter: the source's byte order is the goal, so if PCM decoding
        // yields another order, the sample size step converts it back.
        boolean bigEndian = format.isBigEndian();

        // Non-PCM input such as ULAW or ALAW is decoded first, so the channel, size and rate steps
        // below act on PCM. They are decoded to signed PCM, the form the codecs produce.
        if (!AudioUtils.isPcm(format.getEncoding())) {
            if (logger.isDebugEnabled()) {
                logger.debug("converting to PCM...");
            }
            audioInputStream = convertEncoding(Encoding.PCM_SIGNED, audioInputStream);
            // Each conversion step is followed by a one-second pause on the calling thread.
            sleep(1000);
            if (logger.isDebugEnabled()) {
                logger.debug("stream: " + audioInputStream);
                logger.debug("format: " + audioInputStream.getFormat());
            }
            if (sampleSizeInBits == -1) {
                sampleSizeInBits = format.getSampleSizeInBits();
            }
        }

        // Channels, sample size and rate are changed while the stream is still PCM, and the target
        // encoding is applied only at the end.
        if (audioInputStream.getFormat().getChannels() != channels) {
            logger.debug("converting channels...");
            audioInputStream = convertChannels(channels, audioInputStream);
            logger.debug("stream: " + audioInputStream);
            logger.debug("format: " + audioInputStream.getFormat());
            sleep(1000);
        }

        boolean sampleSizeChanged = audioInputStream.getFormat().getSampleSizeInBits() != sampleSizeInBits;
        boolean endianChanged = audioInputStream.getFormat().isBigEndian() != bigEndian;
        if (sampleSizeChanged || endianChanged) {
            logger.debug("converting sample size and endianess...");
            audioInputStream = convertSampleSizeAndEndianess(sampleSizeInBits, bigEndian, audioInputStream);
            logger.debug("stream: " + audioInputStream);
            logger.debug("format: " + audioInputStream.getFormat());
            sleep(1000);
        }

        // For example, a 44100 Hz source with sampleRate 8000 takes this branch and is resampled
        // to 8000 Hz.
        if (!equals(audioInputStream.getFormat().getSampleRate(), sampleRate)) {
            logger.debug("converting sample rate...");
            audioInputStream = convertSampleRate(sampleRate, audioInputStream);
            logger.debug("stream: " + audioInputStream);
            logger.debug("format: " + audioInputStream.getFormat());
            sleep(1000);
        }

        if (!audioInputStream.getFormat().getEncoding().equals(encoding)) {
            logger.debug("converting to " + encoding + "...");
            audioInputStream = convertEncoding(encoding, audioInputStream);
            logger.debug("stream: " + audioInputStream);
            logger.debug("format: " + audioInputStream.getFormat());
            sleep(1000);
        }

        // AudioSystem.write reads the whole chained stream and returns the number of bytes it
        // wrote to targetFile.
        int bytes = AudioSystem.write(audioInputStream, targetType == null ? sourceType : targetType, targetFile);
        logger.debug("Written bytes: " + bytes + " to file {" + targetFile + "}");
        } finally {
            sourceStream.close();
        }
    }

    /**
     * Command line: source target type [encoding [channels [bits [rate]]]]. A value left out or
     * -1 keeps the source's.
     */
    public static void main(String[] args) throws UnsupportedAudioFileException, IOException {
        if (args.length < 3) {
            logger.error("Usage: AudioConverter source target type [encoding [channels [bits [rate]]]]");
            System.exit(1);
        }
        // Optional arguments are positional, so giving bits also requires giving encoding and
        // channels; a non-numeric value throws NumberFormatException.
        convert(args[0], args[1], args[2], args.length > 3 ? args[3] : null, //
                        args.length > 4 ? Integer.parseInt(args[4]) : -1, //
                        args.length > 5 ? Integer.parseInt(args[5]) : -1, //
                        args.length > 6 ? Float.parseFloat(args[6]) : AudioSystem.NOT_SPECIFIED);
    }

    /**
     * Maps a name to one of four encodings, ignoring case; null or any other name returns null,
     * which convert treats as keeping the source encoding.
     */
    private static Encoding getEncoding(String encodingName) {
        Encoding encoding = null;
        if (ULAW_FORMAT.equalsIgnoreCase(encodingName)) {
            encoding = Encoding.ULAW;
        } else if (ALAW_FORMAT.equalsIgnoreCase(encodingName)) {
            encoding = Encoding.ALAW;
        } else if (PCM_UNSIGNED_FORMAT.equalsIgnoreCase(encodingName)) {
            encoding = Encoding.PCM_UNSIGNED;
        } else if (PCM_SIGNED_FORMAT.equalsIgnoreCase(encodingName)) {
            encoding = Encoding.PCM_SIGNED;
        }
        return encoding;
    }

    private static AudioInputStream convertEncoding(Encoding encoding, AudioInputStream stream) {
        return AudioSystem.getAudioInputStream(encoding, stream);
    }

    /**
     * Builds a format that differs only in channel count, recomputing the frame size; rate, frame
     * rate and byte order are copied from the current format.
     */
    private static AudioInputStream convertChannels(int channels, AudioInputStream stream) {
        AudioFormat format = stream.getFormat();
        AudioFormat newFormat = new AudioFormat(format.getEncoding(), format.getSampleRate(), //
                        format.getSampleSizeInBits(), channels, calculateFrameSize(channels, format.getSampleSizeInBits()), format.getFrameRate(), format.isBigEndian());
        return AudioSystem.getAudioInputStream(newFormat, stream);
    }

    /**
     * Builds a format with the new sample size and byte order, recomputing the frame size; for
     * example, 8 to 16 bits in stereo takes frames from 2 to 4 bytes.
     */
    private static AudioInputStream convertSampleSizeAndEndianess(int sampleSizeInBits, boolean bigEndian, AudioInputStream stream) {
        AudioFormat format = stream.getFormat();
        AudioFormat newFormat = new AudioFormat(format.getEncoding(), format.getSampleRate(), //
                        sampleSizeInBits, format.getChannels(), calculateFrameSize(format.getChannels(), sampleSizeInBits), format.getFrameRate(), bigEndian);
        return AudioSystem.getAudioInputStream(newFormat, stream);
    }

    /**
     * Sets both the sample rate and the frame rate to the new rate and keeps the frame size, since
     * a PCM frame's byte size does not depend on the rate.
     */
    private static AudioInputStream convertSampleRate(float sampleRate, AudioInputStream stream) {
        AudioFormat format = stream.getFormat();
        AudioFormat newFormat = new AudioFormat(format.getEncoding(), sampleRate, format.getSampleSizeInBits(), format.getChannels(), format.getFrameSize(), sampleRate, format.isBigEndian());
        return AudioSystem.getAudioInputStream(newFormat, stream);
    }

    /**
     * Bytes per sample, rounded up, times channels: 12 bits in stereo gives (12+7)/8=2 bytes,
     * times 2 = 4; 16 bits mono gives 2.
     */
    private static int calculateFrameSize(int channels, int sampleSizeInBits) {
        return ((sampleSizeInBits + 7) / 8) * channels;
    }

    /**
     * compare float numbers
     * 
     * @param a
     * @param b
     * @return
     */
    private static boolean equals(float a, float b) {
        // True when the values differ by less than DELTA; for example, 8000f against 8000f gives 0
        // and compares equal.
        return Math.abs(a - b) < DELTA;
    }

    /**
     * Writes an au file in u-law encoding, mono, with 16-bit samples at 8000 Hz; the 16-bit PCM
     * sample size is set before the final u-law encoding step.
     */
    public static void convertToULAW(String sourceFileName, String targetFileName) throws IOException, UnsupportedAudioFileException {
        convert(sourceFileName, targetFileName, "au", ULAW_FORMAT, 1, 16, 8000);
    }

    /**
     * Thread.sleep(sleep)
     */
    public static void sleep(long sleep) {
        // An interrupt ends the pause early and the thread's interrupted status is restored.
        try {
            Thread.sleep(sleep);
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
    }

}
