/*
 * Drives a test item whose answer is typed text: performAction walks the item's actions in order,
 * playing each PlayAction's audio and letting onCompletion (or an AudioTrack marker) step to the
 * next, and finishing the item at the first non-play action or at the end of the list. Subclasses
 * supply the views and answer text and call startTimer when answering opens. The timer shows a
 * countdown and, when it runs out, submits whatever text is present and advances.
 * onAnswerItemClicked turns the text into a single response and reports it with the elapsed
 * seconds, and viewDidLoad runs once, on the first onStart.
 */
package com.evsara.versant.test.itemControllers;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.test.responses.Response;
import com.evsara.versant.databinding.ViewCountdownTimerBinding;
import com.evsara.versant.test.VersantItem;
import com.evsara.versant.test.representation.alternateImplementation.Action;
import com.evsara.versant.test.representation.alternateImplementation.Form;
import com.evsara.versant.test.representation.alternateImplementation.PlayAction;
import com.evsara.versant.test.responses.TextAnswerResponse;
import com.evsara.versant.util.PausableCountdownTimer;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.viewControllers.OnControllerFragmentInteractionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public abstract class BaseTextResponseItemController extends ItemController {

    /**
     * Bundle keys shared by the subclasses' newInstance methods and onCreate below.
     */
    protected static final String PARAM_VERSANT_ITEM = "versantItem";
    protected static final String PARAM_RESPONSE_STORE_FOLDER = "responseStoreFolder";
    protected VersantItem item;
    protected OnControllerFragmentInteractionListener listener;
    protected int maxQuestionsInSection = 0;
    /**
     * Starts at -1 because performAction increments before reading, so its first call runs action
     * 0.
     */
    protected int actionIndex = -1;
    /**
     * Drives only the on-screen countdown; created by showTimer, paused and resumed with the
     * fragment, and cancelled on destroy.
     */
    private PausableCountdownTimer countDownTimer;
    private String sessionDirectory;
    private boolean isViewLoaded = false;

    /**
     * Wall-clock millis when startTimer last ran; onAnswerItemClicked measures the answer time
     * from it.
     */
    private long startTimerTime = 0L;

    /**
     * Turns the speaker indicator on and the mic indicator off while the prompt plays. If playback
     * cannot start, onCompletion(null) is called at once so the sequence still moves on instead of
     * waiting for audio that never ends.
     */
    private void playAction(PlayAction action) {
        try {
            Logger.log(Logger.info, "SentenceCompletionItemController next action, begin playing audio");
            playConcurrentItemPromptWithFilePath(Uri.parse(action.getFilePath()));
            listener.enableSpeakerIndicatorView(true);
            listener.enableMicIndicatorView(false);
        } catch (IOException ex) {
            Logger.log(Logger.error, "SentenceCompletionItemController error in playing Play action prompt", ex);
            onCompletion(null);
        }
    }

    protected abstract void viewDidLoad();

    /**
     * value is in milliseconds, but the label and the progress bar both use whole seconds,
     * matching the max of maxTime seconds set in showTimer; for example 45,700 ms gives 45 for
     * both.
     */
    private void setTimerValue(long value) {
        getTimerView().timerText.setText(TextUtils.formatDuration((int) (value / 1000L)));
        getTimerView().timerProgress.setProgress((int) value / 1000);
    }

    /**
     * Delegates to the base class's cancelTimer; it leaves countDownTimer alone, which showTimer
     * and onDestroy manage.
     */
    private void stopTimer() {
        super.cancelTimer();
    }

    protected abstract ViewCountdownTimerBinding getTimerView();

    protected abstract String getAnswerText();

    /**
     * Builds the single text response for this item and replaces any earlier responses with it, so
     * a second submission keeps only the latest answer.
     */
    protected void onAnswerItemClicked(String answer) {
        stopTimer();
        final Form form = item.getDisplay().getForm();
        final Response r = new TextAnswerResponse(answer);

        // Now let's set the missing properties before storing this response.
        r.setGroupId(item.getGroupId());

        // Requires a form with at least one item whose id has a numeric second dot-separated part;
        // that number becomes both item type and item id, e.g. an id of "a.17.b" gives 17. An id
        // with no dot or a non-numeric part throws.
        final String firstEditID = form.getItems().get(0).getId();
        final String[] idComps = firstEditID.split("\\.");

        final int ii_id = Integer.parseInt(idComps[1]);
        r.setItemType(ii_id);
        r.setItemId(ii_id);

        // Start and end are both set to now, so the response carries no duration; the elapsed time
        // is passed to the listener separately below.
        r.setStartDate(new Date());
        r.setEndDate(new Date());

        setResponses(Collections.singletonList(r));

        // Whole seconds since startTimer, truncated, e.g. 12,900 ms gives 12.
        long delta = System.currentTimeMillis() - startTimerTime;
        delta /= 1000;

        // Notify the observers of the selected answer option.
        listener.onFormResponseCompleted(item.getGroupId(), item.getDisplay(), delta);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // If the host does not implement the interface, listener stays null; the listener calls in
        // this class assume a host that does.
        if (context instanceof OnControllerFragmentInteractionListener) {
            listener = (OnControllerFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.enableSpeakerIndicatorView(false);
        performAction();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are dereferenced without a check, so they must be supplied, as the subclasses'
        // newInstance does. Responses start empty for each new fragment.
        Bundle arguments = getArguments();
        item = (VersantItem) arguments.getSerializable(PARAM_VERSANT_ITEM);
        sessionDirectory = getArguments().getString(PARAM_RESPONSE_STORE_FOLDER);
        setResponses(new ArrayList<>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDetach() {
        // Dropped so the fragment keeps no reference to the host after detach.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        // An AudioTrack reaching its marker counts as the prompt finishing.
        onCompletion(null);
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Freezes the on-screen countdown while the fragment is paused; onResume continues it.
        if (countDownTimer != null)
            countDownTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimer != null)
            countDownTimer.resume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground; the flag makes viewDidLoad run only the
        // first time per fragment instance.
        if (!isViewLoaded) {
            isViewLoaded = true;
            viewDidLoad();
        }
    }

    /**
     * Pre-increments actionIndex, then plays the action at that index if it is a PlayAction; any
     * other action type, or running past the end, finishes the item. With two play actions, calls
     * one and two play them and call three finishes.
     */
    protected void performAction() {
        actionIndex++;
        if (item.getActions().size() > actionIndex) {
            final Action action = item.getActions().get(actionIndex);
            if (action instanceof PlayAction) {
                playAction((PlayAction) action);
            } else {
                handleItemDone();
            }
        } else {
            handleItemDone();
        }
    }

    @Override
    public void setMaxQuestionsInSection(int maxQuestionsInSection) {
        this.maxQuestionsInSection = maxQuestionsInSection;
    }

    /**
     * maxTime is in seconds. INVISIBLE hides the timer but keeps its space in the layout. With
     * show true and a negative maxTime, the view is only made visible and no countdown starts.
     */
    protected void showTimer(boolean show, int maxTime) {
        getTimerView().timerView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show && maxTime >= 0) {
            getTimerView().timerProgress.setMax(maxTime);
            getTimerView().timerProgress.setProgress(maxTime);
            getTimerView().timerText.setText(TextUtils.formatDuration(maxTime));

            // Only one countdown runs at a time; any earlier one is cancelled before it is
            // replaced.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            final long interval = maxTime * 1000L;
            countDownTimer = new PausableCountdownTimer(interval, 500L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adds one second so the display rounds up: with 59,400 ms left it shows 60,
                    // and it reaches 0 only in onFinish.
                    setTimerValue((millisUntilFinished + 1000));
                }

                @Override
                public void onFinish() {
                    setTimerValue(0);
                }
            }.start();

            // Shows the full time right away instead of waiting for the first tick.
            setTimerValue(interval);
        }

        // Hiding also cancels any running countdown.
        if (!show) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    protected void startTimer() {
        stopTimer();

        // endTo divided by 10 gives the timer length in seconds; for example 600 gives 60.
        int endTime = item.getDisplay().getForm().getEndTo() / 10;

        // Fallback used when the form gives no end time; multiplied to millis below.
        int duration = endTime <= 0 ? 60 : endTime;

        showTimer(true, duration);

        // Recorded after the timer is shown; onAnswerItemClicked subtracts it to report the answer
        // time.
        startTimerTime = System.currentTimeMillis();

        // When the full duration passes, the current text is submitted and the item moves on;
        // endTo 900 gives a 90 s timer and a 90,000 ms delay. Nothing runs if the fragment has no
        // activity by then, and the second log line fires once the work is queued on the UI
        // thread, not after it finishes.
        super.postDelayed(() -> {
            Logger.log(Logger.info, "SentenceCompletionItemController timer started");
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    onAnswerItemClicked(getAnswerText());
                    performAction();
                });
                Logger.log(Logger.info, "SentenceCompletionItemController timer ended");
            }
        }, duration * 1000);
    }
}
