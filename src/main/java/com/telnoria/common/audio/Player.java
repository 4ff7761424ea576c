/*
 * Plays one audio file on a SourceDataLine in its own thread. The constructor picks a format that
 * a line can accept: the file's own format when a line for it can be obtained, otherwise 16-bit
 * signed little-endian PCM at the file's rate and channel count. It also records whether the file
 * must be converted to that format, and throws LineUnavailableException when neither format gets a
 * line. run opens a line for the chosen format and streams the file through it in chunks,
 * converting on the fly when needed. It then drains the line and releases both the line and the
 * stream.
 */
package com.telnoria.common.audio;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioFormat.Encoding;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.apache.log4j.Logger;

/**
 * audio player
 * 
 */
public class Player extends Thread {
    private static final Logger m_logger = Logger.getLogger(Player.class);

    private File m_audioFile;
    /** Audio format for audio file */
    private AudioFormat m_audioFormat;
    /**
     * Set when the file's format does not match m_audioFormat; run then wraps the file stream in a
     * conversion to that format.
     */
    private boolean m_requiresConversion;

    public Player(File audioFile) throws LineUnavailableException, UnsupportedAudioFileException, IOException {
        m_audioFile = audioFile;
        m_audioFormat = getSupportedAudioFormat(audioFile);
        if (m_audioFormat == null) {
            throw new LineUnavailableException("No source data line supports audio file " + audioFile);
        }
        //  determine whether the audio file requires conversion
        AudioFileFormat fileFormat = AudioSystem.getAudioFileFormat(audioFile);

        // matches is used rather than equals, so fields left NOT_SPECIFIED in m_audioFormat act as
        // wildcards.
        if (!fileFormat.getFormat().matches(m_audioFormat)) {
            m_logger.debug("Source audio file requires conversion from " + //
                            AudioSystem.getAudioFileFormat(audioFile).getFormat() + " to " + m_audioFormat);
            m_requiresConversion = true;
        }

        m_logger.debug("Prepared audio playback for audio file " + m_audioFile.getAbsolutePath());
    }

    /**
     * @return returns the audioFile.
     */
    public File getAudioFile() {
        return m_audioFile;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        m_logger.debug("Beginning playback of audio file " + m_audioFile.getAbsolutePath());

        AudioInputStream audioInputStream = null;
        SourceDataLine line = null;

        try {
            // Null means no line could be obtained, and playback then ends through the IOException
            // handler below.
            line = getSourceDataLine(m_audioFile, m_audioFormat);

            if (line == null) {
                throw new IOException("Failed to locate source data line for file " + m_audioFile);
            }

            line.start();
            // The buffer holds about 50 ms of audio; for example, 44100 frames/s * 0.05 * 4 bytes
            // per frame gives 8820 bytes.
            int bufferSize = (int) (m_audioFormat.getFrameRate() * 0.05 * m_audioFormat.getFrameSize());
            audioInputStream = AudioSystem.getAudioInputStream(m_audioFile);

            if (m_requiresConversion) {
                audioInputStream = AudioSystem.getAudioInputStream(m_audioFormat, audioInputStream);
            }

            byte[] audioBuffer = new byte[bufferSize];
            int chunkSize = 0;

            // read returns -1 only at end of stream; a zero-length read writes nothing and the
            // loop continues.
            while (chunkSize != -1) {
                chunkSize = audioInputStream.read(audioBuffer, 0, audioBuffer.length);
                if (chunkSize >= 0) {
                    line.write(audioBuffer, 0, chunkSize);
                }
            }

            //wait for the data line to finish and then close the system
            line.drain();
        } catch (UnsupportedAudioFileException uafex) {
            // Failures are only printed; the thread ends, and the finally block still stops and
            // closes the line and closes the stream.
            uafex.printStackTrace();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        } catch (LineUnavailableException ex) {
            ex.printStackTrace();
        } finally {
            if (line != null) {
                line.stop();
            }
            if (line != null) {
                line.close();
            }
            if (audioInputStream != null) {
                try {
                    audioInputStream.close();
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                }
            }
        }
    }

    /**
     * Probes for a line without opening it, first with the file's own format and, if that throws,
     * with a 16-bit signed little-endian PCM fallback; returns null when neither works.
     */
    private static AudioFormat getSupportedAudioFormat(File audioFile) throws LineUnavailableException, UnsupportedAudioFileException, IOException {
        //Obtain default audio format.
        AudioFileFormat fileFormat = AudioSystem.getAudioFileFormat(audioFile);
        DataLine.Info info = new DataLine.Info(SourceDataLine.class, //
                        fileFormat.getFormat(), AudioSystem.NOT_SPECIFIED);

        try {
            AudioSystem.getLine(info);
        } catch (Throwable ex) {
            if (m_logger.isDebugEnabled()) {
                m_logger.debug(ex.getMessage(), ex);
            }

            // Frame size is channels*2 for 16-bit samples, so stereo gives 4 bytes; the frame rate
            // equals the sample rate, as for PCM.
            AudioFormat audioFormat = new AudioFormat(Encoding.PCM_SIGNED, fileFormat.getFormat().getSampleRate(), 16, fileFormat.getFormat().getChannels(), //
                            (fileFormat.getFormat().getChannels() * 2), fileFormat.getFormat().getSampleRate(), false);
            info = new DataLine.Info(SourceDataLine.class, audioFormat, AudioSystem.NOT_SPECIFIED);

            try {
                // The probed fallback line is closed at once; run later obtains and opens its own
                // line.
                SourceDataLine line = (SourceDataLine) AudioSystem.getLine(info);
                line.close();
                return audioFormat;
            } catch (Throwable ex2) {
                m_logger.warn(ex2.getMessage(), ex2);
            }

            return null;
        }
        return fileFormat.getFormat();
    }

    /**
     * Returns a line already opened for audioFormat, or null when getLine throws; the caller must
     * start, stop and close it.
     */
    private static SourceDataLine getSourceDataLine(File audioFile, AudioFormat audioFormat) throws LineUnavailableException, UnsupportedAudioFileException, IOException {
        DataLine.Info info = new DataLine.Info(SourceDataLine.class, audioFormat, AudioSystem.NOT_SPECIFIED);
        SourceDataLine auline = null;

        try {
            auline = (SourceDataLine) AudioSystem.getLine(info);
        } catch (Throwable ex) {
            m_logger.warn(ex.getMessage(), ex);
        }

        if (auline != null) {
            auline.open(audioFormat, AudioSystem.NOT_SPECIFIED);
        }

        return auline;
    }
}
