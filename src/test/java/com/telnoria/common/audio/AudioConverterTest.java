package com.telnoria.common.audio;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AudioConverterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One second of a 440 Hz tone, 8-bit unsigned mono PCM at 22050 Hz.
     */
    static File tone(File file) throws Exception {
        AudioFormat format = new AudioFormat(22050f, 8, 1, false, false);
        byte[] samples = new byte[22050];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 22050.0));
        }
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length), AudioFileFormat.Type.WAVE, file);
        return file;
    }

    @Test
    public void convertsPcmWavToSixteenBitPcmOfAnotherRate() throws Exception {
        File source = tone(tmp.newFile("tone.wav"));
        File target = new File(tmp.getRoot(), "tone16.wav");
        AudioConverter.convert(source.getPath(), target.getPath(), "wav", "PCM_SIGNED", -1, 16, 8000f);

        AudioFileFormat converted = AudioSystem.getAudioFileFormat(target);
        assertEquals(AudioFileFormat.Type.WAVE, converted.getType());
        assertEquals(AudioFormat.Encoding.PCM_SIGNED, converted.getFormat().getEncoding());
        assertEquals(16, converted.getFormat().getSampleSizeInBits());
        assertEquals(8000f, converted.getFormat().getSampleRate(), 0f);
        assertEquals(1, converted.getFormat().getChannels());
        assertEquals(8000, converted.getFrameLength(), 80);
    }

    @Test
    public void convertsSixteenBitPcmToUlawWithThePresetAndBack() throws Exception {
        File pcm = new File(tmp.getRoot(), "tone16.wav");
        AudioConverter.convert(tone(tmp.newFile("tone.wav")).getPath(), pcm.getPath(), "wav", "PCM_SIGNED", -1, 16, 8000f);
        File ulaw = new File(tmp.getRoot(), "tone.au");
        AudioConverter.convertToULAW(pcm.getPath(), ulaw.getPath());
        AudioFileFormat au = AudioSystem.getAudioFileFormat(ulaw);
        assertEquals(AudioFileFormat.Type.AU, au.getType());
        assertEquals(AudioFormat.Encoding.ULAW, au.getFormat().getEncoding());
        assertEquals(8, au.getFormat().getSampleSizeInBits());

        File decoded = new File(tmp.getRoot(), "decoded.wav");
        AudioConverter.convert(ulaw.getPath(), decoded.getPath(), "wav", "PCM_SIGNED", -1, 16, -1);
        AudioFileFormat wav = AudioSystem.getAudioFileFormat(decoded);
        assertEquals(AudioFormat.Encoding.PCM_SIGNED, wav.getFormat().getEncoding());
        assertEquals(16, wav.getFormat().getSampleSizeInBits());
        assertEquals(8000, wav.getFrameLength(), 80);
    }

    @Test
    public void refusesAnUnknownTargetType() throws Exception {
        File source = tone(tmp.newFile("tone.wav"));
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
                AudioConverter.class.getName(), source.getPath(), new File(tmp.getRoot(), "out.xyz").getPath(), "xyz").inheritIO().start();
        assertEquals(1, p.waitFor());
        assertEquals(1, tmp.getRoot().list().length);
    }
}
