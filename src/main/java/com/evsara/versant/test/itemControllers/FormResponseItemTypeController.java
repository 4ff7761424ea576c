/*
 * Shows a multiple-choice form item, one answer button per option of the form's first item.
 * newInstance stores the item in the arguments, onCreate reads it back, onCreateView inflates the
 * binding, and onViewCreated builds the buttons from both. The first onStart calls viewDidLoad,
 * which sets the section header and instructions and plays the first action's audio prompt. When
 * playback ends the buttons are enabled and a response timer starts. Pressing next or letting the
 * timer fire both go through onAnswerItemClicked, which stores one TextAnswerResponse and tells
 * the delegate the item is done.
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
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsara.mdt.logger.Logger;
import com.evsara.versant.R;
import com.evsara.versant.databinding.FormResponseItemViewFragmentBinding;
import com.evsara.versant.test.VersantItem;
import com.evsara.versant.test.representation.alternateImplementation.Action;
import com.evsara.versant.test.representation.alternateImplementation.Form;
import com.evsara.versant.test.representation.alternateImplementation.PlayAction;
import com.evsara.versant.test.responses.TextAnswerResponse;
import com.evsara.versant.util.ViewUtils;
import com.evsara.versant.viewControllers.OnControllerFragmentInteractionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FormResponseItemTypeController extends ItemController {

    /**
     * Fallback response timeout in milliseconds, used when the form's max time is zero or
     * negative.
     */
    public static final int RESPONSE_DELAY_TIMEOUT = 60000;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String VERSANT_ITEM_PARAM = "VersantItem_object";
    private static final String RESPONSE_STORE_FOLDER_PARAM = "ResponseStoreFolder_String";

    private FormResponseItemViewFragmentBinding binding;
    private String sessionDirectory;
    private int mMaxQuestionsInSection;

    private OnControllerFragmentInteractionListener mListener;
    /**
     * Makes viewDidLoad run only on the first onStart, so returning to the fragment does not
     * replay the prompt or rebuild the header.
     */
    private boolean mIsViewLoaded = false;

    private VersantItem item;
    /**
     * Position in item.getActions() of the next action to run; performNextAction reads it and
     * advances it.
     */
    private int currentActionIndex = 0;

    /**
     * The answer choice is held only as the buttons' selected state, so clearing every child
     * before selecting one keeps at most one answer chosen.
     */
    private void deselectAllAnswers() {
        for (int i = 0; i < binding.answerButtonsContainer.getChildCount(); i++) {
            binding.answerButtonsContainer.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Returns the text of the first selected button, or null when none is selected; a timeout with
     * no choice therefore submits a response with null text.
     */
    private String getSelectedAnswer() {
        for (int i = 0; i < binding.answerButtonsContainer.getChildCount(); i++) {
            Button answer = (Button) binding.answerButtonsContainer.getChildAt(i);
            if (answer.isSelected()) {
                return answer.getText().toString();
            }
        }
        return null;
    }

    /**
     * Puts the item (as a Serializable) and the response folder into the fragment arguments, so
     * onCreate can restore them when the fragment is recreated.
     */
    public static ItemController newInstance(VersantItem item, String destinationFolder) {
        FormResponseItemTypeController fragment = new FormResponseItemTypeController();
        Bundle args = new Bundle();
        args.putSerializable(VERSANT_ITEM_PARAM, item);
        args.putString(RESPONSE_STORE_FOLDER_PARAM, destinationFolder);
        fragment.setArguments(args);
        return fragment;
    }

    private void onAnswerItemClicked(String answerText) {
        // Disabling next and cancelling the timer first keeps a second click or a pending timeout
        // from submitting this item again.
        binding.next.setEnabled(false);
        stopTimer();

        Form form = item.getDisplay().getForm();
        TextAnswerResponse response = new TextAnswerResponse(answerText);
        response.setGroupId(item.getGroupId());
        // The item id is split on '.' and its second part is parsed; for "12.34" both item type
        // and item id become 34. An id without a dot or with a non-numeric part throws here.
        response.setItemType((Integer.parseInt(form.getItems().get(0).getId().split("\\.")[1])));
        response.setItemId(Integer.parseInt(form.getItems().get(0).getId().split("\\.")[1]));
        // Start and end are both taken at submission time, so the recorded span is effectively
        // zero.
        response.setStartDate(new Date());
        response.setEndDate(new Date());
        // Replaces the response list, so the item always reports exactly one response.
        setResponses(Arrays.asList(response));
        handleItemDone();
    }

    /**
     * Refreshes the progress label, then plays the prompt only for a PlayAction; other action
     * types start no playback.
     */
    private void performAction(Action action) {
        setProgressTextLabel(item.getDisplay().getQnum(),
                mMaxQuestionsInSection);
        if (action instanceof PlayAction) {
            try {
                Logger.log(Logger.info, "AudioResponseItemController form available, next action, begin playing audio");
                playConcurrentItemPromptWithFilePath(Uri.parse(((PlayAction) action).getFilePath()));
            } catch (IOException exception) {
                Logger.log(Logger.error,
                        "AudioResponseItemController error in playing Play action prompt", exception);
                // If the prompt cannot be played, the end-of-playback path is run at once, so the
                // buttons still become usable and the timer still starts.
                onMarkerReached(null);
            }
        }
    }

    private void performNextAction() {
        // The index is post-incremented, so each call takes the next action; an index past the end
        // throws, and null entries are skipped.
        Action action = item.getActions().get(currentActionIndex++);
        if (action != null) {
            performAction(action);
        }
    }

    /**
     * The label is set only when the question number is within the section total, e.g. 3 of 10;
     * with the total left at 0 nothing is set.
     */
    private void setProgressTextLabel(int questionNumber, int maxQuestionsInSection) {
        if (questionNumber <= maxQuestionsInSection) {
            setProgressText(getString(R.string.d_of_d, questionNumber, maxQuestionsInSection));
        }
    }

    private void startTimer() {
        stopTimer();

        // maxTime is multiplied by 100 to give milliseconds, i.e. it is read as tenths of a
        // second; 150 gives 15000 ms.
        int responseTimeout = item.getDisplay().getForm().getItems().get(0).getMaxTime() * 100;
        if (responseTimeout <= 0) responseTimeout = RESPONSE_DELAY_TIMEOUT;
        super.cancelTimer();
        // Posted on the base class's PausableTimer, so fragment pause and resume suspend and
        // continue the countdown. When it fires it submits the current selection on the UI thread,
        // and does nothing if the fragment has no activity.
        super.postDelayed(() -> {
            Logger.log(Logger.info, "FormResponseItemController timer started");
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> onAnswerItemClicked(getSelectedAnswer()));
                Logger.log(Logger.info, "FormResponseItemController timer ended");
            }
        }, responseTimeout);
    }

    private void stopTimer() {
        super.cancelTimer();
    }

    public void nextButtonClicked(View view) {
        onAnswerItemClicked(getSelectedAnswer());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, which is used for section header text;
        // any other host fails fast. The base class has already cast the same context to
        // ItemControllerDelegate.
        if (context instanceof OnControllerFragmentInteractionListener) {
            mListener = (OnControllerFragmentInteractionListener) context;
        } else {
            Logger.log(Logger.error,
                    "AudioResponseItemController error parent activity should implement Interface methods");
            throw new RuntimeException(
                    context + " must implement OnControllerFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            item = (VersantItem) getArguments().getSerializable(VERSANT_ITEM_PARAM);
            sessionDirectory = getArguments().getString(RESPONSE_STORE_FOLDER_PARAM);
            // Starts with an empty response list until an answer is submitted.
            setResponses(new ArrayList());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept because the answer and timer methods reach the buttons through it.
        binding = FormResponseItemViewFragmentBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onMarkerReached(AudioTrack audioTrack) {
        ViewUtils.setChildViewsEnabled(binding.answerButtonsContainer, true);
        startTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!mIsViewLoaded) {
            mIsViewLoaded = true;
            viewDidLoad();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Needs item from onCreate and binding from onCreateView. Each button is inflated with the
        // container for layout params, but not attached, then added explicitly.
        List<String> answerList = item.getDisplay().getForm().getItems().get(0).getOptions().options;
        for (String element : answerList) {
            Button answer = (Button) LayoutInflater.from(getContext()).inflate(R.layout.form_response_item_view, binding.answerButtonsContainer, false);
            answer.setText(element);
            binding.answerButtonsContainer.addView(answer);

            // A click makes this the only selected button and allows next to be pressed.
            answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deselectAllAnswers();
                    answer.setSelected(true);
                    binding.next.setEnabled(true);
                }
            });
        }

        deselectAllAnswers();
        binding.answerButtonsContainer.setVisibility(View.VISIBLE);
        binding.next.setVisibility(View.VISIBLE);

        // Answers stay disabled until the prompt finishes playing.
        ViewUtils.setChildViewsEnabled(binding.answerButtonsContainer, false);
        binding.next.setEnabled(false);
        binding.next.setOnClickListener(this::nextButtonClicked);
    }

    /**
     * Must be set before viewDidLoad for the progress label to show.
     */
    @Override
    public void setMaxQuestionsInSection(int maxQuestionsInSection) {
        mMaxQuestionsInSection = maxQuestionsInSection;
    }

    void setupQuestionPresentationView() {
        // Each cue's "content" entry has its fmt.title tags removed; a missing cue map yields
        // null.
        String countercueText = item.getDisplay().getCountercue() == null ? null : item.getDisplay().getCountercue().get("content").toString().replace("<fmt.title>", "").replace("</fmt.title>", "");
        String prCueText = item.getDisplay().getPrcue() == null ? null : item.getDisplay().getPrcue().get("content").toString().replace("<fmt.title>", "").replace("</fmt.title>", "");
        // A "pre" section shows only the counter cue. Otherwise two identical cues show once, and
        // two different ones are joined, e.g. "Part A" and "Listening" give "Part A: Listening".
        // With either cue missing the header is blank.
        if ("pre".equals(item.getDisplay().getSectiontype()) && countercueText != null) {
            mListener.setSectionHeaderText(countercueText);
        } else if (countercueText != null && prCueText != null) {
            mListener.setSectionHeaderText("");
            if (countercueText.equals(prCueText)) {
                mListener.setSectionHeaderText(countercueText);
            } else {
                String sectionHeader = countercueText + ": " + prCueText;
                mListener.setSectionHeaderText(sectionHeader);
            }
        } else {
            mListener.setSectionHeaderText("");
        }

        CharSequence formattedInstructionText = getInstructionalTextForSectionFormatted(item);
        binding.questionTextView.setText(formattedInstructionText);
    }

    /**
     * Header and instructions are set before the first action, so they are visible while the
     * prompt plays.
     */
    public void viewDidLoad() {
        setupQuestionPresentationView();
        performNextAction();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A prompt played through MediaPlayer (mp3, wav) ends here instead of at a marker.
        onMarkerReached(null);
    }

    /**
     * No periodic playback updates are used by this item type.
     */
    @Override
    public void onPeriodicNotification(AudioTrack audioTrack) {
    }

    private void setProgressText(String text) {
    }

    private void setProgressTextVisible(boolean isVisible) {
    }
}
