/*
 * Stand-in for a sound device. This machine has no audio output, so Java Sound finds no line to
 * play on; this mixer, registered through META-INF/services as a Java Sound MixerProvider, offers
 * PCM source data lines that take the audio written to them and count it instead of sounding it.
 */
package com.telnoria.stubs.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioFormat.Encoding;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class StubMixerProvider extends MixerProvider {

    static final Mixer.Info INFO = new Mixer.Info("Stub mixer", "telnoria stubs", "Takes PCM audio without a sound device", "1.0") {
    };

    private static final StubMixer MIXER = new StubMixer();

    private static long bytesTaken;

    /**
     * All the bytes the lines of this mixer have taken.
     */
    public static synchronized long bytesTaken() {
        return bytesTaken;
    }

    static synchronized void take(int bytes) {
        bytesTaken += bytes;
    }

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { INFO };
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info != null && !INFO.equals(info)) {
            throw new IllegalArgumentException("Not this provider's mixer: " + info);
        }
        return MIXER;
    }

    /** Line state shared by the mixer and its lines. */
    abstract static class StubLine implements Line {

        private boolean open;

        public boolean isOpen() {
            return open;
        }

        public void open() throws LineUnavailableException {
            open = true;
        }

        public void close() {
            open = false;
        }

        public Control[] getControls() {
            return new Control[0];
        }

        public boolean isControlSupported(Control.Type type) {
            return false;
        }

        public Control getControl(Control.Type type) {
            throw new IllegalArgumentException("No controls: " + type);
        }

        public void addLineListener(LineListener listener) {
        }

        public void removeLineListener(LineListener listener) {
        }
    }

    static class StubMixer extends StubLine implements Mixer {

        private static final DataLine.Info SOURCE = new DataLine.Info(SourceDataLine.class, new AudioFormat[] {
            format(Encoding.PCM_SIGNED, false), format(Encoding.PCM_SIGNED, true),
            format(Encoding.PCM_UNSIGNED, false), format(Encoding.PCM_UNSIGNED, true) },
            AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

        private static AudioFormat format(Encoding encoding, boolean bigEndian) {
            int any = AudioSystem.NOT_SPECIFIED;
            return new AudioFormat(encoding, any, any, any, any, any, bigEndian);
        }

        public Mixer.Info getMixerInfo() {
            return INFO;
        }

        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }

        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[] { SOURCE };
        }

        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[0];
        }

        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return info.matches(SOURCE) ? getSourceLineInfo() : new Line.Info[0];
        }

        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        public boolean isLineSupported(Line.Info info) {
            return info.matches(SOURCE);
        }

        public Line getLine(Line.Info info) throws LineUnavailableException {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("Only PCM source data lines: " + info);
            }
            return new StubSourceLine();
        }

        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        public Line[] getSourceLines() {
            return new Line[0];
        }

        public Line[] getTargetLines() {
            return new Line[0];
        }

        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("No synchronization");
        }

        public void unsynchronize(Line[] lines) {
        }

        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }
    }

    /** Takes what is written at once: the audio counts as played when it is written. */
    static class StubSourceLine extends StubLine implements SourceDataLine {

        private AudioFormat format;
        private boolean running;
        private long frames;

        public Line.Info getLineInfo() {
            return StubMixer.SOURCE;
        }

        public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
            open(format);
        }

        public void open(AudioFormat format) throws LineUnavailableException {
            this.format = format;
            open();
        }

        @Override
        public void open() throws LineUnavailableException {
            if (format == null) {
                format = new AudioFormat(44100f, 16, 2, true, false);
            }
            super.open();
        }

        public int write(byte[] b, int off, int len) {
            int whole = len - len % format.getFrameSize();
            frames += whole / format.getFrameSize();
            take(whole);
            return whole;
        }

        public void drain() {
        }

        public void flush() {
        }

        public void start() {
            running = true;
        }

        public void stop() {
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isActive() {
            return running;
        }

        public AudioFormat getFormat() {
            return format;
        }

        public int getBufferSize() {
            return format == null ? 0 : format.getFrameSize() * 4096;
        }

        public int available() {
            return getBufferSize();
        }

        public int getFramePosition() {
            return (int) frames;
        }

        public long getLongFramePosition() {
            return frames;
        }

        public long getMicrosecondPosition() {
            return format == null ? 0 : (long) (frames * 1000000L / format.getFrameRate());
        }

        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}
