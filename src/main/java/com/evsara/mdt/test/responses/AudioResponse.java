package com.evsara.mdt.test.responses;

import com.evsara.mdt.test.ExecutionDetour;

/**
 * A spoken answer, recorded to an audio file.
 */
public class AudioResponse extends Response {

    private String audioFilepath;
    private String audioFilename;

    /**
     * A file name unique to this answer, fixed at the first call: group, item and time.
     */
    public synchronized String audioFilename() {
        if (audioFilename == null) {
            audioFilename = String.format("g%d_i%d_%d.%s", getGroupId(), getItemId(), java.lang.System.currentTimeMillis(),
                    ExecutionDetour.isAudioTypeAU() ? "au" : "wav");
        }
        return audioFilename;
    }

    public String getAudioFilepath() { return audioFilepath; }
    public void setAudioFilepath(String audioFilepath) { this.audioFilepath = audioFilepath; }
}
