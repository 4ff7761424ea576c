/*
 * Runs a microphone calibration item: performAction steps through the item's actions by
 * actionCounter, playing prompt audio for PlayActions and starting a recording, with its
 * AudioResponse, for RecordActions, then advances when playback completes or a recording finishes.
 * After the recording that leaves actionCounter at 4, the recorder's calibration check is read. A
 * "soft" or "noisy" result plays a matching retry prompt from the app assets and moves the counter
 * back two actions to repeat the attempt. A second such result plays a final prompt and, when it
 * ends, asks the host to exit the test.
 */
package com.evsara.versant.test.itemControllers;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.AudioPlayerDelegates;
import com.evsara.mdt.media.AudioRecorder;
import com.evsara.mdt.media.AudioRecorderDelegate;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.test.responses.AudioResponse;
import com.evsara.versant.R;
import com.evsara.versant.test.CalibrationItem;
import com.evsara.versant.test.VersantTest;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.test.representation.alternateImplementation.Action;
import com.evsara.versant.test.representation.alternateImplementation.PlayAction;
import com.evsara.versant.test.representation.alternateImplementation.RecordAction;
import com.evsara.versant.util.AssetHelper;
import com.evsara.versant.viewControllers.OnControllerFragmentInteractionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class CalibrationItemController extends ItemController implements AudioRecorderDelegate, AudioPlayerDelegates {

    /**
     * Keys for the arguments written by newInstance and read in onCreate.
     */
    private static final String VERSANT_ITEM_PARAM = "VersantItem_object";
    private static final String RESPONSE_STORE_FOLDER_PARAM = "ResponseStoreFolder_String";
    /**
     * Listener to notify the hosting activity about events on this fragment.
     */
    private OnControllerFragmentInteractionListener mListener;
    private CalibrationItem item;
    /**
     * L1 value of the current test, refreshed on each onStart; it forms the suffix of the retry
     * prompt asset names, e.g. low_voice/lv_ + mL1 + .au.
     */
    private String mL1;
    /**
     * Index of the next action to run; performAction reads it and increments it after starting
     * that action.
     */
    private int actionCounter;
    private String sessionDirectory;
    /**
     * Set when calibration fails a second time; the next playback completion then exits the test
     * instead of advancing.
     */
    private boolean mIsPhoneModeCalibrationFailed;
    /**
     * File names of the first and second recordings, filled in the order the recordings start;
     * later recordings leave them unchanged.
     */
    private String mMicCalibrationResponseFile1, mMicCalibrationResponseFile2;
    /**
     * True once one retry has been started, so the next soft or noisy result is final.
     */
    private boolean secondAttempt;

    private boolean mIsViewLoaded = false;

    /**
     * @param item calibration item to run
     * @return A new instance of fragment CalibrationItemController.
     */
    public static ItemController newInstance(CalibrationItem item, String sessionDirectory) {
        ItemController fragment = new CalibrationItemController();
        Bundle args = new Bundle();
        args.putSerializable(VERSANT_ITEM_PARAM, item);
        args.putString(RESPONSE_STORE_FOLDER_PARAM, sessionDirectory);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the asset into the internal cache and plays it from the copied path. Returns false
     * only when playback throws; a failed copy is logged and returns true with nothing played.
     */
    private boolean playPromptFromAsset(String filename) {
        String tempPrompt;
        try {
            tempPrompt = AssetHelper.copyFromAssetToInternalCache(getActivity(), filename);
        } catch (IOException e) {
            Logger.log(Logger.error, "Error in copying file from Asset folder to temp folder", e);
            return true;
        }
        try {
            playConcurrentItemPromptWithFilePath(Uri.parse(tempPrompt));
            return true;
        } catch (IOException e) {
            Logger.log(Logger.error, "");
        }
        return false;
    }

    @Override
    public void audioRecorderDidFinishRecording_error(AudioRecorder audioRecorder) {
        mListener.notifyAudioRecordingError();
    }

    @Override
    public void audioRecorderDidFinishRecording_successfully(AudioRecorder ar, boolean successfully) {
        // Callbacks are ignored once the test session is no longer active, so a late recording
        // does not advance the item.
        if (getDelegate().isTestSessionActive()) {
            // actionCounter was incremented right after this recording started, so 4 means it came
            // from the action at index 3; recordings at other indexes skip the check.
            if (actionCounter == 4) {
                String resp = ar.checkForCalibration();
                // On the retry, a second soft or noisy result ends calibration: the flag makes
                // onCompletion exit the test after this prompt.
                if (secondAttempt) {
                    if (resp.equals("soft")) {
                        mIsPhoneModeCalibrationFailed = true;
                        playPromptFromAsset("still_low_voice/slv_" + mL1 + ".au");
                        return;
                    } else if (resp.equals("noisy")) {
                        mIsPhoneModeCalibrationFailed = true;
                        playPromptFromAsset("still_high_voice/shv_" + mL1 + ".au");
                        return;
                    }
                }
                // On a first failure, stepping back from 4 to 2 means that once the retry prompt
                // ends, onCompletion runs action 2 again and then the recording at index 3.
                if (resp.equals("soft")) {
                    // Resetting the action counter
                    actionCounter = actionCounter - 2;
                    secondAttempt = true;
                    playPromptFromAsset("low_voice/lv_" + mL1 + ".au");
                    return;
                } else if (resp.equals("noisy")) {
                    actionCounter = actionCounter - 2;
                    secondAttempt = true;
                    playPromptFromAsset("high_voice/hv_" + mL1 + ".au");
                    return;
                }
            }

            // Any other result, or a recording at another index, moves on to the next action.
            performAction();
        }
    }

    @Override
    public void handleItemDone() {
        super.handleItemDone();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host does not implement the listener interface.
        if (context instanceof OnControllerFragmentInteractionListener) {
            mListener = (OnControllerFragmentInteractionListener) context;
        } else {
            Logger.log(Logger.error, "Error parent activity should implement Interface methods");
            throw new RuntimeException(context.toString()
                    + " must implement OnControllerFragmentInteractionListener");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mIsPhoneModeCalibrationFailed) {
            mListener.exitTest();
            return;
        }

        performAction();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields are read only when arguments were supplied, as newInstance does.
        if (getArguments() != null) {
            item = (CalibrationItem) getArguments().getSerializable(VERSANT_ITEM_PARAM);
            sessionDirectory = getArguments().getString(RESPONSE_STORE_FOLDER_PARAM);
            setResponses(new ArrayList<>());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.phone_mode_layout, container, false);
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        onCompletion(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read on every start; the cast assumes the current test is a VersantTest.
        VersantTest cur_test = (VersantTest) VersantTestMgr.getInstance().getCurrentTest();
        mL1 = cur_test.getTestRepresentation().getL1();

        // The flag makes the sequence start only on the first onStart of this fragment instance.
        if (!mIsViewLoaded) {
            mIsViewLoaded = true;
            viewDidLoad();
        }
    }

    public void performAction() {
        Logger.log(Logger.info, "Performing action! {}", actionCounter);

        // Past the last action the item is done and the counter is not incremented.
        if (actionCounter >= item.getActions().size()) {
            handleItemDone();
        } else {
            Action action = item.getActions().get(actionCounter);

            if (action instanceof PlayAction) {
                try {
                    playConcurrentItemPromptWithFilePath(Uri.parse(((PlayAction) action).getFilePath()));
                } catch (IOException ex) {
                    Logger.log(Logger.error, "Error in playing Play action prompt", ex);
                    // Posted with no delay rather than called directly, so it runs after
                    // actionCounter is incremented below; a direct call would rerun this same
                    // action.
                    postDelayed(() -> onCompletion(null), 0);
                }
            } else if (action instanceof RecordAction) {
                RecordAction recordAction = (RecordAction) action;

                // The response records the start time, the group, the record action's ansitem as
                // item id, and a path inside the session directory named by the response's own
                // audioFilename.
                AudioResponse response = new AudioResponse();
                response.setStartDate(new Date());
                response.setGroupId(item.getGroupId());
                response.setItemId(recordAction.getAnsitem());
                response.setAudioFilepath(String.format("%s/%s", sessionDirectory, response.audioFilename()));

                if (mMicCalibrationResponseFile1 == null) {
                    mMicCalibrationResponseFile1 = response.audioFilename();
                } else if (mMicCalibrationResponseFile2 == null) {
                    mMicCalibrationResponseFile2 = response.audioFilename();
                }

                Logger.log(Logger.info, "Recording with init: {} end: {} max: {} and filepath: {}",
                        recordAction.getInitialTimeout(),
                        recordAction.getEndTimeout(),
                        recordAction.getMaxTimeout(),
                        response.audioFilename());
                try {
                    // The recorder reports back through this controller's AudioRecorderDelegate
                    // methods, which advance the sequence.
                    MediaManager.getInstance().recordAudioWithDestinationPath_andInitSilence_andEndSilence_andMaxDuration_sender_allowConcurrent_andResponse(
                            response.getAudioFilepath(), recordAction.getInitialTimeout(), recordAction.getEndTimeout(),
                            recordAction.getMaxTimeout(), this, false, response
                    );
                } catch (IOException ex) {
                    Logger.log(Logger.error, "Error recording for Record action {}", recordAction, ex);
                    // Posted for the same ordering reason as above; it only reports the error to
                    // the host.
                    postDelayed(() -> audioRecorderDidFinishRecording_error(null), 0);
                }
                // Added even when the recording could not start.
                getResponses().add(response);
            }

            // Advances for every action type, including ones that are neither played nor recorded.
            actionCounter = actionCounter + 1;
        }
    }

    /**
     * Starts the sequence from the first action; onStart calls it only once.
     */
    public void viewDidLoad() {
        actionCounter = 0;
        performAction();
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
    }

    @Override
    public void setMaxQuestionsInSection(int maxQuestionsInSection) {
    }
}
