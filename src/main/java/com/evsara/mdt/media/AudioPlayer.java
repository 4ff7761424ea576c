/*
 * Plays one audio prompt from an asset or file URI through one of two backends. MP3, WAV and
 * WAV-in-au files go to an Android MediaPlayer. Any other file is treated as .au: getDataOffset
 * parses its header, and the data is loaded as 16-bit PCM into a static-mode AudioTrack.
 * isAudioFileMP3OrWav, fixed at playback start, decides which backend pause, resume and isPlaying
 * operate on. pauseTime carries the position in seconds from pause to resume. Completion is
 * reported to the MediaManager set through setMediaManager.
 */
package com.evsara.mdt.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.Uri;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.codec.UlawCodecHelper;
import com.evsara.mdt.utils.MusicFileUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioPlayer implements MediaObject {

    private boolean isAudioFileMP3OrWav = false;
    /**
     * Set by getDataOffset when the encoding byte is 3. Otherwise the data is decoded as mu-law.
     */
    private boolean is16BitPCMAudioData = false;
    private android.media.MediaPlayer mediaPlayer;
    private AudioTrack audioTrack;
    private MediaManager mediaManager;
    /**
     * Shared by all instances, so the most recently parsed header determines it. Only a negative
     * value read from the header falls back to 8000.
     */
    public static int sampleRateInHz = 8000;
    /**
     * In seconds. On the AudioTrack path, a value above 0 means paused.
     */
    private float pauseTime;
    private float durationInSec;

    /**
     * Example: a head position of 16000 frames at 8000 Hz gives 2.0 seconds. The MediaPlayer
     * branch converts milliseconds.
     */
    private float getCurrentTime() {

        if (this.audioTrack != null) {
            return (float) this.audioTrack.getPlaybackHeadPosition() /
                    this.audioTrack.getSampleRate();
        }

        return this.mediaPlayer.getCurrentPosition() / 1000.0F;
    }

    public AudioTrack getAudioTrack() {
        return this.audioTrack;
    }

    /**
     * Consumes the five fixed 4-byte fields: magic, header length, data size (discarded), encoding
     * and sample rate. It then skips the rest of the header so the stream sits at the first audio
     * byte. A wrong magic number is only logged, and parsing continues. For a 64-byte header, it
     * skips 44 bytes and returns 64.
     */
    public int getDataOffset(String filePath, InputStream inputStream) throws IOException {
        int lengthofhdr = 0;
        byte[] buf4 = new byte[4];

        //read magic number
        inputStream.read(buf4, 0, 4);
        if ((char) buf4[0] != '.' || (char) buf4[1] != 's' || (char) buf4[2] != 'n' || (char) buf4[3] != 'd') {
            Logger.log(Logger.error, "AudioPlayer not a au file {}", filePath);
        }
        //read header length
        inputStream.read(buf4, 0, 4);
        // Masks undo the sign extension of Java bytes; for example, 00 00 00 40 gives 64.
        lengthofhdr = ((buf4[0] << 24) & 0xff000000) | ((buf4[1] << 16) & 0xff0000) | ((buf4[2] << 8) & 0xff00) | (buf4[3] & 0xff);
        //read data size
        inputStream.read(buf4, 0, 4);
        //read encoding
        inputStream.read(buf4, 0, 4);
        // Only the low byte of the encoding is examined; 3 is taken as 16-bit linear PCM.
        is16BitPCMAudioData = buf4[3] == 3;

        // read sampling rate
        final byte[] sampleRateBuff = new byte[4];
        inputStream.read(sampleRateBuff, 0, 4);
        sampleRateInHz = ByteBuffer.wrap(sampleRateBuff).order(ByteOrder.BIG_ENDIAN).getInt();
        Logger.log(Logger.debug, "AudioPlayer sampling rate is {} Hz", sampleRateInHz);
        if (sampleRateInHz < 0) {
            sampleRateInHz = 8000;
        }

        // With a declared length of 20 or less, nothing is skipped and 0 is returned. The caller
        // therefore counts the whole file length as data.
        if (lengthofhdr <= 20) {
            return 0;
        } else {
            //skip the rest of the header
            long skipedB = inputStream.skip(lengthofhdr - 20);
            Logger.log(Logger.trace, "AudioPlayer skipped bytes {}", skipedB);
        }
        return lengthofhdr;
    }

    public float getDurationInSec() {
        return this.durationInSec;
    }

    public MediaManager getMediaManager() {
        return this.mediaManager;
    }

    public android.media.MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Prefers the MediaPlayer session on the MP3/WAV path, then the AudioTrack session. Returns -1
     * when neither exists.
     */
    public int getPlaybackAudioSessionId() {

        if (this.isAudioFileMP3OrWav && this.mediaPlayer != null) {
            return this.mediaPlayer.getAudioSessionId();
        }

        if (this.audioTrack != null) {
            return this.audioTrack.getAudioSessionId();
        }

        return -1;
    }

    public double getPlaybackDuration() {
        Logger.log(Logger.debug, "AudioPlayer {} durationInSec: {}", this.audioTrack, this.getDurationInSec());
        return this.getDurationInSec();
    }

    public AudioTrack getPlayer() {
        return this.audioTrack;
    }

    @Override
    public boolean isPaused() {
        // A track paused at exactly 0 seconds is not reported as paused.
        if (this.audioTrack != null) {
            return this.pauseTime > 0.0;
        }

        // Any MediaPlayer that is not playing counts as paused, including one that has finished.
        return this.mediaPlayer != null && !this.mediaPlayer.isPlaying();
    }

    @Override
    public boolean isPlaying() {
        if (this.isAudioFileMP3OrWav) {
            return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
        }

        return this.audioTrack != null && this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public boolean isStopped() {
        return this.mediaPlayer == null && this.audioTrack == null;
    }

    @Override
    public void pause() {
        Logger.log(Logger.trace, "info before pause applied, au player:{} mp3/wav player {} currentTime:{} durationInSec:{} isPlaying:{}",
                this.audioTrack,
                this.mediaPlayer,
                this.getCurrentTime(),
                this.getDurationInSec(),
                this.isPlaying()
        );

        if (this.isAudioFileMP3OrWav) {
            this.mediaPlayer.pause();
            // Converts MediaPlayer milliseconds to seconds for resume.
            this.pauseTime = this.mediaPlayer.getCurrentPosition() / 1000.0F;
        } else {
            this.audioTrack.pause();
            this.pauseTime = this.getCurrentTime();
        }

        Logger.log(Logger.debug, "AudioPlayer pause requested in playing audio, pauseTime={}, pauseTimeOld={}", this.pauseTime);
    }

    /**
     * Exceptions other than IllegalStateException are logged and reported through
     * callback.onPlayMediaError rather than thrown. Each call resets pauseTime and replaces the
     * previous player or track setup.
     */
    public void playMediaWithFilePath(final Context context, final Uri uri, final MediaPlayer.OnPlayMediaCallback callback) throws IOException {

        String path = uri.getPath();
        Logger.log(Logger.info, "AudioPlayer play audio prompt: {}", path);

        try {

            this.pauseTime = 0.0F;
            final int audioSessionId;

            Logger.log(Logger.debug, "AudioPlayer playing file with {}", path);

            // setMediaManager must be called first. Otherwise the resulting exception reaches the
            // generic catch below and is reported as a playback error.
            audioSessionId = this.mediaManager.ensurePlaybackAudioSessionId(context);

            if (MusicFileUtils.isMp3File(path) || MusicFileUtils.isWavFile(path) ||
                    MusicFileUtils.isWavInAuFile(context, uri)) {

                this.isAudioFileMP3OrWav = true;

                // Releases the previous player's native resources before a new one replaces it.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                }

                this.mediaPlayer = new android.media.MediaPlayer();
                this.mediaPlayer.setAudioStreamType(MediaManager.DefaultStreamType);
                this.mediaPlayer.setAudioSessionId(audioSessionId);

                this.mediaPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                        if (callback != null) {
                            callback.onPlayMediaError(uri);
                        }
                        // Returning false lets MediaPlayer also invoke the completion listener
                        // after an error.
                        return false;
                    }
                });

                this.mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(android.media.MediaPlayer mp) {
                        Logger.log(Logger.debug, "AudioPlayer onCompletion");

                        if (AudioPlayer.this.mediaManager != null) {
                            AudioPlayer.this.mediaManager.onCompletion(mp);
                        }

                        if (callback != null) {
                            callback.onPlayMediaComplete(uri);
                        }
                    }
                });

                if (MusicFileUtils.isAssetFilePath(uri)) {

                    // The URI path starts with "/", but AssetManager expects a path relative to
                    // the assets root.
                    if (path.startsWith("/")) {
                        path = path.substring(1);
                    }

                    final AssetFileDescriptor afd = context.getAssets().openFd(path);
                    // The offset and length select this asset's region within the file behind the
                    // descriptor.
                    this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                } else if (MusicFileUtils.isFilePath(uri)) {
                    this.mediaPlayer.setDataSource(path);
                }

                // Synchronous prepare, so getDuration on the next line already returns
                // milliseconds.
                this.mediaPlayer.prepare();
                this.durationInSec = this.mediaPlayer.getDuration() / 1000.0F;
                this.mediaPlayer.setVolume(MediaManager.getInstance().getVolume(), MediaManager.getInstance().getVolume());
                this.mediaPlayer.start();
            } else {

                this.isAudioFileMP3OrWav = false;

                InputStream inputStream = null;
                long fileLength = 0;

                if (MusicFileUtils.isAssetFilePath(uri)) {

                    if (path.startsWith("/")) {
                        path = path.substring(1);
                    }

                    inputStream = context.getAssets().open(path);
                    // For an asset stream, available() serves as the file length.
                    fileLength = inputStream.available();
                } else if (MusicFileUtils.isFilePath(uri)) {
                    long fileSize = FileMgr.getFileSize(path);
                    fileLength = (int) fileSize;
                    inputStream = new FileInputStream(path);
                }

                int cnt;
                int itemCount;
                int written;
                // Must run before the buffer is filled, because it sets is16BitPCMAudioData and
                // sampleRateInHz and leaves the stream at the audio data.
                final int offset = getDataOffset(path, inputStream);
                // Allocates twice the data bytes because mu-law decoding produces two output bytes
                // per input byte. For example, an 8064-byte file with a 64-byte header gives 16000
                // bytes. The 16-bit path fills only about half of this buffer.
                final byte[] intByte = new byte[((int) fileLength - offset) * 2];

                if (this.is16BitPCMAudioData) {

                    cnt = inputStream.read(intByte);
                    inputStream.close();

                    // In MODE_STATIC the buffer size must hold the whole clip, so cnt bytes are
                    // loaded before play.
                    this.audioTrack = new AudioTrack(MediaManager.DefaultStreamType,
                            sampleRateInHz,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            cnt,
                            AudioTrack.MODE_STATIC,
                            audioSessionId);

                    final short[] shortSamples = new short[cnt / 2];
                    // .au samples are big-endian, so they are converted to shorts explicitly. For
                    // example, cnt 16000 gives 8000 samples, which is 1 second at 8000 Hz.
                    ByteBuffer.wrap(intByte, 0, cnt).order(ByteOrder.BIG_ENDIAN).asShortBuffer().get(shortSamples);
                    itemCount = cnt / 2;
                    written = audioTrack.write(shortSamples, 0, itemCount);
                } else {

                    final UlawCodecHelper helperUlaw = new UlawCodecHelper(inputStream, true);

                    // cnt is the number of decoded bytes placed in intByte, which are then written
                    // as 16-bit PCM.
                    cnt = helperUlaw.read(intByte);
                    inputStream.close();
                    this.audioTrack = new AudioTrack(MediaManager.DefaultStreamType,
                            sampleRateInHz,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            cnt,
                            AudioTrack.MODE_STATIC,
                            audioSessionId);

                    written = this.audioTrack.write(intByte, 0, cnt);
                    itemCount = cnt;
                }

                // A negative result is an AudioTrack error code. It is thrown as an IOException
                // subclass, which the generic catch turns into an onPlayMediaError callback.
                if (written < 0) {
                    String errorMsg = String.format("AudioTrack.write() operation returned %d", written);
                    throw new InvalidAudioTrackOperation(errorMsg);
                }

                if (written < itemCount) {
                    Logger.log(Logger.info,
                            "AudioTrack - number of items written is lower that provided: {}/{}",
                            written,
                            itemCount);
                }

                // 16-bit mono uses 2 bytes per frame, so for example cnt 16000 at 8000 Hz gives
                // 1.0 second.
                this.durationInSec = (float) cnt / this.audioTrack.getSampleRate() / 2.0F;
                // The marker sits on the last frame, so onMarkerReached signals the end of
                // playback. On this path, the end is reported only to mediaManager, not to
                // callback.
                this.audioTrack.setNotificationMarkerPosition(cnt / 2);
                this.audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                    public void onMarkerReached(AudioTrack track) {
                        Logger.log(Logger.debug, "AudioPlayer onMarkerReached");
                        AudioPlayer.this.mediaManager.onMarkerReached(track);
                    }

                    public void onPeriodicNotification(AudioTrack track) {
                        AudioPlayer.this.mediaManager.onPeriodicNotification(track);
                    }
                });

                this.audioTrack.play();

                this.audioTrack.setStereoVolume(MediaManager.getInstance().getVolume(),
                        MediaManager.getInstance().getVolume());

                // A mismatch is only logged; playback continues on the track's own session.
                if (this.audioTrack.getAudioSessionId() != audioSessionId) {
                    Logger.log(Logger.warn,
                            "AudioPlayer session mismatch: track={}, expected={}",
                            this.audioTrack.getAudioSessionId(),
                            audioSessionId);
                }

                Logger.log(Logger.info,
                        "AudioPlayer returning to main thread after starting audio playback: {}",
                        this.audioTrack);

            }

            Logger.log(Logger.debug,
                    "AudioPlayer returning from playMediaWithFilePath, durationInSec of file {} is {}",
                    path,
                    this.durationInSec);

        } catch (IllegalStateException e) {
            Logger.log(Logger.error, "AudioPlayer did not play audio because illegal state of AudioTrack. file {}. Exception = {}", path, e);
            // IllegalStateException is rethrown to the caller without calling onPlayMediaError.
            throw e;
        } catch (Exception e) {
            Logger.log(Logger.error, "AudioPlayer did not play audio because file {}. Exception = {}", path, e);
            if (callback != null) {
                callback.onPlayMediaError(uri);
            }
        }
    }

    @Override
    public void resume() {

        // The MediaPlayer path seeks back to pauseTime in milliseconds and always calls start. The
        // AudioTrack path restarts only if pauseTime is above 0, and clears pauseTime afterward.
        if (this.isAudioFileMP3OrWav) {

            if (this.pauseTime > 0.0F) {
                this.mediaPlayer.seekTo((int) (this.pauseTime * 1000.0F));
            }

            this.mediaPlayer.start();
        } else {

            if (this.pauseTime > 0.0F) {
                this.setCurrentPlaybackTime(this.pauseTime);
                this.pauseTime = 0.0F;
                this.audioTrack.play();
            }
        }

        Logger.log(Logger.debug, "AudioPlayer resume requested in playing audio, pauseTime={}", this.pauseTime);

    }

    /**
     * Converts seconds to frames; for example, 1.5 seconds at 8000 Hz gives 12000. A playing track
     * is paused first because the head position can be set only while the track is stopped or
     * paused.
     */
    public void setCurrentPlaybackTime(float seconds) {

        Logger.log(Logger.debug,
                "AudioPlayer BEFORE: Wrapper: {} ---- {} playback time: {}",
                this,
                this.audioTrack,
                this.getCurrentTime());

        // Requires an AudioTrack, so this is meaningful only on the .au path.
        if (this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            this.audioTrack.pause();
            this.audioTrack.setPlaybackHeadPosition((int) (seconds * (float) this.audioTrack.getSampleRate()));
            this.audioTrack.play();
        } else {
            this.audioTrack.setPlaybackHeadPosition((int) (seconds * (float) this.audioTrack.getSampleRate()));
        }

        Logger.log(Logger.debug,
                "AudioPlayer AFTER: Wrapper: {} ---- {} playback time: {}",
                this,
                this.audioTrack,
                this.getCurrentTime());
    }

    public void setDurationInSec(float durationInSec) {
        this.durationInSec = durationInSec;
    }

    public void setMediaManager(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    @Override
    public void stop() {
        Logger.log(Logger.debug, "AudioPlayer stop requested in playing audio");

        // The MediaPlayer is released only on the MP3/WAV path. The track below is released
        // whenever it exists, and once both are null, isStopped reports true.
        if (this.isAudioFileMP3OrWav) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        }

        if (this.audioTrack != null) {
            this.audioTrack.pause();
            this.audioTrack.flush();
            this.audioTrack.stop();
            this.audioTrack.release();
            this.audioTrack = null;
        }
    }

    public double getMovieCurrentPlaybackTime() {
        return 0.0D;
    }

    /**
     * Extends IOException, so the generic catch in playMediaWithFilePath handles it like a read
     * failure.
     */
    private class InvalidAudioTrackOperation extends IOException {
        public InvalidAudioTrackOperation(String message) {
            super(message);
        }
    }
}
