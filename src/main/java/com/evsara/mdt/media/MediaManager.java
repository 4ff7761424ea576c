package com.evsara.mdt.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.VideoView;

import com.evsara.mdt.filesystem.FileMgr;
import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.system.BackgroundMgr;
import com.evsara.mdt.test.ExecutionDetour;
import com.evsara.mdt.test.TestMgr;
import com.evsara.mdt.test.representation.TestRepresentation;
import com.evsara.mdt.test.responses.AudioResponse;
import com.evsara.mdt.test.responses.Response;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager that provides basic usage of all supported Android media playback and recording classes.
 * Supported sound types are au and wav.
 * Supported images types are gif, jpg and png.
 * Supported movie types are mp4.
 * 
 */
public class MediaManager implements AudioPlayerDelegates, AudioRecorder.AudioRecorderListener  {
	/** Last generated playback audio session id, reset to 0 when the manager is killed */
	@Deprecated
	public static int AUDIO_SESSION_ID;
	/** The stream type : STREAM_MUSIC */
	public static int DefaultStreamType = AudioManager.STREAM_MUSIC;

	/** Map of valid media types */
	private static final Map<String, String> mediaTypesTable = new HashMap<String, String>();

	/** Singleton instance */
	private static MediaManager mediaManager;

	private boolean hasPlaybackAudioFocus;
	private AudioFocusRequest playbackAudioFocusRequest;
	private Context playbackFocusContext;
	private int playbackAudioSessionId;

	/**
	 * Any kind of focus gain resumes the paused players. Only a permanent AUDIOFOCUS_LOSS pauses
	 * them. Transient losses and ducking leave playback running.
	 */
	private final AudioManager.OnAudioFocusChangeListener playbackFocusListener = focusChange -> {
		if (focusChange == AudioManager.AUDIOFOCUS_GAIN
				|| focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
				|| focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
			try {
				resumeAll();
			} catch (IOException e) {
				Logger.log(Logger.warn, "MediaManager resume after audio focus gain failed", e);
			}
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			pauseAll();
		}
	};
	
	private AudioPlayer player;		// The audio player instance
	private AudioRecorder recorder;	// The audio recorder instance
	private MoviePlayer movie;		// The movie player instance
	private AudioPlayer clipPlayer; // Player for short audio tones
	private AudioPlayer VOPlayer;	// Player for playing VO

	private MediaIndicator playerGraphicsView;		// The view that the audio player should notify with its data (and) or display
	private MediaIndicator recorderGraphicsView;		// The view that the audio recorder should notify (and maybe display its data)

	private AudioState audioState;	// Instance that keeps tracks of which mediaPlayers are currently playing

	// The current weak references set for the different classes that wants callback
	private WeakReference<AudioPlayerDelegates> playerCallback = new WeakReference<AudioPlayerDelegates>(null);
	private WeakReference<OnCompletionListener> movieCallback = new WeakReference<OnCompletionListener>(null);
	private WeakReference<AudioRecorderDelegate> recorderCallback = new WeakReference<AudioRecorderDelegate>(null);

	final Handler recordingHandler;

	private int loop;
	private float volume = 1.0f;

	/** Whether the last player was VO player or not */
	private boolean envokedVOPlayer;


	private AudioRecorder.RecordingType DEFAULT_AUDIO_TYPE;

	private String defaultImageFileExtension;
	private String defaultAudioFileExtension;
	private String defaultVideoFileExtension;

	static {
		// Accept only AU and WAV audio for now
		mediaTypesTable.put("au", "audio");
		mediaTypesTable.put("wav", "audio");
		// Accept only mp4 video for now
		mediaTypesTable.put("mp4", "video");
		// Accept png, jpg and gif images for now
		mediaTypesTable.put("png", "image");
		mediaTypesTable.put("gif", "image");
		mediaTypesTable.put("jpg", "image");
	}

	private void abandonPlaybackAudioFocus() {
		// Does nothing unless focus is held and a context is stored. All three fields are cleared
		// afterwards, so repeated calls are no-ops.
		if (!hasPlaybackAudioFocus || playbackFocusContext == null) {
			return;
		}
		AudioManager audioManager = (AudioManager) playbackFocusContext.getSystemService(Context.AUDIO_SERVICE);
		// The request object is used on API 26 and above only if one was built. Otherwise focus is
		// released through the listener that requested it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && playbackAudioFocusRequest != null) {
			audioManager.abandonAudioFocusRequest(playbackAudioFocusRequest);
		} else {
			audioManager.abandonAudioFocus(playbackFocusListener);
		}
		hasPlaybackAudioFocus = false;
		playbackAudioFocusRequest = null;
		playbackFocusContext = null;
	}

	/**
	 * Kills off the instance of the singleton.
	 */
	public static void die() {
		// Focus is abandoned while the instance is still reachable. After the field is nulled,
		// nothing is left that could release it.
		synchronized(MediaManager.class) {
			if (mediaManager != null) {
				mediaManager.abandonPlaybackAudioFocus();
			}
			mediaManager = null;
			// Only the static mirror is reset. A new instance starts with its own id at 0 and
			// generates a fresh one on first playback.
			MediaManager.AUDIO_SESSION_ID = 0;
			Logger.log(Logger.debug, "MediaManager has been killed, manager will be reborn when next used.");
		}
	}

	/**
	 * Retrieves the singleton instance of the media manager class. It creates an instance if needed.
	 * @return The instance of singleton media manager.
	 */
	public static MediaManager getInstance() {
		synchronized (MediaManager.class) {
			if (mediaManager == null) {
				mediaManager = new MediaManager();
				Logger.log(Logger.debug, "MediaManager has been created.");
			}
		}
		return mediaManager;
	}

	/**
	 * Ringing is not counted. Only in-call, communication and call-screening modes are.
	 */
	public static boolean isAnyAudioCallActive(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int mode = audioManager.getMode();
		return mode == AudioManager.MODE_IN_CALL
				|| mode == AudioManager.MODE_IN_COMMUNICATION
				|| mode == AudioManager.MODE_CALL_SCREENING;
	}

	private void notifyPlayerGraphicsViewOfAudioSession(AudioPlayer playingPlayer) {
		if (playerGraphicsView == null || playingPlayer == null) {
			return;
		}
		int audioSessionId = playingPlayer.getPlaybackAudioSessionId();
		if (audioSessionId > 0) {
			playerGraphicsView.onPlaybackAudioSessionId(audioSessionId);
		}
	}

	private boolean requestPlaybackAudioFocus(Context context) {
		// The application context is stored because it outlives this call. resumeAll reuses it to
		// request focus again.
		playbackFocusContext = context.getApplicationContext();
		AudioManager audioManager = (AudioManager) playbackFocusContext.getSystemService(Context.AUDIO_SERVICE);
		int result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			AudioAttributes attributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_MEDIA)
					.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
					.build();
			playbackAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
					.setAudioAttributes(attributes)
					.setAcceptsDelayedFocusGain(true)
					.setOnAudioFocusChangeListener(playbackFocusListener)
					.build();
			result = audioManager.requestAudioFocus(playbackAudioFocusRequest);
		} else {
			result = audioManager.requestAudioFocus(playbackFocusListener, MediaManager.DefaultStreamType,
					AudioManager.AUDIOFOCUS_GAIN);
		}
		// Only an immediate grant counts as holding focus. AUDIOFOCUS_REQUEST_DELAYED and FAILED
		// both leave it false.
		hasPlaybackAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		if (!hasPlaybackAudioFocus) {
			Logger.log(Logger.warn, "MediaManager audio focus request not granted, result={}", result);
		}
		return hasPlaybackAudioFocus;
	}

	/**
	 * Returns true if more than one player is playing.
	 * @return True if it is.
	 */
	public boolean areMultipleMediaPlaying() {
		// The recorder counts as a player, so an active recording plus one playback makes two.
		return audioState.currentlyPlayingPlayers().size() > 1;
	}

	/**
	 * This callback method gets called when in the case of error
	 */
	@Override
	public void audioRecorderDidFinishRecording_error(File fileRecorded, File tempFile) {

		// Delegate calls are posted to recordingHandler, so they run on the thread that
		// constructed this manager.
		recordingHandler.post(() -> {

			if (recorderCallback.get() != null) {	// Make sure the recorder callback is still alive
				// Try to call the sender
				recorderCallback.get().audioRecorderDidFinishRecording_error(recorder);
				// The delegate is dropped after an error. The next record call installs a new one
				// through setRecorderCallback.
				recorderCallback = new WeakReference<AudioRecorderDelegate>(null);
			}
		});
	}

	/**
	 * Called when the audio recorder finishes recording successfully.
	 */
	@Override
	public void audioRecorderDidFinishRecording_successfully(
			final boolean done,
			final File fileRecorded,
			final File tempFile,
			final Response response) {

		recordingHandler.post(() -> {
			try {
				Logger.log(Logger.info, "MediaManager handling callback from AudioRecorder, recording finished");

				// A recording that is not done leaves the files alone and notifies nobody.
				if (!done) {
					Logger.log(Logger.error, "MediaManager not done with the group, returning");
					return;
				}

				// The old destination is removed first, so the existence check below reflects only
				// what this call writes.
				if (fileRecorded != null && FileMgr.fileExists(fileRecorded.getPath())) {
					FileMgr.rmFile(fileRecorded.getPath());
				}

				// Only AU recordings get their header rebuilt, from the test's server and
				// local-call values plus the response's group and item ids (both 0 when there is
				// no response).
				if (fileRecorded != null && tempFile != null && ExecutionDetour.isAudioTypeAU()) {

					if (TestMgr.getInstance().getCurrentTest() != null) {
						TestRepresentation testRepresentation = TestMgr.getInstance().getCurrentTest().getTestRepresentation();

						int gid = 0;
						int aid = 0;

						if (response != null) {
							gid = response.getGroupId();
							aid = response.getItemId();
						}
						
						// getTelServer and getLocalCall must hold decimal integers, since
						// Integer.parseInt throws NumberFormatException otherwise.
						byte[] audioHeader = AudioHeaderManager.createHeaderForFile_andSatId_andLocalCall_andGroupId_andAnsId(
								tempFile.getPath(),
								Integer.parseInt(testRepresentation.getTelServer()),
								Integer.parseInt(testRepresentation.getLocalCall()),
								gid,
								aid		
						);
	
						byte[] buffer = AudioHeaderManager.replaceHeaderForFile_withHeader(tempFile.getPath(), audioHeader);
	
						FileMgr.writeByteBufferToFile(buffer,fileRecorded);
					} else {
						// Without a current test, nothing is written and the delegate is not
						// notified.
						Logger.log(Logger.error, "MediaManager probably test is exited by the user");
						return;
					}
				}

				if (fileRecorded != null) {

					// The destination existing here means the write succeeded. Only then are the
					// shared scratch files rec.pcm and rec.au removed.
					if (FileMgr.fileExists(fileRecorded.getPath())) {
						Logger.log(Logger.debug, "MediaManager moved temp file {} to {} ", tempFile, fileRecorded);	
						File rec = new File(FileMgr.getTmpDir(), "rec.pcm");
						File au = new File(FileMgr.getTmpDir(), "rec.au");

						try {
							rec.delete();
							au.delete();
						} catch (Exception e) {
							Logger.log(Logger.error, "Error during deleting temp file {}", e);
						}

					} else {
						Logger.log(Logger.error, "MediaManager could not move temp file {} to {}", tempFile, fileRecorded);
					}

					if (response != null) {
						String dirPath = fileRecorded.getName();
						// Only the file name is passed, not the full path.
						TestMgr.getInstance().getCurrentSession().finalizeResponseMoveForUpload(dirPath);

					}
					
					Logger.log(Logger.info, "MediaManager posting callback to audio recording listener: {}", recorderCallback == null ? null : recorderCallback.getClass());
				}

				// Inform the recorder callback that recording finished successfully
				if (recorderCallback.get() != null) {	// Make sure the recorder callback is still alive
					// Notify the callback
					recorderCallback.get().audioRecorderDidFinishRecording_successfully(recorder, done);
				}
			} catch (IOException e) {
				Logger.log(Logger.error, "MediaManager error in audioRecorderDidFinishRecording_successfully", e);
			}
		});
	}

	/**
	 * Ends the looping.
	 */
	public void endLooping() {
		loop = 0;
	}
	
	/**
	 * The id is generated once per manager and copied into the deprecated static field for older
	 * readers.
	 */
	public synchronized int ensurePlaybackAudioSessionId(Context context) {
		if (playbackAudioSessionId == 0) {
			AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			playbackAudioSessionId = audioManager.generateAudioSessionId();
			AUDIO_SESSION_ID = playbackAudioSessionId;
			Logger.log(Logger.info, "MediaManager generated playback audio session id={}", playbackAudioSessionId);
		}
		return playbackAudioSessionId;
	}

	/**
	 * Reports the movie time only while the movie is among the playing players. Otherwise 1 is
	 * returned.
	 */
	public double getCurrentPlaybackTime() {
		ArrayList<MediaObject> currentlyPlayingObjects = audioState.currentlyPlayingPlayers();
		for(MediaObject playingPlayer : currentlyPlayingObjects){
			if(playingPlayer == movie){
				return movie.getMovieCurrentPlaybackTime();
			}
		}
		
		return 1;
	}

	/**
	 * Gets the default audio file extension.
	 * @return The default audio file extension.
	 */
	public String getDefaultAudioFileExtension() {
		return defaultAudioFileExtension;
	}

	/**
	 * Gets the default image file extension.
	 * @return The default image file extension.
	 */
	public String getDefaultImageFileExtension() {
		return defaultImageFileExtension;
	}

	/**
	 * Gets the default video file extension.
	 * @return The default video file extension.
	 */
	public String getDefaultVideoFileExtension() {
		return defaultVideoFileExtension;
	}
	
	public MoviePlayer getMovie() {
		return movie;
	}

	/**
	 * Same rule as getCurrentPlaybackTime: the movie's duration while it plays, otherwise 1.
	 */
	public double getPlaybackDuration() {
		ArrayList<MediaObject> currentlyPlayingObjects = audioState.currentlyPlayingPlayers();
		for(MediaObject playingPlayer : currentlyPlayingObjects){
			if(playingPlayer == movie){
				return movie.getPlaybackDuration ();
			}
		}
		
		return 1;
	}

	/**
	 * Gets the instance of the current player callback.
	 * @return The instance of the current player callback.
	 */
	public AudioPlayerDelegates getPlayerCallback() {
		return playerCallback.get();
	}

	/**
	 * Returns the volume set for the media players.
	 * @return The volume.
	 */
	public float getVolume() {
		return volume;
	}


	/**
	 * Returns true if whether the player is playing audio or not.
	 * @return  True for playing audio.
	 */
	public boolean isAudioPlaying() {
		return player.isPlaying();
	}
	
	/**
	 * Returns true is there playing player.
	 * @return True if it is.
	 */
	public boolean isMediaPlaying() {
		return audioState.currentlyPlayingPlayers().size() > 0;
	}

	/**
	 * Returns true if whether the movie is playing or not..
	 * @return True for playing movie.
	 */
	public boolean isMoviePlaying() {
		return movie.isPlaying();
	}

	/**
	 * Returns true if whether the recorder is active or not.
	 * @return True for active recording.
	 */
	public boolean isRecorderPlaying() {
		return recorder.isPlaying();
	}

	/**
	 * Checks whether passed in extension (without the leading dot) is supported.
	 * @param extension Extension to be checked
	 * @return True if extension is supported
	 */
	public boolean isSupportedMediaType(String extension) {
		if (extension == null)
			return false;
		// The lookup is case-insensitive, so "WAV" is accepted. An extension given with its
		// leading dot, such as ".wav", is not found.
		String extLower = extension.toLowerCase();
		return mediaTypesTable.get(extLower) != null;
	}

	/**
	 * Sets the looping times
	 */
	public void loopAudioWithTimes(int times) {
		this.loop = times;
	}

	/**
	 * On completion call back. Used when the current player media completes.
	 */
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {

		if (getMovie() != null) {
			// The timer is stopped and the position is pinned to the duration, so reads after
			// completion report the end of the movie.
			if(mediaPlayer == movie.getMediaPlayer() && getMovie().mVideoplayBackTimer != null){
				getMovie().mVideoplayBackTimer.cancel();
				getMovie().mVideoplayBackTimer.purge();
				getMovie().mVideoplayBackTimer = null;
				getMovie().setCurrentPosition(getMovie().getPlaybackDuration());
			}
		}
		
		// Movie completion takes precedence. The audio player is stopped before its callback runs,
		// so the callback sees it stopped.
		if (movieCallback.get() != null && mediaPlayer == movie.getMediaPlayer()) {
			movieCallback.get().onCompletion(mediaPlayer);
		} else if (playerCallback.get() != null && mediaPlayer == player.getMediaPlayer()) {
			player.stop();
			playerCallback.get().onCompletion(mediaPlayer);
		}
	}

	@Override
	public void onMarkerReached(AudioTrack audioTrackPlayer) {
		Logger.log(Logger.info, "MediaManager.onMarkerReached handling callback from AudioTrack, audio player finished playing");

		String audioTrackInfo = "AudioTrack info: ";
		// If any AudioTrack getter throws, the marker is dropped entirely. The player is not
		// stopped, the loop count is not touched and no callback fires.
		try {
			audioTrackInfo += "getPositionNotificationPeriod: " + audioTrackPlayer.getPositionNotificationPeriod();
			audioTrackInfo += ", getPlaybackHeadPosition: " + audioTrackPlayer.getPlaybackHeadPosition();
			audioTrackInfo += ", getNotificationMarkerPosition: " + audioTrackPlayer.getNotificationMarkerPosition();
		} catch (Exception e) {
			Logger.log(Logger.error, "MediaManager.onMarkerReached: {}", audioTrackInfo, e);
			return;
		}

		Logger.log(Logger.info, "MediaManager.onMarkerReached: {}", audioTrackInfo);

		// The player is stopped on every marker. On the looping branch it is resumed from here
		// rather than restarted.
		if (player != null && player.isPlaying()) {
			Logger.log(Logger.info, "MediaManager.onMarkerReached stopping audio player");
			player.stop();
		}
		// Post-decrement: the count is tested before it drops. With loop at 2, the first marker
		// resumes (loop becomes 1), the second resumes (loop becomes 0), and the third notifies
		// the callback (loop becomes -1). With loop at 0, the first marker notifies straight away.
		if (loop-- <= 0) {
			// The VO flag is cleared only when the final marker of a loop sequence arrives.
			if(envokedVOPlayer){
				envokedVOPlayer = false;
			}	

			// Inform the playing callback
			Logger.log(Logger.info, "MediaManager.onMarkerReached before playerCallback");
			
			if (playerCallback != null) {
				Logger.log(Logger.info, "MediaManager.onMarkerReached posting callback to audio playback listener: {}", playerCallback == null ? null : playerCallback.getClass());

				// Notify the callback
				if (playerCallback.get() != null) {
					playerCallback.get().onMarkerReached(audioTrackPlayer);
				}
			}
		} else {
			Logger.log(Logger.info, "MediaManager.onMarkerReached resuming audio player");
			player.resume();
		}
	}

	@Override
	public void onPeriodicNotification(AudioTrack track) {
		// Not used
	}
	
	/**
	 * Pauses all the media objects that are playing.
	 */
	public void pauseAll() {

		// Only players playing right now are paused. Audio focus is kept, so resumeAll can take
		// them back up.
		ArrayList<MediaObject> listPlayers = audioState.currentlyPlayingPlayers();
		Logger.log(Logger.info, "MediaManager currently playing players {}, currently playing players {}", listPlayers.size(), listPlayers);

		// Loop all active players
		for (MediaObject player : listPlayers) {
			player.pause();	// Pause the player
			Logger.log(Logger.debug, "MediaManager pausing mediaPlayer: {}", player);
		}
	}

	/**
	 * Plays the audio at the given URI, stopping other players unless concurrent playback is allowed.
	 *
	 * @param context The context used for playback and audio focus.
	 * @param uri The audio to play.
	 * @param playerCallback The callback to notify about playback.
	 * @param isConcurrentPlayback Whether other players may keep playing.
	 * @throws IOException
	 */
	public void playAudioWithPath_sender_allowConcurrent(Context context, Uri uri, AudioPlayerDelegates playerCallback, boolean isConcurrentPlayback) throws IOException {
		Logger.log(Logger.info, "MediaManager request to play audio: {}, isConcurrentPlayback: {}", uri, isConcurrentPlayback);
		
		setPlayerCallback(playerCallback);

		// The new callback is stored before stopAll, so players stopped here report to it. stopAll
		// also abandons focus, which is why the session id and focus are requested only
		// afterwards.
		if (!isConcurrentPlayback) {	// Check if needs to stop others or allowed to play others
			stopAll();	// Stop all others if other concurrent audio sessions not allowed
		}
		ensurePlaybackAudioSessionId(context);
		// Playback goes ahead whether or not focus is granted. A delayed grant leaves
		// hasPlaybackAudioFocus false until the listener sees the gain and resumes paused players.
		requestPlaybackAudioFocus(context);

		try {
			// One retry only. A second IllegalStateException propagates to the caller.
			player.playMediaWithFilePath(context, uri, null);
		} catch (IllegalStateException e) {
			// Retry once
			Logger.log(Logger.info, "AudioPlayer IllegalStateException: uri={}, ex={}", uri, e);
			player.playMediaWithFilePath(context, uri, null);
		}
		// This runs after playback has started, so the player can report a session id. Ids of 0 or
		// below are not forwarded.
		notifyPlayerGraphicsViewOfAudioSession(player);

		Logger.log(Logger.info, "MediaManager playing audio: {}", uri);
	}

	/**
	 * Plays a video file path or resource value URI.
	 * If concurrent playback is requested, previously started players are not stopped.
	 *
	 * @param context The context used for playback.
	 * @param uri The video to play.
	 * @param movieCallback The listener notified when the movie completes.
	 * @param isConcurrentPlayback Whether other players may keep playing.
	 * @return The view showing the movie.
	 * @throws IOException
	 */
	public VideoView playMovieWithURL_sender_allowConcurrent(Context context, String uri, OnCompletionListener movieCallback, boolean isConcurrentPlayback) throws IOException {
		// Movie playback requests neither audio focus nor a session id.
		setMovieCallback(movieCallback);

		if (!isConcurrentPlayback) {	// Check if needs to stop others or allowed to play others
			stopAll();	// Stop all others if other concurrent audio sessions not allowed
		}

		movie.playMediaWithFilePath(context, Uri.parse(uri), null);
		return movie.getMovie();
	}

	/**
	 * Clips start without stopping other players and without requesting focus.
	 */
	public void playShortClipAsync(Context ctx, String uri) throws IOException {
		clipPlayer.playMediaWithFilePath(ctx, Uri.parse(uri), null);
	}

	/**
	 * Records audio with the default audio type and no response.
	 *
	 * @throws IOException
	 */
	public void recordAudioWithDestinationPath_andInitSilence_andEndSilence_andMaxDuration_sender_allowConcurrent(String destinationFilePath, int initSilence, int endSilence,
			int MaxDuration, AudioRecorderDelegate recorderCallback, boolean isConcurrentRecord) throws IOException {

		this.recordAudioWithDestinationPath_andInitSilence_andEndSilence_andMaxDuration_sender_allowConcurrent_andResponse_andType(destinationFilePath, initSilence, endSilence, MaxDuration, recorderCallback, isConcurrentRecord, null, this.DEFAULT_AUDIO_TYPE);
	}

	/**
	 * Records audio for the given response with the default audio type.
	 *
	 * @throws IOException
	 */
	public void recordAudioWithDestinationPath_andInitSilence_andEndSilence_andMaxDuration_sender_allowConcurrent_andResponse(
			String destinationFilePath,
			int silenceInit,
			int silenceEnd,
			int MaxDuration,
			AudioRecorderDelegate recorderCallback,
			boolean isConcurrentRecord,
			AudioResponse response
			) throws IOException {

		this.recordAudioWithDestinationPath_andInitSilence_andEndSilence_andMaxDuration_sender_allowConcurrent_andResponse_andType(destinationFilePath, silenceInit, silenceEnd, MaxDuration, recorderCallback, isConcurrentRecord, response, this.DEFAULT_AUDIO_TYPE);
	}
	
	
	/**
	 * The audio should be recorded with a specific destination, 
	 * with given initial and end silence audio recording.
	 * This function checks the demand of the concurrent audio recording, 
	 * if it is false it stops all the other players
	 * 
	 * @param destinationFilePath - The file path where the audio clip should be recorded.
	 * @param initSilence - integer which specifies the initial time of silence audio recording
	 * @param endSilence - integer which specifies the end time for silence audio recording
	 * @param maxDuration - the maximum duration of the recording
	 * @param recorderCallback - A call back delegate which makes the callback when audio recording is finished.
	 * @param isConcurrentRecord - Boolean flag specifies whether concurrent recording of multiple audio is needed
	 * @param response - the response the recording belongs to, may be null
	 * @param type - the recording type
	 * @throws IOException
	 */
	public void recordAudioWithDestinationPath_andInitSilence_andEndSilence_andMaxDuration_sender_allowConcurrent_andResponse_andType(
			String destinationFilePath,
			int initSilence,
			int endSilence,
			int maxDuration,
			AudioRecorderDelegate recorderCallback,
			boolean isConcurrentRecord,
			AudioResponse response,
			AudioRecorder.RecordingType type
			) throws IOException {
		
		Logger.log(Logger.info, "MediaManager request to record audio: {}, isConcurrentRecord: {}, init: {}, end: {}, max: {}", destinationFilePath, isConcurrentRecord, initSilence, endSilence, maxDuration);
		
		// A null response keeps whatever response the recorder already holds.
		if (response != null) {
			recorder.setResponse(response);
		}
		
		// Set the recorder callback
		setRecorderCallback(recorderCallback);
		File destinationFile = null;

		if (destinationFilePath != null) {
			destinationFile =  new File(destinationFilePath);
		}

		if (destinationFile != null) {
			Logger.log(Logger.debug, "MediaManager recording to: {}", destinationFile);
		}
		// The recorder is in the tracked list, so a recording in progress is stopped here too
		// unless concurrency is allowed.
		if (!isConcurrentRecord) {	// Check if needs to stop others or allowed to play others
			stopAll();	// Stop all others if other concurrent audio sessions not allowed
		}

		recorder.recordWithDestinationFile_andInitSilence_andEndSilence_andMaxDuration_andType(destinationFile, initSilence, endSilence, maxDuration, type);
	}

	/**
	 * Resumes all the paused objects.
	 * @throws IOException
	 */
	public void resumeAll() throws IOException {

		Logger.log(Logger.info, "MediaManager resuming any paused players, current backgroundState={}", BackgroundMgr.isInBackground());

		// While the app is in the background, a resume request turns into pauseAll.
		if (BackgroundMgr.isInBackground() == false) {

			// Focus is requested again only if a context is still stored. After stopAll or
			// stopAllPaused it has been cleared, so no request is made.
			if (playbackFocusContext != null) {
				requestPlaybackAudioFocus(playbackFocusContext);
			}
			ArrayList<MediaObject> listPlayers = audioState.currentlyPausedPlayers();
			Logger.log(Logger.info, "MediaManager currently paused players {}, currently paused players {}", listPlayers.size(), listPlayers);

			// Loop all paused players
			for (MediaObject player : listPlayers) {
				Logger.log(Logger.debug, "MediaManager resuming {}", player);
				player.resume();	// Resume the player
			}
			// A movie whose timer is null has finished, and it is shown at its last frame again.
			if (movie != null && movie.mVideoplayBackTimer == null && movie.getMovie() != null) { 
				movie.seekToEndFrame();
			}
		}else{
			Logger.log(Logger.warn, "MediaManager pausing all players, current backgroundState={}", BackgroundMgr.isInBackground());
			pauseAll();
		}

	}

	/**
	 * Sets view to display the visualization data for the player.
	 * @param graphicsView
	 */
	public void setGraphicsViewForPlayer(MediaIndicator graphicsView) {
		// graphicsView must be non-null. It replaces any earlier view and is linked to the player
		// only.
		playerGraphicsView = graphicsView;

		playerGraphicsView.setPlayer(player);
		playerGraphicsView.setRecorder(null);

		playerGraphicsView.setup();
		Logger.log(Logger.debug, "MediaManager setting graphics view for audio player! {}", playerGraphicsView);
	}
	
	/**
	 * Sets view to display the visualization data for the recorder.
	 * @param graphicsView
	 */
	public void setGraphicsViewForRecorder(MediaIndicator graphicsView) {
		// graphicsView must be non-null. It is linked to the recorder only.
		recorderGraphicsView = graphicsView;
		
		recorderGraphicsView.setPlayer(null);
		recorderGraphicsView.setRecorder(recorder);
		
		recorderGraphicsView.setup();
		Logger.log(Logger.debug, "MediaManager setting graphics view for recorder player! {}", recorderGraphicsView);
	}


	/**
	 * Sets the call back for movie.
	 * @param callback
	 */
	public void setMovieCallback(OnCompletionListener callback) {
		movieCallback =  new WeakReference<OnCompletionListener>(callback);
	}

	/**
	 * Sets the call back for player.
	 * @param callback
	 */
	public void setPlayerCallback(AudioPlayerDelegates callback) {
		Logger.log(Logger.debug, "MediaManager setPlayerCallback = {}", callback);
		playerCallback =  new WeakReference<AudioPlayerDelegates>(callback);
	}

	/**
	 * Sets the call back for recorder.
	 * @param callback
	 */
	public void setRecorderCallback(AudioRecorderDelegate callback) {
		recorderCallback =  new WeakReference<AudioRecorderDelegate>(callback);
	}


	/**
	 * Sets the volume for all media players.
	 * @param volume
	 */
	@SuppressWarnings("deprecation")
	public void setVolume(float volume) {
		// The stored value is kept even when no player exists yet. Both channels get the same
		// level, and the clip player is never adjusted.
		this.volume = volume;

		MediaPlayer playerPlayer = player.getMediaPlayer();
		MediaPlayer moviePlayer = movie.getMediaPlayer();
		MediaPlayer vOPlayer = VOPlayer.getMediaPlayer();
		AudioTrack audioTrackPlayer = player.getAudioTrack();
		AudioTrack vOAudioTrack = VOPlayer.getAudioTrack();

		try {
			if (playerPlayer != null) {
				playerPlayer.setVolume (this.volume, this.volume);
			}
			
			if(audioTrackPlayer != null){
				audioTrackPlayer.setStereoVolume (this.volume, this.volume);
			}
	
			if (moviePlayer != null) {
				moviePlayer.setVolume (this.volume, this.volume);
			}
			
			if(vOPlayer != null){
				vOPlayer.setVolume (this.volume, this.volume);
			}
			
			if(vOAudioTrack != null){
				vOAudioTrack.setStereoVolume (this.volume, this.volume);
			}
		}
		catch (Exception ex) {
			;
		}
	}

	/**
	 * Stops all the media objects that are playing.
	 */
	public void stopAll() {

		ArrayList<MediaObject> listPlayers = audioState.currentlyPlayingPlayers();

		// Loop all active players
		for (MediaObject player : listPlayers) {
			Logger.log(Logger.debug, "MediaManager stopping mediaPlayer: {}", player);
			player.stop();	// Stop the player
		}
		// Focus is released only after every player has been stopped.
		abandonPlaybackAudioFocus();
	}

	/**
	 * Stops all the paused objects.
	 */
	public void stopAllPaused() {

		ArrayList<MediaObject> listPlayers = audioState.currentlyPausedPlayers();

		// Loop all paused players
		for (MediaObject player : listPlayers) {
			Logger.log(Logger.debug, "MediaManager stopping paused mediaPlayer: {}", player);
			player.stop();	// Stop the player
		}
		abandonPlaybackAudioFocus();
	}

	/**
	 * Stops the recorder.
	 */
	public void stopRecording() {
		recorder.stop();
	}

	/**
	 * Creates the media manager and all its players.
	 */
	public MediaManager() {

		// Add all the media players to the audio state instance
		ArrayList<MediaObject> mediaObjectsList = new ArrayList<MediaObject>();

		player = new AudioPlayer();
		player.setMediaManager(this);
		mediaObjectsList.add(player);
		// A no-argument Handler binds to the current thread's Looper. The first getInstance call
		// must therefore come from a thread that has one, such as the main thread.
		recordingHandler = new Handler();
		recorder = new AudioRecorderImpl();
		recorder.setListener(this);    // Set MediaManager as the listener
		mediaObjectsList.add(recorder);

		movie = new MoviePlayer();
		movie.setMediaManager(this);
		mediaObjectsList.add(movie);

		// The clip player is the only one not linked back to this manager.
		clipPlayer = new AudioPlayer();
		mediaObjectsList.add(clipPlayer);

		VOPlayer = new AudioPlayer();
		VOPlayer.setMediaManager(this);
		mediaObjectsList.add(VOPlayer);

		// pauseAll, resumeAll and stopAll reach only these five objects.
		audioState = new AudioState(mediaObjectsList);

		this.envokedVOPlayer = false;

		// Set the default audio recording type
		if (ExecutionDetour.isAudioTypeAU()) {
			this.DEFAULT_AUDIO_TYPE = AudioRecorder.RecordingType.RECORDING_TYPE_AU;
		}else{
			this.DEFAULT_AUDIO_TYPE = AudioRecorder.RecordingType.RECORDING_TYPE_WAV;
		}

		// Set default extensions
		this.defaultVideoFileExtension = "mp4";
		// The audio extension stays "au" even when the default recording type is WAV.
		this.defaultAudioFileExtension = "au";
		this.defaultImageFileExtension = "png";
	}
}
