package com.telnoria.common.audio;

import javax.sound.sampled.AudioFileFormat.Type;
import javax.sound.sampled.AudioFormat.Encoding;
import javax.sound.sampled.AudioSystem;

import org.apache.log4j.Logger;

/**
 * Audio file types and encodings known to Java Sound.
 */
public final class AudioUtils {

    private static Logger logger = Logger.getLogger(AudioUtils.class);

    private AudioUtils() {
    }

    /**
     * The file type written by Java Sound with this name or extension (e.g. "WAVE" or "wav"),
     * or null if there is none.
     */
    public static Type findTargetType(String name) {
        for (Type type : AudioSystem.getAudioFileTypes()) {
            if (type.toString().equalsIgnoreCase(name) || type.getExtension().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Logs the file types Java Sound can write.
     */
    public static void listSupportedTargetTypes() {
        for (Type type : AudioSystem.getAudioFileTypes()) {
            logger.info("Supported target type: " + type + " (" + type.getExtension() + ")");
        }
    }

    public static boolean isPcm(Encoding encoding) {
        return Encoding.PCM_SIGNED.equals(encoding) || Encoding.PCM_UNSIGNED.equals(encoding) || Encoding.PCM_FLOAT.equals(encoding);
    }
}
