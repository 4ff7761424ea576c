package com.telnoria.common.audio;

import static org.junit.Assert.assertEquals;

import com.telnoria.stubs.sound.StubMixerProvider;

import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void playsTheWholeFile() throws Exception {
        File wav = AudioConverterTest.tone(tmp.newFile("tone.wav"));
        AudioFileFormat format = AudioSystem.getAudioFileFormat(wav);
        long before = StubMixerProvider.bytesTaken();
        Player player = new Player(wav);
        player.start();
        player.join(10000);
        assertEquals((long) format.getFrameLength() * format.getFormat().getFrameSize(), StubMixerProvider.bytesTaken() - before);
    }
}
